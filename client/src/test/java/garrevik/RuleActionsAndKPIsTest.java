/*
 * Checks two kinds of lookup made by garrevik tools. The first test builds a policy group with a
 * ruleset of two alert rules and changes the ruleset's condition twice. It then reads each rule
 * back through its ruleset and its decomposed definition, checking the alert message and
 * condition, and counts the stored alert actions before and after a rule is deleted. The second
 * test adds KPIs and call sites, assigns KPIs to sites and a dimension, and counts KPIAssignment
 * records after each change.
 */
package garrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ixderio.config.BaseData;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.KPIAssignment;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.AlertBehavior;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.NeverCondition;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.db.Ruleset;
import com.ixderio.soapstation.task.ComplexRuleDef;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's jobs that find what a rule or a call site holds: a rule's alert action changed after
 * it is read again by its key, and the KPIs assigned to call sites and dimensions.
 */
public class RuleActionsAndKPIsTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    @Test
    public void aRuleSetConditionChangeRereadsTheAlertActionByKey() throws Exception {
        StringWriter log = new StringWriter();
        ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups(new PrintWriter(log, true));
        ConfigLGRule rules = new ConfigLGRule(new PrintWriter(log, true));
        // getPolicyGroupID turns the result of addPolicyGroupRevsMgr into the group key that
        // addRuleset needs.
        String group = pg.getPolicyGroupID(pg.addPolicyGroupRevsMgr("Alerts"));
        String ruleset = pg.addRuleset(group, "Limits");
        // Only the second rule's key is kept, for the delete below.
        pg.addMonitorRule(ruleset, rules.createNonStatAlert(0, 1, false, "first"));
        String second = pg.addMonitorRule(ruleset, rules.createNonStatAlert(1, 2, true, "second"));

        // After both changes, rule 0 carries the message "test" instead of its original "first",
        // rule 1 carries "changed", and both hold a NeverCondition.
        rules.changeRuleSetCondition(ruleset, new NeverCondition(), 1, "changed");
        rules.changeRuleSetCondition(ruleset, new NeverCondition());
        // Any logged exception fails the test, with the whole log as the message.
        assertFalse(log.toString(), log.toString().contains("exception"));
        assertEquals("test NeverCondition", describe(rules, ruleset, 0));
        assertEquals("changed NeverCondition", describe(rules, ruleset, 1));
        // each rule holds its one alert action; the actions it let go of are gone
        assertEquals(2, rules.configTool.findAllKeys(new AlertBehavior()).length);
        // Deleting the second rule takes its alert action with it, so the count drops from two to
        // one.
        pg.pgTool.deleteRule(second);
        assertEquals(1, rules.configTool.findAllKeys(new AlertBehavior()).length);
    }

    /**
     * Loads the ruleset, then the rule at the given index by its key, decomposes that rule and
     * loads its alert action by key, returning the message and the condition's class name, for
     * example "changed NeverCondition".
     */
    private static String describe(ConfigLGRule rules, String ruleset, int index) throws Exception {
        Rule rule = (Rule) rules.load(((Ruleset) rules.load(ruleset)).getRules()[index]);
        ComplexRuleDef def = rules.ruleTool.decomposeComplexRule(rule);
        AlertBehavior alert = (AlertBehavior) rules.load(def.getNonStatAlertAction().getKeyID());
        return alert.getMessage() + " " + def.getMainCondition().getClass().getSimpleName();
    }

    @Test
    public void kpisAreAssignedToCallSitesAndDimensions() throws Exception {
        NotificationConsumer.start(0);
        StringWriter log = new StringWriter();
        ConfigLGAgent agents = new ConfigLGAgent("127.0.0.1", String.valueOf(server.apiPort()), new PrintWriter(log, true));
        ConfigLGMsgDim fields = new ConfigLGMsgDim("127.0.0.1", String.valueOf(server.apiPort()), new PrintWriter(log, true));
        // The logging database is enabled with the server's default settings before any KPI is
        // added.
        DBConfig db = new DBConfig();
        db.setKeyID("Audit.DBConfig");
        db.setIsDisabled(Boolean.FALSE);
        db.setUseDefault(Boolean.TRUE);
        agents.logDBTool.updateLoggingDatabase(db);
        // Each KPI gets a name, a unit and the message field it reads, created and retrieved here.
        String price = agents.addKPI("Price", "USD", fields.retrieveMsgField(fields.createMsgField("price")));
        String quantity = agents.addKPI("Quantity", "items", fields.retrieveMsgField(fields.createMsgField("quantity")));
        // The two call sites use different loopback addresses, and each is found again by host to
        // get its key.
        agents.addLGNode("http://127.0.0.71:4040/lgserver", false);
        agents.addLGNode("http://127.0.0.72:4040/lgserver", false);
        String site1 = agents.findLGNode("127.0.0.71").getKeyID();
        String site2 = agents.findLGNode("127.0.0.72").getKeyID();
        String dimension = fields.createDimension("Region", null, "quantity", false);

        // A null dimension assigns the KPI to the site alone.
        agents.assignKPI(price, site1, null);
        agents.assignKPI(quantity, site2, dimension);
        assertEquals("Quantity", ((Dimension) agents.configTool.get(dimension)).getKPI().getKeyName());
        assertEquals(1, assigned(agents, price));
        assertEquals(1, assigned(agents, quantity));
        // The assignment is kept as a KPIAssignment record, and the call site's own KPI field
        // stays null.
        assertNull(((LGCallSite) agents.configTool.get(site1)).getKPI());
        // a site has one KPI: assigned again, it replaces the one it had
        agents.assignKPI(quantity, site1, null);
        // Price has lost its only site, so its count is 0, while quantity is now on both sites.
        assertEquals(0, assigned(agents, price));
        assertEquals(2, assigned(agents, quantity));
        // Removing site1's assignment leaves only the one on site2.
        agents.unAssignKPI(site1, null);
        assertEquals(1, assigned(agents, quantity));
        assertFalse(log.toString(), log.toString().contains("exception"));
    }

    /**
     * Counts the KPIAssignment records whose KPI has the given key, scanning every assignment the
     * config store finds.
     */
    private static int assigned(ConfigLG lg, String kpi) throws Exception {
        int n = 0;
        for (BaseData b : lg.configTool.find(new KPIAssignment()))
            if (kpi.equals(((KPIAssignment) b).getKPI().getKeyID()))
                n++;
        return n;
    }
}
