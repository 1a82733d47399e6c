/*
 * Keeps the trust zones through the add, update, delete and find operations of BaseTask, with the
 * audit type "TrustZone". A zone added without a trust key gets one from _setTrustKey, and a zone
 * updated without one keeps the key already stored. The agents of a zone are found by matching a
 * template AgentConfig that carries the zone. reestablishTrust resets and stores the zone's key,
 * then asks the agent configuration task of the design session to provision each of those agents.
 */
package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.APIInvalidParamException;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.TrustZone;
import com.ixderio.util.Shared;

/**
 * The trust zones of the design configuration. They are published: the agents are provisioned
 * with them.
 */
public class TrustZoneTask extends BaseTask implements ITrustZoneTask
{
    public TrustZoneTask() throws APIException
    {
        super(true);
    }

    @Override
    protected String getAuditType()
    {
        return "TrustZone";
    }

    public String addTrustZone(TrustZone zone) throws APIException
    {
        validateAddParam(zone, "zone");
        // A key supplied by the caller is kept; _setTrustKey is called only when none is given.
        if (zone.getTrustKey() == null)
            zone._setTrustKey();
        return add(zone, "zone");
    }

    /** A zone given without its trust key keeps the stored one. */
    public void updateTrustZone(TrustZone zone) throws APIException
    {
        validateUpdateParam(zone, "zone");
        // findZone throws APIInvalidParamException when the ID does not name a trust zone, so such
        // an update fails before update() is reached.
        if (zone.getTrustKey() == null)
            zone.setTrustKey(findZone(zone.getKeyID()).getTrustKey());
        update(zone, "zone");
    }

    public void deleteTrustZone(String zoneID) throws APIException
    {
        delete(zoneID, "zoneID");
    }

    public TrustZone.VectorOf getAllTrustZones() throws APIException
    {
        TrustZone.VectorOf zones = new TrustZone.VectorOf();
        getConfigMgr().find(new TrustZone(), zones);
        return zones;
    }

    public AgentConfig.VectorOf getTrustZoneAgents(String zoneID) throws APIException
    {
        AgentConfig template = new AgentConfig();
        // The template's trust zone is the zone's newLeaf() form, and find fills the vector with
        // the agent configurations that match the template.
        template.setTrustZone((TrustZone) findZone(zoneID).newLeaf());
        AgentConfig.VectorOf agents = new AgentConfig.VectorOf();
        getConfigMgr().find(template, agents);
        return agents;
    }

    public void reestablishTrust(String zoneID) throws APIException
    {
        TrustZone zone = findZone(zoneID);
        // The reset key is stored before any agent is provisioned. If update throws, no agent is
        // provisioned; if provisionNow throws for one agent, the later agents in the list are not
        // provisioned.
        zone._resetTrustKey();
        update(zone, "zoneID");
        IAgentConfigTask agents = Shared.designSession().create(IAgentConfigTask.class);
        for (AgentConfig agent : getTrustZoneAgents(zoneID))
            agents.provisionNow(agent.getKeyID());
    }

    private TrustZone findZone(String zoneID) throws APIException
    {
        BaseData bd = findByKey(zoneID, "zoneID");
        // findByKey can return any kind of BaseData; a record that is not a TrustZone is reported
        // as an invalid zoneID.
        if (!(bd instanceof TrustZone))
            throw new APIInvalidParamException("zoneID", zoneID);
        return (TrustZone) bd;
    }
}
