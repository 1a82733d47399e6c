/*
 * Once for the class, points the configuration directory at a temporary folder and stores a
 * default database entry for an in-memory Derby database. addAgent builds a node and an agent
 * configuration for a host with one endpoint agent info, sends them through
 * AgentConfigTask.addAgent, and returns the new agent's key. The test adds an agent and unmanages
 * its node. It checks that the node loses its agent reference and the agent entry is gone. It then
 * manages the same host again and expects a further add to be refused.
 */
package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ixderio.APIInvalidParamException;
import com.ixderio.VectorOfString;
import com.ixderio.config.Credential;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.AgentInfo;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.task.AddAgentOptionsTO;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A rule the agent jobs rest on, in the design configuration: a node unmanaged and managed again.
 */
public class AgentConfigTaskTest {

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("agents").toString());
        DBConfig db = new DBConfig();
        // The key comes from fetchDefaultDBKeyName, so this entry is the one found as the default
        // database.
        db.setKeyID(DBConfig.fetchDefaultDBKeyName());
        db.setDBType(DBType.DB_EMBEDDED_DERBY);
        // The memory: URL keeps the Derby database in memory only, and create=true creates it on
        // the first connection.
        db.setConnectionUrl("jdbc:derby:memory:agentsdb;create=true");
        Shared.designConfigMgr().put(db);
    }

    /** An agent as garrevik's addLGNode adds it. */
    private static String addAgent(String host) throws Exception {
        // One admin URL on port 4040 is shared by the node and both agent infos.
        String url = "http://" + host + ":4040/lgserver";
        LGNode node = new LGNode();
        node.setKeyName(host);
        node.setAdminURL(url);
        node.setEndpoints(VectorOfString.create(new String[] { host }));
        node.setDisplayType(Integer.valueOf(6));
        AgentConfig agent = new AgentConfig();
        agent.setAgentInfos(new AgentInfo.VectorOf());
        // The list entry and the endpoint agent info carry the same URL but are built as separate
        // objects.
        agent.getAgentInfos().add(agentInfo(url));
        agent.setEndpointAgentInfo(agentInfo(url));
        agent.setCredential(new Credential());
        AddAgentOptionsTO options = new AddAgentOptionsTO();
        options.setLGNode(node);
        options.setAgentConfig(agent);
        return new AgentConfigTask().addAgent(options);
    }

    private static AgentInfo agentInfo(String url) throws Exception {
        AgentInfo info = new AgentInfo();
        info.setEndPoint(url);
        info.setOperationalVisibilityOnly(Boolean.FALSE);
        return info;
    }

    @Test
    public void unmanagedNodeIsManagedAgain() throws Exception {
        String first = addAgent("127.0.0.4");
        // The node is read once; afterwards only its key is used, to reload it from the
        // configuration.
        LGNode node = ((AgentConfig) Shared.designConfigMgr().get(first)).findPrimaryNode();
        new AgentConfigTask().unmanageNode(first, true);
        assertNull(((LGNode) Shared.designConfigMgr().get(node.getKeyID())).getAgentConfigRef());
        assertNull(Shared.designConfigMgr().findByKey(first));

        // Same host again: the node must now reference the newly added agent.
        String second = addAgent("127.0.0.4");
        assertEquals(second, ((LGNode) Shared.designConfigMgr().get(node.getKeyID())).getAgentConfigRef().getKeyID());
        try {
            // A further add for a node that is managed again must throw APIInvalidParamException.
            addAgent("127.0.0.4");
            fail("a node gets two agents");
        } catch (APIInvalidParamException e) {
            // managed already
        }
    }
}
