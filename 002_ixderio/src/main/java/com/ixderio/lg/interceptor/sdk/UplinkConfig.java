package com.ixderio.lg.interceptor.sdk;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.MsgField;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * What the interceptors take from the configuration: the message fields that travel with a flow
 * and whether this node's agent is in a trust zone.
 */
public class UplinkConfig {

    private final List<String> itsFlowFieldNames;

    protected UplinkConfig(List<String> theFlowFieldNames) {
        itsFlowFieldNames = theFlowFieldNames;
    }

    /**
     * Reads the flow fields (message fields flagged as flow fields) from the runtime
     * configuration.
     */
    public static UplinkConfig getCurrent() throws APIException {
        // A query by example: only the flow-field flag is set, so every message field with that
        // flag matches.
        MsgField aQbe = new MsgField();
        aQbe.setIsFlowField(Boolean.TRUE);
        // Runs the query on every call; nothing is cached.
        BaseData.VectorOf aFields = Shared.runtimeConfigMgr().find(aQbe);
        List<String> aNames = new ArrayList<String>();
        for (int i = 0; i < BaseUtil.size(aFields); i++) {
            aNames.add(aFields.typedGet(i).getKeyName());
        }
        return new UplinkConfig(aNames);
    }

    public List<String> getFlowFieldNames() {
        // Returns the list itself, not a copy.
        return itsFlowFieldNames;
    }

    /**
     * True when the analyzer's agent configuration names a trust zone.
     */
    public static boolean inTrustZone() throws APIException {
        IAnalyzer anAnalyzer = AgentConfig.getAnalyzer();
        // Returns false, never an error, when there is no analyzer or no agent configuration.
        return anAnalyzer != null && anAnalyzer.getConfig() != null
                && anAnalyzer.getConfig().getTrustZone() != null;
    }
}
