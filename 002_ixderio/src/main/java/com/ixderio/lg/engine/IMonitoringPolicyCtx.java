/*
 * Base contract for a monitoring policy context. It covers the rule and policy group being
 * evaluated, the context dimension member stub, IDs, platform type, URL and message type, and
 * raising alerts. MonitoringPolicyCtx keeps the rule, group and stub as plain fields behind these
 * getters and setters.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.runtime.ICommonCtx;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.Rule;

public interface IMonitoringPolicyCtx extends ICommonCtx {
    abstract Rule getRule();
    abstract void setRule(Rule rule);

    abstract PolicyGroup getPolicyGroup();
    abstract void setPolicyGroup(PolicyGroup policyGroup);

    abstract String getGroupID() throws APIException;
    abstract String getServiceID() throws APIException;
    abstract String getOpID() throws APIException;

    public int getPlatformType() throws APIException;
    public String getURL();

    public DimMember.Stub getContextDimMemberStub();
    public void setContextDimMemberStub(com.ixderio.soapstation.db.DimMember.Stub contextDimMember);

    abstract void raiseAlert(LGAlert alert) throws APIException;
    abstract void prepareForRaise(LGAlert alert) throws APIException;
    abstract int getMsgType();
}
