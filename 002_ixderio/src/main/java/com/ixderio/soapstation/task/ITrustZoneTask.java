package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.TrustZone;

/**
 * The trust zones of the agents: the agents of a zone trust each other's calls by the zone's
 * trust key.
 */
public interface ITrustZoneTask extends ITask {

    /** Stores a new zone, with a new trust key unless it has one; returns its key ID. */
    public String addTrustZone(TrustZone zone) throws APIException;

    /**
     * The zone to change is named by its key ID.
     */
    public void updateTrustZone(TrustZone zone) throws APIException;

    /**
     * Takes the key ID that addTrustZone returned.
     */
    public void deleteTrustZone(String zoneID) throws APIException;

    /**
     * All stored trust zones.
     */
    public TrustZone.VectorOf getAllTrustZones() throws APIException;

    /** The agents in the zone. */
    public AgentConfig.VectorOf getTrustZoneAgents(String zoneID) throws APIException;

    /** Gives the zone a new trust key and provisions its agents with it. */
    public void reestablishTrust(String zoneID) throws APIException;
}
