package garrevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.DBConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.notifications.NotificationConsumer;
import com.ixderio.soapapi.server.AgentConfigTask;
import com.ixderio.soapapi.server.ServerConfig;
import com.ixderio.soapstation.db.MitiVarInstance;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.test.RunningServer;

import java.io.PrintWriter;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * garrevik's jobs on the agents of a started server, one for each task they rest on: agents and
 * their nodes (with 004's AgentConfigTask), call sites, trust zones, LG alerts and mitigation
 * variable instances. The agents are hosts of the loopback network that no agent answers at.
 */
public class AgentTasksTest {

    @ClassRule
    public static RunningServer server = new RunningServer();

    /**
     * Autoflush to standard output, so the jobs' messages appear as they run.
     */
    private static final PrintWriter LOG = new PrintWriter(System.out, true);
    private static ConfigLGAgent agents;
    private static ConfigLGRule rules;

    @BeforeClass
    public static void connect() throws Exception {
        // the QA consumer of ConfigLGAgent listens on a free port
        NotificationConsumer.start(0);
        // Both clients take host and port as separate strings.
        String port = String.valueOf(server.apiPort());
        agents = new ConfigLGAgent("127.0.0.1", port, LOG);
        rules = new ConfigLGRule("127.0.0.1", port, LOG);
        // the agents log to the server's logging database, its default as DBSetupTool stores it
        DBConfig db = new DBConfig();
        db.setKeyID("Audit.DBConfig");
        db.setIsDisabled(Boolean.FALSE);
        // Enabled and set to use the default database.
        db.setUseDefault(Boolean.TRUE);
        agents.logDBTool.updateLoggingDatabase(db);
    }

    @Test
    public void agentsAndTheirNodes() throws Exception {
        // Both calls return the key of the new agent's configuration, as 622 and 623 confirm
        // through each node's agent reference.
        String k1 = agents.addLGNode("http://127.0.0.11:4040/lgserver", false);
        String k2 = agents.configureLGNode("http://127.0.0.12:4400/sst", "admin", "security", 0, null);
        assertNotNull(k1);
        assertNotNull(k2);
        assertNotEquals(k1, k2);
        // Nodes are found by host alone, without port or path.
        assertEquals(k1, agents.findLGNode("127.0.0.11").getAgentConfigRef().getKeyID());
        assertEquals(k2, agents.findLGNode("127.0.0.12").getAgentConfigRef().getKeyID());

        ServerConfig config = new ServerConfig("admin", "secret", server.apiUrl());
        config.init();
        AgentConfigTask task = (AgentConfigTask) config.createTask(AgentConfigTask.class);
        String node1 = agents.findLGNode("127.0.0.11").getKeyID();
        assertEquals(node1, task.locateNode("127.0.0.11").getKeyID());
        // A missing host gives null from locateNode but an exception from locateAgentID at 635.
        assertNull(task.locateNode("127.0.0.19"));
        // getLGNode maps an agent key to its node's key.
        assertEquals(node1, agents.getLGNode(k1));
        assertEquals(k1, task.locateAgentID("127.0.0.11"));
        assertEquals(k2, task.locateAgentID("127.0.0.12"));
        try {
            task.locateAgentID("127.0.0.19");
            fail("an agent was found for a node that does not exist");
        } catch (Exception e) {
            assertEquals("Failed to locate node with name: 127.0.0.19", e.getMessage());
        }
        // provisioned, an agent holds an instance of each published mitigation variable
        rules.createMitigationVariable("agentsVar");
        // Only k1 is provisioned, so only it holds an instance of agentsVar.
        assertTrue(task.provisionAgent(k1));
        assertEquals(1, instances(k1, "agentsVar"));
        assertEquals(0, instances(k2, "agentsVar"));
        // the product holds no licence, so none is assigned to an agent
        assertEquals("ERROR_NONE", agents.getAgentLicenseStatus(node1));
        assertFalse(agents.checkDuplicatedLicense(node1));
        assertEquals("", agents.getAgentLicenseType(node1));
        // an agent never provisioned fails the node check, which passes once all are
        assertFalse(task.checkNodes());
        // Every stored agent is provisioned, including those of other tests, since the node check
        // covers them all.
        for (AgentConfig agent : agents.agentConfigTool.getAllAgents())
            task.provisionAgent(agent.getKeyID());
        assertTrue(task.checkNodes());
        // a change of the published configuration leaves them out of date
        rules.createMitigationVariable("agentsVar2");
        assertFalse(task.checkNodes());

        // unmanaged, the node stays without its agent; or both go
        agents.unmanageAgent(k2);
        // Unmanaging removes the agent configuration but keeps the node, with a null reference.
        assertNull(agents.findLGNode("127.0.0.12").getAgentConfigRef());
        assertFalse(agents.configTool.keyExists(k2));
        // Returns true when both node and agent are removed.
        assertTrue(agents.unmanageAndDeleteLGNode(k1));
        assertNull(agents.findLGNode("127.0.0.11"));
        assertFalse(agents.configTool.keyExists(k1));
        agents.addLGNode("http://127.0.0.13:4040/lgserver", false);
        assertNotNull(agents.getConfiguredAgents());
        agents.unmanageAllAgents();
        // With no agents left this gives null rather than an empty array.
        assertNull(agents.getConfiguredAgents());
        // The node remains, marked unmanaged.
        assertEquals(Boolean.FALSE, agents.findLGNode("127.0.0.13").getIsManaged());
    }

    /**
     * Counts the instances whose agent key and variable key name both match; 0 when none do.
     */
    private static int instances(String agentKey, String variable) throws Exception {
        int n = 0;
        // null is passed to ask for every instance.
        for (MitiVarInstance i : rules.mitigationInstanceTool.getMitiVarStatus(null)) {
            if (agentKey.equals(i.getAgentConfig().getKeyID()) && variable.equals(i.getMitigationVariable().getKeyName()))
                n++;
        }
        return n;
    }

    @Test
    public void callSites() throws Exception {
        String k1 = agents.addLGNode("http://127.0.0.31:4040/lgserver", false);
        String k2 = agents.addLGNode("http://127.0.0.32:4040/lgserver", false);
        LGNode node = agents.findLGNode("127.0.0.31");
        // The display path is a slash followed by the host.
        assertEquals("/127.0.0.31", agents.computeDisplayPath(node));
        assertArrayEquals(new String[] { "127.0.0.31" },
            new ConfigLGMsgDim("127.0.0.1", String.valueOf(server.apiPort()), LOG).computePathFromLGNodeKeyID(node));
        assertEquals("127.0.0.1", agents.extractHostFromURL("http://127.0.0.1:4040/lgserver"));

        // a node is deleted with its agent
        agents.deleteLGNode(node.getKeyID());
        assertNull(agents.findLGNode("127.0.0.31"));
        assertFalse(agents.configTool.keyExists(k1));
        assertTrue(agents.configTool.keyExists(k2));
        agents.deleteAllLGNodes();
        // Counts every node stored, so nodes of other tests must be gone too.
        assertEquals(0, agents.lgcallsiteTool.getAllLGNodes().length);
        assertFalse(agents.configTool.keyExists(k2));
    }

    @Test
    public void trustZones() throws Exception {
        String agent = agents.addLGNode("http://127.0.0.21:4040/lgserver", false);
        String other = agents.addLGNode("http://127.0.0.22:4040/lgserver", false);
        // The two flags read back as mustAssertTrust and mustCheckCallerAddress, in that order.
        String a = agents.createTrustZone("zoneA", true, false);
        String b = agents.createTrustZone("zoneB", false, true);
        TrustZone zone = agents.findTrustZone(a);
        assertEquals("zoneA", zone.getKeyName());
        assertTrue(zone.getMustAssertTrust());
        assertFalse(zone.getMustCheckCallerAddress());
        assertTrue(agents.findTrustZone(b).getMustCheckCallerAddress());
        zone.setMustCheckCallerAddress(Boolean.TRUE);
        assertTrue(agents.updateTrustZone(zone));
        assertTrue(agents.findTrustZone(a).getMustCheckCallerAddress());
        // Updating a flag keeps the zone's trust key.
        assertEquals(zone.getTrustKey().getValue(), agents.findTrustZone(a).getTrustKey().getValue());

        // a zone that holds an agent is not deleted
        agents.updateAgentTrustZone(agent, a);
        agents.updateAgentTrustZone(other, a);
        agents.deleteTrustZone(a);
        // The zone holds two agents, so the delete leaves it in place.
        assertNotNull(agents.findTrustZone(a));
        agents.reestablishTrust(a);
        // Compared with the key held before, reestablishTrust gives the zone a new one.
        assertNotEquals(zone.getTrustKey().getValue(), agents.findTrustZone(a).getTrustKey().getValue());

        assertEquals(2, agents.trustzoneTool.getTrustZoneAgents(a).length);
        agents.removeAllAgentsFromTrustZone(a);
        assertEquals(0, agents.trustzoneTool.getTrustZoneAgents(a).length);
        // Emptying the zone also clears the agent's own reference to it.
        assertNull(agents.getAgentConfig(other).getTrustZone());
        agents.deleteAllTrustZones();
        assertEquals(0, agents.trustzoneTool.getAllTrustZones().length);
    }

    @Test
    public void alerts() throws Exception {
        // stored as the analyzer stores the alerts it raises
        alert("Slow replies", LGAlertSeverity.ALARM);
        String warning = alert("Slow replies", LGAlertSeverity.WARNING);
        alert("Slow replies", LGAlertSeverity.ALARM);
        alert("Faults", LGAlertSeverity.ALARM);
        // Two alarms were stored for Slow replies; the lower-case text still matches the stored
        // message.
        assertTrue(agents.findAlertforPolicy(null, LGAlertSeverity.ALARM, 2, "slow replies"));
        assertTrue(agents.findAlertforPolicy(null, LGAlertSeverity.WARNING, 1, "slow replies"));
        assertTrue(agents.findAlertforPolicy(null, LGAlertSeverity.ALARM, 1, "faults"));
        assertTrue(agents.findWarningAlert("Slow replies", warning));
        agents.deleteAllServerAlerts();
        // An empty alert used as the query finds every alert, so none remain.
        assertEquals(0, agents.configTool.find(new LGAlert()).length);
    }

    private static String alert(String message, LGAlertSeverity severity) throws Exception {
        LGAlert alert = new LGAlert();
        alert.setMessage(message);
        alert.setSeverity(severity);
        alert.setTimeOccurred(Long.valueOf(System.currentTimeMillis()));
        // Stored directly through configTool with the current time; put returns the new key.
        return agents.configTool.put(alert);
    }

    @Test
    public void mitigationVariableInstances() throws Exception {
        MitigationVariable throttleA = rules.createMitigationVariable("throttleA");
        rules.createMitigationVariable("throttleB");
        // The new node's agent key goes straight to provisionAgentEx, so the agent gets instances
        // of both variables.
        agents.provisionAgentEx(agents.addLGNode("http://127.0.0.41:4040/lgserver", false));
        MitiVarInstance a = rules.findMitigationVarInstance("throttleA");
        // A new instance starts with value and lock both FALSE.
        assertEquals(Boolean.FALSE, a.getMVValue());
        assertEquals(Boolean.FALSE, a.getMVLocked());

        rules.setMitigationState("throttleA", true, true);
        a = rules.findMitigationVarInstance("throttleA");
        assertEquals(Boolean.TRUE, a.getMVValue());
        assertEquals(Boolean.TRUE, a.getMVLocked());
        // Setting throttleA leaves throttleB's value as it was.
        assertEquals(Boolean.FALSE, rules.findMitigationVarInstance("throttleB").getMVValue());

        // deleted by the key that createVariable gave, the variable has no instance left
        rules.deleteMitigationVariable(throttleA.getKeyID());
        assertNull(rules.findMitigationVarInstance("throttleA"));
        rules.setMitigationState("throttleB", true, false);
        // With arguments true, false the instance still reads back locked.
        assertEquals(Boolean.TRUE, rules.findMitigationVarInstance("throttleB").getMVLocked());
    }
}
