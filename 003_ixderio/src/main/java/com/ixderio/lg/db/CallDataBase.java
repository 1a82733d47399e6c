/*
 * Holds a flat record of sixty-two properties as a JavaBean that Apache Axis converts to and from
 * XML: twenty-six strings, five boolean flags, fifteen longs, one int, ten NormBinStruct values
 * and five arrays. Plain getters and setters expose the properties. A static block fills one
 * shared TypeDesc that ties each property to an unqualified XML element and its schema type.
 * getSerializer and getDeserializer hand that TypeDesc to Axis's bean serializer and deserializer.
 * equals and hashCode walk the same properties, and each has a per-instance guard so that a call
 * reaching the same bean again ends instead of recursing.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's CallDataBase type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CallDataBase  implements java.io.Serializable {
    /**
     * The first of twenty-six string properties, running through itsConversationID. Each starts as
     * null and is marked nillable in the type metadata, so null is an allowed value on the wire.
     * equals compares them with String.equals, so any difference in case or whitespace makes two
     * beans unequal.
     */
    private java.lang.String itsTID;
    private java.lang.String itsChain;
    private java.lang.String itsNativeID;
    private java.lang.String itsInteraction;
    private java.lang.String itsLocus;
    private java.lang.String itsGroupName;
    private java.lang.String itsServiceName;
    private java.lang.String itsServiceID;
    private java.lang.String itsOpName;
    private java.lang.String itsGroupID;
    private java.lang.String itsURL;
    private java.lang.String itsQuery;
    private java.lang.String itsOpID;
    private java.lang.String itsFaultMessage;
    private java.lang.String itsDetails;
    private java.lang.String itsSelfAddr;
    private java.lang.String itsPeerAddr;
    private java.lang.String itsSecurityID;
    private java.lang.String itsFullSecurityID;
    private java.lang.String itsRole;
    private java.lang.String itsUpstreamInteraction;
    private java.lang.String itsOriginalPeerAddr;
    private java.lang.String itsPathID;
    private java.lang.String itsPPathID;
    private java.lang.String itsSubnode;
    private java.lang.String itsConversationID;
    /**
     * Five primitive flags, all false until set. They cannot hold null, which is why their
     * metadata entries below are marked non-nillable.
     */
    private boolean isClient;
    private boolean isOneWay;
    private boolean isCallback;
    private boolean isLeafClient;
    private boolean itHasSecurityFault;
    /**
     * Fifteen long properties, all 0 until set and non-nillable. The setters accept any value,
     * negatives included, and nothing in this class relates one to another. For example,
     * itsIntervalStart may exceed itsIntervalEnd, and itsTotalFaults may exceed itsTotalCalls,
     * without any complaint.
     */
    private long itsTotalCalls;
    private long itsTotalFaults;
    private long itsTotalSecurityFaults;
    private long itsIntervalStart;
    private long itsIntervalEnd;
    private long itsLastUpdateTime;
    private long itsFirstUpdateTime;
    private long itsAlarmCount;
    private long itsWarningCount;
    private long itsSLAIncidentCount;
    private long itsArrivals;
    private long itsDepartures;
    private long itsCount;
    private long itsCountSum;
    private long itsDuration;
    /**
     * The only int property. hashCode adds it directly rather than through a wrapper, which gives
     * the same number because Integer.hashCode of a value is the value itself.
     */
    private int itsSeqNum;
    /**
     * Ten NormBinStruct properties, null until set. equals and hashCode delegate to
     * NormBinStruct's own equals and hashCode, so that class decides whether two beans holding
     * matching measurements compare equal.
     */
    private com.ixderio.lg.db.NormBinStruct itsRespTime;
    private com.ixderio.lg.db.NormBinStruct itsCoTime;
    private com.ixderio.lg.db.NormBinStruct itsRelativeTime;
    private com.ixderio.lg.db.NormBinStruct itsRelativeTime2;
    private com.ixderio.lg.db.NormBinStruct itsRequestBytes;
    private com.ixderio.lg.db.NormBinStruct itsReplyBytes;
    private com.ixderio.lg.db.NormBinStruct itsTotalBytes;
    private com.ixderio.lg.db.NormBinStruct itsRequestSize;
    private com.ixderio.lg.db.NormBinStruct itsReplySize;
    private com.ixderio.lg.db.NormBinStruct itsValue;
    /**
     * Five array properties. The bean stores and returns the very array it is given, with no copy.
     * A caller that changes an element after calling a setter therefore also changes this bean's
     * equality and hash, which matters when the bean sits in a hash-based collection.
     */
    private java.lang.String[] itsUpstreamOpIDs;
    private java.lang.String[] itsCPNames;
    /**
     * Declared as Integer rather than int, so individual entries can be null. Arrays.equals and
     * Arrays.hashCode for Object arrays accept such entries, giving a null entry a hash of 0.
     */
    private java.lang.Integer[] itsCPValues;
    private java.lang.String[] itsNewCPNames;
    private java.lang.String[] itsRFDetachSitePath;

    /**
     * No-argument constructor used by Axis's BeanDeserializer, which creates an empty bean and
     * then fills it through the setters. Every field starts at its Java default: null, false or 0.
     */
    public CallDataBase() {
    }

    /**
     * The getters and setters below are the bean properties the serializer reads and the
     * deserializer writes. Their names must stay in step with the field names registered in the
     * static block, because Axis matches metadata to properties by name.
     */
    public java.lang.String getItsTID() {
        return itsTID;
    }

    /**
     * Stores the value without checks. Null and empty strings are both accepted, and equals treats
     * them as different values.
     */
    public void setItsTID(java.lang.String itsTID) {
        this.itsTID = itsTID;
    }

    public java.lang.String getItsChain() {
        return itsChain;
    }

    public void setItsChain(java.lang.String itsChain) {
        this.itsChain = itsChain;
    }

    public java.lang.String getItsNativeID() {
        return itsNativeID;
    }

    public void setItsNativeID(java.lang.String itsNativeID) {
        this.itsNativeID = itsNativeID;
    }

    public java.lang.String getItsInteraction() {
        return itsInteraction;
    }

    public void setItsInteraction(java.lang.String itsInteraction) {
        this.itsInteraction = itsInteraction;
    }

    public java.lang.String getItsLocus() {
        return itsLocus;
    }

    public void setItsLocus(java.lang.String itsLocus) {
        this.itsLocus = itsLocus;
    }

    public java.lang.String getItsGroupName() {
        return itsGroupName;
    }

    public void setItsGroupName(java.lang.String itsGroupName) {
        this.itsGroupName = itsGroupName;
    }

    public java.lang.String getItsServiceName() {
        return itsServiceName;
    }

    public void setItsServiceName(java.lang.String itsServiceName) {
        this.itsServiceName = itsServiceName;
    }

    public java.lang.String getItsServiceID() {
        return itsServiceID;
    }

    public void setItsServiceID(java.lang.String itsServiceID) {
        this.itsServiceID = itsServiceID;
    }

    public java.lang.String getItsOpName() {
        return itsOpName;
    }

    public void setItsOpName(java.lang.String itsOpName) {
        this.itsOpName = itsOpName;
    }

    public java.lang.String getItsGroupID() {
        return itsGroupID;
    }

    public void setItsGroupID(java.lang.String itsGroupID) {
        this.itsGroupID = itsGroupID;
    }

    public java.lang.String getItsURL() {
        return itsURL;
    }

    /**
     * Stored as plain text with no parsing or format check. Any string is accepted and later
     * compared character by character.
     */
    public void setItsURL(java.lang.String itsURL) {
        this.itsURL = itsURL;
    }

    public java.lang.String getItsQuery() {
        return itsQuery;
    }

    public void setItsQuery(java.lang.String itsQuery) {
        this.itsQuery = itsQuery;
    }

    public java.lang.String getItsOpID() {
        return itsOpID;
    }

    public void setItsOpID(java.lang.String itsOpID) {
        this.itsOpID = itsOpID;
    }

    public java.lang.String getItsFaultMessage() {
        return itsFaultMessage;
    }

    public void setItsFaultMessage(java.lang.String itsFaultMessage) {
        this.itsFaultMessage = itsFaultMessage;
    }

    public java.lang.String getItsDetails() {
        return itsDetails;
    }

    public void setItsDetails(java.lang.String itsDetails) {
        this.itsDetails = itsDetails;
    }

    public java.lang.String getItsSelfAddr() {
        return itsSelfAddr;
    }

    public void setItsSelfAddr(java.lang.String itsSelfAddr) {
        this.itsSelfAddr = itsSelfAddr;
    }

    public java.lang.String getItsPeerAddr() {
        return itsPeerAddr;
    }

    public void setItsPeerAddr(java.lang.String itsPeerAddr) {
        this.itsPeerAddr = itsPeerAddr;
    }

    public java.lang.String getItsSecurityID() {
        return itsSecurityID;
    }

    public void setItsSecurityID(java.lang.String itsSecurityID) {
        this.itsSecurityID = itsSecurityID;
    }

    public java.lang.String getItsFullSecurityID() {
        return itsFullSecurityID;
    }

    public void setItsFullSecurityID(java.lang.String itsFullSecurityID) {
        this.itsFullSecurityID = itsFullSecurityID;
    }

    public java.lang.String getItsRole() {
        return itsRole;
    }

    public void setItsRole(java.lang.String itsRole) {
        this.itsRole = itsRole;
    }

    public java.lang.String getItsUpstreamInteraction() {
        return itsUpstreamInteraction;
    }

    public void setItsUpstreamInteraction(java.lang.String itsUpstreamInteraction) {
        this.itsUpstreamInteraction = itsUpstreamInteraction;
    }

    public java.lang.String getItsOriginalPeerAddr() {
        return itsOriginalPeerAddr;
    }

    public void setItsOriginalPeerAddr(java.lang.String itsOriginalPeerAddr) {
        this.itsOriginalPeerAddr = itsOriginalPeerAddr;
    }

    public java.lang.String getItsPathID() {
        return itsPathID;
    }

    public void setItsPathID(java.lang.String itsPathID) {
        this.itsPathID = itsPathID;
    }

    public java.lang.String getItsPPathID() {
        return itsPPathID;
    }

    public void setItsPPathID(java.lang.String itsPPathID) {
        this.itsPPathID = itsPPathID;
    }

    public java.lang.String getItsSubnode() {
        return itsSubnode;
    }

    public void setItsSubnode(java.lang.String itsSubnode) {
        this.itsSubnode = itsSubnode;
    }

    public java.lang.String getItsConversationID() {
        return itsConversationID;
    }

    public void setItsConversationID(java.lang.String itsConversationID) {
        this.itsConversationID = itsConversationID;
    }

    /**
     * Named with the get prefix so that JavaBeans introspection yields the property name isClient,
     * matching the field name given to the metadata. An is-prefixed getter named isClient would
     * instead produce the property client and break that match. The other four flag getters follow
     * the same pattern.
     */
    public boolean getIsClient() {
        return isClient;
    }

    public void setIsClient(boolean isClient) {
        this.isClient = isClient;
    }

    public boolean getIsOneWay() {
        return isOneWay;
    }

    public void setIsOneWay(boolean isOneWay) {
        this.isOneWay = isOneWay;
    }

    public boolean getIsCallback() {
        return isCallback;
    }

    public void setIsCallback(boolean isCallback) {
        this.isCallback = isCallback;
    }

    public boolean getIsLeafClient() {
        return isLeafClient;
    }

    public void setIsLeafClient(boolean isLeafClient) {
        this.isLeafClient = isLeafClient;
    }

    public boolean getItHasSecurityFault() {
        return itHasSecurityFault;
    }

    public void setItHasSecurityFault(boolean itHasSecurityFault) {
        this.itHasSecurityFault = itHasSecurityFault;
    }

    /**
     * Returns the primitive, so a counter that was never set reads as 0, exactly like one that was
     * set to 0.
     */
    public long getItsTotalCalls() {
        return itsTotalCalls;
    }

    /**
     * Overwrites the counter. Nothing in this class adds to it, so any accumulation across calls
     * is up to the caller.
     */
    public void setItsTotalCalls(long itsTotalCalls) {
        this.itsTotalCalls = itsTotalCalls;
    }

    public long getItsTotalFaults() {
        return itsTotalFaults;
    }

    public void setItsTotalFaults(long itsTotalFaults) {
        this.itsTotalFaults = itsTotalFaults;
    }

    public long getItsTotalSecurityFaults() {
        return itsTotalSecurityFaults;
    }

    public void setItsTotalSecurityFaults(long itsTotalSecurityFaults) {
        this.itsTotalSecurityFaults = itsTotalSecurityFaults;
    }

    public long getItsIntervalStart() {
        return itsIntervalStart;
    }

    public void setItsIntervalStart(long itsIntervalStart) {
        this.itsIntervalStart = itsIntervalStart;
    }

    public long getItsIntervalEnd() {
        return itsIntervalEnd;
    }

    public void setItsIntervalEnd(long itsIntervalEnd) {
        this.itsIntervalEnd = itsIntervalEnd;
    }

    public long getItsLastUpdateTime() {
        return itsLastUpdateTime;
    }

    /**
     * Stored as given, with no unit or range check, and not kept in step with itsFirstUpdateTime.
     */
    public void setItsLastUpdateTime(long itsLastUpdateTime) {
        this.itsLastUpdateTime = itsLastUpdateTime;
    }

    public long getItsFirstUpdateTime() {
        return itsFirstUpdateTime;
    }

    public void setItsFirstUpdateTime(long itsFirstUpdateTime) {
        this.itsFirstUpdateTime = itsFirstUpdateTime;
    }

    public long getItsAlarmCount() {
        return itsAlarmCount;
    }

    public void setItsAlarmCount(long itsAlarmCount) {
        this.itsAlarmCount = itsAlarmCount;
    }

    public long getItsWarningCount() {
        return itsWarningCount;
    }

    public void setItsWarningCount(long itsWarningCount) {
        this.itsWarningCount = itsWarningCount;
    }

    public long getItsSLAIncidentCount() {
        return itsSLAIncidentCount;
    }

    public void setItsSLAIncidentCount(long itsSLAIncidentCount) {
        this.itsSLAIncidentCount = itsSLAIncidentCount;
    }

    public long getItsArrivals() {
        return itsArrivals;
    }

    public void setItsArrivals(long itsArrivals) {
        this.itsArrivals = itsArrivals;
    }

    public long getItsDepartures() {
        return itsDepartures;
    }

    public void setItsDepartures(long itsDepartures) {
        this.itsDepartures = itsDepartures;
    }

    public long getItsCount() {
        return itsCount;
    }

    public void setItsCount(long itsCount) {
        this.itsCount = itsCount;
    }

    public long getItsCountSum() {
        return itsCountSum;
    }

    public void setItsCountSum(long itsCountSum) {
        this.itsCountSum = itsCountSum;
    }

    public long getItsDuration() {
        return itsDuration;
    }

    public void setItsDuration(long itsDuration) {
        this.itsDuration = itsDuration;
    }

    public int getItsSeqNum() {
        return itsSeqNum;
    }

    /**
     * Any int is accepted, negatives included. The bean does not increment or otherwise manage
     * this number itself.
     */
    public void setItsSeqNum(int itsSeqNum) {
        this.itsSeqNum = itsSeqNum;
    }

    /**
     * Returns the held NormBinStruct reference itself, so changes made through it show up in this
     * bean's equals and hashCode.
     */
    public com.ixderio.lg.db.NormBinStruct getItsRespTime() {
        return itsRespTime;
    }

    /**
     * Keeps the caller's reference rather than a copy, so later changes to that object also change
     * this bean.
     */
    public void setItsRespTime(com.ixderio.lg.db.NormBinStruct itsRespTime) {
        this.itsRespTime = itsRespTime;
    }

    public com.ixderio.lg.db.NormBinStruct getItsCoTime() {
        return itsCoTime;
    }

    public void setItsCoTime(com.ixderio.lg.db.NormBinStruct itsCoTime) {
        this.itsCoTime = itsCoTime;
    }

    public com.ixderio.lg.db.NormBinStruct getItsRelativeTime() {
        return itsRelativeTime;
    }

    public void setItsRelativeTime(com.ixderio.lg.db.NormBinStruct itsRelativeTime) {
        this.itsRelativeTime = itsRelativeTime;
    }

    public com.ixderio.lg.db.NormBinStruct getItsRelativeTime2() {
        return itsRelativeTime2;
    }

    public void setItsRelativeTime2(com.ixderio.lg.db.NormBinStruct itsRelativeTime2) {
        this.itsRelativeTime2 = itsRelativeTime2;
    }

    public com.ixderio.lg.db.NormBinStruct getItsRequestBytes() {
        return itsRequestBytes;
    }

    public void setItsRequestBytes(com.ixderio.lg.db.NormBinStruct itsRequestBytes) {
        this.itsRequestBytes = itsRequestBytes;
    }

    public com.ixderio.lg.db.NormBinStruct getItsReplyBytes() {
        return itsReplyBytes;
    }

    public void setItsReplyBytes(com.ixderio.lg.db.NormBinStruct itsReplyBytes) {
        this.itsReplyBytes = itsReplyBytes;
    }

    public com.ixderio.lg.db.NormBinStruct getItsTotalBytes() {
        return itsTotalBytes;
    }

    public void setItsTotalBytes(com.ixderio.lg.db.NormBinStruct itsTotalBytes) {
        this.itsTotalBytes = itsTotalBytes;
    }

    public com.ixderio.lg.db.NormBinStruct getItsRequestSize() {
        return itsRequestSize;
    }

    public void setItsRequestSize(com.ixderio.lg.db.NormBinStruct itsRequestSize) {
        this.itsRequestSize = itsRequestSize;
    }

    public com.ixderio.lg.db.NormBinStruct getItsReplySize() {
        return itsReplySize;
    }

    public void setItsReplySize(com.ixderio.lg.db.NormBinStruct itsReplySize) {
        this.itsReplySize = itsReplySize;
    }

    public com.ixderio.lg.db.NormBinStruct getItsValue() {
        return itsValue;
    }

    public void setItsValue(com.ixderio.lg.db.NormBinStruct itsValue) {
        this.itsValue = itsValue;
    }

    /**
     * Returns the bean's own array, not a copy. Writing into the returned array changes this bean.
     */
    public java.lang.String[] getItsUpstreamOpIDs() {
        return itsUpstreamOpIDs;
    }

    /**
     * Keeps the caller's array reference. Null and a zero-length array are different values here:
     * equals treats them as unequal, and hashCode adds nothing for null but adds 1 for an empty
     * array.
     */
    public void setItsUpstreamOpIDs(java.lang.String[] itsUpstreamOpIDs) {
        this.itsUpstreamOpIDs = itsUpstreamOpIDs;
    }

    public java.lang.String[] getItsCPNames() {
        return itsCPNames;
    }

    public void setItsCPNames(java.lang.String[] itsCPNames) {
        this.itsCPNames = itsCPNames;
    }

    /**
     * Returns the Integer array as stored. A caller that unboxes its entries to int must check for
     * null first, since the array type allows null entries.
     */
    public java.lang.Integer[] getItsCPValues() {
        return itsCPValues;
    }

    /**
     * Stores the array reference. Its length is not checked against any other array property.
     */
    public void setItsCPValues(java.lang.Integer[] itsCPValues) {
        this.itsCPValues = itsCPValues;
    }

    public java.lang.String[] getItsNewCPNames() {
        return itsNewCPNames;
    }

    public void setItsNewCPNames(java.lang.String[] itsNewCPNames) {
        this.itsNewCPNames = itsNewCPNames;
    }

    public java.lang.String[] getItsRFDetachSitePath() {
        return itsRFDetachSitePath;
    }

    public void setItsRFDetachSitePath(java.lang.String[] itsRFDetachSitePath) {
        this.itsRFDetachSitePath = itsRFDetachSitePath;
    }

    /**
     * Holds the object this bean is currently being compared with while equals runs, and is null
     * otherwise. A nested equals call that comes back to this same bean uses it to stop early
     * instead of recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that the single guard slot is used by only one thread at a time on this
     * bean. Without the lock, two threads comparing the same bean could see each other's guard and
     * return a wrong answer.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test also rejects null, so equals(null) returns false before any field is
        // read. Because it accepts subclasses, a subclass instance can compare equal to a plain
        // CallDataBase when every property matches.
        if (!(obj instanceof CallDataBase)) return false;
        CallDataBase other = (CallDataBase) obj;
        // Identity shortcut: a bean equals itself without touching the guard or any field.
        if (this == obj) return true;
        // Re-entrant call, meaning this bean is already partway through a comparison. The answer
        // is true only if the object is the same one the outer call is comparing, which leaves the
        // final verdict to that outer call.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Records the partner before any field is compared, so that a nested equals reaching this
        // bean again hits the check above.
        __equalsCalc = obj;
        // Starts true and is and-ed with each field test. Once one test fails, the &&
        // short-circuits on every later line, so the remaining fields are never compared.
        boolean _equals = true;
        // The null-safe pattern used for every object property. Two values match when both are
        // null, or when this value is non-null and equals the other's. Traced: null against null
        // gives true; "a" against null gives false; null against "a" fails the first group and
        // skips the second, giving false.
        _equals = _equals && ((this.itsTID==null && other.getItsTID()==null) || (this.itsTID!=null && this.itsTID.equals(other.getItsTID())));
        _equals = _equals && ((this.itsChain==null && other.getItsChain()==null) || (this.itsChain!=null && this.itsChain.equals(other.getItsChain())));
        _equals = _equals && ((this.itsNativeID==null && other.getItsNativeID()==null) || (this.itsNativeID!=null && this.itsNativeID.equals(other.getItsNativeID())));
        _equals = _equals && ((this.itsInteraction==null && other.getItsInteraction()==null) || (this.itsInteraction!=null && this.itsInteraction.equals(other.getItsInteraction())));
        _equals = _equals && ((this.itsLocus==null && other.getItsLocus()==null) || (this.itsLocus!=null && this.itsLocus.equals(other.getItsLocus())));
        _equals = _equals && ((this.itsGroupName==null && other.getItsGroupName()==null) || (this.itsGroupName!=null && this.itsGroupName.equals(other.getItsGroupName())));
        _equals = _equals && ((this.itsServiceName==null && other.getItsServiceName()==null) || (this.itsServiceName!=null && this.itsServiceName.equals(other.getItsServiceName())));
        _equals = _equals && ((this.itsServiceID==null && other.getItsServiceID()==null) || (this.itsServiceID!=null && this.itsServiceID.equals(other.getItsServiceID())));
        _equals = _equals && ((this.itsOpName==null && other.getItsOpName()==null) || (this.itsOpName!=null && this.itsOpName.equals(other.getItsOpName())));
        _equals = _equals && ((this.itsGroupID==null && other.getItsGroupID()==null) || (this.itsGroupID!=null && this.itsGroupID.equals(other.getItsGroupID())));
        _equals = _equals && ((this.itsURL==null && other.getItsURL()==null) || (this.itsURL!=null && this.itsURL.equals(other.getItsURL())));
        _equals = _equals && ((this.itsQuery==null && other.getItsQuery()==null) || (this.itsQuery!=null && this.itsQuery.equals(other.getItsQuery())));
        _equals = _equals && ((this.itsOpID==null && other.getItsOpID()==null) || (this.itsOpID!=null && this.itsOpID.equals(other.getItsOpID())));
        _equals = _equals && ((this.itsFaultMessage==null && other.getItsFaultMessage()==null) || (this.itsFaultMessage!=null && this.itsFaultMessage.equals(other.getItsFaultMessage())));
        _equals = _equals && ((this.itsDetails==null && other.getItsDetails()==null) || (this.itsDetails!=null && this.itsDetails.equals(other.getItsDetails())));
        _equals = _equals && ((this.itsSelfAddr==null && other.getItsSelfAddr()==null) || (this.itsSelfAddr!=null && this.itsSelfAddr.equals(other.getItsSelfAddr())));
        _equals = _equals && ((this.itsPeerAddr==null && other.getItsPeerAddr()==null) || (this.itsPeerAddr!=null && this.itsPeerAddr.equals(other.getItsPeerAddr())));
        _equals = _equals && ((this.itsSecurityID==null && other.getItsSecurityID()==null) || (this.itsSecurityID!=null && this.itsSecurityID.equals(other.getItsSecurityID())));
        _equals = _equals && ((this.itsFullSecurityID==null && other.getItsFullSecurityID()==null) || (this.itsFullSecurityID!=null && this.itsFullSecurityID.equals(other.getItsFullSecurityID())));
        _equals = _equals && ((this.itsRole==null && other.getItsRole()==null) || (this.itsRole!=null && this.itsRole.equals(other.getItsRole())));
        _equals = _equals && ((this.itsUpstreamInteraction==null && other.getItsUpstreamInteraction()==null) || (this.itsUpstreamInteraction!=null && this.itsUpstreamInteraction.equals(other.getItsUpstreamInteraction())));
        _equals = _equals && ((this.itsOriginalPeerAddr==null && other.getItsOriginalPeerAddr()==null) || (this.itsOriginalPeerAddr!=null && this.itsOriginalPeerAddr.equals(other.getItsOriginalPeerAddr())));
        _equals = _equals && ((this.itsPathID==null && other.getItsPathID()==null) || (this.itsPathID!=null && this.itsPathID.equals(other.getItsPathID())));
        _equals = _equals && ((this.itsPPathID==null && other.getItsPPathID()==null) || (this.itsPPathID!=null && this.itsPPathID.equals(other.getItsPPathID())));
        _equals = _equals && ((this.itsSubnode==null && other.getItsSubnode()==null) || (this.itsSubnode!=null && this.itsSubnode.equals(other.getItsSubnode())));
        _equals = _equals && ((this.itsConversationID==null && other.getItsConversationID()==null) || (this.itsConversationID!=null && this.itsConversationID.equals(other.getItsConversationID())));
        // Primitive properties are compared with ==, which for the longs means exact values. No
        // tolerance is applied to times or counts.
        _equals = _equals && this.isClient == other.getIsClient();
        _equals = _equals && this.isOneWay == other.getIsOneWay();
        _equals = _equals && this.isCallback == other.getIsCallback();
        _equals = _equals && this.isLeafClient == other.getIsLeafClient();
        _equals = _equals && this.itHasSecurityFault == other.getItHasSecurityFault();
        _equals = _equals && this.itsTotalCalls == other.getItsTotalCalls();
        _equals = _equals && this.itsTotalFaults == other.getItsTotalFaults();
        _equals = _equals && this.itsTotalSecurityFaults == other.getItsTotalSecurityFaults();
        _equals = _equals && this.itsIntervalStart == other.getItsIntervalStart();
        _equals = _equals && this.itsIntervalEnd == other.getItsIntervalEnd();
        _equals = _equals && this.itsLastUpdateTime == other.getItsLastUpdateTime();
        _equals = _equals && this.itsFirstUpdateTime == other.getItsFirstUpdateTime();
        _equals = _equals && this.itsAlarmCount == other.getItsAlarmCount();
        _equals = _equals && this.itsWarningCount == other.getItsWarningCount();
        _equals = _equals && this.itsSLAIncidentCount == other.getItsSLAIncidentCount();
        _equals = _equals && this.itsArrivals == other.getItsArrivals();
        _equals = _equals && this.itsDepartures == other.getItsDepartures();
        _equals = _equals && this.itsCount == other.getItsCount();
        _equals = _equals && this.itsCountSum == other.getItsCountSum();
        _equals = _equals && this.itsDuration == other.getItsDuration();
        _equals = _equals && this.itsSeqNum == other.getItsSeqNum();
        // Nested NormBinStruct values use the same null-safe pattern as the strings, delegating to
        // NormBinStruct.equals.
        _equals = _equals && ((this.itsRespTime==null && other.getItsRespTime()==null) || (this.itsRespTime!=null && this.itsRespTime.equals(other.getItsRespTime())));
        _equals = _equals && ((this.itsCoTime==null && other.getItsCoTime()==null) || (this.itsCoTime!=null && this.itsCoTime.equals(other.getItsCoTime())));
        _equals = _equals && ((this.itsRelativeTime==null && other.getItsRelativeTime()==null) || (this.itsRelativeTime!=null && this.itsRelativeTime.equals(other.getItsRelativeTime())));
        _equals = _equals && ((this.itsRelativeTime2==null && other.getItsRelativeTime2()==null) || (this.itsRelativeTime2!=null && this.itsRelativeTime2.equals(other.getItsRelativeTime2())));
        _equals = _equals && ((this.itsRequestBytes==null && other.getItsRequestBytes()==null) || (this.itsRequestBytes!=null && this.itsRequestBytes.equals(other.getItsRequestBytes())));
        _equals = _equals && ((this.itsReplyBytes==null && other.getItsReplyBytes()==null) || (this.itsReplyBytes!=null && this.itsReplyBytes.equals(other.getItsReplyBytes())));
        _equals = _equals && ((this.itsTotalBytes==null && other.getItsTotalBytes()==null) || (this.itsTotalBytes!=null && this.itsTotalBytes.equals(other.getItsTotalBytes())));
        _equals = _equals && ((this.itsRequestSize==null && other.getItsRequestSize()==null) || (this.itsRequestSize!=null && this.itsRequestSize.equals(other.getItsRequestSize())));
        _equals = _equals && ((this.itsReplySize==null && other.getItsReplySize()==null) || (this.itsReplySize!=null && this.itsReplySize.equals(other.getItsReplySize())));
        _equals = _equals && ((this.itsValue==null && other.getItsValue()==null) || (this.itsValue!=null && this.itsValue.equals(other.getItsValue())));
        // Arrays are compared element by element with Arrays.equals, not by reference. Two
        // distinct arrays with the same length and equal entries in the same order match; the same
        // entries in another order do not.
        _equals = _equals && ((this.itsUpstreamOpIDs==null && other.getItsUpstreamOpIDs()==null) || (this.itsUpstreamOpIDs!=null && java.util.Arrays.equals(this.itsUpstreamOpIDs, other.getItsUpstreamOpIDs())));
        _equals = _equals && ((this.itsCPNames==null && other.getItsCPNames()==null) || (this.itsCPNames!=null && java.util.Arrays.equals(this.itsCPNames, other.getItsCPNames())));
        // For the Integer array, Arrays.equals compares boxed entries with equals. Integers boxed
        // separately still match by value, and a null entry matches only a null entry.
        _equals = _equals && ((this.itsCPValues==null && other.getItsCPValues()==null) || (this.itsCPValues!=null && java.util.Arrays.equals(this.itsCPValues, other.getItsCPValues())));
        _equals = _equals && ((this.itsNewCPNames==null && other.getItsNewCPNames()==null) || (this.itsNewCPNames!=null && java.util.Arrays.equals(this.itsNewCPNames, other.getItsNewCPNames())));
        _equals = _equals && ((this.itsRFDetachSitePath==null && other.getItsRFDetachSitePath()==null) || (this.itsRFDetachSitePath!=null && java.util.Arrays.equals(this.itsRFDetachSitePath, other.getItsRFDetachSitePath())));
        // Clears the guard so that the next comparison, from any caller, starts fresh.
        __equalsCalc = null;
        // The result covers all sixty-two properties. A property added to the class must also be
        // compared here, hashed in hashCode and described in the static block; otherwise beans
        // that differ only in that property compare equal.
        return _equals;
    }

    /**
     * Set while hashCode runs on this bean. A nested hashCode call that reaches this bean again
     * returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Sums the hash of every property equals compares, so equal beans always give equal hashes.
     * Synchronized for the same reason as equals: the guard flag is shared by all callers of this
     * instance.
     */
    public synchronized int hashCode() {
        // A re-entrant call returns 0, so this bean adds nothing to the outer sum it is nested in.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each component; int addition wraps silently on overflow, which is
        // harmless for a hash. Because the sum ignores order, swapping values between fields keeps
        // the hash. For example, itsTID "x" with itsChain "y" hashes the same as itsTID "y" with
        // itsChain "x", even though equals tells them apart.
        int _hashCode = 1;
        // Null strings are skipped and add nothing to the sum.
        if (getItsTID() != null) {
            _hashCode += getItsTID().hashCode();
        }
        if (getItsChain() != null) {
            _hashCode += getItsChain().hashCode();
        }
        if (getItsNativeID() != null) {
            _hashCode += getItsNativeID().hashCode();
        }
        if (getItsInteraction() != null) {
            _hashCode += getItsInteraction().hashCode();
        }
        if (getItsLocus() != null) {
            _hashCode += getItsLocus().hashCode();
        }
        if (getItsGroupName() != null) {
            _hashCode += getItsGroupName().hashCode();
        }
        if (getItsServiceName() != null) {
            _hashCode += getItsServiceName().hashCode();
        }
        if (getItsServiceID() != null) {
            _hashCode += getItsServiceID().hashCode();
        }
        if (getItsOpName() != null) {
            _hashCode += getItsOpName().hashCode();
        }
        if (getItsGroupID() != null) {
            _hashCode += getItsGroupID().hashCode();
        }
        if (getItsURL() != null) {
            _hashCode += getItsURL().hashCode();
        }
        if (getItsQuery() != null) {
            _hashCode += getItsQuery().hashCode();
        }
        if (getItsOpID() != null) {
            _hashCode += getItsOpID().hashCode();
        }
        if (getItsFaultMessage() != null) {
            _hashCode += getItsFaultMessage().hashCode();
        }
        if (getItsDetails() != null) {
            _hashCode += getItsDetails().hashCode();
        }
        if (getItsSelfAddr() != null) {
            _hashCode += getItsSelfAddr().hashCode();
        }
        if (getItsPeerAddr() != null) {
            _hashCode += getItsPeerAddr().hashCode();
        }
        if (getItsSecurityID() != null) {
            _hashCode += getItsSecurityID().hashCode();
        }
        if (getItsFullSecurityID() != null) {
            _hashCode += getItsFullSecurityID().hashCode();
        }
        if (getItsRole() != null) {
            _hashCode += getItsRole().hashCode();
        }
        if (getItsUpstreamInteraction() != null) {
            _hashCode += getItsUpstreamInteraction().hashCode();
        }
        if (getItsOriginalPeerAddr() != null) {
            _hashCode += getItsOriginalPeerAddr().hashCode();
        }
        if (getItsPathID() != null) {
            _hashCode += getItsPathID().hashCode();
        }
        if (getItsPPathID() != null) {
            _hashCode += getItsPPathID().hashCode();
        }
        if (getItsSubnode() != null) {
            _hashCode += getItsSubnode().hashCode();
        }
        if (getItsConversationID() != null) {
            _hashCode += getItsConversationID().hashCode();
        }
        // Each flag adds Boolean's fixed hash, 1231 for true and 1237 for false. An all-false bean
        // therefore carries 5 × 1237 = 6185 from these five lines.
        _hashCode += (getIsClient() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIsOneWay() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIsCallback() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getIsLeafClient() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (getItHasSecurityFault() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Each long is boxed to use Long.hashCode, which folds the high and low 32 bits together
        // with exclusive or. For example, 5 hashes to 5, while 4294967296 (2 to the 32nd) hashes
        // to 1, so values beyond the int range still feed the hash.
        _hashCode += new java.lang.Long(getItsTotalCalls()).hashCode();
        _hashCode += new java.lang.Long(getItsTotalFaults()).hashCode();
        _hashCode += new java.lang.Long(getItsTotalSecurityFaults()).hashCode();
        _hashCode += new java.lang.Long(getItsIntervalStart()).hashCode();
        _hashCode += new java.lang.Long(getItsIntervalEnd()).hashCode();
        _hashCode += new java.lang.Long(getItsLastUpdateTime()).hashCode();
        _hashCode += new java.lang.Long(getItsFirstUpdateTime()).hashCode();
        _hashCode += new java.lang.Long(getItsAlarmCount()).hashCode();
        _hashCode += new java.lang.Long(getItsWarningCount()).hashCode();
        _hashCode += new java.lang.Long(getItsSLAIncidentCount()).hashCode();
        _hashCode += new java.lang.Long(getItsArrivals()).hashCode();
        _hashCode += new java.lang.Long(getItsDepartures()).hashCode();
        _hashCode += new java.lang.Long(getItsCount()).hashCode();
        _hashCode += new java.lang.Long(getItsCountSum()).hashCode();
        _hashCode += new java.lang.Long(getItsDuration()).hashCode();
        // The int is added directly; Integer.hashCode of a value equals the value, so no boxing is
        // needed.
        _hashCode += getItsSeqNum();
        // Nested NormBinStruct values add their own hashCode when present and nothing when null.
        if (getItsRespTime() != null) {
            _hashCode += getItsRespTime().hashCode();
        }
        if (getItsCoTime() != null) {
            _hashCode += getItsCoTime().hashCode();
        }
        if (getItsRelativeTime() != null) {
            _hashCode += getItsRelativeTime().hashCode();
        }
        if (getItsRelativeTime2() != null) {
            _hashCode += getItsRelativeTime2().hashCode();
        }
        if (getItsRequestBytes() != null) {
            _hashCode += getItsRequestBytes().hashCode();
        }
        if (getItsReplyBytes() != null) {
            _hashCode += getItsReplyBytes().hashCode();
        }
        if (getItsTotalBytes() != null) {
            _hashCode += getItsTotalBytes().hashCode();
        }
        if (getItsRequestSize() != null) {
            _hashCode += getItsRequestSize().hashCode();
        }
        if (getItsReplySize() != null) {
            _hashCode += getItsReplySize().hashCode();
        }
        if (getItsValue() != null) {
            _hashCode += getItsValue().hashCode();
        }
        // Arrays.hashCode starts at 1, then for each entry multiplies by 31 and adds the entry's
        // hash, so the order of entries matters. For example, an empty array gives 1, and a
        // one-entry array holding null gives 31 × 1 + 0 = 31.
        if (getItsUpstreamOpIDs() != null) {
            _hashCode += java.util.Arrays.hashCode(getItsUpstreamOpIDs());
        }
        if (getItsCPNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getItsCPNames());
        }
        if (getItsCPValues() != null) {
            // For the Integer array, each entry hashes to its int value and a null entry to 0.
            // Traced for entries 2 and 3: 31 × 1 + 2 = 33, then 33 × 31 + 3 = 1026.
            _hashCode += java.util.Arrays.hashCode(getItsCPValues());
        }
        if (getItsNewCPNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getItsNewCPNames());
        }
        if (getItsRFDetachSitePath() != null) {
            _hashCode += java.util.Arrays.hashCode(getItsRFDetachSitePath());
        }
        // Clears the guard before returning. Nothing is cached, so the next call computes the hash
        // again from the current field values.
        __hashCodeCalc = false;
        // Two equal beans give this same sum, since every term comes from a property that equals
        // also compares.
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CallDataBase.class, true);

    static {
        // Runs once when the class is loaded and fills the shared typeDesc before any serializer
        // can ask for it. The XML type name set here is the schema type this bean maps to.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallDataBase"));
        // One ElementDesc variable is reused. Each block below creates a new descriptor, sets its
        // four attributes and adds it, so every property gets its own descriptor object.
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The field name must equal the JavaBean property name derived from the getter and setter.
        // Axis finds the accessor by this name, so a mismatch breaks the mapping for that
        // property.
        field.setFieldName("itsTID");
        // An empty namespace URI makes the element unqualified, so it appears in XML with no
        // namespace and under the same local name as the property.
        field.setXmlName(new javax.xml.namespace.QName("", "itsTID"));
        // String properties map to the XML Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable lets a null Java value be carried as a nil element. Every object-valued
        // property in this block is marked nillable, matching fields that start as null.
        field.setNillable(true);
        // Descriptors are appended in order. Axis orders bean properties by this field list when
        // it serializes, so keep the order in step with the schema's element sequence.
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsChain");
        field.setXmlName(new javax.xml.namespace.QName("", "itsChain"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsNativeID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsNativeID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsInteraction");
        field.setXmlName(new javax.xml.namespace.QName("", "itsInteraction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsLocus");
        field.setXmlName(new javax.xml.namespace.QName("", "itsLocus"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsGroupName");
        field.setXmlName(new javax.xml.namespace.QName("", "itsGroupName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsServiceName");
        field.setXmlName(new javax.xml.namespace.QName("", "itsServiceName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsServiceID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsServiceID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsOpName");
        field.setXmlName(new javax.xml.namespace.QName("", "itsOpName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsGroupID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsGroupID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsURL");
        field.setXmlName(new javax.xml.namespace.QName("", "itsURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsQuery");
        field.setXmlName(new javax.xml.namespace.QName("", "itsQuery"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsOpID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsOpID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsFaultMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "itsFaultMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsDetails");
        field.setXmlName(new javax.xml.namespace.QName("", "itsDetails"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSelfAddr");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSelfAddr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsPeerAddr");
        field.setXmlName(new javax.xml.namespace.QName("", "itsPeerAddr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSecurityID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSecurityID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsFullSecurityID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsFullSecurityID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRole");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRole"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsUpstreamInteraction");
        field.setXmlName(new javax.xml.namespace.QName("", "itsUpstreamInteraction"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsOriginalPeerAddr");
        field.setXmlName(new javax.xml.namespace.QName("", "itsOriginalPeerAddr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsPathID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsPathID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsPPathID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsPPathID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSubnode");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSubnode"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsConversationID");
        field.setXmlName(new javax.xml.namespace.QName("", "itsConversationID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        // Flags map to the XML Schema boolean type and are non-nillable, since a primitive boolean
        // has no null to carry.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isClient");
        field.setXmlName(new javax.xml.namespace.QName("", "isClient"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isOneWay");
        field.setXmlName(new javax.xml.namespace.QName("", "isOneWay"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isCallback");
        field.setXmlName(new javax.xml.namespace.QName("", "isCallback"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isLeafClient");
        field.setXmlName(new javax.xml.namespace.QName("", "isLeafClient"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itHasSecurityFault");
        field.setXmlName(new javax.xml.namespace.QName("", "itHasSecurityFault"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        // Long properties map to the XML Schema long type and are non-nillable for the same
        // reason. A missing element on input leaves the field at 0, because its setter is never
        // called.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsTotalCalls");
        field.setXmlName(new javax.xml.namespace.QName("", "itsTotalCalls"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsTotalFaults");
        field.setXmlName(new javax.xml.namespace.QName("", "itsTotalFaults"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsTotalSecurityFaults");
        field.setXmlName(new javax.xml.namespace.QName("", "itsTotalSecurityFaults"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsIntervalStart");
        field.setXmlName(new javax.xml.namespace.QName("", "itsIntervalStart"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsIntervalEnd");
        field.setXmlName(new javax.xml.namespace.QName("", "itsIntervalEnd"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsLastUpdateTime");
        field.setXmlName(new javax.xml.namespace.QName("", "itsLastUpdateTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsFirstUpdateTime");
        field.setXmlName(new javax.xml.namespace.QName("", "itsFirstUpdateTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsAlarmCount");
        field.setXmlName(new javax.xml.namespace.QName("", "itsAlarmCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsWarningCount");
        field.setXmlName(new javax.xml.namespace.QName("", "itsWarningCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSLAIncidentCount");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSLAIncidentCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsArrivals");
        field.setXmlName(new javax.xml.namespace.QName("", "itsArrivals"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsDepartures");
        field.setXmlName(new javax.xml.namespace.QName("", "itsDepartures"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsCount");
        field.setXmlName(new javax.xml.namespace.QName("", "itsCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsCountSum");
        field.setXmlName(new javax.xml.namespace.QName("", "itsCountSum"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsDuration");
        field.setXmlName(new javax.xml.namespace.QName("", "itsDuration"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        // The sequence number maps to the XML Schema int type, matching its Java int, so it cannot
        // carry a value outside the int range.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsSeqNum");
        field.setXmlName(new javax.xml.namespace.QName("", "itsSeqNum"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        // Nested structures use the NormBinStruct XML type from this bean's own namespace. That
        // type needs its own registered mapping for these elements to be read and written.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRespTime");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRespTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsCoTime");
        field.setXmlName(new javax.xml.namespace.QName("", "itsCoTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRelativeTime");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRelativeTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRelativeTime2");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRelativeTime2"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRequestBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRequestBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsReplyBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "itsReplyBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsTotalBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "itsTotalBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRequestSize");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRequestSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsReplySize");
        field.setXmlName(new javax.xml.namespace.QName("", "itsReplySize"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsValue");
        field.setXmlName(new javax.xml.namespace.QName("", "itsValue"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        // String arrays map to the VectorOfString type of a separate namespace. How a vector is
        // laid out in XML is decided by the mapping for that type, not here.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsUpstreamOpIDs");
        field.setXmlName(new javax.xml.namespace.QName("", "itsUpstreamOpIDs"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsCPNames");
        field.setXmlName(new javax.xml.namespace.QName("", "itsCPNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsCPValues");
        field.setXmlName(new javax.xml.namespace.QName("", "itsCPValues"));
        // The lone Integer array maps to VectorOfInteger; the other four array properties all use
        // VectorOfString.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfInteger"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsNewCPNames");
        field.setXmlName(new javax.xml.namespace.QName("", "itsNewCPNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itsRFDetachSitePath");
        field.setXmlName(new javax.xml.namespace.QName("", "itsRFDetachSitePath"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared descriptor built by the static block. Every caller gets the
        // same object, so changing it would change how every CallDataBase is serialized.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Axis looks up this static method by name on the bean class to obtain a serializer.
        // mechType is not used. The BeanSerializer reads properties through the getters and takes
        // element names and types from the shared typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Counterpart of getSerializer, built on the same typeDesc so that input and output follow
        // one mapping. The BeanDeserializer creates the bean through the no-argument constructor
        // and calls each property's setter as the matching element arrives. Properties with no
        // element keep their defaults.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
