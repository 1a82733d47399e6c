/*
 * Declares the remote operations on policy groups and what they hold: revision managers, policies,
 * rulesets, rules and reusable conditions. Every method may throw RemoteException, so callers use
 * it through a remote proxy. Every add method returns a String. The two-argument add methods take
 * the id of the containing item first, then the object to add. Every delete, activate, deactivate
 * and lock-check method identifies its target by a single String.
 */
package com.ixderio.soapstation.task;

import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.PolicyGroupScopeType;
import com.ixderio.soapstation.db.ReusableCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPolicyGroupTask extends Remote {
    public void updatePolicyGroup(PolicyGroup policyGroup) throws RemoteException;
    /**
     * Takes a scope type and a boolean; unlike most methods here, its result is an array.
     */
    public PolicyGroupRevsMgr[] getAllPolicyGroupRevMgr(PolicyGroupScopeType scope, boolean allonly) throws RemoteException;
    public void deletePolicyGroup(String id) throws RemoteException;
    public boolean isPolicyGroupLocked(String id) throws RemoteException;
    public boolean isLGPolicyGroupLocked(String id) throws RemoteException;
    public void updatePolicyGroupRevMgr(PolicyGroupRevsMgr policyGroup) throws RemoteException;
    public String addPolicyGroupRevMgr(PolicyGroupRevsMgr revs) throws RemoteException;
    public void deletePolicyGroupRevMgr(String revId) throws RemoteException;
    public void activatePolicyGroup(String id) throws RemoteException;
    public void deactivatePolicyGroup(String id) throws RemoteException;
    /**
     * Unlike the other add methods, this takes no object to store, only a String named revId.
     */
    public String addPolicyGroup(String revId) throws RemoteException;
	public String addPolicy(String policyGroupId, Policy policy) throws RemoteException;
    public void updatePolicy(Policy policy) throws RemoteException;
    public void deletePolicy(String id) throws RemoteException;
    public void updateRuleset(Ruleset ruleset) throws RemoteException;
	public String addRuleset(String policyId, Ruleset ruleset) throws RemoteException;
    public void deleteRuleset(String id) throws RemoteException;
	public String addCondition(String policyGroupId, ReusableCondition condition) throws RemoteException;
    public void deleteRule(String id) throws RemoteException;
	/**
	 * Returns an array of conditions for one id, while the other condition methods act on a single
	 * condition.
	 */
	public ReusableCondition[] getAllConditions(String id) throws RemoteException;
    /**
     * The whole Rule array is passed in one call, so the order of its elements is the order sent.
     */
    public void setRuleOrder(String id, Rule[] rules) throws RemoteException;
    public void updateCondition(ReusableCondition condition) throws RemoteException;
    public void updateRule(Rule rule) throws RemoteException;
    public String addRule(String rulesetId, Rule rule) throws RemoteException;
    public void deleteCondition(String id) throws RemoteException;
}
