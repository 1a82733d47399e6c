package garrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixderio.config.IDObjectHolder;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria;
import com.ixderio.lg.db.sitecriteria.MatchAllSites;
import com.ixderio.lg.db.sitecriteria.SingleSiteCriteria;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapstation.db.AlwaysCondition;
import com.ixderio.soapstation.db.Policy;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's policy steps on a started server: policies given with a provider (the older form)
 * are added to a policy group and updated, and are read back with their provider criteria.
 */
public class ConfigLGPolicyGroupsTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    private static final PrintWriter LOG = new PrintWriter(System.out, true);

    @Test
    public void policiesGivenWithAProviderAreKeptWithTheirCriteria() throws Exception {
        // the QA consumer of ConfigLGAgent listens on a free port
        NotificationConsumer.start(0);
        String port = String.valueOf(server.apiPort());
        ConfigLGAgent agents = new ConfigLGAgent("127.0.0.1", port, LOG);
        // the agents log to the server's logging database, its default as DBSetupTool stores it
        DBConfig db = new DBConfig();
        db.setKeyID("Audit.DBConfig");
        db.setIsDisabled(Boolean.FALSE);
        db.setUseDefault(Boolean.TRUE);
        agents.logDBTool.updateLoggingDatabase(db);
        // Two nodes on distinct loopback addresses; findLGNode finds each by that address, which
        // is also the path of its site.
        agents.addLGNode("http://127.0.0.51:4040/lgserver", false);
        agents.addLGNode("http://127.0.0.52:4040/lgserver", false);

        ConfigLGPolicyGroups pg = new ConfigLGPolicyGroups("127.0.0.1", port, LOG);
        String group = pg.getPolicyGroupID(pg.addPolicyGroupRevsMgr("Sites"));
        String faults = pg.addRuleset(group, "Faults");
        String limits = pg.addRuleset(group, "Limits");
        // Applying to all nodes gives MatchAllSites criteria and, as asserted below, priority -20.
        String all = pg.addPolicyApplyToAllNodes(group, faults, true);
        String one = pg.addPolicyApplyToNGSO(group, limits, false, agents.findLGNode("127.0.0.51").getKeyID());
        assertNotNull(all);
        assertNotNull(one);
        // The group's policy ID is that of its first policy, the one added first.
        assertEquals(all, pg.getPolicyID(pg.getPolicyGroup(group)));
        assertEquals(2, pg.getPolicyGroup(group).getPolicies().length);
        assertTrue(criteria(pg, all) instanceof MatchAllSites);
        assertArrayEquals(new String[] { "127.0.0.51" }, path(pg, one));
        assertEquals(Integer.valueOf(-20), policy(pg, all).getPriority());
        assertEquals(limits, policy(pg, one).getRuleset().getKeyID());

        // the first policy of the group now applies to the other node
        pg.updatePolicyApplyToNGSO(group, agents.findLGNode("127.0.0.52").getKeyID());
        // Only the group's first policy moves: its criteria now name 52, its provider stays unset,
        // the second policy keeps 51, and no policy is added.
        assertArrayEquals(new String[] { "127.0.0.52" }, path(pg, all));
        assertNull(policy(pg, all).getProvider());
        assertArrayEquals(new String[] { "127.0.0.51" }, path(pg, one));
        assertEquals(2, pg.getPolicyGroup(group).getPolicies().length);

        // a condition of the group is found by its name, and no other name finds it
        String slow = pg.addPolicyGroupSpecificCondition(group, new AlwaysCondition(), "Slow");
        assertEquals(slow, pg.findPolicyGroupSpecificCond(group, "Slow").getKeyID());
        // Only the exact name finds the condition.
        assertNull(pg.findPolicyGroupSpecificCond(group, "Fast"));
    }

    private static Policy policy(ConfigLG lg, String key) throws Exception {
        return (Policy) lg.configTool.findByKey(key);
    }

    private static AbstractSiteCriteria criteria(ConfigLG lg, String policyKey) throws Exception {
        // The criteria are kept as a reference that load resolves.
        return (AbstractSiteCriteria) lg.load(policy(lg, policyKey).getProviderCriteria());
    }

    /** The path of the site that a policy's single-site criteria name. */
    private static String[] path(ConfigLG lg, String policyKey) throws Exception {
        SingleSiteCriteria criteria = (SingleSiteCriteria) criteria(lg, policyKey);
        // The specification resolves to a holder whose path is the node's address.
        return ((IDObjectHolder) lg.load(criteria.getSpecification())).getPath();
    }
}
