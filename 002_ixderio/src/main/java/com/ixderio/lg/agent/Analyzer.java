package com.ixderio.lg.agent;

import com.ixderio.APIException;
import com.ixderio.config.BaseData;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.DiscreteCallData;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.soapstation.db.AlertActionConfig;
import com.ixderio.soapstation.db.Constants;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Date;

/**
 * The analyzer of the agent inside this server. It keeps the agent's own configuration and raises
 * the alerts given to it: each is stored, where the alert tasks read it, and handed to the alert
 * actions that match it. The analyzer engine that would gather statistics from finished
 * interactions is not part of this program: for it, this plain stand-in answers that no
 * statistics were gathered.
 */
public class Analyzer implements IAnalyzer
{
    /**
     * Fixed when the analyzer is built.
     */
    private final boolean itsInsideIntermediary;
    private AgentConfig itsConfig;
    private boolean itsStarted;

    public Analyzer(boolean _insideIntermediary)
    {
        itsInsideIntermediary = _insideIntermediary;
    }

    public void start() throws APIException
    {
        itsStarted = true;
    }

    public void stop()
    {
        itsStarted = false;
    }

    public void tune(AgentConfig pConfig)
    {
        itsConfig = pConfig;
    }

    public boolean isInsideIntermediary()
    {
        return itsInsideIntermediary;
    }

    /** The tuned config, else the stored agent config of the intermediary, else a new one. */
    public AgentConfig getConfig() throws APIException
    {
        // A config given to tune wins. The stored one is looked up on each call, and a new one
        // made here is not stored.
        if (itsConfig != null)
            return itsConfig;
        AgentConfig config = (AgentConfig) Shared.designConfigMgr().findByKey(Constants.SOAPSTATION_AGENT_CONFIG_KEY);
        if (config == null) {
            config = new AgentConfig();
            config.setKeyID(Constants.SOAPSTATION_AGENT_CONFIG_KEY);
        }
        return config;
    }

    /** Runs the alert actions that match the alert, then stores it (with its alerted flag). */
    public void raiseAlert(LGAlert lgAlert) throws APIException
    {
        // Stamped with the current time only when unset, so a time given by the caller is kept.
        if (lgAlert.getTimeOccurred() == null)
            lgAlert.setTimeOccurred(new Long(System.currentTimeMillis()));
        // an alert keyed by what it is about (the application monitor's endpoint prefix) is stored
        // under a key of its own
        BaseData held = lgAlert.getKeyID() == null ? null : Shared.designConfigMgr().findByKey(lgAlert.getKeyID());
        // A null key, or a key held by a record of another type, gets a fresh key. An LGAlert
        // already held under the key is replaced.
        if (lgAlert.getKeyID() == null || held != null && !(held instanceof LGAlert))
            lgAlert.generateKey();
        // The actions run before the put, so the stored alert carries whatever notify sets on it.
        // When notify throws, the alert is not stored.
        AlertActionConfig.notify(lgAlert);
        Shared.designConfigMgr().put(lgAlert);
    }

    public CallDataStruct fetchCallDataEx(CallDataStruct pCallData, int pRollupLevel, boolean pGSOFlag, DimMember.Stub pDimension)
        throws APIException
    {
        // Returned unchanged: no statistics are gathered here.
        return pCallData;
    }

    public HistoricalDataTO getHistoricalData(HistoricalDataQuery pQuery) throws APIException
    {
        // no statistics since the start asked for (since now, on the first query)
        Date now = new Date();
        // The range ends now and holds no data.
        return new HistoricalDataTO(pQuery.getStartTime() != null ? pQuery.getStartTime() : now, now, new CallDataStruct[0]);
    }

    public CallDataStruct[] getDataLTWindow(String pLTID, ArrayList<DiscreteCallData> calls) throws APIException
    {
        // Always an empty array, never null.
        return new CallDataStruct[0];
    }

    public BaseData.VectorOf getDataDimension(BaseData.VectorOf pDimensions) throws APIException
    {
        // The dimensions are returned as given.
        return pDimensions;
    }

    public boolean mustAuditLTID(String pLTID) throws APIException
    {
        // No LTID is ever audited.
        return false;
    }
}
