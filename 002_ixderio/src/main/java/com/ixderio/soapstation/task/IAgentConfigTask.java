package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.VectorOfString;
import com.ixderio.config.Credential;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.server.broker.ProvisionInput;
import com.ixderio.lg.server.task.AddAgentOptionsTO;
import com.ixderio.lg.server.task.query.AgentConnectQuery;

/**
 * The agents the server manages: adding and removing them with their nodes, their provisioning
 * and trust zone, and the URLs and endpoints of an agent. An agent is named by the key ID of its
 * AgentConfig.
 */
public interface IAgentConfigTask extends ITask {

    /** The admin URLs of the agent reached at the query's URL. */
    public VectorOfString getURLsForAgent(AgentConnectQuery query) throws APIException;

    /** The endpoints (host names and addresses) of the agents at these admin URLs. */
    public VectorOfString getEndPointsForURLs(VectorOfString urls, Credential credential) throws APIException;

    /** Stores a new agent and its node, not yet provisioned; returns the agent's key ID. */
    public String addAgent(AddAgentOptionsTO options) throws APIException;

    /**
     * Provisions the one agent named by its key ID, where provision takes a whole input with a
     * timeout.
     */
    public void provisionNow(String agentID) throws APIException;

    /** Provisions every agent of the input, within its completion timeout. */
    public void provision(ProvisionInput input) throws APIException;

    /** Checks whether the agent's provisioned configuration is still the current one. */
    public void checkConfigNow(String agentID, boolean force) throws APIException;

    /**
     * Removes the agent together with its node, whereas unmanageNode removes the agent and leaves
     * its nodes in place.
     */
    public void deleteAgentAndNode(String agentID) throws APIException;

    /** Removes the agent; its nodes stay, unmanaged. */
    public void unmanageNode(String agentID, boolean force) throws APIException;

    /** Puts the agent in the trust zone; a null zone takes it out of its zone. */
    public void updateAgentTrustZone(String agentID, String trustZoneID) throws APIException;

    /**
     * Every agent the server manages, each an AgentConfig whose key ID is the agent ID the other
     * methods take.
     */
    public AgentConfig.VectorOf getAllAgents() throws APIException;

    /** The agent that manages the node of the site, or null. */
    public AgentConfig getAgentForSite(String siteID) throws APIException;
}
