/*
 * Holds one aggregated statistics record for monitored calls: its identity fields (flow, group,
 * service, operation, addresses, custom properties) and its counters and histograms. A record is
 * built either by copying the statistics of a CallData, or from an agent or log event. Both event
 * paths go through fromBaseEvent, then through adjustValues, which resolves the peer, applies the
 * provider and consumer rules and fills default IDs; a false result there drops the event, and the
 * factory returns null. Agent events also bring message fields, transport headers and custom
 * properties, and computeUnmanagedCloud then sets the locus and detach path. Records are combined
 * with addRollup, mergeCPNames and mergeUpstreamOpIDs, and are read through _getAvg, _getDev and
 * the dump methods.
 */
package com.ixderio.lg.db;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.GeneralUtil;
import com.ixderio.TypedVector;
import com.ixderio.VectorOfInteger;
import com.ixderio.VectorOfString;
import com.ixderio.config.IDObjectTarget;
import com.ixderio.lg.agent.AgentEvent;
import com.ixderio.lg.agent.BaseEvent;
import com.ixderio.lg.agent.ComputeSiteDefaultsUtil;
import com.ixderio.lg.agent.LogEvent;
import com.ixderio.lg.engine.IMsgFieldsInternal;
import com.ixderio.lg.interceptor.NameEncoder;
import com.ixderio.lg.interceptor.UUID;
import com.ixderio.util.Util;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Transient fields (timestamps, headers, message fields, config, parent, the custom-property map
 * cache) are left out of the serialized form, so after deserialization they hold defaults and
 * _getCPValues rebuilds its map from the name and value vectors.
 */
public class CallDataStruct
        extends CallDataBase
        implements ComputeSiteDefaultsUtil.IComputeSiteDefaults, ISiteCallData, IAgentConfigHolder, Cloneable, Serializable {
    /**
     * Read once at class load and defaults to true. Boolean.valueOf yields false for any value
     * other than "true" (any case). When true, computeUnmanagedCloud may re-point the peer address
     * of a server-side call to an unmanaged callee.
     */
    private static final boolean HANDLE_INVISIBLE_APPLIANCES = Boolean.valueOf(System.getProperty("com.ixderio.agent.correlateInvisibleAppliances", "true")).booleanValue();
    public static final String kDelim = ":";
    public static final String kEmptyNB = " ";
    public transient int itsIndex;
    /**
     * Set by fromBaseEvent from the event time, or from the current clock when the event time is
     * 0.
     */
    public transient long tsCallRequest;
    public transient long tsCallReply;
    public transient AgentConfig itsAgentConfig;
    public transient IDObjectTarget itsParent;
    /**
     * The type fields hold the event's short codes as unsigned values in 0..65535 (see
     * unsignedShort). The update methods below store whatever int they are given.
     */
    public int itsPeerType;
    public int itsPlatformType;
    public int itsGroupType;
    public int itsSvcType;
    public int itsOpType;
    protected transient IMsgFieldsInternal itsMsgFieldsInternal;
    protected transient Map<String, Object> itsRequestTransportHeaders;
    protected transient Map<String, List<Object>> itsRequestParameters;
    protected transient Map<String, Object> itsReplyTransportHeaders;
    public transient Map<Object, Object> itsRoundTripScratchPad;
    public boolean itIsLeafCall;
    public transient boolean itIsRFBridge;
    /**
     * Lazy cache filled by _getCPValues. Once it is non-empty it is returned as is, and it is not
     * rebuilt when itsCPNames or itsCPValues change later, for example through mergeCPNames.
     */
    public transient Map<String, Integer> itsCPValuesMap;
    public transient String itsProviderFilterID;

    public CallDataStruct() {
    }

    /**
     * Pairs names with values by index, stopping at the shorter vector. For example, names [a, b,
     * c] and values [1, 2] give {a=1, b=2}. Null names are skipped, and a repeated name keeps the
     * value at its later index. Returns null when either vector is blank; the result is cached in
     * itsCPValuesMap.
     */
    public Map<String, Integer> _getCPValues() {
        if (!BaseUtil.isBlank(itsCPValuesMap)) {
            return itsCPValuesMap;
        }
        if (BaseUtil.isBlank(itsCPNames) || BaseUtil.isBlank(itsCPValues)) {
            return null;
        }
        // The second condition stops the loop once there is no value at index i.
        for (int i = 0; (i < itsCPNames.size()) && (itsCPValues.size() >= i + 1); i++) {
            // The map is created on the first pass even when that name is null, so all-null names
            // give an empty map rather than null.
            if (itsCPValuesMap == null) {
                itsCPValuesMap = new HashMap();
            }
            String name = itsCPNames.typedGet(i);
            Integer value = itsCPValues.typedGet(i);
            if (name != null) {
                itsCPValuesMap.put(name, value);
            }
        }
        return itsCPValuesMap;
    }

    /**
     * With fewer than three names this scans the names linearly and builds no map, returning the
     * value at the first match. Otherwise it uses the cached map, where a repeated name resolves
     * to its last value. Returns null for a null name, for blank vectors, or when no value
     * matches.
     */
    public Integer _getCPValue(String cpName) {
        if (cpName == null) {
            return null;
        }
        if (BaseUtil.isBlank(itsCPNames) || BaseUtil.isBlank(itsCPValues)) {
            return null;
        }
        if (itsCPNames.size() < 3) {
            for (int i = 0; i < itsCPNames.size(); i++) {
                if (cpName.equals(itsCPNames.typedGet(i))) {
                    // The name was found but the values vector is shorter, so there is no value to
                    // pair with it.
                    if (itsCPValues.size() < i + 1) {
                        return null;
                    }
                    return itsCPValues.typedGet(i);
                }
            }
        } else {
            // This is not null here: both vectors are non-blank, so _getCPValues either returns
            // the cache or runs its loop at least once and creates the map.
            Map<String, Integer> values = _getCPValues();
            if (values.containsKey(cpName)) {
                return values.get(cpName);
            }
        }
        return null;
    }

    /**
     * A non-blank detach path, set by the event or by computeUnmanagedCloud, marks the record as
     * an RF attach.
     */
    public boolean _isRFAttach() {
        return !BaseUtil.isBlank(itsRFDetachSitePath);
    }

    public void _clearRFAttach() {
        // The assert only runs when assertions are enabled; otherwise the path is cleared without
        // the check.
        assert (itsRFDetachSitePath != null);
        itsRFDetachSitePath = null;
    }

    /**
     * Copies only the counters, timestamps and histograms, each histogram converted through
     * NormBinStruct.convert. Identity fields such as names and addresses are not taken from rec. A
     * null rec leaves every field at its default.
     */
    public CallDataStruct(CallData rec) throws APIException {
        if (rec == null) {
            return;
        }
        itsTotalCalls = rec.getTotalCalls();
        itsTotalFaults = rec.getTotalFaults();
        itsTotalSecurityFaults = rec.getTotalSecurityFaults();
        itsIntervalStart = rec.getIntervalStart();
        itsIntervalEnd = rec.getIntervalEnd();
        itsLastUpdateTime = rec.getLastUpdateTime();
        itsFirstUpdateTime = rec.getFirstUpdateTime();
        itsAlarmCount = rec.getAlarmCount();
        itsWarningCount = rec.getWarningCount();
        itsSLAIncidentCount = rec.getSLAIncidentCount();
        itsArrivals = rec.getArrivals();
        itsDepartures = rec.getDepartures();
        itsCount = rec.getCount();
        itsCountSum = rec.getCountSum();
        itsDuration = rec.getDuration();
        itsRespTime = NormBinStruct.convert(rec.getRespTime());
        itsCoTime = NormBinStruct.convert(rec.getCoTime());
        itsRelativeTime = NormBinStruct.convert(rec.getRelativeTime());
        itsRelativeTime2 = NormBinStruct.convert(rec.getRelativeTime2());
        itsRequestBytes = NormBinStruct.convert(rec.getRequestBytes());
        itsReplyBytes = NormBinStruct.convert(rec.getReplyBytes());
        itsTotalBytes = NormBinStruct.convert(rec.getTotalBytes());
        itsRequestSize = NormBinStruct.convert(rec.getRequestSize());
        itsReplySize = NormBinStruct.convert(rec.getReplySize());
        itsValue = NormBinStruct.convert(rec.getValue());
    }

    /**
     * Builds a record from an agent event: base fields first, then client and leaf flags, sizes,
     * headers and the detach path; then default names, adjustValues, computeUnmanagedCloud,
     * upstream op IDs, the parent ID for client records, and custom properties. Returns null for a
     * null event, or when adjustValues rejects the record.
     */
    public static CallDataStruct fromAgentEvent(Map<Object, Object> objEx, AgentEvent p) throws APIException {
        if (p == null) {
            return null;
        }
        CallDataStruct rec = fromBaseEvent(p);
        // The setter acquires the message fields, so this record holds a reference until wipe or
        // another set releases it.
        rec._setMsgFieldsInternal(p.getMsgFieldsInternal());
        rec.isClient = p.getIsClient();
        rec.isLeafClient = p.getIsLeafClient();
        rec.isOneWay = p.getIsOneWay();
        rec.isCallback = p.getIsCallback();
        rec.itsUpstreamInteraction = p.getUpstreamInteractionID();
        rec.itsLocus = p.getParentID();
        rec.itsSeqNum = p.getSeqNum();
        rec.itsPathID = p._getPathID();
        rec.itsPPathID = p.getPPathID();
        rec.itsConversationID = p.getConversationID();
        rec.itsQuery = p.getUrlQuery();
        rec.itsFullSecurityID = p.getFullSecurityID();
        rec.itsRole = p.getRole();
        rec.itsFaultMessage = p.getFailure();
        rec.itHasSecurityFault = p.getItHasSecurityFault();
        // Leaf calls take their request sizes from the request-specific getters and mark the
        // record as a leaf call; other calls use the general size getters. Each value is added to
        // the bin as one sample.
        if (p.getIsLeafCall()) {
            rec.itsRequestBytes = NormBinStruct.addVal(rec.itsRequestBytes, p.getReqSize());
            rec.itsRequestSize = NormBinStruct.addVal(rec.itsRequestSize, p.getLogicalReqSize());
            rec.itIsLeafCall = true;
        } else {
            rec.itsRequestBytes = NormBinStruct.addVal(rec.itsRequestBytes, p.getSize());
            rec.itsRequestSize = NormBinStruct.addVal(rec.itsRequestSize, p.getLogicalSize());
        }
        rec.itsRequestTransportHeaders = p.getRequestTransportHeaders();
        rec.itsRequestParameters = p.getParameters();
        rec.itsReplyTransportHeaders = p.getReplyTransportHeaders();

        // Copied before computeUnmanagedCloud, which only builds its own detach path when this is
        // still null, so a path supplied by the event wins.
        rec.itsRFDetachSitePath = p.getRFDetachSitePath();

        // Runs before adjustValues, whose computeDefaultIDs copies the group name into a blank
        // group ID.
        ComputeSiteDefaultsUtil.computeDefaultNames(rec, objEx);
        if (!rec.adjustValues(objEx)) {
            return null;
        }
        // Runs after adjustValues, so it sees the resolved peer address. It can clear the event's
        // upstream op ID, which is why that ID is read only afterwards: when it was cleared,
        // itsUpstreamOpIDs stays unset.
        rec.computeUnmanagedCloud(objEx, p);

        if (p.getUpstreamOpID() != null) {
            rec.itsUpstreamOpIDs = new VectorOfString(1);
            rec.itsUpstreamOpIDs.add(p.getUpstreamOpID());
        }
        if (rec.isClient) {
            rec.itsParent = p.computeParentIDObject(objEx);
        }

        // With values present, names and values are added in the map's iteration order so the two
        // vectors stay index-aligned, and the event's name list is copied separately into
        // itsNewCPNames. With only names, itsCPNames is filled and itsCPValues is left unset.
        Map<String, Integer> cpValues = p.getCPValues();
        List<String> cpNames = p.getCPNames();
        if (!BaseUtil.isBlank(cpValues)) {
            rec.itsCPNames = new VectorOfString(cpValues.size());
            rec.itsCPValues = new VectorOfInteger(cpValues.size());
            for (Map.Entry<String, Integer> entry : cpValues.entrySet()) {
                String cpName = entry.getKey();
                Integer cpValue = entry.getValue();
                rec.itsCPNames.add(cpName);
                rec.itsCPValues.add(cpValue);
            }
            if (p.getCPNames() != null) {
                rec.itsNewCPNames = new VectorOfString(p.getCPNames());
            }
        } else if (!BaseUtil.isBlank(cpNames)) {
            rec.itsCPNames = new VectorOfString(cpNames.size());
            rec.itsCPNames.addAll(cpNames);
        }
        return rec;
    }

    /**
     * Client records are left unchanged. On the server side with a callee address, nodes are
     * compared in order. If the callee is this node, nothing changes. If the callee is the peer's
     * node, the locus becomes the upstream op ID. If it is an invisible appliance, the peer
     * address is replaced by the callee host and the locus is set. Otherwise a detach path is set
     * and the locus cleared. The last three cases clear the event's upstream op ID. Without a
     * callee address, the locus is cleared when the caller and peer nodes differ.
     */
    private void computeUnmanagedCloud(Map<Object, Object> objEx, AgentEvent p) {
        if (isClient) {
            return;
        }
        String calleeAddr = p.getCalleeAddress();
        if (calleeAddr != null) {
            String calleeNode = LGNodeStub.fetchRealNameByEndpoint(objEx, calleeAddr, false);
            String selfNode = LGNodeStub.fetchRealNameByEndpoint(objEx, itsSelfAddr, false);
            if (calleeNode.equals(selfNode)) {
                return;
            }

            String upstreamOpID = p.getUpstreamOpID();
            if (upstreamOpID == null) {
                // Falls back to the event's own op ID, so the locus and detach path always carry
                // some op ID when the event has one.
                upstreamOpID = p.getOpID();
            }

            // The special-peer flag is passed only when resolving the peer address, not the
            // callee, self or caller addresses.
            boolean svgManaged = GeneralUtil.specialPeer(p.getPeerType());
            String peerNode = LGNodeStub.fetchRealNameByEndpoint(objEx, itsPeerAddr, svgManaged);
            if (calleeNode.equals(peerNode)) {
                itsLocus = upstreamOpID;
                p.setUpstreamOpID(null);
                return;
            }
            String callerNode = LGNodeStub.fetchRealNameByEndpoint(objEx, p.getCallerAddress(), false);
            // All four conditions must hold: the flag is on, the peer is not special, the caller
            // resolves to the peer's node, and the callee node is not managed.
            if ((HANDLE_INVISIBLE_APPLIANCES) &&
                    (!svgManaged) &&
                    (callerNode.equals(peerNode)) &&
                    (!LGNodeStub.isManaged(objEx, calleeNode))) {
                itsPeerAddr = NameEncoder.canonicalHost(calleeAddr);
                itsLocus = upstreamOpID;
                p.setUpstreamOpID(null);
                return;
            }
            // The path is [callee node, upstream op ID], and an existing path is kept unchanged.
            if (itsRFDetachSitePath == null) {
                itsRFDetachSitePath = new VectorOfString(2);
                itsRFDetachSitePath.add(calleeNode);
                itsRFDetachSitePath.add(upstreamOpID);
            }
            itsLocus = null;
            p.setUpstreamOpID(null);
            return;
        }
        String fromAddr = p.getCallerAddress();
        if (fromAddr != null) {
            boolean svgManaged = GeneralUtil.specialPeer(p.getPeerType());
            String peerNode = LGNodeStub.fetchRealNameByEndpoint(objEx, fromAddr, false);
            // Despite the variable name, this resolves itsPeerAddr, not itsSelfAddr. The locus
            // survives only when the caller address and the peer address resolve to the same node.
            String selfNode = LGNodeStub.fetchRealNameByEndpoint(objEx, itsPeerAddr, svgManaged);
            if (peerNode.equals(selfNode)) {
                return;
            }
            itsLocus = null;
        }
    }

    /**
     * Log events get only the base fields and adjustValues: no message fields, headers, custom
     * properties, upstream op IDs or unmanaged-cloud handling.
     */
    public static CallDataStruct fromLogEvent(Map<Object, Object> objEx, LogEvent p) throws APIException {
        if (p == null) {
            return null;
        }
        CallDataStruct rec = fromBaseEvent(p);
        if (!rec.adjustValues(objEx)) {
            return null;
        }
        return rec;
    }

    /**
     * Copies the identity fields shared by every event type. itsLastUpdateTime is stamped with the
     * current clock, and a missing interaction ID is replaced with a new UUID so every event-built
     * record has one.
     */
    private static CallDataStruct fromBaseEvent(BaseEvent p) throws APIException {
        if (p == null) {
            return null;
        }
        CallDataStruct rec = new CallDataStruct();
        rec.itsTID = p.getFlowID();
        rec.itsChain = p.getChainID();
        rec.itsNativeID = p.getNativeID();
        rec.itsInteraction = p.getInteractionID();
        rec.itsSubnode = p.getSubnode();
        rec.itsGroupName = p.getGroupName();
        rec.itsServiceName = p.getServiceName();
        rec.itsOpName = p.getOpName();
        rec.itsGroupID = p.getGroupID();

        rec.itsURL = p.getUrl();
        rec.itsServiceID = p.getServiceID();
        rec.itsOpID = p.getOpID();
        rec.itsSecurityID = p.getSecurityID();
        rec.itsSelfAddr = p.getSelfAddr();
        rec.itsLastUpdateTime = System.currentTimeMillis();
        rec.itsPeerAddr = p.getPeerAddr();
        rec.itsPeerType = unsignedShort(p.getPeerType());
        if (rec.itsInteraction == null) {
            rec.itsInteraction = UUID.create();
        }
        if (p.getTime() != 0L) {
            rec.tsCallRequest = p.getTime();
        } else {
            rec.tsCallRequest = System.currentTimeMillis();
        }
        rec.itsPlatformType = unsignedShort(p.getPlatformType());
        rec.itsGroupType = unsignedShort(p.getGroupType());
        rec.itsSvcType = unsignedShort(p.getServiceType());
        rec.itsOpType = unsignedShort(p.getOpType());

        rec.itsProviderFilterID = p.getProviderFilterID();
        return rec;
    }

    /**
     * Reads a short as unsigned: non-negative values pass unchanged, and negative ones are shifted
     * by 65536, so -1 becomes 65535 and -32768 becomes 32768.
     */
    private static int unsignedShort(short val) {
        if (val >= 0) {
            return val;
        }
        return 65536 + val;
    }

    /**
     * Looks up the analyzer's current configuration each time; it is separate from the per-record
     * itsAgentConfig.
     */
    public static AgentConfig agentConfig()
            throws APIException {
        return AgentConfig.getAnalyzer().getConfig();
    }

    /**
     * Releases the message fields and clears the reference, so a later wipe or set does not
     * release the same object again.
     */
    public void wipe() {
        if (itsMsgFieldsInternal != null) {
            itsMsgFieldsInternal.release();
            itsMsgFieldsInternal = null;
        }
        // Request parameters are left as they are.
        itsRequestTransportHeaders = null;
        itsReplyTransportHeaders = null;
    }

    public IMsgFieldsInternal _getMsgFieldsInternal() {
        return itsMsgFieldsInternal;
    }

    /**
     * Setting the same object again is a no-op, so its count is not raised twice. The old object
     * is released before the new one is acquired, and passing null only releases.
     */
    public void _setMsgFieldsInternal(IMsgFieldsInternal msgFieldsInternal) {
        if (itsMsgFieldsInternal != msgFieldsInternal) {
            if (itsMsgFieldsInternal != null) {
                itsMsgFieldsInternal.release();
            }
            itsMsgFieldsInternal = msgFieldsInternal;
            if (itsMsgFieldsInternal != null) {
                itsMsgFieldsInternal.acquire();
            }
        }
    }

    public Map<String, Object> _getRequestTransportHeaders() {
        return itsRequestTransportHeaders;
    }

    public void _setRequestTransportHeaders(Map<String, Object> rthdrs) {
        itsRequestTransportHeaders = rthdrs;
    }

    public Map<String, List<Object>> _getRequestParameters() {
        return itsRequestParameters;
    }

    public Map<String, Object> _getReplyTransportHeaders() {
        return itsReplyTransportHeaders;
    }

    public void _setReplyTransportHeaders(Map<String, Object> rthdrs) {
        itsReplyTransportHeaders = rthdrs;
    }

    /**
     * Treats zero or negative total calls as empty.
     */
    public boolean _isEmpty() {
        return itsTotalCalls <= 0L;
    }


    /**
     * The peer is resolved first and its boolean result is ignored. Provider rules can reject the
     * record, which returns false. Consumer rules run only for server-side records whose consumer
     * is not managed. Default IDs are filled last, so they derive from the canonical URL.
     */
    private boolean adjustValues(Map<Object, Object> objEx)
            throws APIException {
        adjustPeer();
        if (!adjustProvider(objEx)) {
            return false;
        }
        if ((!isClient) &&
                (!PeerAddressResolver.isManagedConsumer(this))) {
            adjustConsumer(objEx);
        }
        computeDefaultIDs();
        return true;
    }

    private boolean adjustPeer()
            throws APIException {
        return PeerAddressResolver.resolvePeerAddress(this);
    }

    private void adjustConsumer(Map<Object, Object> objEx)
            throws APIException {
        AnalyzerILCode.applyConsumer(objEx, this);
    }

    /**
     * The URL is made canonical before anything else, while the original is still passed to the
     * provider rules. When a provider filter ID is already set, the provider rules are skipped and
     * the record is accepted.
     */
    private boolean adjustProvider(Map<Object, Object> objEx)
            throws APIException {
        String origURL = itsURL;
        itsURL = GeneralUtil.canonicalURL(itsURL);
        if (itsProviderFilterID != null) {
            return true;
        }
        return AnalyzerILCode.applyProvider(objEx, this, origURL);
    }

    /**
     * Group and service IDs are filled when blank, but the op ID is filled only when it is null
     * and a URL exists, so an empty-string op ID is kept.
     */
    private void computeDefaultIDs() {
        if (BaseUtil.isBlank(itsGroupID)) {
            itsGroupID = itsGroupName;
        }
        if (BaseUtil.isBlank(itsServiceID)) {
            itsServiceID = GeneralUtil.serviceID(itsURL);
        }
        if ((itsOpID == null) &&
                (itsURL != null)) {
            itsOpID = GeneralUtil.operationID(itsURL, itsOpName);
        }
    }

    /**
     * Adds another record's counters and histograms into this one. Start and first-update times
     * take the earliest positive value; a zero here takes the rollup's value even if that is also
     * zero. Last-update and end times take the larger value. For example, a start of 500 merged
     * with 300 gives 300, and merged with 0 stays 500.
     */
    public void addRollup(CallDataStruct rollup) {
        itsTotalCalls += rollup.itsTotalCalls;
        itsTotalFaults += rollup.itsTotalFaults;
        itsTotalSecurityFaults += rollup.itsTotalSecurityFaults;
        itsRespTime = NormBinStruct.addBin(itsRespTime, rollup.itsRespTime);
        itsCoTime = NormBinStruct.addBin(itsCoTime, rollup.itsCoTime);
        itsRelativeTime = NormBinStruct.addBin(itsRelativeTime, rollup.itsRelativeTime);
        itsRelativeTime2 = NormBinStruct.addBin(itsRelativeTime2, rollup.itsRelativeTime2);
        itsRequestBytes = NormBinStruct.addBin(itsRequestBytes, rollup.itsRequestBytes);
        itsReplyBytes = NormBinStruct.addBin(itsReplyBytes, rollup.itsReplyBytes);
        itsTotalBytes = NormBinStruct.addBin(itsTotalBytes, rollup.itsTotalBytes);
        itsRequestSize = NormBinStruct.addBin(itsRequestSize, rollup.itsRequestSize);
        itsReplySize = NormBinStruct.addBin(itsReplySize, rollup.itsReplySize);
        itsValue = NormBinStruct.addBin(itsValue, rollup.itsValue);
        itsAlarmCount += rollup.itsAlarmCount;
        itsWarningCount += rollup.itsWarningCount;
        itsSLAIncidentCount += rollup.itsSLAIncidentCount;
        if ((itsIntervalStart == 0L) ||
                ((rollup.itsIntervalStart > 0L) &&
                        (itsIntervalStart > rollup.itsIntervalStart))) {
            itsIntervalStart = rollup.itsIntervalStart;
        }
        if ((itsFirstUpdateTime == 0L) ||
                ((rollup.itsFirstUpdateTime > 0L) &&
                        (itsFirstUpdateTime > rollup.itsFirstUpdateTime))) {
            itsFirstUpdateTime = rollup.itsFirstUpdateTime;
        }
        if (itsLastUpdateTime < rollup.itsLastUpdateTime) {
            itsLastUpdateTime = rollup.itsLastUpdateTime;
        }
        if (itsIntervalEnd < rollup.itsIntervalEnd) {
            itsIntervalEnd = rollup.itsIntervalEnd;
        }
        itsArrivals += rollup.itsArrivals;
        itsDepartures += rollup.itsDepartures;
        itsCount += rollup.itsCount;
        // An unset sum takes the rollup's sum; after that the rollup's count, not its sum, is
        // added. Starting from 0 with a rollup of count 3 and sum 10 gives 10; a second rollup of
        // count 2 and sum 7 then gives 12.
        if (itsCountSum <= 0L) {
            itsCountSum = rollup.itsCountSum;
        } else {
            itsCountSum += rollup.itsCount;
        }
    }

    /**
     * Sample standard deviation computed from the bin's sum and sum of squares, with n taken as
     * the record's total calls: sqrt((sos - sum*sum/n)/(n-1)). Samples 2 and 4 give n=2, sum=6,
     * sos=20, so (20-18)/1 = 2 and the result is about 1.414. Fewer than two calls give 0.
     */
    public double _getDev(NormBinStruct r) {
        if ((r == null) || (itsTotalCalls < 2L)) {
            return 0.0D;
        }
        double n = itsTotalCalls;
        double sum = r.sum;
        double sos = r.sumOfSquares;

        return Math.sqrt(1.0D / (n - 1.0D) * (sos - 1.0D / n * sum * sum));
    }

    /**
     * The bin sum divided by the record's total calls, with the division done in double. A sum of
     * 300 over 4 calls gives 75.0; a null bin or zero calls gives 0.
     */
    public double _getAvg(NormBinStruct r) {
        if ((r == null) || (itsTotalCalls == 0L)) {
            return 0.0D;
        }
        return (double) r.sum / itsTotalCalls;
    }

    public IDObjectTarget computeIDObject(Map<Object, Object> objEx)
            throws APIException {
        // The op ID is passed only when an op name is known; otherwise the ID object is built
        // without an operation.
        String opID = itsOpName == null ? null : itsOpID;
        boolean svgManaged = GeneralUtil.specialPeer(itsPeerType);
        return BaseEvent.computeIDObject(objEx, isClient, svgManaged, itsPeerAddr, itsGroupID, itsServiceID, opID, itsSelfAddr, null);
    }

    /**
     * Merges only the name vectors; itsCPValues and the cached itsCPValuesMap are not touched.
     */
    public void mergeCPNames(CallDataStruct rec)
            throws APIException {
        itsCPNames = ((VectorOfString) Util.merge(itsCPNames, rec.itsCPNames));
        itsNewCPNames = ((VectorOfString) Util.merge(itsNewCPNames, rec.itsNewCPNames));
    }

    /**
     * Keeps the newest IDs at the front, capped at max. New IDs are inserted at index 0 and the
     * entry past max is dropped; an existing ID not at the front is moved to the front only when
     * the list already exceeds max. For example, with max 3, [a, b] merged with [c, d] gives [c,
     * a, b] and then [d, c, a]. Nothing changes when rec has no IDs.
     */
    public void mergeUpstreamOpIDs(CallDataStruct rec, int max) {
        VectorOfString nuva = rec.itsUpstreamOpIDs;
        int nuLen = BaseUtil.size(nuva);
        if (nuLen == 0) {
            return;
        }
        if (itsUpstreamOpIDs == null) {
            // With no list yet, rec's list is copied and cut to max entries.
            itsUpstreamOpIDs = new VectorOfString(rec.itsUpstreamOpIDs);
            if (nuLen > max) {
                itsUpstreamOpIDs.setSize(max);
            }
            return;
        }
        for (int i = 0; i < nuLen; i++) {
            String nu = nuva.typedGet(i);
            int pos = itsUpstreamOpIDs.indexOf(nu);
            if (pos < 0) {
                itsUpstreamOpIDs.add(0, nu);
                if (itsUpstreamOpIDs.size() > max) {
                    itsUpstreamOpIDs.remove(max);
                }
            } else if (pos != 0) {
                if (itsUpstreamOpIDs.size() > max) {
                    itsUpstreamOpIDs.remove(pos);
                    itsUpstreamOpIDs.add(0, nu);
                }
            }
        }
    }

    public String dump() {
        StringBuilder sb = new StringBuilder(512);
        dump(sb, "");
        return sb.toString();
    }

    /**
     * One-line summary. For client records the peer comes first and the self address with
     * group/service/operation second; for server records the order is reversed. The subnode is
     * shown in parentheses after either address when present.
     */
    public String dumpSmall() {
        StringBuilder sb = new StringBuilder(128);

        sb.append(itsTotalCalls);
        sb.append(" calls from ");
        if (isClient) {
            sb.append(itsPeerAddr);
            if (itsSubnode != null) {
                sb.append('(').append(itsSubnode).append(')');
            }
            sb.append("/?");
        } else {
            sb.append(itsSelfAddr);
            if (itsSubnode != null) {
                sb.append('(').append(itsSubnode).append(')');
            }
            sb.append('/').append(itsGroupName).append('/').append(itsServiceName).append('/').append(itsOpName);
        }
        sb.append(" to ");
        if (isClient) {
            sb.append(itsSelfAddr);
            if (itsSubnode != null) {
                sb.append('(').append(itsSubnode).append(')');
            }
            sb.append('/').append(itsGroupName).append('/').append(itsServiceName).append('/').append(itsOpName);
        } else {
            sb.append(itsPeerAddr);
            if (itsSubnode != null) {
                sb.append('(').append(itsSubnode).append(')');
            }
            sb.append("/?");
        }
        return sb.toString();
    }

    /**
     * Prints only non-null objects, non-zero numbers and true flags, through the overloads below.
     * The histogram lines always print their label, which is left with nothing after it when the
     * bin is null.
     */
    public void dump(StringBuilder sb, String ind) {
        dump(sb, ind, "itIsRFBridge", itIsRFBridge);
        dump(sb, ind, "itsIndex", itsIndex);
        dump(sb, ind, "tsCallRequest", tsCallRequest);
        dump(sb, ind, "tsCallReply", tsCallReply);
        dump(sb, ind, "itsParent", itsParent);
        dump(sb, ind, "itsTID", itsTID);
        dump(sb, ind, "itsChain", itsChain);
        dump(sb, ind, "itsNativeID", itsNativeID);
        dump(sb, ind, "itsInteraction", itsInteraction);
        dump(sb, ind, "itsUpstreamInteraction", itsUpstreamInteraction);
        dump(sb, ind, "itsLocus", itsLocus);
        dump(sb, ind, "itsGroupName", itsGroupName);
        dump(sb, ind, "itsServiceName", itsServiceName);
        dump(sb, ind, "itsServiceID", itsServiceID);
        dump(sb, ind, "itsOpName", itsOpName);
        dump(sb, ind, "itsGroupID", itsGroupID);

        dump(sb, ind, "itsURL", itsURL);
        dump(sb, ind, "itsQuery", itsQuery);
        dump(sb, ind, "itsOpID", itsOpID);
        dump(sb, ind, "itsUpstreamOpIDs", itsUpstreamOpIDs);
        dump(sb, ind, "itsFaultMessage", itsFaultMessage);
        dump(sb, ind, "itsDetails", itsDetails);
        dump(sb, ind, "itsSelfAddr", itsSelfAddr);
        dump(sb, ind, "itsPeerAddr", itsPeerAddr);
        dump(sb, ind, "itsSecurityID", itsSecurityID);
        dump(sb, ind, "itsFullSecurityID", itsFullSecurityID);
        dump(sb, ind, "itsRole", itsRole);

        dump(sb, ind, "itsOriginalPeerAddr", itsOriginalPeerAddr);

        dump(sb, ind, "itsPathID", itsPathID);
        dump(sb, ind, "itsPPathID", itsPPathID);
        dump(sb, ind, "itsSubnode", itsSubnode);
        dump(sb, ind, "itsConversationID", itsConversationID);
        dump(sb, ind, "itsProviderFilterID", itsProviderFilterID);

        dump(sb, ind, "itsCPNames", itsCPNames);
        dump(sb, ind, "itsCPValues", itsCPValues);
        dump(sb, ind, "itsNewCPNames", itsNewCPNames);

        dump(sb, ind, "itsRFDetachSitePath", itsRFDetachSitePath);

        dump(sb, ind, "isClient", isClient);
        dump(sb, ind, "isOneWay", isOneWay);
        dump(sb, ind, "isCallback", isCallback);
        dump(sb, ind, "isLeafClient", isLeafClient);
        dump(sb, ind, "itHasSecurityFault", itHasSecurityFault);
        dump(sb, ind, "itsTotalCalls", itsTotalCalls);
        dump(sb, ind, "itsTotalFaults", itsTotalFaults);
        dump(sb, ind, "itsTotalSecurityFaults", itsTotalSecurityFaults);
        dump(sb, ind, "itsIntervalStart", itsIntervalStart);
        dump(sb, ind, "itsIntervalEnd", itsIntervalEnd);
        dump(sb, ind, "itsLastUpdateTime", itsLastUpdateTime);
        dump(sb, ind, "itsFirstUpdateTime", itsFirstUpdateTime);
        dump(sb, ind, "itsAlarmCount", itsAlarmCount);
        dump(sb, ind, "itsWarningCount", itsWarningCount);
        dump(sb, ind, "itsSLAIncidentCount", itsSLAIncidentCount);
        dump(sb, ind, "itsArrivals", itsArrivals);
        dump(sb, ind, "itsDepartures", itsDepartures);
        dump(sb, ind, "itsCount", itsCount);
        dump(sb, ind, "itsCountSum", itsCountSum);
        dump(sb, ind, "itsDuration", itsDuration);
        dump(sb, ind, "itsSeqNum", itsSeqNum);
        dump(sb, ind, "itsPeerType", itsPeerType);
        dump(sb, ind, "itsPlatformType", itsPlatformType);
        dump(sb, ind, "itsGroupType", itsGroupType);
        dump(sb, ind, "itsSvcType", itsSvcType);
        dump(sb, ind, "itsOpType", itsOpType);
        dump(sb, ind, "itsRoundTripScratchPad", itsRoundTripScratchPad);
        dump(sb, ind, "itIsLeafCall", itIsLeafCall);
        dump(sb, ind, "itsCPValuesMap", itsCPValuesMap);
        sb.append(ind).append("itsRespTime = ");
        dump(sb, itsRespTime);
        sb.append('\n');
        sb.append(ind).append("itsCoTime = ");
        dump(sb, itsCoTime);
        sb.append('\n');
        sb.append(ind).append("itsRelativeTime = ");
        dump(sb, itsRelativeTime);
        sb.append('\n');
        sb.append(ind).append("itsRelativeTime2 = ");
        dump(sb, itsRelativeTime2);
        sb.append('\n');
        sb.append(ind).append("itsRequestBytes = ");
        dump(sb, itsRequestBytes);
        sb.append('\n');
        sb.append(ind).append("itsReplyBytes = ");
        dump(sb, itsReplyBytes);
        sb.append('\n');
        sb.append(ind).append("itsTotalBytes = ");
        dump(sb, itsTotalBytes);
        sb.append('\n');
        sb.append(ind).append("itsRequestSize = ");
        dump(sb, itsRequestSize);
        sb.append('\n');
        sb.append(ind).append("itsReplySize = ");
        dump(sb, itsReplySize);
        sb.append('\n');
        sb.append(ind).append("itsValue = ");
        dump(sb, itsValue);
        sb.append('\n');
    }

    private void dump(StringBuilder sb, String ind, String name, Object value) {
        if (value == null) {
            return;
        }
        sb.append(ind).append(name).append(" = ").append(value).append('\n');
    }

    /**
     * A value above BaseUtil.getMinDateMS is also shown as a date, so timestamps are readable,
     * while small counts print as raw numbers.
     */
    private void dump(StringBuilder sb, String ind, String name, long value) {
        if (value == 0L) {
            return;
        }
        sb.append(ind).append(name).append(" = ").append(value);
        if (value > BaseUtil.getMinDateMS()) {
            sb.append(" (As Date: ").append(new Date(value)).append(')');
        }
        sb.append('\n');
    }

    private void dump(StringBuilder sb, String ind, String name, int value) {
        if (value == 0) {
            return;
        }
        sb.append(ind).append(name).append(" = ").append(value).append('\n');
    }

    private void dump(StringBuilder sb, String ind, String name, boolean value) {
        if (!value) {
            return;
        }
        sb.append(ind).append(name).append(" = ").append(value).append('\n');
    }

    private void dump(StringBuilder sb, NormBinStruct normBinStruct) {
        if (normBinStruct != null) {
            normBinStruct.dump(sb);
        }
    }

    /**
     * The fetch and update methods below read and write fields directly, with no checks, copies or
     * normalisation.
     */
    public String fetchGroupID() {
        return itsGroupID;
    }

    public String fetchGroupName() {
        return itsGroupName;
    }

    public void updateGroupName(String groupName) {
        itsGroupName = groupName;
    }

    /**
     * Stored as given, with no unsigned conversion, unlike the event path.
     */
    public void updateGroupType(int groupType) {
        itsGroupType = groupType;
    }

    public String fetchServiceName() {
        return itsServiceName;
    }

    public void updateServiceName(String serviceName) {
        itsServiceName = serviceName;
    }

    public int fetchServiceType() {
        return itsSvcType;
    }

    public void updateServiceType(int serviceType) {
        itsSvcType = serviceType;
    }

    public String fetchUrl() {
        return itsURL;
    }

    public String fetchSelfAddr() {
        return itsSelfAddr;
    }

    public void updateSelfAddr(String selfAddr) {
        itsSelfAddr = selfAddr;
    }

    public String fetchOperationName() {
        return itsOpName;
    }

    /**
     * Always true for this type.
     */
    public boolean fetchIsAggregatedData() {
        return true;
    }

    public int fetchPeerType() {
        return itsPeerType;
    }

    public int fetchPlatformType() {
        return itsPlatformType;
    }

    public int fetchGroupType() {
        return itsGroupType;
    }

    public int fetchOperationType() {
        return itsOpType;
    }

    public boolean fetchIsRFBridge() {
        return itIsRFBridge;
    }

    public String fetchPeerAddress() {
        return itsPeerAddr;
    }

    /**
     * Returns the live vector, so a later mergeUpstreamOpIDs changes what a caller holds.
     */
    public VectorOfString fetchUpstreamOpIDs() {
        return itsUpstreamOpIDs;
    }

    /**
     * Returns the live names vector; changes made through it are not reflected in an already
     * cached itsCPValuesMap.
     */
    public List<String> fetchCPNames() {
        return itsCPNames;
    }

    public String fetchPathID() {
        return itsPathID;
    }

    public String fetchServiceID() {
        return itsServiceID;
    }

    public String fetchOperationID() {
        return itsOpID;
    }

    public boolean fetchIsLeafClient() {
        return isLeafClient;
    }

    public boolean fetchIsOneWay() {
        return isOneWay;
    }

    public boolean fetchIsClient() {
        return isClient;
    }

    public String fetchLocus() {
        return itsLocus;
    }

    public String fetchUpstreamInteractionID() {
        return itsUpstreamInteraction;
    }

    public String fetchSubnode() {
        return itsSubnode;
    }

    public void updatePeerAddress(String peerAddress) {
        itsPeerAddr = peerAddress;
    }

    public void updateOriginalPeerAddress(String originalPeerAddress) {
        itsOriginalPeerAddr = originalPeerAddress;
    }

    public String fetchOriginalPeerAddress() {
        return itsOriginalPeerAddr;
    }

    public void updatePeerType(int peerType) {
        itsPeerType = peerType;
    }

    public String fetchProviderFilterID() {
        return itsProviderFilterID;
    }

    /**
     * A non-null value set before adjustValues makes adjustProvider skip the provider rules.
     */
    public void updateProviderFilterID(String providerFilterID) {
        itsProviderFilterID = providerFilterID;
    }

    public void updatePlatformType(int platformType) {
        itsPlatformType = platformType;
    }

    public void updateOperationType(int operationType) {
        itsOpType = operationType;
    }

    public void updateGroupID(String groupID) {
        itsGroupID = groupID;
    }

    public void updateServiceID(String serviceID) {
        itsServiceID = serviceID;
    }

    public void updateOperationID(String operationID) {
        itsOpID = operationID;
    }

    public void updateOperationName(String opName) {
        itsOpName = opName;
    }

    /**
     * Stored as given; the URL is made canonical only by adjustProvider while a record is built
     * from an event.
     */
    public void updateUrl(String url) {
        itsURL = url;
    }

    /**
     * Stores the caller's vector itself, which mergeUpstreamOpIDs then modifies in place.
     */
    public void updateUpstreamOpIDs(VectorOfString upstreamOpIDs) {
        itsUpstreamOpIDs = upstreamOpIDs;
    }

    public IMsgFieldsInternal fetchMsgFieldsInternal() {
        return itsMsgFieldsInternal;
    }

    /**
     * Assigns directly, with no acquire or release, unlike _setMsgFieldsInternal.
     */
    public void updateMsgFieldsInternal(IMsgFieldsInternal msgFieldsInternal) {
        itsMsgFieldsInternal = msgFieldsInternal;
    }

    /**
     * Returns the per-record config, which is separate from the static agentConfig lookup.
     */
    public AgentConfig fetchAgentConfig() {
        return itsAgentConfig;
    }

    public void updateAgentConfig(AgentConfig agentConfig) {
        itsAgentConfig = agentConfig;
    }

    /**
     * Typed list of records whose typedGet returns a CallDataStruct without a cast.
     */
    public static class VectorOf extends TypedVector<CallDataStruct> {
        public VectorOf() {
        }

        public VectorOf(int capacity) {
            super(capacity);
        }

        public VectorOf(Collection<? extends CallDataStruct> c) {
            super(c);
        }

        public CallDataStruct typedGet(int index) {
            return get(index);
        }
    }
}
