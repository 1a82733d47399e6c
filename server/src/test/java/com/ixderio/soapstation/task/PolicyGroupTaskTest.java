/*
 * Each test runs against a fresh configuration directory under superuser impersonation, which
 * setUp starts and tearDown ends. setUp creates one policy group through a revisions manager and
 * one monitoring ruleset in that group, and keeps the task and both key IDs in fields for the
 * tests. The rule order test adds two rules, passes an order holding one of them, and expects
 * APIInvalidParamException with both rules still stored. The policy test re-reads a stored policy,
 * clears its group reference, changes its priority, and checks that updatePolicy keeps the new
 * priority and the group link.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixderio.APIInvalidParamException;
import com.ixderio.AccessControlState;
import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.db.SvcNodeType;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A policy group with a ruleset of two rules and one policy, as garrevik's ConfigLGPolicyGroups
 * makes it: a rule order that leaves a rule out is refused, and a policy updated without its group
 * back pointer stays in its group.
 */
public class PolicyGroupTaskTest {

    private PolicyGroupTask itsTask;
    private String itsGroup;
    private String itsRuleset;

    @Before
    public void setUp() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("pg").toString());
        AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
        AccessControlState.startImpersonateSuperuser();
        itsTask = new PolicyGroupTask();
        PolicyGroupRevsMgr mgr = new PolicyGroupRevsMgr();
        mgr.setKeyName("Sites");
        // addPolicyGroupRevMgr returns the manager's key; the stored manager is read back because
        // the group revision it holds is what the tests work on.
        mgr = (PolicyGroupRevsMgr) Shared.designConfigMgr().get(itsTask.addPolicyGroupRevMgr(mgr));
        // The first revision of the new manager serves as the policy group.
        itsGroup = mgr.getRevisions().get(0).getKeyID();
        Ruleset ruleset = new Ruleset();
        ruleset.setNodeType(SvcNodeType.MONITORING);
        ruleset.setKeyName("Faults");
        itsRuleset = itsTask.addRuleset(itsGroup, ruleset);
    }

    @After
    public void tearDown() {
        AccessControlState.endImpersonate();
    }

    @Test
    public void aRuleOrderThatLeavesARuleOutIsRefused() throws Exception {
        Rule first = rule("First");
        rule("Second");
        try {
            // Only First is given, so the order leaves out Second.
            itsTask.setRuleOrder(itsRuleset, new Rule.VectorOf(Collections.singletonList(first)));
            fail("a rule order without all the rules was taken");
        } catch (APIInvalidParamException expected) {
        }
        // A refused order must not drop the rule it left out: the ruleset still holds both rules.
        assertEquals(2, ((Ruleset) Shared.designConfigMgr().get(itsRuleset)).getRules().size());
    }

    @Test
    public void aPolicyUpdatedWithoutItsGroupStaysInIt() throws Exception {
        Policy policy = new Policy();
        policy.setProviderCriteria(AbstractSiteCriteria.createAllSitesCriteria());
        // The policy points to the stored ruleset, read by its key, rather than to a local
        // instance.
        policy.setRuleset((Ruleset) Shared.designConfigMgr().get(itsRuleset));
        policy.setPriority(Integer.valueOf(20));
        String key = itsTask.addPolicy(itsGroup, policy);

        policy = (Policy) Shared.designConfigMgr().get(key);
        // Clearing the group reference before the update is the case under test; the group must
        // still be linked afterwards.
        policy.setRefPolicyGroup(null);
        policy.setPriority(Integer.valueOf(-20));
        itsTask.updatePolicy(policy);

        Policy read = (Policy) Shared.designConfigMgr().get(key);
        assertEquals(Integer.valueOf(-20), read.getPriority());
        assertEquals(itsGroup, read.getRefPolicyGroup().getKeyID());
    }

    /**
     * Adds a named rule to the fixture's ruleset and returns the stored rule, read back by the key
     * addRule returns.
     */
    private Rule rule(String name) throws Exception {
        Rule rule = new Rule();
        rule.setKeyName(name);
        return (Rule) Shared.designConfigMgr().get(itsTask.addRule(itsRuleset, rule));
    }
}
