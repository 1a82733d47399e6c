/*
 * Abstract policy context for analyzer-driven monitoring. It holds the analyzer, a collection of
 * stat condition descriptors, the agent cache given at construction and a logical TID. Node, owner
 * and alert calls go to the analyzer and its config, so itsAnalyzer must be set before they are
 * used. When an alert is prepared, the base rule, group and dimension data are filled first and
 * the logical TID is added after them.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGNode;
import com.ixderio.soapstation.db.StatCondition;

import java.util.Collection;
import java.util.Map;

public abstract class AnalyzerBasePolicyCtx extends MonitoringPolicyCtx
    implements IAnalyzerPolicyCtx
{
    protected IAnalyzer itsAnalyzer;
    protected Collection<StatCondition.StatConditionDescriptor> itsStates;
    protected Map<Object, Object> itsAgentCache;
    public String itsLogicalTID;

    @Override
	public IAnalyzer getAnalyzer() { return itsAnalyzer; }
    public Map<Object, Object> getAgentCache() { return itsAgentCache; }
    public String getLogicalTID() { return itsLogicalTID; }

    protected AnalyzerBasePolicyCtx(Map<Object, Object> agentCache) {
        itsAgentCache = agentCache;
    }

    public Collection<StatCondition.StatConditionDescriptor> getStates() {  return itsStates; }
    /**
     * Nothing happens when no states collection was assigned. The collection is cleared in place
     * rather than replaced, so references obtained from getStates() see it empty.
     */
    public void resetStates() {
        if(itsStates != null)
            itsStates.clear();
    }

    @Override
	public LGNode findPrimaryNode() throws APIException {
        return itsAnalyzer.getConfig().findPrimaryNode();
    }

    @Override
	public String getBaseOwner() throws APIException {
        return itsAnalyzer.getConfig().getBaseOwner();
    }

    @Override
	public void raiseAlert(LGAlert alert) throws APIException {
        itsAnalyzer.raiseAlert(alert);
    }

    @Override
	protected void doPrepareForRaise(LGAlert alert) throws APIException {
        super.doPrepareForRaise(alert);
        // This runs after the superclass has filled rule, group and dimension members. The TID is
        // read through getLogicalTID(), so a subclass override of that getter decides the value.
        alert.setLTID(getLogicalTID());
    }
}
