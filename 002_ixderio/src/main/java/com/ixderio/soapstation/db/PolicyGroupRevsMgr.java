/*
 * Manages the full set of PolicyGroup revisions that share one key name, along with the active
 * revision, last revision number, category, description, scope and hidden flag. It links to its
 * revisions through itsRevisions and itsActiveRevision, which pair with the back-links in
 * PolicyGroup. When older configuration data is read, it removes rules with blank rubrics.
 * Validation checks that the active revision is in the list and that revision numbers are unique.
 * For export it can prune itself down to the manager alone, or keep all revisions if
 * includeAllRevisionsOnExport was called first. It also caches a read-only leaf stub and refuses
 * deletion while an alert action configuration refers to it.
 */
package com.ixderio.soapstation.db;

import com.ixderio.APIException;
import com.ixderio.APIFieldValidateException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.TypedVector;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.Util;
import com.ixderio.lg.db.IExportable;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PolicyGroupRevsMgr extends BaseData implements IRevisionMgr, IExportable
{
   protected String itsCategory;
   protected String itsDescription;
   protected Integer itsLastRevisionNumber;
   protected PolicyGroup itsActiveRevision;
   protected PolicyGroup.VectorOf itsRevisions;
   protected PolicyGroupScopeType itsScope;
   protected Boolean itIsHidden;
   /**
    * Defaults to false and is set only by includeAllRevisionsOnExport; nothing here resets it, and
    * being transient it is not serialized.
    */
   private transient boolean itIncludesAllRevisionsOnExport;
   /**
    * Lazily built by fetchReadOnlyStub and reused after that.
    */
   private transient PolicyGroupRevsMgr itsReadOnlyLeafStub;
   
   public static class VectorOf extends TypedVector<PolicyGroupRevsMgr>
   {
      public VectorOf()
      {
         super();
      }

      public VectorOf(int initialCapacity)
      {
         super(initialCapacity);
      }

      public VectorOf(Collection<? extends PolicyGroupRevsMgr> c)
      {
         super(c);
      }

      public PolicyGroupRevsMgr typedGet(int index)
      {
         return get(index);
      }
   }

   /**
    * The FieldInfo for itsRevisions
    */
   static final FieldInfo itsRevisionsInfo = new FieldInfo("itsRefRevsMgr", 16, FieldInfo.kDeleteCascade);
   
   /**
    * The FieldInfo for itsActiveRevision
    */
   static final FieldInfo itsActiveRevisionInfo = new FieldInfo("itsActiveRefRevsMgr", 16, FieldInfo.kDeleteCascade);
   
   public PolicyGroupRevsMgr()
   {
      // Every manager created by this constructor starts published.
      _setIsPublished(true);
   }
   
   public String getCategory()
      throws APIException
   {
      get();
      return itsCategory;
   }

   public void setCategory(String value)
      throws APIException
   {
      preSet();
      itsCategory = value;
      postSet();
   }
   
   public String getDescription()
      throws APIException
   {
      get();
      return itsDescription;
   }

   public void setDescription(String value)
      throws APIException
   {
      preSet();
      itsDescription = value;
      postSet();
   }
   
   
   public Integer getLastRevisionNumber()
      throws APIException
   {
      get();
      return itsLastRevisionNumber;
   }

   public void setLastRevisionNumber(Integer value)
      throws APIException
   {
      preSet();
      itsLastRevisionNumber = value;
      postSet();
   }

   public PolicyGroup getActiveRevision()
      throws APIException
   {
      get();
      return itsActiveRevision;
   }

   public void setActiveRevision(PolicyGroup value)
      throws APIException
   {
      preSet();
      itsActiveRevision = value;
      postSet();
   }

   public PolicyGroup.VectorOf getRevisions()
      throws APIException
   {
      get();
      return itsRevisions;
   }

   public void setRevisions(PolicyGroup.VectorOf value)
      throws APIException
   {
      preSet();
      itsRevisions = value;
      postSet();
   }

   public PolicyGroupScopeType getScope()
      throws APIException
   {
      get();
      return itsScope;
   }

   public void setScope(PolicyGroupScopeType value)
      throws APIException
   {
      preSet();
      itsScope = value;
      postSet();
   }


   public Boolean getIsHidden()
      throws APIException
   {
      get();
      return itIsHidden;
   }

   public void setIsHidden(Boolean value)
      throws APIException
   {
      preSet();
      itIsHidden = value;
      postSet();
   }

   @Override
   public void finishConversion(ConfigReader conv, Map<String, Object> objs)
    throws APIException
   {
      super.finishConversion(conv, objs);
      // The cleanup runs only for data written by versions older than "8.1021"; newer data passes
      // through with just the base conversion.
      if (conv.versionOlderThan("8.1021"))
      {
         PolicyGroup.VectorOf revs = getRevisions();
         int n = BaseUtil.size(revs);
         for (int i = 0; i < n; ++i)
         {
            PolicyGroup rev = revs.get(i);

            Ruleset.VectorOf rulesets = rev.getRulesets();
            int nr = BaseUtil.size(rulesets);
            for (int ri = 0; ri < nr; ++ri)
            {
               Ruleset ruleset = rulesets.get(ri);
               // Rules are walked with an iterator so that remove() drops the current rule without
               // moving later rules to indexes already visited, as deleting by index would.
               Iterator rules = BaseUtil.iterator(ruleset.getRules());
               while (rules.hasNext())
               {
                  Rule rule = (Rule) rules.next();
                  // Each rule with blank rubrics is logged with the manager name, revision number,
                  // ruleset name and rule ID, then deleted.
                  if (BaseUtil.isBlank(rule.getRubrics()))
                  {
                     Log.log(IntegrityMessages.UPGRADE_DELETE_INVALID_RULE, new Object[] {getKeyName(), rev.getRevisionNumber(), ruleset.getKeyName(), rule.getKeyID()});
                     rules.remove();
                  }
               }
            }
         }
      }
   }

   @Override
   public void subValidate(List<APIException> exceptions)
      throws APIException
   {
      super.subValidate(exceptions);
      Util.validateContainsText(exceptions, this, "keyName", itsKeyName,false);
      // A null list ends validation before the active-revision and duplicate checks, and no
      // revisions error is added.
      if (itsRevisions == null)
         return;
      
      // validate Revisions
      if (Util.validateNotIsBlank(exceptions, this, "revisions", itsRevisions, false))
          return;
      
      int n = itsRevisions.size();
      // Active revision is matched with equals by a linear scan; an active revision not found
      // among, say, three listed revisions adds one ACTIVE_REV_NOT_IN_LIST error.
      if (!Util.isBlank(itsActiveRevision))
      {
         boolean found = false;
         for (int i = 0; i < n; ++i)
         {
             if (itsRevisions.typedGet(i).equals(itsActiveRevision))
             {
                 found = true;
                 break;
             }
         }
         if (!found)
                 exceptions.add(new APIFieldValidateException(this, "activeRevision", IntegrityMessages.ACTIVE_REV_NOT_IN_LIST));
      }
      // Map from revision number to the first revision seen with it; each later revision with the
      // same number adds an error.
      Map<Integer, PolicyGroup> revNumToIdMap = new HashMap<Integer, PolicyGroup>();
      for (int i = 0; i < n; ++i)
      {
         PolicyGroup rev = itsRevisions.typedGet(i);
         // check for duplicate rev numbers
         Integer revNumber = rev.getRevisionNumber();
         // Example: numbers 1, 2, 2, 2 give two errors for 2. HashMap accepts a null key, so two
         // revisions with no number also count as duplicates.
         if (revNumToIdMap.containsKey(revNumber))
         {
             exceptions.add(new APIFieldValidateException(this, "revisions", IntegrityMessages.MULTIPLE_SVC_GROUP_WITH_SAME_REV_NUMBER, new Object[] {revNumber}));
         }
         else
             revNumToIdMap.put(revNumber, rev);
      }
   }
   
   @Override
   public void lightValidate(List<APIException> exceptions)
      throws APIException
   {
      super.lightValidate(exceptions);
      // do basic validation
      Util.validateContainsText(exceptions, this, "keyName", itsKeyName,true);
   }
   
   /**
    * IRevisionMgr adapter methods follow; each returns the typed field through its getter, so
    * get() runs first.
    */
   public IRevisionable fetchActiveRevision()
      throws APIException
   {
      return getActiveRevision();
   }

   public Integer fetchLastRevisionNumber()
      throws APIException
   {
      return getLastRevisionNumber();
   }

   public List<? extends IRevisionable> fetchRevisions()
      throws APIException
   {
      return getRevisions();
   }
   
   public PolicyGroupRevsMgr fetchReadOnlyStub()
      throws APIException
   {
      // Created once, marked read-only and cached; later calls return the same stub even if this
      // manager changes.
      PolicyGroupRevsMgr stub =itsReadOnlyLeafStub;
      if (stub == null)
      {
         stub = (PolicyGroupRevsMgr) newLeaf();
         stub.makeReadOnly(true);
         itsReadOnlyLeafStub = stub;
      }
      
      return stub;
   }
   
   public void prepareForExport() throws APIException {
      // Unless full export was requested, the active revision, revision list and last number are
      // cleared, leaving only the manager's own fields for export.
      if (!itIncludesAllRevisionsOnExport) {
         setActiveRevision(null);
         setRevisions(null);
         setLastRevisionNumber(null);
      }
   }

   @Override
   public void deployUpdateMergeBehavior()
      throws APIException
   {
      _setExplicitNull(false);
   }

   public boolean fetchSystemDefined()
      throws APIException
   {
      // Hidden managers are reported as system-defined, which keeps them out of export through
      // canBeExported.
      return booleanValue(getIsHidden());
   }

   public com.ixderio.Enum fetchScope()
      throws APIException
   {
      return getScope();
   }

   @SuppressWarnings("unchecked")
   public void updateRevisions(List<? extends IRevisionable> revisions)
      throws APIException
   {
      // The given list is copied into a new PolicyGroup.VectorOf rather than stored directly; null
      // clears the revisions.
      setRevisions((revisions != null)
                   ? BaseUtil.addAll(revisions, new PolicyGroup.VectorOf())
                   : null);
   }

   public String fetchDisplayName()
      throws APIException
   {
      return getKeyName();
   }

   public PolicyGroup _getLatestRevision()
      throws APIException
   {
      PolicyGroup latestRev = null;
      // The first revision is always taken and a later one replaces it only with a strictly
      // greater number: for numbers 3, 5, 5, 2 the first 5 wins. With no revisions the result is
      // null.
      int latestRevNumber = 0;

      PolicyGroup.VectorOf revisions = getRevisions();
      int n = BaseUtil.size(revisions);
      for (int i = 0; i < n; ++i)
      {
         PolicyGroup rev = revisions.typedGet(i);
         int revNumber = intValue(rev.getRevisionNumber());
         if (latestRev == null || revNumber > latestRevNumber)
         {
            latestRev = rev;
            latestRevNumber = revNumber;
         }
      }

      return latestRev;
   }

   public IRevisionable fetchActiveOrLatestRevision()
      throws APIException
   {
      // Falls back to the highest-numbered revision when none is active; null only when there are
      // neither.
      PolicyGroup rev = getActiveRevision();
      if (rev == null)
         rev = _getLatestRevision();
      return rev;
   }

   @Override
   protected void doCanDelete()
      throws APIException
   {
      // A blank AlertActionConfig with only this manager's key ID set is used as a search example,
      // and any match blocks deletion.
      AlertActionConfig actionConfig = new AlertActionConfig();
      actionConfig.setPolicyGroupKeyID(getKeyID());
      if (!BaseUtil.isBlank(Shared.designConfigMgr().find(actionConfig)))
         throw new APIException(IntegrityMessages.CANT_DELETE_POLICY_GROUP_USED_BY_ALERT_NOTIFIER,
                         new Object [] {getKeyName()});
      // The base checks run only after the alert-action check passes, so that error is reported
      // first.
      super.doCanDelete();
   }

   @Override
   public boolean canBeExported() throws APIException {
      // Checks run in order: an external scope in the intermediary product, then a dummy object,
      // then the hidden flag. Any one of them blocks export.
      if (ProductInfo.isIxderioIntermediary() && (getScope() == PolicyGroupScopeType.EXTERNAL))
         return false;
      
      if (_getDummy())
         return false;
      
      return !fetchSystemDefined();
   }
   
   /**
    * Must be called before prepareForExport for the revisions to be kept.
    */
   public void includeAllRevisionsOnExport() {
      itIncludesAllRevisionsOnExport = true;
   }

}
