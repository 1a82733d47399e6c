/*
 * Models the assignment of a message field to a path (the itsPath inherited from IDObjectHolder),
 * together with the evaluator that computes the field's value and two optional properties:
 * excluded providers and a consumer-side flag. Getters call get() before reading, and setters wrap
 * the write in preSet()/postSet(). subValidate requires the field, the path and the evaluator. On
 * the server product it also rejects the two optional properties. When converting a configuration
 * older than 8.0, a flow field assigned to the single path "*" takes this evaluator as its
 * default, and this object is then queued for removal.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.MsgFieldEvaluator;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Assignment of a msg field to a path object.
 *
 * This class represents a msg field assignment to an IDObject.  In addition to the <code>msgField</code> and <code>path</code>
 * properties, this class defines optional <code>excludedProviders</code> and <code>isConsumerSide</code> properties to specify messages that
 * should be excluded or that the consumer side should be considered for assignment.  (By default, message providers will be assigned).
 *
* @see MsgFieldAssignment
* @see MsgFieldEvaluator
*/

public final class MsgFieldIDObjectAssignment extends IDObjectHolder
   {
   private MsgField itsMsgField;
   private MsgFieldEvaluator itsAssignmentEvaluator;
   private IDObject.VectorOf itsExcludedProviders;
   /**
    * Null means unset. fetchIsConsumerSide turns it into a primitive through
    * BaseData.booleanValue.
    */
   private Boolean itIsConsumerSide;

   public static class VectorOf extends TypedVector<MsgFieldIDObjectAssignment>
      {
      public VectorOf() { }
      public VectorOf(int theSize) { super(theSize); }
      public VectorOf(Collection<? extends MsgFieldIDObjectAssignment> theList) { super(theList); }
      public MsgFieldIDObjectAssignment typedGet(int theIndex) { return  get(theIndex); }
      }

   public static final FieldInfo itsMsgFieldInfo = new FieldInfo(false, true)
      .addDeleteSelfFlag(FieldInfo.kDeleteSelfNullify)
      .addGraphFlag(129);

   public static final FieldInfo itsAssignmentEvaluatorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

   public final MsgField getMsgField() throws APIException { get(); return itsMsgField; }
   public final void setMsgField(MsgField theValue) throws APIException { preSet(); itsMsgField = theValue; postSet(); }

   public final MsgFieldEvaluator getAssignmentEvaluator() throws APIException { get(); return itsAssignmentEvaluator; }
   public final void setAssignmentEvaluator(MsgFieldEvaluator theValue) throws APIException { preSet(); itsAssignmentEvaluator = theValue; postSet(); }
   
   public IDObject.VectorOf getExcludedProviders() throws APIException { get(); return itsExcludedProviders; }
   public void setExcludedProviders(IDObject.VectorOf theValue) throws APIException { preSet(); itsExcludedProviders=theValue; postSet(); }
   
   public Boolean getIsConsumerSide() throws APIException { get(); return itIsConsumerSide; }
   public void setIsConsumerSide(Boolean theValue) throws APIException { preSet(); itIsConsumerSide=theValue; postSet(); }
   
   /**
    * Declared transient, so Java serialization skips it. Its fetch/update accessors bypass get(),
    * preSet() and postSet(), unlike the persisted properties.
    */
   private transient boolean itIsDynamicAssignment; 
   
   public boolean fetchIsDynamicAssignment()
   {
      return itIsDynamicAssignment; 
   }
   public void updateIsDynamicAssignment(boolean theValue)
   {
      itIsDynamicAssignment = theValue;
   }
   
   // Used to provide a non-customizable instance in the deploy-express if there is a path
   public BaseData.VectorOf _getDeployCustInstances() throws APIException
   {
       // Returns null rather than an empty vector when no path is set, so callers must handle
       // null.
       if (BaseUtil.isBlank(itsPath)) return null;

       // The copy receives only the key ID, key name, message field and path. Its evaluator,
       // excluded providers and consumer-side flag stay null. The fields are read directly, so
       // get() is not called on this object.
       MsgFieldIDObjectAssignment theAssignment = new MsgFieldIDObjectAssignment();
       theAssignment.itsKeyID = this.itsKeyID;
       theAssignment.itsKeyName = this.itsKeyName;

       theAssignment.itsMsgField = this.itsMsgField;
       theAssignment.itsPath = this.itsPath;

       BaseData.VectorOf theInstances = new BaseData.VectorOf(1);
       theInstances.add(theAssignment);
       return theInstances;
   }
   
   public void subValidate(List<APIException> theList) throws APIException
      {
      // Each missing property appends one APIException to theList instead of throwing, so all
      // problems are reported in one pass after the base class's checks.
      super.subValidate(theList);

      Util.validateNotIsBlank(theList, this, "msgField", itsMsgField, false);
      Util.validateNotIsBlank(theList, this, "path", itsPath, false);
      Util.validateNotIsBlank(theList, this, "assignmentEvaluator", itsAssignmentEvaluator, false);
      
      // On the server product, setting either isConsumerSide or excludedProviders adds a
      // validation error.
      if(ProductInfo.isIxderioServer())
      {
          Util.validateIsBlank(theList, this, "isConsumerSide", itIsConsumerSide );
          Util.validateIsBlank(theList, this, "excludedProviders", itsExcludedProviders);
      }
      }
      
      /**
       * Before 8.0, moves the assignmentEvaluator of a flow field whose path
       * is the single wildcard "*" to the field's default evaluator.
       */
      @Override
      public void finishConversion(ConfigReader existingEnv, Map<String, Object> conversionProps) throws APIException
      {
          // A negative comparison means the existing environment is older than 8.0000. The
          // migration runs before the base class's conversion step.
          if (existingEnv.compareVersion("8.0000") < 0) {
              migrate80(existingEnv, conversionProps);
          }

          super.finishConversion(existingEnv, conversionProps);
      }

      private void migrate80(ConfigReader existingEnv, Map<String, Object> conversionProps) throws APIException
      {
          MsgField pField = this.getMsgField();
          VectorOfString pPath = this.getPath();
 
          // Worked cases: a flow field with path ["*"] migrates; path ["*", "a"] has size 2 and
          // does not; path ["a"] fails the string test; a field that is not a flow field never
          // migrates.
          if(MsgField.booleanValue(pField.getIsFlowField())
             && BaseUtil.size(pPath)==1
             && "*".equals(pPath.typedGet(0)))
          {
               pField.setDefaultEvaluator(getAssignmentEvaluator());

               //we've migrated the object so it is no longer needed
               existingEnv.getRemoveBDs().add(this);
          }
      }

      public boolean fetchIsConsumerSide() throws APIException
      {
          return BaseData.booleanValue(getIsConsumerSide());
      }
      
      /* (non-Javadoc)
       * 
       * @see com.ixderio.config.BaseData#obsoleteFieldType(java.lang.String) */
      @Override
      public Class<?> obsoleteFieldType(String theFieldName) throws Exception
      {
         // Field names that this class does not declare, "template" and "otherNodes", are mapped
         // to the types of their stored values (IDObject and a string vector). Every other name is
         // resolved by the base class.
         if ("template".equals(theFieldName))
         {
            return IDObject.class;
         }
         if ("otherNodes".equals(theFieldName))
         {
            return VectorOfString.class;
         }

         return super.obsoleteFieldType(theFieldName);
      }

   }
