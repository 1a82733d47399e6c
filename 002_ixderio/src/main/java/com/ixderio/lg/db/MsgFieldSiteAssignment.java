package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.db.ISiteAssignment;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.soapstation.db.MsgFieldEvaluator;

import java.util.Collection;
import java.util.List;

/**
 * Assignment of a msg field to a site.
 *
 * This class represents the base-class for a msg field assignment.  In addition to the <code>msgField</code> property, this
 * class defines an <code>evaluator</code> property to determine the value of msgField and a siteCriteria field used to
 * specify the site that should be the target of the configuration.  Finally, this base-class defines an optional <code>isConsumerSide</code>
 * property to indicate if the consumer side of the transaction should be considered for assignment.  (By default, the provider
 * side is considered).
 *
 * @see MsgFieldEvaluator
 * @see AbstractSiteCriteria
 */

public class MsgFieldSiteAssignment extends com.ixderio.config.BaseData 
 implements ISiteAssignment
   {
   protected MsgField itsMsgField;
   private AbstractSiteCriteria itsSiteCriteria;
   private MsgFieldEvaluator itsEvaluator;
   /**
    * Null means provider side. Must stay blank on the server product.
    */
   private Boolean itIsConsumerSide;
   
   public static class VectorOf extends TypedVector<MsgFieldSiteAssignment>
      {
      public VectorOf() { }
      public VectorOf(int theSize) { super(theSize); }
      public VectorOf(Collection<? extends MsgFieldSiteAssignment> theList) { super(theList); }
      public MsgFieldSiteAssignment typedGet(int theIndex) { return  get(theIndex); }
      }

   /**
    * The delete flag is kDeleteSelfNullify, a different delete behaviour from the kDeleteCascade
    * used for the evaluator field.
    */
   public static final FieldInfo itsMsgFieldInfo = new FieldInfo(false, true)
      .addDeleteSelfFlag(FieldInfo.kDeleteSelfNullify)
      .addGraphFlag(129);

   public static final FieldInfo itsSiteCriteriaInfo = new FieldInfo(24);
   /**
    * kDeleteCascade: the evaluator is removed together with this assignment.
    */
   public static final FieldInfo itsEvaluatorInfo = new FieldInfo(8, FieldInfo.kDeleteCascade);

   public final MsgField getMsgField() throws APIException { get(); return itsMsgField; }
   public final void setMsgField(MsgField theValue) throws APIException { preSet(); itsMsgField = theValue; postSet(); }
   
   public final AbstractSiteCriteria getSiteCriteria() throws APIException { get(); return itsSiteCriteria; }
   public final void setSiteCriteria(AbstractSiteCriteria theValue) throws APIException { preSet(); itsSiteCriteria = theValue; postSet(); }
   
   public final MsgFieldEvaluator getEvaluator() throws APIException { get(); return itsEvaluator; }
   public final void setEvaluator(MsgFieldEvaluator theValue) throws APIException { preSet(); itsEvaluator = theValue; postSet(); }

   public final Boolean getIsConsumerSide() throws APIException { get(); return itIsConsumerSide; }
   public final void setIsConsumerSide(Boolean theValue) throws APIException { preSet(); itIsConsumerSide = theValue; postSet(); }
   
   public boolean fetchIsConsumerSide() throws APIException
   {
       // If unspecified, FALSE is the default behavior.
       return getIsConsumerSide() == Boolean.TRUE;
   }


   // Implementing ISiteAssignment
   
   public AbstractSiteCriteria fetchProvider() throws APIException
   {
       return getSiteCriteria();
   }
   
   /**
    * Site assignments have no exclusions, so this is always null.
    */
   public IDObject.VectorOf fetchExcludedProviders() throws APIException
   {
       return null;
   }
    
   // End implementing ISiteAssignment
   
   
    public MsgFieldSiteAssignment()
    {
    }

    public void subValidate(List<APIException> theList) throws APIException
    {
        super.subValidate(theList);
        
        Util.validateNotIsBlank(theList, this, "msgField", itsMsgField, false);
        Util.validateNotIsBlank(theList, this, "siteCriteria", itsSiteCriteria, false);
        Util.validateNotIsBlank(theList, this, "evaluator", itsEvaluator, false);

        // On the server product the consumer side cannot be chosen, so the field must stay blank.
        if(ProductInfo.isIxderioServer())
        {
            Util.validateIsBlank(theList, this, "isConsumerSide", itIsConsumerSide );
        }
    }
    
   public BaseData.VectorOf _getDeployCustInstances() throws APIException
   {
      // Assumes msgField and siteCriteria are non-null, as subValidate requires; a null in either
      // throws NullPointerException.
      String theContext = "MsgFieldSiteAssignment of Field '" + itsMsgField.getKeyName() + "'";
      // The context label is set before the criteria builds its instances, so they can name this
      // field.
      itsSiteCriteria._setContextSerializationInfo( theContext );
      
      return itsSiteCriteria._getDeployCustInstances();
   }
   
   }
