/*
 * Base monitoring policy context that also acts as its own execution context. It keeps the rule,
 * policy group, context dimension member stub, a per-instance scratch pad and an optional behavior
 * context. Subclasses supply fetchMatchingDimMemberStub, which feeds both the alert's leaf
 * dimension members in doPrepareForRaise and fetchMatchingDimMemberStubs. buildMsgFields assembles
 * a layered message field source from the config manager and agent cache. Execution-context
 * lookups through findInstanceOf and getInstanceOf resolve to this object when its class fits.
 */
package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.lg.agent.AgentEventMsgFields;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.deferred.IBehaviorContext;
import com.ixderio.lg.deferred.ImmediateExecutionContext;
import com.ixderio.runtime.IExecutionCtx;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.PolicyGroup;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.soapstation.engine.MsgFieldsDefaultValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MonitoringPolicyCtx implements IMonitoringPolicyCtx, IExecutionCtx {
    private Rule itsRule;
    private PolicyGroup itsPolicyGroup;
    private DimMember.Stub itsContextDimMemberStub;
    /**
     * Marked transient so default Java serialization skips it. While it is null,
     * getBehaviorContext supplies the immediate context instead.
     */
    protected transient IBehaviorContext itsBehaviorContext;
    /**
     * Created once in the constructor and never reassigned, so getScratchPad never returns null.
     */
    private Map<Object, Object> itsScratchPad;

    @Override
	public Rule getRule() { return itsRule; }
    @Override
	public void setRule(Rule rule) { itsRule = rule; }

    @Override
	public PolicyGroup getPolicyGroup() { return itsPolicyGroup; }
    @Override
	public void setPolicyGroup(PolicyGroup policyGroup) {
        itsPolicyGroup = policyGroup;
    }

    public DimMember.Stub getContextDimMemberStub() { return itsContextDimMemberStub; }
    public void setContextDimMemberStub(DimMember.Stub contextDimMember) { itsContextDimMemberStub = contextDimMember; }

    protected MonitoringPolicyCtx() {
        itsScratchPad = new HashMap<Object, Object>();
    }

    public Map<Object, Object> getScratchPad() {
        return itsScratchPad;
    }

    /**
     * Falls back to the immediate execution context when none has been set.
     */
    public IBehaviorContext getBehaviorContext() {
        if(itsBehaviorContext == null) {
            return ImmediateExecutionContext.THE_INSTANCE;
        }
        return itsBehaviorContext;
    }

    /**
     * Passing null restores the immediate-context fallback of getBehaviorContext.
     */
    public void setBehaviorContext(IBehaviorContext impl) {
        itsBehaviorContext = impl;
    }

    /**
     * Returns a message field source the caller holds a reference to. With no source, or an agent
     * event source, it builds a stack of an optional extra layer, default values, site values and,
     * for agent events, the event fields pushed last. Any other source is returned as is.
     */
    protected IMsgFieldsInternal buildMsgFields(IMsgFieldsInternal msgFieldsInternal, IMsgFieldsInternal extraMsgFieldsInternal, Map<Object, Object> agentCache, IConfigMgr configMgr) {
        IMsgFieldsInternal msgFieldsInternalWithCache;

        if(msgFieldsInternal == null) {
            MsgFieldsDefaultValue defaultValMsgFieldsInternal = new MsgFieldsDefaultValue(configMgr, agentCache);
            MsgFieldsSiteValue siteValMsgFieldsInternal = new MsgFieldsSiteValue(configMgr, agentCache);
            MsgFieldsStack msgFieldsStack = new MsgFieldsStack();
            // A null extra layer is simply left out, so the stack then holds only the default and
            // site layers.
            if(extraMsgFieldsInternal != null) {
                msgFieldsStack.push(extraMsgFieldsInternal);
            }
            msgFieldsStack.push(defaultValMsgFieldsInternal);
            msgFieldsStack.push(siteValMsgFieldsInternal);
            // After pushing, this method drops its own references to the two layers it created, so
            // it holds none when it returns.
            defaultValMsgFieldsInternal.release();
            siteValMsgFieldsInternal.release();
            msgFieldsInternalWithCache = msgFieldsStack;
        }
        else if(msgFieldsInternal instanceof AgentEventMsgFields) {
            MsgFieldsStack msgFieldsStack = new MsgFieldsStack();
            MsgFieldsDefaultValue defaultValMsgFieldsInternal = new MsgFieldsDefaultValue(configMgr, agentCache);
            MsgFieldsSiteValue siteValMsgFieldsInternal = new MsgFieldsSiteValue(configMgr, agentCache);
            if(extraMsgFieldsInternal != null) {
                msgFieldsStack.push(extraMsgFieldsInternal);
            }
            msgFieldsStack.push(defaultValMsgFieldsInternal);
            msgFieldsStack.push(siteValMsgFieldsInternal);
            // the agent event fields go on top of the stack
            msgFieldsStack.push(msgFieldsInternal);
            defaultValMsgFieldsInternal.release();
            siteValMsgFieldsInternal.release();
            msgFieldsInternalWithCache = msgFieldsStack;
        }
        else {
            // The acquire gives the caller its own reference here too, matching the freshly built
            // stack returned by the other branches.
            msgFieldsInternal.acquire();
            msgFieldsInternalWithCache = msgFieldsInternal;
        }

        return msgFieldsInternalWithCache;
    }

    /**
     * Each part is optional. A null rule, a null policy group or a null owning agent leaves the
     * matching alert fields untouched.
     */
    protected void doPrepareForRaise(LGAlert alert) throws APIException {
        Rule rule = getRule();
        if(rule != null) {
            alert.setRule(rule);
            alert.setRuleType(rule.getRuleType());
            alert.setBaseOwner(rule.getBaseOwner());
        }
        PolicyGroup policyGroup = getPolicyGroup();
        if(policyGroup != null) {
            // The alert stores the group's getRefRevsMgr() value, not the PolicyGroup object
            // itself.
            alert.setPolicyGroup(policyGroup.getRefRevsMgr());
            AgentConfig agentConfig = policyGroup.fetchOwningAgent();
            if(agentConfig != null) {
                alert.setAgentConfig(agentConfig);
            }
        }
        // This calls the subclass's fetchMatchingDimMemberStub. Dimension members are set only
        // when the result passes the isBlank check, and a null result means no stub matched.
        BaseData.VectorOf leafDimMembers = buildLeafDimMembers();
        if(!BaseUtil.isBlank(leafDimMembers)) {
            alert.setDimMembers(leafDimMembers);
        }
    }

    protected abstract DimMember.Stub fetchMatchingDimMemberStub() throws APIException;

    /**
     * Returns null when no stub matches, otherwise a one-element vector holding a new leaf member
     * built from the stub.
     */
    protected BaseData.VectorOf buildLeafDimMembers() throws APIException {
        DimMember.Stub leafDimMemberStub = fetchMatchingDimMemberStub();
        if(leafDimMemberStub == null) {
            return null;
        }

        BaseData.VectorOf vector = new BaseData.VectorOf(1);
        vector.add(leafDimMemberStub.buildNewLeafDimMember());
        return vector;
    }

    /**
     * Wraps the single matching stub in a list of size one. It returns null, not an empty list,
     * when nothing matches, so callers must check for null.
     */
    public List<DimMember.Stub> fetchMatchingDimMemberStubs() throws APIException {
        DimMember.Stub dimMemberStub = fetchMatchingDimMemberStub();
        if(dimMemberStub == null) {
            return null;
        }
        List<DimMember.Stub> ret = new ArrayList<DimMember.Stub>(1);
        ret.add(dimMemberStub);
        return ret;
    }

    //----------------------------------------------------------------------
    // IExecutionCtx interface
    //----------------------------------------------------------------------

    public <T> T getInstanceOf(Class<T> clz) {
        // Like findInstanceOf, but a miss throws IllegalArgumentException naming the requested
        // class instead of returning null.
        T ret = findInstanceOf(clz);
        if(ret == null) {
            throw new IllegalArgumentException("clz=" + clz);
        }
        return ret;
    }

    public <T> T findInstanceOf(Class<T> clz) {
        T ret;

        // This succeeds when this object's runtime class is the requested type or a subtype of it.
        // For example, IMonitoringPolicyCtx.class yields this and String.class yields null. The
        // unchecked cast relies on that check.
        if(clz.isAssignableFrom(this.getClass())) {
            ret = (T) this;
        }
        else {
            ret = null;
        }

        return ret;
    }
}
