/*
 * Represents one recorded alert: its ID, an action mask, a path ID and links to an operation call,
 * agent configuration and flow map, on top of the state held by StateDescriptor. _getCallSite
 * gives the alert's site only when that site is an LGCallSite. prepareForSerialization asserts
 * that the links expected to be empty are null and replaces the agent configuration, rule, policy
 * group and each dimension member with a read-only stub. When old configurations are read,
 * finishConversion moves the deprecated node into the site and stamps flow-map dates from the time
 * the alert occurred. Validation then rejects any value left in the deprecated node fields.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.TypedVector;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;
import com.ixderio.config.FieldInfo;
import com.ixderio.config.IDObject;
import com.ixderio.config.SortedFieldInfo;
import com.ixderio.config.Util;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.PolicyGroupRevsMgr;
import com.ixderio.soapstation.db.Rule;
import com.ixderio.util.TimeComparator;

import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

// -----------------------------------------------------------------------------------------------

public class LGAlert extends StateDescriptor {
   
    /**
     * Alert identifier, accessed through the get/preSet/postSet hooks like the other properties.
     */
    private String itsID;
    /**
     * Boxed Long, so the mask can be unset (null).
     */
    protected Long itsActionMask;
    private LGOpCall itsOpCall;

    // Deprecated node fields; they must stay empty and are only cleared when converting
    // configurations older than 6.0.
    private transient LGNode itsNode;
    private LGNode itsPeerNode;

    private AgentConfig itsAgentConfig;
    private LGFlowMap itsFlowMap;
    private String itsPathID;

    public static class VectorOf extends TypedVector<LGAlert> {
        public VectorOf() {
            super();
        }

        public VectorOf(int initialCapacity) {
            super(initialCapacity);
        }

        public VectorOf(Collection<? extends LGAlert> c) {
            super((Collection) c);
        }

        public LGAlert typedGet(int index) {
            return get(index);
        }

    }

    // Constructors

    public LGAlert() {
    }

    static final FieldInfo itsSeverityInfo = new FieldInfo(false, true);
    static final FieldInfo itsIDInfo = new FieldInfo(false, true);
    /**
     * The operation call and the agent config share identical field metadata, apart from the value
     * 512.
     */
    static final FieldInfo itsOpCallInfo =
        new FieldInfo(null, false, false, FieldInfo.kDeleteDefault, 0, 512, null);
    static final FieldInfo itsAgentConfigInfo =
        new FieldInfo(null, false, false, FieldInfo.kDeleteDefault, 0, 512, null);

    // Time occurred is of type Long; it is sorted with a time comparator.
    static final FieldInfo itsTimeOccurredInfo = new SortedFieldInfo(new Comparator<Object>() {
        // Both values are cast to Long, so the sorted property must hold Long values or null; any
        // other type throws ClassCastException.
        public int compare(Object x, Object y) {
            return TimeComparator.doCompare((Long) x, (Long) y, true);
        }
    });

    // ------------------------------------------------------------------------- Accessors and misc

    // Method: _getCallSite

    public LGCallSite _getCallSite() throws APIException {
        // load is called before the site is read; a site that is not an LGCallSite yields
        // null, the same as no site.
        load();
        IDObject n = getSite();
        if (n == null) {
            return null;
        }
        else if (n instanceof LGCallSite) {
            return (LGCallSite)n;
        }
        else {
            return null;
        }
    }

    /** Prepare instance for serialization: related objects that must be absent are asserted
     * null, and the remaining related objects are replaced by read-only stubs. */
    public void prepareForSerialization() throws APIException {
        // ensureNull relies on assert, so these checks only run when assertions are enabled;
        // without them, the stubbing below still runs.
        ensureNull(getOpCall(),"opCall");
        // Uses _getNode, which reads the field directly; there is no get-hooked getter for the
        // node.
        ensureNull(_getNode(),"node");
        ensureNull(getPeerNode(),"peerNode");
        ensureNull(getFlowMap(),"flowMap");
        ensureNull(getSite(),"site");

        // Replacing the link with its read-only stub goes through setAgentConfig, so the
        // preSet/postSet hooks run.
        if (getAgentConfig() != null) {
            setAgentConfig(getAgentConfig().fetchReadOnlyStub());
        }
        if (getRule() != null) {
            // same as for agentConfig
            setRule(((Rule) getRule()).fetchReadOnlyStub());
        }
        if (getPolicyGroup() != null) {
            // same as for agentConfig
            setPolicyGroup(((PolicyGroupRevsMgr) getPolicyGroup()).fetchReadOnlyStub());
        }

        // Same as for agentConfig.
        BaseData.VectorOf dims = getDimMembers();
        // Replaces each element of the vector from getDimMembers in place, keeping its position;
        // every element is cast to DimMember.
        int n = BaseUtil.size(dims);
        for (int i = 0; i < n; i++) {
            DimMember dim = (DimMember) dims.typedGet(i);
            dims.set(i, dim.fetchReadOnlyStub());
        }
    }

    /**
     * Does nothing when assertions are disabled; when they are enabled, a non-null value raises
     * AssertionError that names the property.
     */
    private static void ensureNull(Object o, String what) throws APIException {
        assert o == null : "Property should be null: " + what;
    }

    // Property: ID

    public String getID() throws APIException {
        get(); return itsID;
    }

    public void setID(String x) throws APIException {
        preSet(); itsID = x; postSet();
    }

    // Property: ActionMask

    public Long getActionMask() throws APIException {
        get(); return itsActionMask;
    }

    public void setActionMask(Long x) throws APIException {
        preSet(); itsActionMask = x; postSet();
    }

    // Property: opCall

    public LGOpCall getOpCall() throws APIException {
        get(); return itsOpCall;
    }

    public void setOpCall(LGOpCall x) throws APIException {
        preSet(); itsOpCall = x; postSet();
    }

    /**
     * Reads the field without calling get(), so it returns whatever is in memory, which is null
     * after Java deserialization because the field is transient.
     */
    @Deprecated
    public LGNode _getNode() throws APIException {
        return itsNode;
    }

    @Deprecated
    public void setNode(LGNode x) throws APIException {
        itsNode = x;
    }

    @Deprecated
    public LGNode getPeerNode() throws APIException {
        get(); return itsPeerNode;
    }

    @Deprecated
    public void setPeerNode(LGNode x) throws APIException {
        preSet(); itsPeerNode = x; postSet();
    }

    // Property: AgentConfig

    public AgentConfig getAgentConfig() throws APIException {
        get(); return itsAgentConfig;
    }

    public void setAgentConfig(AgentConfig x) throws APIException {
        preSet(); itsAgentConfig = x; postSet();
    }

    // Property: FlowMap

    public LGFlowMap getFlowMap() throws APIException {
        get(); return itsFlowMap;
    }

    public void setFlowMap(LGFlowMap x) throws APIException {
        preSet(); itsFlowMap = x; postSet();
    }

    // Property: PathID

    public String getPathID() throws APIException {
        get(); return itsPathID;
    }

    public void setPathID(String x) throws APIException {
        preSet(); itsPathID = x; postSet();
    }

    /**
     * An explicit failure condition wins. Otherwise the text comes from the rule type: for
     * example, a blank condition with REQUEST_PROCESSING_END_BAD gives "On fault". A null or
     * unlisted rule type matches none of the equals calls and gives "Other".
     */
    public String fetchFailureConditionText() throws APIException {
        // If we have a failure condition, then use it.
        String cond = getFailureCondition();
        if( ! BaseUtil.isBlank(cond)) {
            return cond;
        }

        // Otherwise, pick something generic depending on rule type.
        RuleType rt = getRuleType();
        if(RuleType.REQUEST_PROCESSING_BEGIN.equals(rt)) {
            return "On request";
        }
        if(RuleType.REQUEST_PROCESSING_END.equals(rt)) {
            return "On success";
        }
        if(RuleType.REQUEST_PROCESSING_END_BAD.equals(rt)) {
            return "On fault";
        }
        if(RuleType.REQUEST_PROCESSING_END_BAD_SEC.equals(rt)) {
            return "On security fault";
        }
        return "Other";
    }

    @Override
    public void finishConversion(ConfigReader aReader, Map<String,Object> aContext) throws APIException {
        // For data older than 6.0, the node becomes the site only if no site was set, and both
        // node fields are then cleared, so the data passes the blank checks in subValidate.
        if (aReader.compareVersion("6.0000") < 0) {
            if (itsSite == null) itsSite = itsNode;
            itsNode = null;
            itsPeerNode = null;
        }
        // Before 8.0, flow maps get their dates from the time the alert occurred.
        if((aReader.compareVersion("8.0000") < 0) && itsFlowMap != null) {
            Date when = new Date(longValue(itsTimeOccurred));
            itsFlowMap.setIsUserTriggered( Boolean.FALSE );
            itsFlowMap.setCreationDate(when);
            itsFlowMap.setLastModDate(when);
        }
    }

    // --------------------------------------------------------------------- Predicates and Updaters

    public boolean affectsProvisioning() throws APIException {
        return false;
    }

    @Override
    public void toString(StringBuffer x, int anIndentLevel) {
        // Locking the buffer keeps this alert's lines together when other writers also lock it;
        // this class's fields are written before the parent's.
        synchronized (x) {
            BaseUtil.dump( x, itsID, "itsID", anIndentLevel );
            BaseUtil.dump( x, itsActionMask, "itsActionMask", anIndentLevel );
            BaseUtil.dumpBaseDataID( x, itsOpCall, "itsOpCall", anIndentLevel );
            BaseUtil.dumpBaseDataID( x, itsNode, "itsNode", anIndentLevel );
            BaseUtil.dumpBaseDataID( x, itsPeerNode, "itsPeerNode", anIndentLevel );
            BaseUtil.dumpBaseDataID( x, itsAgentConfig, "itsAgentConfig", anIndentLevel );
            BaseUtil.dumpBaseDataID( x, itsFlowMap, "itsFlowMap", anIndentLevel );
            super.toString(x, anIndentLevel);
        }
    }

    /**
     * Besides the parent's checks, any value in either deprecated node field is reported as an
     * error.
     */
    @Override
    protected void subValidate(List<APIException> a) throws APIException {
        super.subValidate(a);

        // The deprecated node fields must not be set.
        Util.validateIsBlank(a,this,"node",itsNode);
        Util.validateIsBlank(a,this,"peerNode",itsPeerNode);
    }
}
