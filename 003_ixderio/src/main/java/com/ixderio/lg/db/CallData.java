/*
 * Holds sixteen long values and ten optional NormBin values on top of the inherited record state.
 * The setters store values without checks, so no relation between fields, such as intervalStart
 * preceding intervalEnd, is enforced here. equals compares the inherited state, then the longs
 * with ==, then the NormBins null-aware. hashCode sums the inherited hash, each long's Long hash
 * and each non-null NormBin's hash. The static descriptor makes the longs non-nillable xsd:long
 * elements and the NormBins nillable, and Axis's bean serializer and deserializer read that
 * descriptor.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's CallData type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class CallData  extends com.ixderio.config.RDBBase  implements java.io.Serializable {
    /**
     * Introspector leaves a name whose first two letters are capitals unchanged, so the property
     * derived from getSLAIncidentCount is SLAIncidentCount, matching the field name given to the
     * descriptor below.
     */
    private long SLAIncidentCount;
    /**
     * Primitive longs default to 0 and cannot be null, so an unset counter cannot be told apart
     * from a real zero, either in equals or in the descriptor's non-nillable mapping.
     */
    private long alarmCount;
    /**
     * arrivals and departures are separate counters; nothing here ties them to each other, to
     * count or to totalCalls.
     */
    private long arrivals;
    /**
     * count and countSum are stored independently; countSum is not computed from count here.
     */
    private long count;
    private long countSum;
    private long departures;
    /**
     * duration is set directly and is not derived from the interval fields.
     */
    private long duration;
    /**
     * firstUpdateTime and lastUpdateTime are plain longs; no unit and no order between them is
     * enforced.
     */
    private long firstUpdateTime;
    private long gatherTime;
    /**
     * intervalEnd and intervalStart have independent setters; nothing here checks their order.
     */
    private long intervalEnd;
    private long intervalStart;
    private long lastUpdateTime;
    /**
     * totalCalls, totalFaults and totalSecurityFaults are independent; a fault count larger than
     * totalCalls is accepted.
     */
    private long totalCalls;
    private long totalFaults;
    private long totalSecurityFaults;
    private long warningCount;
    /**
     * NormBin references start null and stay null until set; equals, hashCode and the XML mapping
     * all accept null as a value.
     */
    private com.ixderio.lg.db.NormBin coTime;
    private com.ixderio.lg.db.NormBin relativeTime;
    /**
     * relativeTime2 is a separate NormBin from relativeTime; each is compared and hashed on its
     * own.
     */
    private com.ixderio.lg.db.NormBin relativeTime2;
    private com.ixderio.lg.db.NormBin replyBytes;
    private com.ixderio.lg.db.NormBin replySize;
    private com.ixderio.lg.db.NormBin requestBytes;
    private com.ixderio.lg.db.NormBin requestSize;
    private com.ixderio.lg.db.NormBin respTime;
    private com.ixderio.lg.db.NormBin totalBytes;
    private com.ixderio.lg.db.NormBin value;

    /**
     * Leaves every long at 0 and every NormBin null; Axis's bean deserializer needs this
     * no-argument constructor before it calls the setters.
     */
    public CallData() {
    }

    public long getSLAIncidentCount() {
        return SLAIncidentCount;
    }

    /**
     * Like every setter here, this one stores the value as given; negative values are accepted.
     */
    public void setSLAIncidentCount(long SLAIncidentCount) {
        this.SLAIncidentCount = SLAIncidentCount;
    }

    public long getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(long alarmCount) {
        this.alarmCount = alarmCount;
    }

    public long getArrivals() {
        return arrivals;
    }

    public void setArrivals(long arrivals) {
        this.arrivals = arrivals;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getCountSum() {
        return countSum;
    }

    public void setCountSum(long countSum) {
        this.countSum = countSum;
    }

    public long getDepartures() {
        return departures;
    }

    public void setDepartures(long departures) {
        this.departures = departures;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFirstUpdateTime() {
        return firstUpdateTime;
    }

    public void setFirstUpdateTime(long firstUpdateTime) {
        this.firstUpdateTime = firstUpdateTime;
    }

    public long getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(long gatherTime) {
        this.gatherTime = gatherTime;
    }

    public long getIntervalEnd() {
        return intervalEnd;
    }

    public void setIntervalEnd(long intervalEnd) {
        this.intervalEnd = intervalEnd;
    }

    public long getIntervalStart() {
        return intervalStart;
    }

    public void setIntervalStart(long intervalStart) {
        this.intervalStart = intervalStart;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public long getTotalCalls() {
        return totalCalls;
    }

    public void setTotalCalls(long totalCalls) {
        this.totalCalls = totalCalls;
    }

    public long getTotalFaults() {
        return totalFaults;
    }

    public void setTotalFaults(long totalFaults) {
        this.totalFaults = totalFaults;
    }

    public long getTotalSecurityFaults() {
        return totalSecurityFaults;
    }

    public void setTotalSecurityFaults(long totalSecurityFaults) {
        this.totalSecurityFaults = totalSecurityFaults;
    }

    public long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(long warningCount) {
        this.warningCount = warningCount;
    }

    public com.ixderio.lg.db.NormBin getCoTime() {
        return coTime;
    }

    /**
     * Stores the reference, not a copy, so later changes to the NormBin show through this bean and
     * alter its equals and hashCode results.
     */
    public void setCoTime(com.ixderio.lg.db.NormBin coTime) {
        this.coTime = coTime;
    }

    public com.ixderio.lg.db.NormBin getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(com.ixderio.lg.db.NormBin relativeTime) {
        this.relativeTime = relativeTime;
    }

    public com.ixderio.lg.db.NormBin getRelativeTime2() {
        return relativeTime2;
    }

    public void setRelativeTime2(com.ixderio.lg.db.NormBin relativeTime2) {
        this.relativeTime2 = relativeTime2;
    }

    public com.ixderio.lg.db.NormBin getReplyBytes() {
        return replyBytes;
    }

    public void setReplyBytes(com.ixderio.lg.db.NormBin replyBytes) {
        this.replyBytes = replyBytes;
    }

    public com.ixderio.lg.db.NormBin getReplySize() {
        return replySize;
    }

    public void setReplySize(com.ixderio.lg.db.NormBin replySize) {
        this.replySize = replySize;
    }

    public com.ixderio.lg.db.NormBin getRequestBytes() {
        return requestBytes;
    }

    public void setRequestBytes(com.ixderio.lg.db.NormBin requestBytes) {
        this.requestBytes = requestBytes;
    }

    public com.ixderio.lg.db.NormBin getRequestSize() {
        return requestSize;
    }

    public void setRequestSize(com.ixderio.lg.db.NormBin requestSize) {
        this.requestSize = requestSize;
    }

    public com.ixderio.lg.db.NormBin getRespTime() {
        return respTime;
    }

    public void setRespTime(com.ixderio.lg.db.NormBin respTime) {
        this.respTime = respTime;
    }

    public com.ixderio.lg.db.NormBin getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(com.ixderio.lg.db.NormBin totalBytes) {
        this.totalBytes = totalBytes;
    }

    public com.ixderio.lg.db.NormBin getValue() {
        return value;
    }

    public void setValue(com.ixderio.lg.db.NormBin value) {
        this.value = value;
    }

    /**
     * Holds the argument of an equals call in progress; a re-entrant equals on this instance, such
     * as one reached through a NormBin that refers back, returns true only if its argument is that
     * same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof admits subclasses and rejects null, so a null argument returns false before
        // the cast.
        if (!(obj instanceof CallData)) return false;
        CallData other = (CallData) obj;
        if (obj == null) return false;
        // The identity shortcut comes before the guard, so comparing an object with itself never
        // touches the guard state.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares the inherited state first, then each long by ==. The && chain stops at the
        // first mismatch, so for two records that differ only in warningCount, all fifteen earlier
        // longs are compared before false is returned.
        _equals = super.equals(obj) &&
            this.SLAIncidentCount == other.getSLAIncidentCount() &&
            this.alarmCount == other.getAlarmCount() &&
            this.arrivals == other.getArrivals() &&
            this.count == other.getCount() &&
            this.countSum == other.getCountSum() &&
            this.departures == other.getDepartures() &&
            this.duration == other.getDuration() &&
            this.firstUpdateTime == other.getFirstUpdateTime() &&
            this.gatherTime == other.getGatherTime() &&
            this.intervalEnd == other.getIntervalEnd() &&
            this.intervalStart == other.getIntervalStart() &&
            this.lastUpdateTime == other.getLastUpdateTime() &&
            this.totalCalls == other.getTotalCalls() &&
            this.totalFaults == other.getTotalFaults() &&
            this.totalSecurityFaults == other.getTotalSecurityFaults() &&
            this.warningCount == other.getWarningCount();
        // Each NormBin check is skipped once _equals is false; where it runs, both null is a
        // match, one null fails, and otherwise NormBin.equals decides.
        _equals = _equals && ((this.coTime==null && other.getCoTime()==null) || (this.coTime!=null && this.coTime.equals(other.getCoTime())));
        _equals = _equals && ((this.relativeTime==null && other.getRelativeTime()==null) || (this.relativeTime!=null && this.relativeTime.equals(other.getRelativeTime())));
        _equals = _equals && ((this.relativeTime2==null && other.getRelativeTime2()==null) || (this.relativeTime2!=null && this.relativeTime2.equals(other.getRelativeTime2())));
        _equals = _equals && ((this.replyBytes==null && other.getReplyBytes()==null) || (this.replyBytes!=null && this.replyBytes.equals(other.getReplyBytes())));
        _equals = _equals && ((this.replySize==null && other.getReplySize()==null) || (this.replySize!=null && this.replySize.equals(other.getReplySize())));
        _equals = _equals && ((this.requestBytes==null && other.getRequestBytes()==null) || (this.requestBytes!=null && this.requestBytes.equals(other.getRequestBytes())));
        _equals = _equals && ((this.requestSize==null && other.getRequestSize()==null) || (this.requestSize!=null && this.requestSize.equals(other.getRequestSize())));
        _equals = _equals && ((this.respTime==null && other.getRespTime()==null) || (this.respTime!=null && this.respTime.equals(other.getRespTime())));
        _equals = _equals && ((this.totalBytes==null && other.getTotalBytes()==null) || (this.totalBytes!=null && this.totalBytes.equals(other.getTotalBytes())));
        // value is the last NormBin compared; if every earlier check passed, its equals alone
        // decides the result.
        _equals = _equals && ((this.value==null && other.getValue()==null) || (this.value!=null && this.value.equals(other.getValue())));
        // Resetting the guard lets the next call compare again; an exception from super.equals or
        // NormBin.equals would leave it set, and equals on this object would then answer by
        // identity only.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while this object's hash is being summed; a nested call reached through a NormBin or
     * the superclass returns 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the inherited hash and adds each part; int addition wraps silently on
        // overflow.
        int _hashCode = super.hashCode();
        // Long.hashCode folds the two halves as (int)(v ^ (v >>> 32)), so 5 adds 5, -1 adds 0 just
        // as 0 does, and 4294967296 (2^32) adds 1 just as 1 does.
        _hashCode += new Long(getSLAIncidentCount()).hashCode();
        _hashCode += new Long(getAlarmCount()).hashCode();
        _hashCode += new Long(getArrivals()).hashCode();
        _hashCode += new Long(getCount()).hashCode();
        _hashCode += new Long(getCountSum()).hashCode();
        _hashCode += new Long(getDepartures()).hashCode();
        _hashCode += new Long(getDuration()).hashCode();
        _hashCode += new Long(getFirstUpdateTime()).hashCode();
        _hashCode += new Long(getGatherTime()).hashCode();
        // For intervalEnd 2000 and intervalStart 1000, these two lines add 2000 + 1000, because
        // non-negative values below 2^31 hash to themselves.
        _hashCode += new Long(getIntervalEnd()).hashCode();
        _hashCode += new Long(getIntervalStart()).hashCode();
        _hashCode += new Long(getLastUpdateTime()).hashCode();
        _hashCode += new Long(getTotalCalls()).hashCode();
        _hashCode += new Long(getTotalFaults()).hashCode();
        _hashCode += new Long(getTotalSecurityFaults()).hashCode();
        // Because the sixteen long terms are simply added, values moved between counters leave the
        // sum unchanged: arrivals 3 with departures 4 hashes the same as arrivals 4 with
        // departures 3.
        _hashCode += new Long(getWarningCount()).hashCode();
        // A null NormBin contributes 0, the same as a NormBin whose own hash is 0.
        if (getCoTime() != null) {
            _hashCode += getCoTime().hashCode();
        }
        if (getRelativeTime() != null) {
            _hashCode += getRelativeTime().hashCode();
        }
        if (getRelativeTime2() != null) {
            _hashCode += getRelativeTime2().hashCode();
        }
        if (getReplyBytes() != null) {
            _hashCode += getReplyBytes().hashCode();
        }
        if (getReplySize() != null) {
            _hashCode += getReplySize().hashCode();
        }
        if (getRequestBytes() != null) {
            _hashCode += getRequestBytes().hashCode();
        }
        if (getRequestSize() != null) {
            _hashCode += getRequestSize().hashCode();
        }
        if (getRespTime() != null) {
            _hashCode += getRespTime().hashCode();
        }
        if (getTotalBytes() != null) {
            _hashCode += getTotalBytes().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        // Cleared before returning so that later calls compute again; an exception from a NormBin
        // or superclass hash would leave it set, and later calls would then return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CallData.class);

    static {
        // Registers the XML type name; the field descriptors follow in the same order in which the
        // Java fields are declared.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "CallData"));
        org.apache.axis.description.ElementDesc field;
        // One ElementDesc per property, held in a single local variable; each is added to typeDesc
        // before the variable is reassigned.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SLAIncidentCount");
        field.setXmlName(new javax.xml.namespace.QName("", "SLAIncidentCount"));
        // Like the other fifteen long fields, this one is described as xsd:long with no
        // setNillable call, in line with a primitive field that cannot hold null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alarmCount");
        field.setXmlName(new javax.xml.namespace.QName("", "alarmCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("arrivals");
        field.setXmlName(new javax.xml.namespace.QName("", "arrivals"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("count");
        field.setXmlName(new javax.xml.namespace.QName("", "count"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("countSum");
        field.setXmlName(new javax.xml.namespace.QName("", "countSum"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("departures");
        field.setXmlName(new javax.xml.namespace.QName("", "departures"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("duration");
        field.setXmlName(new javax.xml.namespace.QName("", "duration"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("firstUpdateTime");
        field.setXmlName(new javax.xml.namespace.QName("", "firstUpdateTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherTime");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("intervalEnd");
        field.setXmlName(new javax.xml.namespace.QName("", "intervalEnd"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("intervalStart");
        field.setXmlName(new javax.xml.namespace.QName("", "intervalStart"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastUpdateTime");
        field.setXmlName(new javax.xml.namespace.QName("", "lastUpdateTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("totalCalls");
        field.setXmlName(new javax.xml.namespace.QName("", "totalCalls"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("totalFaults");
        field.setXmlName(new javax.xml.namespace.QName("", "totalFaults"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("totalSecurityFaults");
        field.setXmlName(new javax.xml.namespace.QName("", "totalSecurityFaults"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("warningCount");
        field.setXmlName(new javax.xml.namespace.QName("", "warningCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("coTime");
        field.setXmlName(new javax.xml.namespace.QName("", "coTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        // The ten NormBin fields, starting here, are nillable and typed by the NormBin complex
        // type in the class's own namespace, so a null reference is allowed on the wire.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("relativeTime");
        field.setXmlName(new javax.xml.namespace.QName("", "relativeTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("relativeTime2");
        field.setXmlName(new javax.xml.namespace.QName("", "relativeTime2"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replyBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "replyBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replySize");
        field.setXmlName(new javax.xml.namespace.QName("", "replySize"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "requestBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requestSize");
        field.setXmlName(new javax.xml.namespace.QName("", "requestSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("respTime");
        field.setXmlName(new javax.xml.namespace.QName("", "respTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("totalBytes");
        field.setXmlName(new javax.xml.namespace.QName("", "totalBytes"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBin"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A fresh BeanSerializer is created on every call over the shared static descriptor;
        // mechType is not read.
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
        // The deserializer reads the same descriptor, so the names in the static block must stay
        // in step with the bean's property names in both directions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
