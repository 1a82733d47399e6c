/*
 * Holds one revision of a policy group: its revision number and comment, lock flag, change time,
 * and its policies, rulesets and reusable group conditions. Each revision keeps two links to a
 * PolicyGroupRevsMgr, the manager that lists it and the manager's active choice, and validation
 * requires the two to be the same object when both are set. Every getter calls the inherited get()
 * before reading its field, and every setter wraps its assignment between preSet() and postSet().
 * Export code uses prepareForExport to clear the active-manager link, canBeExported to defer to
 * the manager, and computeAdditionalExportDependencies to add service objects that policies point
 * to.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.Util;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.IExportable;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.SingleSiteCriteria;
import com.ixderio.soapstation.task.ServiceTask;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class PolicyGroup extends BaseData implements IExportable, IRevisionable
{
   protected Integer itsRevisionNumber;
   protected String itsRevisionComment;
   protected Boolean itIsLocked;
   protected Date itLastChanged;
   protected Policy.VectorOf itsPolicies;
   protected Ruleset.VectorOf itsRulesets;
   protected ReusableCondition.VectorOf itsGroupConditions;
   protected PolicyGroupRevsMgr itsRefRevsMgr;
   protected PolicyGroupRevsMgr itsActiveRefRevsMgr;
   /**
    * Transient cache for fetchOwningAgent; Java serialization skips it, so a deserialized copy
    * looks the agent up again.
    */
   protected transient AgentConfig itsOwningAgent;

   /**
    * Typed list of revisions; PolicyGroupRevsMgr keeps its revision list in this type.
    */
   public static class VectorOf extends TypedVector<PolicyGroup>
   {
      public VectorOf()
      {
         super();
      }

      public VectorOf(int initialCapacity)
      {
         super(initialCapacity);
      }

      public VectorOf(Collection<? extends PolicyGroup> c)
      {
         super(c);
      }

      /**
       * Same element as get(index); it exists so callers get a PolicyGroup without a cast.
       */
      public PolicyGroup typedGet(int index)
      {
         return get(index);
      }
   }

   /**
    * The FieldInfo for itsRevisionNumber
    */
   static final FieldInfo itsRevisionNumberInfo = new FieldInfo(false, true);

   /**
    * The FieldInfo for itsPolicies
    */
   static final FieldInfo itsPoliciesInfo = new FieldInfo("itsRefPolicyGroup", 48, FieldInfo.kDeleteCascade);

   /**
    * The FieldInfo for itsGroupConditions
    */
   static final FieldInfo itsGroupConditionsInfo = new FieldInfo(48, FieldInfo.kDeleteCascade);

   /**
    * The FieldInfo for itsRulesets
    */
   static final FieldInfo itsRulesetsInfo = new FieldInfo(48, FieldInfo.kDeleteCascade);

   /**
    * The FieldInfo for itsRefRevsMgr
    */
   static final FieldInfo itsRefRevsMgrInfo = new FieldInfo("itsRevisions", 64);

   /**
    * The FieldInfo for itsActiveRefRevsMgr
    */
   static final FieldInfo itsActiveRefRevsMgrInfo = new FieldInfo("itsActiveRevision");


   public Integer getRevisionNumber()
      throws APIException
   {
      get();
      return itsRevisionNumber;
   }

   public void setRevisionNumber(Integer value)
      throws APIException
   {
      preSet();
      itsRevisionNumber = value;
      postSet();
   }

   public String getRevisionComment()
      throws APIException
   {
      get();
      return itsRevisionComment;
   }

   public void setRevisionComment(String value)
      throws APIException
   {
      preSet();
      itsRevisionComment = value;
      postSet();
   }

   public Boolean getIsLocked()
      throws APIException
   {
      get();
      return itIsLocked;
   }

   public void setIsLocked(Boolean value)
      throws APIException
   {
      preSet();
      itIsLocked = value;
      postSet();
   }

   public Date getLastChanged()
      throws APIException
   {
      get();
      return itLastChanged;
   }

   public void setLastChanged(Date value)
      throws APIException
   {
      preSet();
      itLastChanged = value;
      postSet();
   }

   public Policy.VectorOf getPolicies()
      throws APIException
   {
      get();
      return itsPolicies;
   }

   public void setPolicies(Policy.VectorOf value)
      throws APIException
   {
      preSet();
      itsPolicies = value;
      postSet();
   }

   public ReusableCondition.VectorOf getGroupConditions()
      throws APIException
   {
      get();
      return itsGroupConditions;
   }

   public void setGroupConditions(ReusableCondition.VectorOf value)
      throws APIException
   {
      preSet();
      itsGroupConditions = value;
      postSet();
   }


   public PolicyGroupRevsMgr getRefRevsMgr()
      throws APIException
   {
      get();
      return itsRefRevsMgr;
   }

   public void setRefRevsMgr(PolicyGroupRevsMgr value)
      throws APIException
   {
      preSet();
      itsRefRevsMgr = value;
      postSet();
   }

   public PolicyGroupRevsMgr getActiveRefRevsMgr()
      throws APIException
   {
      get();
      return itsActiveRefRevsMgr;
   }

   public void setActiveRefRevsMgr(PolicyGroupRevsMgr value)
      throws APIException
   {
      preSet();
      itsActiveRefRevsMgr = value;
      postSet();
   }

   /**
    * Get the list of rulesets in this PolicyGroup
    */

   public Ruleset.VectorOf getRulesets()
      throws APIException
   {
      get();
      return itsRulesets;
   }

   /**
    * Set the list of rulesets in this PolicyGroup
    */

   public void setRulesets(Ruleset.VectorOf value)
      throws APIException
   {
      preSet();
      itsRulesets = value;
      postSet();
   }




   /**
    * Fetches the owning AgentConfig.  If the owning agent already appears to be cached locally,
    * then that will be returned; otherwise the database will be queried to locate the
    * agent that owns this PolicyGroup, which will then be cached locally.
    */

   public AgentConfig fetchOwningAgent()
      throws APIException
   {
      // A null cache means "not yet found", so if locateOwningAgent returns null the lookup runs
      // again on every call.
      if (itsOwningAgent != null)
         return itsOwningAgent;
      itsOwningAgent = locateOwningAgent();
      return itsOwningAgent;
   }

   /**
    * Locates the owning AgentConfig by querying the database for the agent which uses
    * this PolicyGroup.
    */

   protected AgentConfig locateOwningAgent()
      throws APIException
   {
      // The result of inUseBy is cast straight to AgentConfig.
      return (AgentConfig) inUseBy(AgentConfig.class);
   }

   @Override
   public void subValidate(List<APIException> exceptions)
      throws APIException
   {
      // Base checks run first, so their errors come ahead of this class's errors in the list.
      super.subValidate(exceptions);
      Util.validateNotIsBlank(exceptions,this,"revisionNumber",itsRevisionNumber,false);
      // Revision number is checked first because the early return below skips the manager check
      // when either link is blank, such as a revision not yet attached.
      if (Util.isBlank(itsRefRevsMgr) || Util.isBlank(itsActiveRefRevsMgr))
         return;

      // Both links set to different managers is an error; a revision listed by manager A but
      // marked active in manager B adds one VALIDATE_MUST_MATCH entry.
      if (!itsRefRevsMgr.equals(itsActiveRefRevsMgr))
         exceptions.add(new APIFieldValidateException(this, "activerefrevsmgr", IntegrityMessages.VALIDATE_MUST_MATCH, new Object [] {"activerefrevsmgr", "refrevsmgr", "PolicyGroupRefRevsMgr"}));
   }
	
   public void prepareForExport() throws APIException {
      // Runs through the setter so preSet/postSet apply; PolicyGroupRevsMgr.prepareForExport
      // clears the matching activeRevision on its side unless all revisions are being exported.
      setActiveRefRevsMgr(null);
   }
   

   public com.ixderio.soapstation.db.IRevisionMgr fetchActiveRevisionMgr()
           throws APIException {
       // Revision-interface access to the active-manager link; returns null after prepareForExport
       // has run.
       return getActiveRefRevsMgr();
   }

   public IRevisionMgr fetchRevisionMgr()
           throws APIException {
       return getRefRevsMgr();
   }
   
   @Override
   public boolean canBeExported() throws APIException {
      // A revision with no manager is never exported; otherwise the manager's checks for scope,
      // dummy and hidden state decide.
      PolicyGroupRevsMgr revsMgr = getRefRevsMgr();
      return ((revsMgr != null) && revsMgr.canBeExported());
   }

   @Override
   public void computeAdditionalExportDependencies(Set<BaseData> refs)
           throws APIException {
      // Extra dependencies are gathered only in the intermediary product; elsewhere refs is left
      // unchanged.
      if (ProductInfo.isIxderioIntermediary()) {
         Policy.VectorOf policies = getPolicies();
         int n = BaseUtil.size(policies);
         for (int i = 0; i < n; ++i) {
            Policy policy = policies.typedGet(i);
            AbstractSiteCriteria providerCriteria = policy.getProviderCriteria();
            IDObject providerSite = null;
            // for single-site criteria we can resolve the referenced site
            if (providerCriteria.describesSingleSite()) {
               SingleSiteCriteria single = (SingleSiteCriteria) providerCriteria;
               // The single-site specification is resolved against the design configuration
               // manager to get the object it names.
               providerSite = ServiceTask._resolveIDObject(single.getSpecification(), Shared.designConfigMgr(), true);
            }
            // An operation and a node both lead to their SvcGroup, and a leaf of that group is
            // added, so the export carries the service rather than the individual operation.
            if (providerSite instanceof SvcOperation) {
               SvcGroup serviceRef = ((SvcOperation) providerSite)._getSvcNode().getSvcGroup();
               refs.add(serviceRef.newLeaf());
            }
            else if (providerSite instanceof SvcNode) {
               SvcGroup serviceRef = ((SvcNode) providerSite).getSvcGroup();
               refs.add(serviceRef.newLeaf());
            }
            else if (providerSite instanceof SvcGroupRevisions) {
               // use the active revision, or the latest one if none is active
               IRevisionable activeServiceRev = ((SvcGroupRevisions) providerSite).fetchActiveOrLatestRevision();
               refs.add(((BaseData)activeServiceRev).newLeaf());
            }
            
         }
      }

   }


}
