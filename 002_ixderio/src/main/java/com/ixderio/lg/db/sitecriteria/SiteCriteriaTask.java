/*
 * Builds site criteria from call-site keys, ID holders, template IDs, template sites and rule
 * transfer objects, and turns criteria back into rule transfer objects. Each creation method
 * validates its argument, resolves keys through the shared design configuration manager, and hands
 * off to a factory on the matching criteria class. Rule input is tried first as pure level-ID
 * rules (L1ID to L4ID, which become an ID path), then as name-and-type rules; any other rule set
 * raises an internal error. The reverse direction emits EQUALS rules on level IDs for single-site
 * and any-node criteria and shares one empty-rules object for match-all. computeDisplayString
 * recomputes a stored criterion's text and stores a new leaf when the text changed.
 */
package com.ixderio.lg.db.sitecriteria;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.InternalErrorException;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.FieldID;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.Operator;
import com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO.RuleCriterionTO;
import com.ixderio.soapstation.task.BaseTask;
import com.ixderio.util.Shared;

import java.util.List;

public class SiteCriteriaTask extends BaseTask implements ISiteCriteriaTask
{
   /** make sure we don't have more than 1 instance of "match all" */
   private static final RulesSiteCriteriaTO itsAllSitesAsTO = new RulesSiteCriteriaTO ();
   /**
    * Giving the shared object an empty, non-null criteria list makes "match all" read as zero
    * rules, which createMatchAllRulesCriteria maps back to all sites.
    */
   static
   {
      itsAllSitesAsTO.setCriteria (new RuleCriterionTO.VectorOf ());
   }

   /* ................................................................................ */

   public SiteCriteriaTask () throws APIException
   {
      super (false);
   }

   /* ................................................................................ */

   @Override
   public AbstractSiteCriteria createAllSitesCriteria ()
   {
      return AbstractSiteCriteria.createAllSitesCriteria ();
   }

   @Override
   public AbstractSiteCriteria createFromCallSite (String aMemberSiteKey) throws APIException
   {
      validateStringParam (aMemberSiteKey, "siteKeyID");
      BaseData obj = Shared.designConfigMgr ().findByKey (aMemberSiteKey);
      // A key that finds nothing fails the instanceof test too, so both an unknown key and an
      // object that is not a call site give null rather than an exception.
      if (! (obj instanceof LGCallSite))
         return null;

      return SingleSiteCriteria.createFromCallSite ( (LGCallSite) obj);
   }

   @Override
   public AbstractSiteCriteria createFromIDObjectHolder (IDObjectHolder aWrapper) throws APIException
   {
      validateParam (aWrapper, "location");

      // An any-match holder widens to every site instead of naming one site.
      if (IDObject.isAnyMatch (aWrapper))
         return AbstractSiteCriteria.createAllSitesCriteria ();

      return SingleSiteCriteria.createFromIDObjectHolder (aWrapper);
   }

   @Override
   public AbstractSiteCriteria createFromAnyNodeTemplateID (IDObjectHolder aTemplateID) throws APIException
   {
      validateParam (aTemplateID, "template");
      // Unlike createFromIDObjectHolder, an any-match template is rejected, because an any-node
      // criterion needs a concrete template.
      if (IDObject.isAnyMatch (aTemplateID))
         throw new APIException (LgserverMessages.INVALID_ANY_NODE_CRITERIA);

      return AnyNodeSiteCriteria.createFromTemplateID (aTemplateID);
   }

   @Override
   public AbstractSiteCriteria createFromAnyNodeTemplateSite (String aTemplateKey) throws APIException
   {
      validateStringParam (aTemplateKey, "siteKeyID");
      BaseData obj = Shared.designConfigMgr ().findByKey (aTemplateKey);
      if (! (obj instanceof LGCallSite))
         return null;

      // Only a managed call site that is not an LGNode may serve as a template; an unknown key has
      // already returned null above.
      if ( (obj instanceof LGNode) || ! ( (LGCallSite) obj).computeIsManaged ())
         throw new APIException (LgserverMessages.INVALID_ANY_NODE_CRITERIA);
      else
         return AnyNodeSiteCriteria.createFromTemplateSite ( (LGCallSite) obj);
   }

   @Override
   public AbstractSiteCriteria createMatchAllRulesCriteria (RulesSiteCriteriaTO aRuleCriteria) throws APIException
   {
      validateParam (aRuleCriteria, "rules");
      // Blank criteria mean "no restriction", which is also how itsAllSitesAsTO is read back.
      if (BaseUtil.isBlank (aRuleCriteria.getCriteria ()))
         return AbstractSiteCriteria.createAllSitesCriteria ();

      // Null here means the rules are not a gap-free set of level IDs, so the name-and-type check
      // gets its turn.
      AbstractSiteCriteria criteria = createIDOnlyCriteria (aRuleCriteria);
      if (criteria != null)
         return criteria;

      if (NameAndTypeRulesSiteCriteria.meetNameAndTypeRequirements (aRuleCriteria))
         return NameAndTypeRulesSiteCriteria.nameAndTypeCriteriaFromMatchAllRules (aRuleCriteria);

      throw new InternalErrorException ("The rules criteria currently only support names and types criteria.");
   }

   @Override
   public RulesSiteCriteriaTO createRulesCriteriaTO (AbstractSiteCriteria aSiteCriteria) throws APIException
   {
      validateParam (aSiteCriteria, "criteria");

      // The criteria kinds are checked in a fixed order; a kind not listed here ends in an
      // internal error.
      if (aSiteCriteria instanceof MatchAllSites)
         return itsAllSitesAsTO;
      if (aSiteCriteria instanceof SingleSiteCriteria)
         return convert2IDrules ( ( (SingleSiteCriteria) aSiteCriteria).getSpecification (), true);
      if (aSiteCriteria instanceof AnyNodeSiteCriteria)
         return convert2IDrules ( ( (AnyNodeSiteCriteria) aSiteCriteria).getSpecification (), false);
      if (! (aSiteCriteria instanceof RulesSiteCriteria))
         throw new InternalErrorException ("Unsupported criteria at the task layer: " + aSiteCriteria.getClass ().getName ());

      try
      {
         // The caller receives a clone, not the rules object held by the criteria.
         return ( (RulesSiteCriteria) aSiteCriteria).getRules ().clone ();
      }
      catch (CloneNotSupportedException cns)
      {
         throw new InternalErrorException ("Incomplete criteria implementation.", cns);
      }
   }

   /* ================================================================================ */

   /**
    * Only true <em>IDs</em> used in the rules are handled
    */
   private AbstractSiteCriteria createIDOnlyCriteria (RulesSiteCriteriaTO aRuleCriteria) throws APIException
   {
      int size = BaseUtil.size ( aRuleCriteria.getCriteria ());
      assert size != 0 : "This case shall have been handled prior to call this method.";
      // Four levels exist, so more than four rules cannot all be distinct level IDs.
      if (size < 1 || size > 4)
         return null;

      RuleCriterionTO[] criteria = parseLevelIDOnlyCriteria (aRuleCriteria);
      if (! validIDs (criteria))
         return null;

      VectorOfString path = new VectorOfString ();
      // A missing L1 rule becomes an empty first path element, and below that choice selects the
      // any-node path. Example: L2ID=a, L3ID=b gives slots [null, a, b, null], path ["", "a",
      // "b"], and an AnyNodeSiteCriteria.
      path.add (criteria[0] == null ? "" : criteria[0].getValue ());
         // validIDs has already ruled out gaps below the last level, so stopping at the first null
         // slot copies every given level.
         for (int i = 1; i < criteria.length && criteria[i] != null; i++)
            path.add (criteria[i].getValue ());
      IDObjectHolder holder = new IDObjectHolder ();
      holder.setPath (path);
      holder.generateKey ();

      AbstractSiteCriteria result;
      if (criteria[0] == null)
         result = AnyNodeSiteCriteria.createFromTemplateID (holder);
      else
         result = SingleSiteCriteria.createFromIDObjectHolder (holder);

      return result;
   }

   /**
    * Places L1ID to L4ID rules in slots 0 to 3; for a repeated level the later rule overwrites the
    * earlier one. Any other field makes the whole result null, which validIDs rejects.
    */
   private RuleCriterionTO[] parseLevelIDOnlyCriteria (RulesSiteCriteriaTO aRuleCriteria)
   {
      RuleCriterionTO[] result = { null, null, null, null };
      for (RuleCriterionTO criterion : BaseUtil.iterable (aRuleCriteria.getCriteria ()))
      {
         if (criterion == null) // shall not happen
            continue;

         FieldID field = criterion.getField ();
         if (FieldID.L1ID.equals (field))
            result[0] = criterion;
         else if (FieldID.L2ID.equals (field))
            result[1] = criterion;
         else if (FieldID.L3ID.equals (field))
            result[2] = criterion;
         else if (FieldID.L4ID.equals (field))
            result[3] = criterion;
         else
            return null; // cannot mix our IDs with other criteria
     }
      return result;
   }

   private boolean validIDs (RuleCriterionTO[] aLevelIDs)
   {
      if (aLevelIDs == null)
         return false;

      // Finds the deepest level with a non-blank value, scanning from L4 down; with none, the
      // rules are not usable IDs.
      int lastNonNullIndex = -1;
      for (int i = 3; i >= 0; i--)
         if (aLevelIDs[i] != null && ! BaseUtil.isBlank (aLevelIDs[i].getValue ()))
         {
            lastNonNullIndex = i;
            break;
         }

      if (lastNonNullIndex == -1)
         return false;

      // Every level from the deepest one down to L2 must be present and non-blank, while L1 may be
      // absent. Example: [L1, null, L3, null] gives last index 2, then slot 1 is null, so false;
      // [null, a, b, null] gives true.
      for (int i = lastNonNullIndex; i > 0; i--)
         if (aLevelIDs[i] == null || BaseUtil.isBlank (aLevelIDs[i].getValue ()))
            return false;

      return true;
   }

   /**
    * Maps path element 0 to L1ID (only when aIncludeNodeLevel) and elements 1 to 3 to L2ID to
    * L4ID, skipping null elements and ignoring any beyond the fourth. Example: path ["n", "t",
    * "s"] with false gives L2ID=t and L3ID=s, which createIDOnlyCriteria reads back as an any-node
    * criterion.
    */
   private RulesSiteCriteriaTO convert2IDrules (IDObjectHolder aWrapper, boolean aIncludeNodeLevel) throws APIException
   {
      List path = aWrapper.Path ();
      int size = BaseUtil.size (path);
      assert size >= 1 : "Invalid IDObjectHolder instance (has an empty path). " + aWrapper.getKeyID ();

      RulesSiteCriteriaTO result = new RulesSiteCriteriaTO ();
      RuleCriterionTO.VectorOf levels = new RuleCriterionTO.VectorOf ();
      result.setCriteria (levels);

      String level;
      if (aIncludeNodeLevel)
      {
         level = (String) path.get (0);
         assert level != null : "Node level ID requested, but assed in IDObjectHolder instance has none. " + aWrapper.getKeyID ();

         levels.add (createCriterion (FieldID.L1ID, level));
      }

      if (size > 1)
      {
         level = (String) path.get (1);
         if (level != null)
            levels.add (createCriterion (FieldID.L2ID, level));
      }

      if (size > 2)
      {
         level = (String) path.get (2);
         if (level != null)
            levels.add (createCriterion (FieldID.L3ID, level));
      }

      if (size > 3)
      {
         level = (String) path.get (3);
         if (level != null)
            levels.add (createCriterion (FieldID.L4ID, level));
      }

      return result;
   }

   private RuleCriterionTO createCriterion (FieldID aField, String aValue)
   {
      RuleCriterionTO result = new RuleCriterionTO ();
      result.setField (aField);
      // Every generated rule uses EQUALS, matching the plain level-ID form that
      // createIDOnlyCriteria accepts.
      result.setOperator (Operator.EQUALS);
      result.setValue (aValue);

      return result;
   }

   /* ================================================================================ */

   @Override
   public String computeDisplayString (String aCriteriaKeyID) throws APIException
   {
      validateStringParam (aCriteriaKeyID, "criteriaKeyID");
      BaseData obj = Shared.designConfigMgr ().findByKey (aCriteriaKeyID);
      if (! (obj instanceof AbstractSiteCriteria))
         return null;

      AbstractSiteCriteria aiSite = (AbstractSiteCriteria) obj;
      String result = aiSite.computeDisplayString ();
      // The criterion is rewritten only when it yields a non-null text that differs from the
      // cached one, so unchanged texts cause no store write.
      if (result != null && ! BaseUtil.equals (result, aiSite.getLastKnownDisplayString ()))
      {
         // The new leaf carries the updated cached text and is put back into the configuration
         // manager; the computed text is returned either way.
         aiSite = (AbstractSiteCriteria) aiSite.newLeaf ();
         aiSite.setLastKnownDisplayString (result);
         Shared.designConfigMgr ().put (aiSite);
      }

      return result;
   }
}
