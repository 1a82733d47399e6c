/*
 * Declares the task that edits policy groups and their contents: revision managers, the groups
 * themselves with activation and lock checks, and the policies, rulesets, rules and reusable
 * conditions inside them. Most kinds follow one pattern: an add call taking a key and the object
 * and returning a String, an update taking the whole object, and a delete taking an id.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyGroupScopeType;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;

public interface IPolicyGroupTask extends ITask {

    // Policy Group Revision Link

    public PolicyGroupRevsMgr.VectorOf getAllPolicyGroupRevMgr(PolicyGroupScopeType pgScopeType,
     boolean isShowSharedPgsOnly) throws APIException;

    public String addPolicyGroupRevMgr(PolicyGroupRevsMgr policymgr) throws APIException;

    public void updatePolicyGroupRevMgr(PolicyGroupRevsMgr policymgr) throws APIException;

    public void deletePolicyGroupRevMgr(String currentPgId) throws APIException;

    // Policy Group

    public String addPolicyGroup(String pgType) throws APIException;

    /**
     * Activation and deactivation name the group only by id, unlike updatePolicyGroup, which takes
     * the whole group object.
     */
    public void activatePolicyGroup(String id) throws APIException;

    public void deactivatePolicyGroup(String id) throws APIException;

    public void updatePolicyGroup(PolicyGroup group) throws APIException;

    public void deletePolicyGroup(String id) throws APIException;

    public boolean isPolicyGroupLocked(String id) throws APIException;

    /**
     * Lock state has two separate checks, this one and isPolicyGroupLocked, each taking a group
     * id.
     */
    public boolean isLGPolicyGroupLocked(String id) throws APIException;

    // Policy
    
    public String addPolicy(String key, Policy policy) throws APIException;
    
    public void updatePolicy(Policy policy) throws APIException;
    
    public void deletePolicy(String id) throws APIException;

    // Ruleset

    public String addRuleset(String key, Ruleset ruleset) throws APIException;

    public void updateRuleset(Ruleset ruleset) throws APIException;

    public void deleteRuleset(String id) throws APIException;

    // Rule

    public String addRule(String groupId, Rule rule) throws APIException;

    public void updateRule(Rule rule) throws APIException;

    /**
     * The order is given as a whole vector of rules for one group, not as a position per rule.
     */
    public void setRuleOrder(String groupId, Rule.VectorOf orderedRules) throws APIException;

    public void deleteRule(String id) throws APIException;

    // Condition

    public String addCondition(String key, ReusableCondition condition) throws APIException;

    public void updateCondition(ReusableCondition condition) throws APIException;

    public void deleteCondition(String condKey) throws APIException;

    /**
     * Conditions differ from the other kinds: deleteCondition takes a condition key, and this call
     * lists conditions under a pgrKey.
     */
    public ReusableCondition.VectorOf getAllConditions(String pgrKey) throws APIException;
}
