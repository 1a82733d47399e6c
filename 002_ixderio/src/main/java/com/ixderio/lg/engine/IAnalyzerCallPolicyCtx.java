/*
 * Call-level analyzer policy context. It adds the current call's data and aggregated call data for
 * a dimension member. It also covers the stat condition descriptors collected for the call,
 * consumer and call targets with their addresses, aggregate flags, the reply timestamp, the
 * one-way flag, security IDs and the fault message.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.lg.db.StatType;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.StatCondition;

import java.util.Collection;

public interface IAnalyzerCallPolicyCtx extends IAnalyzerPolicyCtx {

    public CallDataStruct findAggrCallData(Dimension dimension, DimMember.Stub dimMemberStub) throws APIException;
    public CallDataStruct getCallData();

    /**
     * AnalyzerBasePolicyCtx implements both state methods over one shared collection, which
     * resetStates empties in place.
     */
    public Collection<StatCondition.StatConditionDescriptor> getStates();
    public void resetStates();

    public IDObjectTarget getConsumerTarget();
    public String getConsumerAddr();

    public IDObjectTarget getCallTarget() throws APIException;
    public boolean isAggregate();
    public boolean isDimAggregate();
    public long getReplyTimestamp();
    public String getPeerAddr();

    public double fetchInstanceStat(StatType statType, DimMember.Stub dimMemberStub, CallDataStruct callData) throws APIException;

    public boolean isOneway();

    public String getSecurityID();
    public String getFullSecurityID();

    public String getFaultMessage();
}
