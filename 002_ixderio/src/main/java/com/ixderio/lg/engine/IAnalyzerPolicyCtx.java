/*
 * Analyzer-side policy context extended by the call and log contexts. It provides group, service
 * and operation names and IDs, dimension member matching, the analyzer and its agent cache, the
 * logical TID and whether it must be audited. It also provides the request timestamp, addressing
 * and interaction details, and a scratch pad.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.LGNode;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;

import java.util.Map;

public interface IAnalyzerPolicyCtx extends IMonitoringPolicyCtx {
    public String getGroupName();
    public String getServiceName();
    public String getOpName();

    /**
     * These redeclare the IMonitoringPolicyCtx ID getters without APIException, so implementations
     * of this interface cannot throw it from them.
     */
    public String getGroupID();
    public String getServiceID();
    public String getOpID();

    public boolean matchesDimMember(DimMember dimMember);
    public DimMember.Stub fetchMatchingDimMember(Dimension dimension) throws APIException;

    public IAnalyzer getAnalyzer();
    public Map<Object, Object> getAgentCache();
    public String getLogicalTID();

    public boolean mustAuditLTID() throws APIException;
    public long getRequestTimestamp();

    public String getNativeID();
    public String getSelfAddr();
    public String getTargetAddr();
    public int    getTargetType();
    public String getSubnode();
    public String getInteraction();

    public Map<Object, Object> getScratchPad();

    /**
     * AnalyzerBasePolicyCtx answers this and getBaseOwner through the analyzer's config.
     */
    abstract LGNode findPrimaryNode() throws APIException;
    abstract String getBaseOwner() throws APIException;
}
