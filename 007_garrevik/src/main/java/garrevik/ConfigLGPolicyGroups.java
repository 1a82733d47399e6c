package garrevik;

import com.ixderio.config.IDObject;
import com.ixderio.config.IDObjectHolder;
import com.ixderio.soapstation.db.Condition;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.JavaPluginLC;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyGroupScopeType;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.SvcNodeType;

import java.io.PrintWriter;

/**
 * Wraps the policy group tools inherited from ConfigLG; methods log failures and return null or do
 * nothing instead of throwing.
 */
public class ConfigLGPolicyGroups extends ConfigLG {

    public ConfigLGPolicyGroups (PrintWriter log)
    {
        this.log = log;
    }

    /**
     * Passes the host and port to ConfigLG before storing the log.
     */
    public ConfigLGPolicyGroups (String host, String port, PrintWriter log)
    {
        super (host, port);
        this.log = log;
    }

    /** 
     *Creates a PolicyGroupRevMgr object with revision #1 and with a
     * name <code>name</code>.
     * @param name Name of the new PolicyGroupRevMgr object.
     * @return      The GUID for the new PolicyGroupRevMgr object .
     */
    public String addPolicyGroupRevsMgr(String name)
    {
        String revID = null ;
        try
         { 
           PolicyGroupRevsMgr polMgr = new PolicyGroupRevsMgr();
           polMgr.setKeyName(name);
           // New managers are always created with external scope and revision counter 1.
           polMgr.setScope(PolicyGroupScopeType.EXTERNAL);
           polMgr.setLastRevisionNumber(new Integer(1));
           revID = pgTool.addPolicyGroupRevMgr(polMgr);
         }
         catch (Exception ex)
         { 
             log.println("exception in op addPolicyGroupRevsMgr");
             log.println("name = " + name);
             log.println (ex.toString());
         }
         return revID;
    }

    /** 
     * Get's the first revision of the PolicyGroup Object from the PolciyGroupRevMgr.
     * @param revMgrID GUID of the PolicyGroupRevMgr object.
     * @return      The GUID for the PolicyGroup.
     */
    public String getPolicyGroupID(String revMgrID)
    {
        String pgID = null ;
        try
        {
            PolicyGroupRevsMgr polMgr = (PolicyGroupRevsMgr)configTool.get(revMgrID);
            // Takes the first entry of the revision list; an empty list throws and null is
            // returned.
            pgID = polMgr.getRevisions()[0].getKeyID();
        }
        catch (Exception ex)
        {
            log.println("exception in op getPolicyGroupID");
            log.println("policyGroupRevsID = " + revMgrID);
            log.println(ex.toString());
        }
        return pgID;
    }

    /** 
    * Get the specified PolicyGroup revision for a given PolicyGroup Revision Mgr ID.
    * @param pgRevMgrID     The GUID of the PolicyGroup revision manager object.
    * @param revisionID     The index of the PolicyGroup revision.
    * @return       The PolicyGroup for a specified revision.
    */
    public PolicyGroup getPolicyGroup(String pgRevMgrID, int revisionID)
    {
        PolicyGroup pg=null ;
        try
        {
            // revisionID is an array index, not a revision number; an index out of range is logged
            // and null returned.
            pg = ((PolicyGroupRevsMgr)configTool.get(pgRevMgrID)).getRevisions()[revisionID];
        }
        catch (Exception ex)
        {
            log.println("exception in op getPolicyGroup");
            log.println("pgRevMgrID = " + pgRevMgrID);
            log.println("index = " + revisionID);
            log.println(ex.toString());
        }
        return pg;
    }

    /** 
     *  Returns the PolicyGroup Object with the given GUID.
     *@param pgID       The GUID of the PolicyGroup Object.
     *@return           The PolicyGroup Object.
     */
    public PolicyGroup getPolicyGroup(String pgID)
    {
        PolicyGroup pg=null ;
        try
        {
            pg = (PolicyGroup)configTool.get(pgID);
        }
        catch (Exception ex)
        {
            log.println("exception in op getPolicyGroup");
            log.println("pgKeyID = " + pgID);
            log.println(ex.toString());
        }
        return pg;
    }
    
    /** 
     *Rremoves the PolicyGroup Revision Mgr from the Policy Groups section.
     * @param revMgrID  The GUID of the PolicyGroup Revision Mgr.
     */
    public void deletePolicyGroupRevsMgr(String revMgrID)
    {
        // Garbage collection runs only after the delete succeeds, because a failed delete skips
        // straight to the catch.
        try
        {
           pgTool.deletePolicyGroupRevMgr(revMgrID);
           configTool.garbageCollect();
        }
        catch (Exception ex)
        {
            log.println("exception in op deletePolicyGroupRevsMgr");
            log.println("policyGroupRevsID = " + revMgrID);
            log.println(ex.toString());
        }
    }

    /** 
    *Creates an empty Ruleset object for a specified PolicyGroup.
    *@param pgID     The GUID of the PolicyGroup.
    *@param name     The name of the Ruleset.
    *@return          The GUID for the Ruleset Object.
    */
    public String addRuleset(String pgID, String name)
    {
        String rulesetID = null;
        try
         {
            Ruleset ruleset = new Ruleset();
            // Rulesets made here are always of the monitoring node type.
            ruleset.setNodeType(SvcNodeType.MONITORING);
            ruleset.setKeyName(name);
            rulesetID = pgTool.addRuleset(pgID, ruleset);
         }
         catch (Exception ex)
         {
             log.println("exception in op addRuleset");
             log.println("policyGroupID = " + pgID);
             log.println("keyName = " + name);
             log.println(ex.toString());
         }
        return rulesetID;
    }

    /** 
    * Finds a Reusable Condition with a given name.
    * @param pgID        The GUID of the Policy Group.
    * @param condName    The name of the Reusable Condition.
    * @return                   The Reusable Condition Object found in the Policy Group matching the given name.
    */
    public com.ixderio.soapstation.db.Condition findPolicyGroupSpecificCond(String pgID, String condName)
    {
        com.ixderio.soapstation.db.ReusableCondition reusbaleCond=null ;
        try
        {
            // Starting at -1 leaves the result null when nothing matches.
            int condReusCondIndex=-1;
            com.ixderio.soapstation.db.ReusableCondition[] reusCond = pgTool.getAllConditions(pgID);
            for (int i=0;i< reusCond.length;i++)
            {
                if (reusCond[i].getKeyName().compareTo(condName)==0)
                    condReusCondIndex = i;
            }
            // An empty condition array leaves the index at -1, so null is returned.
            if (condReusCondIndex >= 0)
                reusbaleCond = reusCond[condReusCondIndex];
        }
        catch (Exception ex)
        {
            log.println("exception in op findPolicyGroupSpecificCond");
            log.println("pgKeyID = " + pgID);
            log.println("name = " + condName);
            log.println(ex.toString());
        }
        return reusbaleCond;
    }

    /** 
    * Updates a Rule.
    * @param oldRule The old monitoring Configuration Rule object
    * @param newRule The new monitoring Configuration Rule object
    */
    public void updateRule(com.ixderio.soapstation.db.Rule oldRule,com.ixderio.soapstation.db.Rule newRule)
    {
        try
        {
            newRule.setKeyID(oldRule.getKeyID());
            pgTool.updateRule(newRule);
        }
        catch (Exception ex)
        {
            log.println("exception in op updateRule");
            log.println(ex.toString());
        }
    }

    /**
    * Finds the Java plugin with the given key ID.
    * @param id  The key ID of the plugin.
    * @return    The matching plugin, or null if none matches.
    */
    public JavaPluginLC findJavaInterceptor(String id)
    {
        // Stays null when no plugin matches or the lookup fails.
        JavaPluginLC plugin=null ;
        try
        {
            JavaPluginLC[] plugins = javaPlugInTool.getAllPlugins(false);
            for (int i=0;i < plugins.length ;i++)
            {
                // A plugin with a null key ID throws here, ending the search with null.
                if (plugins[i].getKeyID().equals(id))
                    return plugins[i];
            }
        }
        catch (Exception ex)
        {
            log.println("exception in op findJavaInterceptor");
            log.println(ex.toString());
        }
        return plugin;
    }

    /** 
    * Activates an Policy Group.
    * @param pgID  The Policy Group ID.
    */
    public void activatePolicyGroup(String pgID)
    {

        try
        {
            pgTool.activatePolicyGroup(pgID);
        }
        catch (Exception ex)
        {
           log.println("exception in op activatePolicyGroup");
           log.println(ex.toString());
        }
    }

    /** 
    * DeActivates an Policy Group.
    * @param pgID  The Policy Group ID.
    */
    public void deActivatePolicyGroup(String pgID)
    {

        try
        {
            pgTool.deactivatePolicyGroup(pgID);
        }
        catch (Exception ex)
        {
           log.println("exception in op deActivatePolicyGroup");
           log.println(ex.toString());
        }
    }

    /** 
    * Adds a non statistical alert rule to the Policy Group.
    * @param pgID           The GUID for the Policy Group.
    * @param maxCount       The Max # of Messages.
    * @param timeInterval   The time interval.
    * @param enabled        If Set to True enables the Rule.
    * @param description    The description of the Rule.
    * @return         The GUID for the Rule.
    */
    public String addMonitorRule(String pgID, int maxCount, int timeInterval, boolean enabled, String description)
    {       
        String ruleID = null;
        try 
        {
            // The rule is built by ConfigLGRule and then added; either step failing gives null.
            ConfigLGRule configLGRuleObj = new ConfigLGRule(log);
            com.ixderio.soapstation.db.Rule rule = configLGRuleObj.createNonStatAlert(maxCount,timeInterval,enabled,description);
            ruleID = pgTool.addRule(pgID, rule);
        }
        catch (Exception ex)
        {
             log.println("exception in op addMonitorRule");
             log.println(ex.toString());
        }
        return ruleID;
    }

    /** 
    * Adds a non statistical Audit rule to the Policy Group.
    * @param pgID           The GUID of the Policy Group.
    * @param maxCount       The max number of messages.
    * @param timeInterval   The time interval.
    * @param enabled        If set to true enables the Rule.
    * @param description    The description of the Rule.
    * @return         The GUID for the Rule added.
    */
    public String addMonitorAuditRule (String pgID,int maxCount,int timeInterval,boolean enabled,String description)
    {
        String ruleID=null ;
        try
        {
            ConfigLGRule configLGRuleObj = new ConfigLGRule(log);
            com.ixderio.soapstation.db.Rule rule = configLGRuleObj.createNonStatAuditAlert(maxCount,timeInterval,enabled,description);
            ruleID = pgTool.addRule(pgID, rule);
        }
        catch (Exception ex)
        {
             log.println("exception in op addMonitorAuditRule");
             log.println(ex.toString());
        }
        return ruleID;
    }

    /** 
    * Adds a monitoring rule to a Policy Group.
    * @param pgID              The GUID of the Policy Group.
    * @param rule        The Configuration Rule to add.
    * @return         The ID of the Configuration rule.
    */
    public String addMonitorRule(String pgID, com.ixderio.soapstation.db.Rule rule)
    {
        // Failures are logged under the addMonitorAuditRule name.
        String ruleID= null;
        try
        {
            ruleID = pgTool.addRule(pgID, rule);
        }
        catch (Exception ex)
        {
             log.println("exception in op addMonitorAuditRule");
             log.println(ex.toString());
        }
        return ruleID;
    }

    /** 
    * Replaces the first rule of a Ruleset with a new non statistical alert rule.
    * @param rulesetID     The GUID of the Ruleset.
    * @param maxMessage    The Max # of messages.
    * @param timeInterval  The time interval.
    * @param enabled       If set to True enables the rule.
    * @param description   The description of the rule.
    */
    public void  updateRuleset(String rulesetID, int maxMessage,int timeInterval, boolean enabled, String description)
    {
       try
        {
            ConfigLGRule configLGRuleObj = new ConfigLGRule(log);
            // The first rule slot is replaced in the fetched ruleset and the whole ruleset is then
            // written back; an empty rule array throws and nothing is updated.
            Ruleset ruleset = (Ruleset)load(rulesetID);
            ruleset.getRules()[0]= configLGRuleObj.createNonStatAlert(maxMessage,timeInterval,enabled,description);
            pgTool.updateRuleset(ruleset);            
        }
        catch (Exception ex)
        {
            log.println("exception in op updateRuleset");
            log.println(ex.toString());
        }
    }

    /**
    * Changes the object the first policy of a Policy Group applies to.
    * @param pgID   The GUID of the Policy Group.
    * @param id     The GUID of the object the policy is to be applied to.
    */
    public void updatePolicyApplyToNGSO(String pgID, String id)
    {
        try
        {
            // Only the first policy of the group is changed; a group with no policies throws and
            // nothing is updated.
            PolicyGroup pg = (PolicyGroup)configTool.get(pgID);
            IDObject provider = (IDObject)configTool.get(id);
            Policy policy = (Policy)load(pg.getPolicies()[0]);
            policy.setProvider(provider);
            pgTool.updatePolicy(policy);
        }
        catch (Exception ex)
        {
            log.println("exception in op updatePolicyApplyToNGSO");
            log.println(ex.toString());
        }
    }

    /** 
    * Adds a policy to a Policy Group.
    * @param pgID              The GUID of the Policy Group.
    * @param classID     The GUID of the Ruleset the policy uses.
    * @param applyHighPri  Is set to true if the rule is to be applied at Highest Priority else it will be applied at Normal Priority.
    * @param id                 The GUID of the object the policy is to be applied to.
    * @return         The GUID for the policy created.
    */
    public String addPolicyApplyToNGSO(String pgID, String classID, boolean applyHighPri, String id)
    {
        return addPolicyApplyToNGSO(pgID, classID, applyHighPri, id, null);
    }

    /** 
    * Adds a policy to a Policy Group.
    * @param pgID              The GUID of the PolicyGroup.
    * @param classID     The GUID of the Ruleset the policy uses.
    * @param applyHighPri  Is set to true if the rule is to be applied at Highest Priority else it will be applied at Normal Priority.
    * @param id                 The GUID of the object the policy is to be applied to.
    * @param dMem         DimMembers.
    * @return         The GUID of the policy.
    */
    public String addPolicyApplyToNGSO(String pgID, String classID, boolean applyHighPri, String id, DimMember dMem)
    {
        // Holds the new policy's GUID despite its name; null on failure.
        String ruleID = null ;
        try
        {
            Policy policy = new Policy();
            // The provider is the object stored under id, as returned by configTool.
            policy.setProvider((IDObject)configTool.get(id));
            policy.setRuleset((Ruleset)load(classID));
            // With a null dMem no dim member is set on the policy.
            if (dMem != null){
                policy.setDimMember(dMem); 
            }
            // High priority is stored as -20 and normal as 20.
            if (applyHighPri)
               policy.setPriority(new Integer("-20"));
            else
               policy.setPriority(new Integer("20"));
            ruleID = pgTool.addPolicy(pgID, policy);
        }
        catch (Exception ex)
        {
             log.println("exception in op addPolicyApplyToNGSO");
             log.println(ex.toString());
        }
        return ruleID;
    }

    /** 
    * Adds a policy applying to all nodes to a Policy Group.
    * @param pgID              The GUID of the PolicyGroup.
    * @param classID     The GUID of the Ruleset the policy uses.
    * @param applyToHighPri  Is set to true if the rule is to be applied at Highest Priority else it will be applied at Normal Priority.
    * @return         The GUID of the policy.
    */
    public String addPolicyApplyToAllNodes (String pgID, String classID, boolean applyToHighPri)
    {
         String ruleID = null;
         try
         {
            Policy policy = new Policy();
            // A holder with name "*" and path {"*"} serves as the provider for a policy covering
            // all nodes.
            IDObjectHolder provider = new IDObjectHolder();
            provider.setKeyName("*");
            String pathStr[] = new String[1];
            pathStr[0]="*";
            provider.setPath (pathStr);
            policy.setProvider(provider);
            policy.setRuleset((Ruleset)load(classID));
            if (applyToHighPri)
               policy.setPriority(new Integer("-20"));
            else
               policy.setPriority(new Integer("20"));
            ruleID = pgTool.addPolicy (pgID, policy);
         }
         catch (Exception ex)
         {
             log.println("exception in op addPolicyApplyToAllNodes");
             log.println(ex.toString());
         }
         return ruleID;
    }

    /** 
    *Get the ID of the first policy of a PolicyGroup.
    * @param pg The PolicyGroup Object.
    * @return    The GUID for the Policy.
    */
    public String getPolicyID(PolicyGroup pg)
    {
        String policyID = null;
        try
        {
            // Reads the first policy only; null pg or no policies gives null.
            policyID = pg.getPolicies()[0].getKeyID();
        }
        catch (Exception ex)
        {
             log.println("exception in op getPolicyID");
             log.println(ex.toString());
        }
        return policyID;
    }

    /**
     * Returns the key ID of the first ruleset, or null if the group is null or has none.
     */
    public String getRulesetID(PolicyGroup pg)
    {
        String rulesetID = null;
        try
        {
            rulesetID = pg.getRulesets()[0].getKeyID();
        }
        catch (Exception ex)
        {
             log.println("exception in op getRulesetID");
             log.println(ex.toString());
        }
        return rulesetID;
    }

    /**
     * Returns the ruleset key ID at the given array index; a bad index or lookup failure gives
     * null.
     */
    public String getRulesetID(String pgID,int index)
    {
        String rulesetID = null;
        try
        {
            PolicyGroup pg = (PolicyGroup)load(pgID);
            rulesetID = pg.getRulesets()[index].getKeyID();
        }
        catch (Exception ex)
        {
             log.println("exception in op getRulesetID");
             log.println(ex.toString());
        }
        return rulesetID;
    }

    /** 
    * Creates and adds a Reusable Condition in the Policy Group
    * @param pgID       The GUID of the Policy Group.
    * @param condition  The Condition Object.
    * @return     The GUID for the Reusable Condition object.
    * @param condName     The condition name.
    */
    public String addPolicyGroupSpecificCondition(String pgID, com.ixderio.soapstation.db.Condition condition, String condName)
    {
        String reuseCondID = null;
        try
        {
            com.ixderio.soapstation.db.ReusableCondition  reuseCond = createReusableCondition(condition,condName);
            reuseCondID = pgTool.addCondition (pgID, reuseCond);
        }
        catch (Exception ex)
        {
             log.println("exception in op addPolicyGroupSpecificCondition");
             log.println(ex.toString());
        }
        return reuseCondID;
    }

    /** 
    * Creates a Reusable Condition Object.
    * @param condObj   The Condition Object.
    * @return        The ReusableCondition Object.
    * @param condName     The name of the Condition.
    */
    public com.ixderio.soapstation.db.ReusableCondition createReusableCondition(com.ixderio.soapstation.db.Condition condObj, String condName)
    {
        // Plain setters are wrapped; the condition is set as the child before the name.
        com.ixderio.soapstation.db.ReusableCondition  reuseCond = null;
        try
        {
            reuseCond = new com.ixderio.soapstation.db.ReusableCondition();
            reuseCond.setChild(condObj);
            reuseCond.setKeyName(condName);
        }
        catch (Exception ex)
        {
             log.println("exception in op createReusableCondition");
             log.println(ex.toString());
        }
        return reuseCond;

    }

    /** 
    *Creates a new Policy Group revision from the specified Policy Group.
    * @param pgID   The GUID of the Policy Group.
    * @return         The GUID of the Policy Group object created.
    */
    public String cloneRevision(String pgID)
    {
        String revisionID = null;
        try
        {
            // addPolicyGroup is given an existing group ID and returns the ID of the copy.
            revisionID = pgTool.addPolicyGroup(pgID);
        }
        catch (Exception ex)
        {
             log.println("exception in op cloneRevision");
             log.println(ex.toString());
        }
        return revisionID;
    }

    /** 
    * Gets the revision number of  the specified Policy Group.
    * @param pgID  The GUID of the Policy Group.
    * @return        The revision number.
    */
    public String getRevisionNumber(String pgID)
    {
        String revisionNum = null;
        try
        {
            PolicyGroup pg = (PolicyGroup)configTool.get(pgID);
            // The number is returned as text; a null revision number throws and null is returned.
            revisionNum = pg.getRevisionNumber().toString();
        }
        catch (Exception ex)
        {
             log.println("exception in op getRevisionNumber");
             log.println(ex.toString());
        }
        return revisionNum;
    }

    
    /** 
    * Get all Revision number for the specified PolicyGroup Revision Manager.
    * @param pgRevsMgrID     The PolicyGroup Revision Manager ID.
    * @return         An array of integer revisions for a specified PG revision manager.
    */
    public Integer[] getRevisions(String pgRevsMgrID)
    {
        Integer[] revision = null;
        try
        {
            // The result lists revision numbers in the order the manager returns revisions, one
            // per revision.
            PolicyGroupRevsMgr polRevs = (PolicyGroupRevsMgr)load(pgRevsMgrID);
            PolicyGroup polGp[] = polRevs.getRevisions();
            revision = new Integer[polGp.length] ;
            for (int i=0;i<polGp.length;i++)
                revision[i] = polGp[i].getRevisionNumber();            
        }
        catch (Exception ex)
        {
             log.println("exception in op getRevisions");
             log.println(ex.toString());
        }
        return revision;
    }

    /** 
    * Get Active PolicyGroup Revision for the PolicyGroup Revision Mgr.
    * @param pgRevsMgrID  The revisions manager ID for the Policy Group.
    * @return        The active revision number.
    */
    public Integer getActiveRevision(String pgRevsMgrID)
    {
        Integer activeRev = null;
        try
        {
            // A missing active revision throws on this chain and null is returned.
            activeRev = ((PolicyGroupRevsMgr)load(pgRevsMgrID)).getActiveRevision().getRevisionNumber() ;
        }
        catch (Exception ex)
        {
             log.println("exception in op getActiveRevision");
             log.println(ex.toString());
        }
        return activeRev;
    }
    
    /** 
    * Remove's the PolicyGroup object from a specifed PolicyGroup Revision manager.
    * @param pgID  The GUID of the PolicyGroup object to be deleted.
    */
    public void deletePolicyGroup(String pgID)
    {
        try
        {
            // As with the manager, garbage collection runs only after a successful delete.
            pgTool.deletePolicyGroup(pgID);
            configTool.garbageCollect();
        }
        catch (Exception ex)
        {
             log.println("exception in op deletePolicyGroup");
             log.println(ex.toString());
        }

    }






}
