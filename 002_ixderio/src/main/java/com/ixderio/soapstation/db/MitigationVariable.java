package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.Util;
import com.ixderio.lg.db.IExportable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * MitigationVariable is a global variable that is set to either On or Off.
 */
public class MitigationVariable extends BaseData implements IExportable
{
   // Constants
   static final String kKeyPrefix = "mitigationVariable.";
   static final String kDelimiter = ".";
   
   // Change codes
   public static final int kCodeChange = 0;
   public static final int kCodeDelete = 1;
   public static final int kCodeNew = 2;

   // Members
   protected Object        itsValue;
   protected Boolean       itIsLocked;
   @Deprecated protected String   itsHostName;
   
   // Fields whose values are discarded at export
   protected MitiVarDeps itsUpstreamDeps;   
   protected MitiVarDeps itsDownstreamDeps;
   
   // Constructors
   public MitigationVariable()
   {
   }

   // Public methods
   /**
    * Returns the MitigationVariable key that matches the provided keyName.
    */
   public static String computeKey(String keyName)
   {
      // For example, key name "abc" gives key "mitigationVariable.abc"; computeKeyName reverses
      // this.
      return kKeyPrefix + keyName;
   }   
   /**
    * Returns the MitigationVariable key name that matches the provided keyID.
    */
   public static String computeKeyName(String key)
   {
      // The prefix is only checked when assertions are on; otherwise a key without the prefix just
      // loses its first characters.
      assert key.startsWith (kKeyPrefix)
         : "Provided keyID is not applicable for MitigationVariable:" + key;
      return key.substring (kKeyPrefix.length());
   }
  
   /**
    * Merges the upstream and downstream dependencies of the other variable
    * into this one.
    * 
    * @param other variable whose dependencies are added
    * @return true if any dependency was added
    */
   public boolean _addDeps(MitigationVariable other) throws APIException
   {
      load();
      // The non-short-circuit | is needed so downstream deps are merged even when upstream deps
      // already reported a change.
      return _growUpstreamDeps(other.getUpstreamDeps()) | _growDownstreamDeps(other.getDownstreamDeps());
   }

   /**
    * Accrete upstream dependencies.
    * 
    * @param upDeps dependencies to add, may be null
    */
   public boolean _growUpstreamDeps(MitiVarDeps upDeps) throws APIException
   {
      load();
      if (upDeps == null)
      {
         return false;
      }
      
      if (itsUpstreamDeps == null)
      {
         itsUpstreamDeps = new MitiVarDeps();
         // A newly created dependency holder takes this variable's owner before anything is merged
         // into it.
         itsUpstreamDeps.setBaseOwner(itsBaseOwner);
      }
      
      return itsUpstreamDeps._growDeps(upDeps);
   }
   
   /**
    * Accrete downstream dependencies.
    * 
    * @param downDeps dependencies to add, may be null
    */
   public boolean _growDownstreamDeps(MitiVarDeps downDeps) throws APIException
   {
      load();
      if (downDeps == null)
      {
         return false;
      }
      
      if (itsDownstreamDeps == null)
      {
         itsDownstreamDeps = new MitiVarDeps();
         itsDownstreamDeps.setBaseOwner(itsBaseOwner);
      }
      
      return itsDownstreamDeps._growDeps(downDeps);      
   }

   @Override
   /* overridden */ protected void doCanDelete() throws APIException
   {
      load();
      
      // Check for any mitigation conditions that use this variable
      if (!BaseUtil.isBlank ((Object) inUseBy(
         MitigationCondition.class)))
      {
         throw new APIException (IntegrityMessages.CANT_DELETE_MITIGATION_VAR_USED_BY_CONDITION, new Object[] {getKeyName()});
      }

      // Check for any mitigation behaviors that use this variable
      if (!BaseUtil.isBlank ((Object) inUseBy(
         MitigationBehavior.class)))
      {
         throw new APIException (IntegrityMessages.CANT_DELETE_MITIGATION_VAR_USED_BY_RULE, new Object[] {getKeyName()});
      }

      // Do the rest now
      super.doCanDelete();
   }

   @Override
   /* overridden */ protected void subValidate(List<APIException> errors) throws APIException
   {
      super.subValidate(errors);

      Util.validateUrlArg(errors, this, "keyName", getKeyName(), false);
      // The key ID must equal the prefixed key name, keeping keyID and keyName consistent.
      Util.validateOneOf(errors, this, "keyID", getKeyID(), false, new Object[] { MitigationVariable.computeKey(getKeyName()) });
      if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary())
      {
         //check nothing
      }
      else if (ProductInfo.isIxderioServer())
      {
         Util.validateIsBlank(errors, this, "value", itsValue);
         Util.validateIsBlank(errors, this, "isLocked", itIsLocked);
      }
   }

   @Override
   protected void lightValidate(List<APIException> errors) throws APIException
   {
      super.lightValidate(errors);
      
      Util.validateUrlArg(errors, this, "keyName", getKeyName(), true);
      Util.validateOneOf(errors, this, "keyID", getKeyID(), true, new Object[] { MitigationVariable.computeKey(getKeyName()) });
   }

   @Override
   public void finishConversion(ConfigReader cr, Map<String, Object> obsoleteVals) throws APIException
   {
      // Configurations at version 6.0000 or newer keep their stored value and lock state.
      if (cr.compareVersion("6.0000") >= 0)
         return;

      if (ProductInfo.isIxderioServer())
      {
         // discard stale runtime data
         itsValue = null;
         itIsLocked = null;
      }
   }

   /**
    * The default value for this variable: 'On', 'Off', or 'Undefined' (null).
    */
   public Object getValue() throws APIException
   {
      get();
      return itsValue;
   }
    
   public void setValue(Object value) throws APIException
   {
      preSet();
      itsValue = value;
      postSet();
   }
   
   public Boolean getIsLocked() throws APIException
   {
      get();
      return itIsLocked;
   }
    
   public void setIsLocked(Boolean value) throws APIException
   {
      preSet();
      itIsLocked = value;
      postSet();
   }
   
   public String getHostName() throws APIException
   {
      get();
      return itsHostName; 
   }
   @Deprecated
   public void setHostName(String interceptHost) throws APIException
   {
      preSet();
      itsHostName = interceptHost; 
      postSet();
   }

   /**
    * Dependency on other variables.
    */
   public MitiVarDeps getUpstreamDeps() throws APIException
   {
      get();
      return itsUpstreamDeps;
   }
    
   public void setUpstreamDeps(MitiVarDeps value) throws APIException
   {
      preSet();
      itsUpstreamDeps = value;
      postSet();
   }
   
   /**
    * Other variables that depend on this one.
    */
   public MitiVarDeps getDownstreamDeps() throws APIException
   {
      get();
      return itsDownstreamDeps;
   }
    
   public void setDownstreamDeps(MitiVarDeps value) throws APIException
   {
      preSet();
      itsDownstreamDeps = value;
      postSet();
   }
   
   /* Overridden */ public void prepareForExport() throws APIException
   {
      //Dependencies are not exported. Just reset them
      setUpstreamDeps(null);
      setDownstreamDeps(null);
   }
   
   /* overridden */ public void deployUpdateMergeBehavior() throws APIException
   {
      // Explicit nulls are not applied on deploy merge, so the merge does not null out fields that
      // are absent.
      this._setExplicitNull(Boolean.FALSE);
   }

   // Inner classes
   public static class VectorOf extends TypedVector<MitigationVariable>
   {
      // Constructors
      public VectorOf()
      {
      }

      public VectorOf(int n)
      {
         super(n);
      }

      public VectorOf(Collection<? extends MitigationVariable> c)
      {
         super(c);
      }

      // Public methods
      public MitigationVariable typedGet(int i)
      {
         return get(i);
      }

   }
}
