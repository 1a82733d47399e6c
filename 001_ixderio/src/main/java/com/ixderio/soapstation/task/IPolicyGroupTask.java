/*
 * Declares the remote operations for maintaining policy group revision managers, policy groups,
 * policies, rulesets, rules and reusable conditions, and each one can throw RemoteException. Each
 * add operation returns a String, the update operations take the whole object, and delete,
 * activate and deactivate take only an id string.
 */
package com.ixderio.soapstation.task;

import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyGroupScopeType;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;

public interface IPolicyGroupTask extends java.rmi.Remote {
    /**
     * Besides getAllConditions, this is the only bulk read, and populateGroups is sent as a plain
     * flag together with the scope.
     */
    public PolicyGroupRevsMgr[] getAllPolicyGroupRevMgr(PolicyGroupScopeType scope, boolean populateGroups) throws java.rmi.RemoteException;
    public java.lang.String addPolicyGroupRevMgr(PolicyGroupRevsMgr policyGroupRevsMgr) throws java.rmi.RemoteException;
    public void updatePolicyGroupRevMgr(PolicyGroupRevsMgr policyGroupRevsMgr) throws java.rmi.RemoteException;
    public void deletePolicyGroupRevMgr(java.lang.String revsMgrId) throws java.rmi.RemoteException;
    /**
     * Unlike the other add methods, no object is passed here, only the revision manager id string.
     */
    public java.lang.String addPolicyGroup(java.lang.String revMgrId) throws java.rmi.RemoteException;
    public void activatePolicyGroup(java.lang.String policyGroupId) throws java.rmi.RemoteException;
    public void deactivatePolicyGroup(java.lang.String policyGroupId) throws java.rmi.RemoteException;
    public void updatePolicyGroup(PolicyGroup policyGroup) throws java.rmi.RemoteException;
    public void deletePolicyGroup(java.lang.String policyGroupId) throws java.rmi.RemoteException;
    /**
     * There are two lock checks: this one takes a policy group id, and the next takes a urn
     * string.
     */
    public boolean isPolicyGroupLocked(java.lang.String policyGroupId) throws java.rmi.RemoteException;
    public boolean isLGPolicyGroupLocked(java.lang.String urn) throws java.rmi.RemoteException;
    public java.lang.String addPolicy(java.lang.String policyGroupId, Policy policy) throws java.rmi.RemoteException;
    public void updatePolicy(Policy policy) throws java.rmi.RemoteException;
    public void deletePolicy(java.lang.String policyId) throws java.rmi.RemoteException;
    /**
     * The ruleset is placed by a sibling id rather than a parent id, unlike addRule and addPolicy.
     */
    public java.lang.String addRuleset(java.lang.String siblingId, Ruleset ruleSet) throws java.rmi.RemoteException;
    public void updateRuleset(Ruleset ruleSet) throws java.rmi.RemoteException;
    public void deleteRuleset(java.lang.String rulesetId) throws java.rmi.RemoteException;
    public java.lang.String addRule(java.lang.String rulesetId, Rule rule) throws java.rmi.RemoteException;
    public void updateRule(Rule rule) throws java.rmi.RemoteException;
    /**
     * The order of the array is the only ordering information sent along with the ruleset id.
     */
    public void setRuleOrder(java.lang.String rulesetId, Rule[] rules) throws java.rmi.RemoteException;
    public void deleteRule(java.lang.String ruleId) throws java.rmi.RemoteException;
    /**
     * This takes a generic id, while getAllConditions below reads conditions by repository id.
     */
    public java.lang.String addCondition(java.lang.String id, ReusableCondition condition) throws java.rmi.RemoteException;
    public void updateCondition(ReusableCondition condition) throws java.rmi.RemoteException;
    public void deleteCondition(java.lang.String conditionID) throws java.rmi.RemoteException;
    public ReusableCondition[] getAllConditions(java.lang.String repositoryID) throws java.rmi.RemoteException;
}
