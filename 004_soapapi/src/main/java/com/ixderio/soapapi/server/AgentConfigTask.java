/*
 * Looks up agent nodes by key name, starts provisioning for one member and runs a configuration
 * check across nodes, all through the remote tasks of a ServerConfig. Every method reaches those
 * tasks through config(), inherited from ServerTask, which uses the task's own config, else the
 * default config, else a newly initialised one, and reports through log(). The two lookups search
 * with a node template that carries the name and has IsFlowMap set to false.
 */
package com.ixderio.soapapi.server;

import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.server.broker.ProvisionInput;
import com.ixderio.soapapi.Util;
import com.ixderio.task.to.ProcessingMsgTO;
import com.ixderio.task.type.ProcessingMsgType;

public class AgentConfigTask extends ServerTask {

    public AgentConfigTask() {
        super();
    }

    /**
     * Returns the single agent ID whose node has the given key name; no match and more than one
     * match both throw, so a caller gets exactly one ID or an exception.
     */
    public String locateAgentID(String agentName) throws Exception {
        // The search is expressed as an AgentConfig example holding one LGNode template, and
        // findAllKeys returns the keys of the configs that match it.
        AgentConfig search = new AgentConfig();
        LGNode[] searchNodes = new LGNode[1];
        LGNode searchNode = new LGNode();
        searchNode.setKeyName(agentName);
        searchNode.setIsFlowMap(Boolean.FALSE);
        searchNodes[0] = searchNode;
        search.setLGNodes(searchNodes);
        String[] agentIds = config().configTask.findAllKeys(search);
        int agentCount = Util.length(agentIds);
        if (agentCount == 0) {
            throw new Exception("Failed to locate node with name: " + agentName);
        } else if (agentCount > 1) {
            throw new Exception("Multiple nodes with the same name.");
        }
        String agentID = agentIds[0];
        log().debug(1, "Found agent ID: " + agentID);
        return agentID;
    }

    /**
     * Unlike locateAgentID, no match is not an error here and yields null; only several matches
     * throw, and one match returns the found node itself.
     */
    public LGNode locateNode(String nodeName) throws Exception {
        LGNode searchNode = new LGNode();
        searchNode.setKeyName(nodeName);
        searchNode.setIsFlowMap(Boolean.FALSE);
        BaseData[] configResults = config().configTask.find(searchNode);
        int nodeCount = Util.length(configResults);
        if (nodeCount > 1) {
            throw new Exception("There are multiple matching nodes.");
        } else if (nodeCount == 1) {
            LGNode node = (LGNode) configResults[0];
            log().debug(1, "Found node ID: " + node.getKeyID());
            return node;
        } else {
            return null;
        }
    }

    public boolean isManaged(LGNode node) throws Exception {
        return node.getIsManaged();
    }

    /**
     * A null memberID is logged at debug level and answered with false without any remote call;
     * otherwise the one member is sent for provisioning with a completion timeout of 20000, and
     * true only means the provision call returned without an exception.
     */
    public boolean provisionAgent(String memberID) throws Exception {
        if (memberID == null) {
            log().debug(1, "Agent to provision could not be found.");
            return false;
        }
        ProvisionInput provisionInput = new ProvisionInput();
        provisionInput.setMemberIDs(new String[]{memberID});
        provisionInput.setCompletionTimeout(20000L);
        config().activeAgentTask.provision(provisionInput);
        return true;
    }

    /**
     * Passes null to the call-site task's checkNodes and returns true only when the top-level
     * severity is OK; on any other severity it logs the summary message and then each detail's
     * severity and message before returning false.
     */
    public boolean checkNodes() throws Exception {
        log().info("Checking all nodes for configuration problems...");
        ProcessingMsgTO result = config().lgCallSiteTask.checkNodes(null);
        if (result.getSeverity() == ProcessingMsgType.OK) {
            log().info("PASSED");
            return true;
        } else {
            log().info("FAILED: " + result.getMessage());
            int msgCount = Util.length(result.getDetails());
            for (int n = 0; n < msgCount; n++) {
                ProcessingMsgTO msg = result.getDetails()[n];
                log().info(1, msg.getSeverity() + " " + msg.getMessage());
            }
            return false;
        }
    }

    // Constants.

    public static final Integer AGENT_TUNNING_PROCESS_ALL = new Integer(0);
    public static final Integer AGENT_TUNNING_OVERFLOW_DISCARD = new Integer(7168);
}
