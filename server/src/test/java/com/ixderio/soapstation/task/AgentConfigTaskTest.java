package com.ixderio.soapstation.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixderio.APIInvalidParamException;
import com.ixderio.VectorOfString;
import com.ixderio.config.Credential;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.AgentInfo;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.KPIAssignment;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.MsgField;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.lg.server.broker.ProvisionInput;
import com.ixderio.lg.server.task.AddAgentOptionsTO;
import com.ixderio.lg.server.task.LGCallSiteTask;
import com.ixderio.lg.server.task.to.UpdateCallSiteTO;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBType;
import com.ixderio.task.to.ProcessingMsgTO;
import com.ixderio.task.type.ProcessingMsgType;
import com.ixderio.util.Shared;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the agent jobs rest on, in the design configuration: an agent's provisioning state
 * as the node check reports it, a node unmanaged and managed again, the KPI of a call site.
 */
public class AgentConfigTaskTest {

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("com.ixderio.configDir", Files.createTempDirectory("agents").toString());
        DBConfig db = new DBConfig();
        db.setKeyID(DBConfig.fetchDefaultDBKeyName());
        db.setDBType(DBType.DB_EMBEDDED_DERBY);
        db.setConnectionUrl("jdbc:derby:memory:agentsdb;create=true");
        Shared.designConfigMgr().put(db);
    }

    /** An agent as garrevik's addLGNode adds it. */
    private static String addAgent(String host) throws Exception {
        String url = "http://" + host + ":4040/lgserver";
        LGNode node = new LGNode();
        node.setKeyName(host);
        node.setAdminURL(url);
        node.setEndpoints(VectorOfString.create(new String[] { host }));
        node.setDisplayType(Integer.valueOf(6));
        AgentConfig agent = new AgentConfig();
        agent.setAgentInfos(new AgentInfo.VectorOf());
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
    public void nodeCheckReportsAgentsNotProvisionedWithTheCurrentConfiguration() throws Exception {
        String a = addAgent("127.0.0.2");
        String b = addAgent("127.0.0.3");
        LGCallSiteTask sites = new LGCallSiteTask();
        ProcessingMsgTO check = sites.checkNodes(null);
        assertEquals(ProcessingMsgType.WARNING, check.getSeverity());
        assertEquals(2, check.getDetails().size());

        AgentConfigTask agents = new AgentConfigTask();
        ProvisionInput input = new ProvisionInput();
        input.setMemberIDs(new String[] { a, "no such agent" });
        try {
            agents.provision(input);
            fail("an unknown agent is provisioned");
        } catch (APIInvalidParamException e) {
            assertEquals(2, sites.checkNodes(null).getDetails().size());
        }
        input.setMemberIDs(new String[] { a, b });
        agents.provision(input);
        check = sites.checkNodes(null);
        assertEquals(ProcessingMsgType.OK, check.getSeverity());
        assertNull(check.getDetails());

        // a change of the published configuration leaves the agents out of date
        TrustZone zone = new TrustZone();
        zone.setKeyName("zone");
        new TrustZoneTask().addTrustZone(zone);
        check = sites.checkNodes(null);
        assertEquals(2, check.getDetails().size());
        assertTrue(check.getDetails().typedGet(0).getMessage(), check.getDetails().typedGet(0).getMessage().endsWith("outdated"));
        agents.provisionNow(a);
        assertEquals(1, sites.checkNodes(null).getDetails().size());
    }

    @Test
    public void unmanagedNodeIsManagedAgain() throws Exception {
        String first = addAgent("127.0.0.4");
        LGNode node = ((AgentConfig) Shared.designConfigMgr().get(first)).findPrimaryNode();
        new AgentConfigTask().unmanageNode(first, true);
        assertNull(((LGNode) Shared.designConfigMgr().get(node.getKeyID())).getAgentConfigRef());
        assertNull(Shared.designConfigMgr().findByKey(first));

        String second = addAgent("127.0.0.4");
        assertEquals(second, ((LGNode) Shared.designConfigMgr().get(node.getKeyID())).getAgentConfigRef().getKeyID());
        try {
            addAgent("127.0.0.4");
            fail("a node gets two agents");
        } catch (APIInvalidParamException e) {
            // managed already
        }
    }

    @Test
    public void kpiOfACallSiteIsAssignedToItsPath() throws Exception {
        String agent = addAgent("127.0.0.5");
        LGNode node = ((AgentConfig) Shared.designConfigMgr().get(agent)).findPrimaryNode();
        MsgField field = new MsgField();
        field.setKeyName("amount");
        field.setKeyID(MsgField._computeKeyID("amount"));
        KPI kpi = new KPI();
        kpi.setKeyName("revenue");
        kpi.setUnit("USD");
        kpi.setMsgField((MsgField) Shared.designConfigMgr().set(field));
        kpi = (KPI) Shared.designConfigMgr().set(kpi);

        UpdateCallSiteTO update = new UpdateCallSiteTO();
        update.setCallSiteID(node.getKeyID());
        update.setKPIDef(new IKPITask.KPIDef());
        update.getKPIDef().setKPI(kpi);
        LGCallSiteTask sites = new LGCallSiteTask();
        sites.updateCallSite(update);
        KPIAssignment template = new KPIAssignment();
        template.setPath(VectorOfString.create(new String[] { "127.0.0.5" }));
        assertEquals(kpi.getKeyID(), ((KPIAssignment) Shared.designConfigMgr().find(template).get(0)).getKPI().getKeyID());

        update.setKPIDef(new IKPITask.KPIDef());
        sites.updateCallSite(update);
        assertEquals(0, Shared.designConfigMgr().find(template).size());
    }
}
