/*
 * Manages agent configurations and their nodes in the design configuration store, and does
 * provisioning on the server side instead of contacting agents. addAgent links a new or previously
 * unmanaged node to the agent and gives every AgentInfo a never-provisioned status. provisionAgent
 * adds missing instances of published mitigation variables. It then marks every status up to date
 * with a hash of the agent's key and version plus the key and version of each other published
 * object. checkConfigNow recomputes that hash and marks differing up-to-date statuses as out of
 * date. Each batch of writes runs between AuditChanges pushMsg and popMsg, so it is audited under
 * one message.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.AuditChanges;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayType;
import com.ixderio.GeneralUtil;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.Credential;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.AgentInfo;
import com.ixderio.lg.db.LGCallSite;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.ProvisionStateType;
import com.ixderio.lg.db.ProvisionStatus;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.lg.server.broker.ProvisionInput;
import com.ixderio.lg.server.task.AddAgentOptionsTO;
import com.ixderio.lg.server.task.query.AgentConnectQuery;
import com.ixderio.soapstation.db.MitiVarInstance;
import com.ixderio.soapstation.db.MitigationVariable;
import com.ixderio.sql.DBConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * The agents of the design configuration. The agents run on other machines: what would reach a
 * live agent is done on the server's side of it. Provisioning records in each AgentInfo's
 * ProvisionStatus that the agent holds the configuration it is due (a hash of it), and stores at
 * the agent the instances of the published mitigation variables it then holds; the endpoints of
 * an admin URL are the names and addresses of its host.
 */
public class AgentConfigTask extends BaseTask implements IAgentConfigTask
{
    public AgentConfigTask() throws APIException
    {
        super(false);
    }

    @Override
    protected String getAuditType()
    {
        return "Agent";
    }

    /**
     * Returns only the trimmed query URL itself; no agent is asked for further URLs.
     */
    public VectorOfString getURLsForAgent(AgentConnectQuery query) throws APIException
    {
        validateParam(query, "query");
        validateStringParam(query.getUrl(), "query.url");
        VectorOfString urls = new VectorOfString();
        urls.add(query.getUrl().trim());
        return urls;
    }

    public VectorOfString getEndPointsForURLs(VectorOfString urls, Credential credential) throws APIException
    {
        // The credential is not used, since no host is contacted.
        return computeEndpoints(urls);
    }

    /** The names and addresses of the hosts of the URLs; a JMS URL names no host. */
    static VectorOfString computeEndpoints(List<String> urls) throws APIException
    {
        // A LinkedHashSet drops names shared by several URLs while keeping first-seen order; two
        // URLs on the same host give that host's names once.
        Set<String> endpoints = new LinkedHashSet<String>();
        for (int i = 0; i < BaseUtil.size(urls); i++) {
            String url = urls.get(i);
            String host = GeneralUtil.getHostFromURL(url);
            // A URL starting with jms:, ignoring case and surrounding blanks, adds nothing even if
            // a host was parsed from it; a URL without a host adds nothing either.
            if (host != null && !url.trim().toLowerCase().startsWith("jms:"))
                endpoints.addAll(GeneralUtil.getAllHostNames(host));
        }
        return new VectorOfString(endpoints);
    }

    public String addAgent(AddAgentOptionsTO options) throws APIException
    {
        validateParam(options, "options");
        AgentConfig agent = options.getAgentConfig();
        LGNode node = options.getLGNode();
        validateAddParam(agent, "options.agentConfig");
        validateAddParam(node, "options.LGNode");
        List<BaseData> store = new ArrayList<BaseData>();

        // A node of that host left unmanaged is managed again.
        node.populateRealName();
        // Matching is by real name among non-flow-map nodes, so adding an agent for a known host
        // reuses its stored node instead of storing a duplicate.
        LGNode known = findNode(node.getRealName());
        if (known != null) {
            // A node that still references an agent is rejected; only one whose reference was
            // cleared, as unmanageNode does, is taken over with the new endpoints and admin URL.
            if (known.getAgentConfigRef() != null)
                throw new APIInvalidParamException("options.LGNode", "node " + known.getKeyName() + " already has an agent");
            known.setEndpoints(node.getEndpoints());
            known.setAdminURL(node.getAdminURL());
            node = known;
        } else {
            // A new node gets defaults for unset fields; its platform type copies the display
            // type, which is never null by then.
            if (node.getIsFlowMap() == null)
                node.setIsFlowMap(Boolean.FALSE);
            if (node.getDisplayType() == null)
                node.setDisplayType(DisplayType.AUTO_DISCOVERY);
            if (node.getPlatformType() == null)
                node.setPlatformType(node.getDisplayType());
            node._setIsPublished(true);
        }
        node.setAgentConfigRef(agent);
        LGNode.VectorOf nodes = new LGNode.VectorOf();
        nodes.add(node);
        agent.setLGNodes(nodes);
        // A blank agent name takes the node's key name, which the audit message also uses.
        if (BaseUtil.isBlank(agent.getKeyName()))
            agent.setKeyName(node.getKeyName());

        // Each endpoint of the agent is never provisioned yet.
        for (AgentInfo info : agentInfos(agent)) {
            // Each status is stored in the same batch as its info, so every endpoint starts with a
            // status.
            ProvisionStatus status = new ProvisionStatus();
            status.setState(ProvisionStateType.NEVER_PROVISIONED);
            info.setProvisionStatus(status);
            store.add(status);
            store.add(info);
        }
        agent._setServerDefault();
        // The agent logs to the logging database of the server unless it has its own.
        if (agent.getAuditDB() == null && !BaseData.booleanValue(agent.getUsesOwnDBConfig()))
            agent.setAuditDB((DBConfig) getConfigMgr().findByKey(DBConfig.fetchDefaultDBKeyName()));
        // Statuses, infos, node and agent are all written in the single putMany below.
        store.add(node);
        store.add(agent);

        AuditChanges.pushMsg("Adding ", getAuditType(), ": ", node.getKeyName());
        try {
            getConfigMgr().putMany(store);
        } finally {
            AuditChanges.popMsg();
        }
        return agent.getKeyID();
    }

    public void provisionNow(String agentID) throws APIException
    {
        provisionAgent(findAgent(agentID, "agentID"));
    }

    /** The provisioning is done here at once, so it is complete within any completion timeout. */
    public void provision(ProvisionInput input) throws APIException
    {
        validateParam(input, "input");
        // A missing or empty member list is rejected with the <<blank>> marker.
        if (BaseUtil.size(input.getMemberIDs()) == 0)
            throw new APIInvalidParamException("input.memberIDs", "<<blank>>");
        // Every ID is looked up before any agent is provisioned, so one unknown ID fails the call
        // with no agent provisioned.
        List<AgentConfig> agents = new ArrayList<AgentConfig>();
        for (String id : input.getMemberIDs())
            agents.add(findAgent(id, "input.memberIDs"));
        for (AgentConfig agent : agents)
            provisionAgent(agent);
    }

    private void provisionAgent(AgentConfig agent) throws APIException
    {
        IConfigMgr mgr = getConfigMgr();
        AuditChanges.pushMsg("Provisioning ", getAuditType(), ": ", agent.getKeyName());
        try {
            // The agent holds an instance of each published mitigation variable.
            BaseData.VectorOf instances = agent.getMitiVarInstances();
            // A null instance list starts empty; the list is stored back only if an instance was
            // added.
            if (instances == null)
                instances = new BaseData.VectorOf();
            List<BaseData> store = new ArrayList<BaseData>();
            for (BaseData bd : mgr.find(new MitigationVariable())) {
                MitigationVariable variable = (MitigationVariable) bd;
                MitiVarInstance instance = new MitiVarInstance();
                instance.setAgentConfig(agent);
                instance.setMitigationVariable(variable);
                // Unpublished variables are skipped, as is any variable for which findAllKeys
                // finds stored keys for an instance of this agent and variable, so repeated
                // provisioning adds no instance twice.
                if (!variable._getIsPublished() || !mgr.findAllKeys(instance).isEmpty())
                    continue;
                // New instances start with value and lock both false.
                instance.setMVValue(Boolean.FALSE);
                instance.setMVLocked(Boolean.FALSE);
                store.add(instance);
                instances.add(instance);
            }
            if (!store.isEmpty()) {
                agent.setMitiVarInstances(instances);
                store.add(agent);
                mgr.putMany(store);
                // The agent is read back after the write, so the hash below is computed from the
                // agent as stored.
                agent = (AgentConfig) mgr.get(agent.getKeyID());
            }

            String hash = computeProvisionHash(agent);
            Date now = new Date();
            // The list is reused for the status batch, which goes to putMany even when the agent
            // has no AgentInfo.
            store.clear();
            // Every AgentInfo, the endpoint's first, gets the same timestamp and hash.
            for (AgentInfo info : agentInfos(agent)) {
                ProvisionStatus status = info.getProvisionStatus();
                status.setState(ProvisionStateType.UP_TO_DATE);
                status.setLastAttempt(now);
                status.setLastSuccess(now);
                status.setProvisionInProgress(Boolean.FALSE);
                status.setLastProvisionHash(hash);
                store.add(status);
            }
            mgr.putMany(store);
        } finally {
            AuditChanges.popMsg();
        }
    }

    /** An agent provisioned with another configuration than the current one is out of date. */
    public void checkConfigNow(String agentID, boolean force) throws APIException
    {
        AgentConfig agent = findAgent(agentID, "agentID");
        String hash = computeProvisionHash(agent);
        List<BaseData> store = new ArrayList<BaseData>();
        for (AgentInfo info : agentInfos(agent)) {
            ProvisionStatus status = info.getProvisionStatus();
            // Only an up-to-date status can turn out of date, for example after a published
            // object's version rises; never-provisioned ones stay as they are, and force is not
            // read.
            if (status.getState() == ProvisionStateType.UP_TO_DATE && !hash.equals(status.getLastProvisionHash())) {
                status.setState(ProvisionStateType.OUT_OF_DATE);
                store.add(status);
            }
        }
        getConfigMgr().putMany(store);
    }

    /**
     * What the agent is due: its own configuration and the published data of the configuration,
     * each by key and version.
     */
    private String computeProvisionHash(AgentConfig agent) throws APIException
    {
        // An example object with only the published flag set serves as the query, so find returns
        // the published data.
        BaseData published = new BaseData();
        published._setIsPublished(true);
        TreeMap<String, Integer> versions = new TreeMap<String, Integer>();
        for (BaseData bd : getConfigMgr().find(published)) {
            // Agents and call sites are left out, so changes to them don't make this agent out of
            // date; the agent's own key and version are added separately.
            if (!(bd instanceof AgentConfig) && !(bd instanceof LGCallSite))
                versions.put(bd.getKeyID(), Integer.valueOf(bd.getVersion()));
        }
        // The TreeMap orders by key, so its text is stable: agent A1 at version 3 with one
        // published object K at version 2 hashes the text A1:3{K=2}.
        return BaseUtil.md5hash(agent.getKeyID() + ":" + agent.getVersion() + versions);
    }

    public void deleteAgentAndNode(String agentID) throws APIException
    {
        AgentConfig agent = findAgent(agentID, "agentID");
        List<String> keys = new ArrayList<String>();
        // The agent's nodes are deleted with it in one deleteMany, unlike unmanageNode, which
        // keeps them.
        for (LGNode node : nodes(agent))
            keys.add(node.getKeyID());
        keys.add(agentID);
        AuditChanges.pushMsg("Deleting ", getAuditType(), ": ", agent.getKeyName());
        try {
            getConfigMgr().deleteMany(keys);
        } finally {
            AuditChanges.popMsg();
        }
    }

    /** No agent is told to stop here, so there is nothing for force to override. */
    public void unmanageNode(String agentID, boolean force) throws APIException
    {
        AgentConfig agent = findAgent(agentID, "agentID");
        List<BaseData> unmanaged = new ArrayList<BaseData>();
        for (LGNode node : nodes(agent)) {
            // Each node is re-read from the store and skipped if no longer stored; clearing its
            // agent reference lets addAgent take it over later.
            LGNode stored = (LGNode) getConfigMgr().findByKey(node.getKeyID());
            if (stored != null) {
                stored.setAgentConfigRef(null);
                unmanaged.add(stored);
            }
        }
        AuditChanges.pushMsg("Unmanaging ", getAuditType(), ": ", agent.getKeyName());
        try {
            // The nodes are written without the reference before the agent is deleted.
            getConfigMgr().putMany(unmanaged);
            getConfigMgr().delete(agentID);
        } finally {
            AuditChanges.popMsg();
        }
    }

    public void updateAgentTrustZone(String agentID, String trustZoneID) throws APIException
    {
        AgentConfig agent = findAgent(agentID, "agentID");
        TrustZone zone = null;
        if (!BaseUtil.isBlank(trustZoneID)) {
            BaseData bd = getConfigMgr().findByKey(trustZoneID);
            // A non-blank ID must name a stored TrustZone; a blank one clears the zone.
            if (!(bd instanceof TrustZone))
                throw new APIInvalidParamException("trustZoneID", trustZoneID);
            zone = (TrustZone) bd;
        }
        agent.setTrustZone(zone);
        // without the explicit-null flag the put would keep the stored zone in place of null
        agent._setExplicitNull(zone == null);
        update(agent, "agentID");
    }

    public AgentConfig.VectorOf getAllAgents() throws APIException
    {
        AgentConfig.VectorOf agents = new AgentConfig.VectorOf();
        // Fills the vector with every stored AgentConfig, found by example.
        getConfigMgr().find(new AgentConfig(), agents);
        return agents;
    }

    public AgentConfig getAgentForSite(String siteID) throws APIException
    {
        BaseData site = get(siteID, "siteID");
        if (!(site instanceof LGCallSite))
            throw new APIInvalidParamException("siteID", siteID);
        // The agent comes from the call site's root and is re-read by key, so the stored copy is
        // returned; a root without an agent gives null.
        AgentConfig agent = ((LGCallSite) site)._root().getAgentConfigRef();
        return agent == null ? null : (AgentConfig) getConfigMgr().findByKey(agent.getKeyID());
    }

    /** The stored agent of that key. */
    static AgentConfig findAgent(String agentID, String paramName) throws APIException
    {
        if (BaseUtil.isBlank(agentID))
            throw new APIInvalidParamException(paramName, "<<blank>>");
        // Nothing stored under the key, or something other than an AgentConfig, is reported as an
        // invalid parameter with the ID.
        BaseData bd = getConfigMgr().findByKey(agentID);
        if (!(bd instanceof AgentConfig))
            throw new APIInvalidParamException(paramName, agentID);
        return (AgentConfig) bd;
    }

    /** The node (not a flow map) of that real name, or null. */
    private static LGNode findNode(String realName) throws APIException
    {
        // Scans every stored node; the first match wins.
        for (BaseData bd : getConfigMgr().find(new LGNode())) {
            LGNode node = (LGNode) bd;
            if (!BaseData.booleanValue(node.getIsFlowMap()) && BaseUtil.equals(realName, node.getRealName()))
                return node;
        }
        return null;
    }

    /** The agent infos of the agent, its endpoint's first. */
    private static List<AgentInfo> agentInfos(AgentConfig agent) throws APIException
    {
        List<AgentInfo> infos = new ArrayList<AgentInfo>();
        // Either part may be null; the result is a new list, so adding to it never changes the
        // agent.
        if (agent.getEndpointAgentInfo() != null)
            infos.add(agent.getEndpointAgentInfo());
        if (agent.getAgentInfos() != null)
            infos.addAll(agent.getAgentInfos());
        return infos;
    }

    private static List<LGNode> nodes(AgentConfig agent) throws APIException
    {
        List<LGNode> nodes = agent.getLGNodes();
        // A null node list reads as empty so callers can loop without a check.
        return nodes == null ? Collections.<LGNode>emptyList() : nodes;
    }
}
