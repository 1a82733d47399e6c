/*
 * Holds four long values for a gather operation (done, end, start and time) as primitive
 * properties that are 0 in a new instance. The static block describes them to Axis as unqualified,
 * non-nillable xsd:long elements, and the factory methods wrap that TypeDesc in bean serializers
 * and deserializers. Unlike the other beans here, it extends RDBBase, whose equals and hashCode
 * start each comparison and hash below. The local checks compare the longs by value and are
 * guarded against re-entry by per-instance flags.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's GatherTime type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class GatherTime  extends com.ixderio.config.RDBBase implements java.io.Serializable {
    /**
     * Primitive longs cannot be null, so a newly constructed bean reports 0 for all four values
     * until they are set.
     */
    private long gatherDone;
    private long gatherEnd;
    private long gatherStart;
    private long gatherTime;

    public GatherTime() {
    }

    public long getGatherDone() {
        return gatherDone;
    }

    public void setGatherDone(long gatherDone) {
        this.gatherDone = gatherDone;
    }

    public long getGatherEnd() {
        return gatherEnd;
    }

    public void setGatherEnd(long gatherEnd) {
        this.gatherEnd = gatherEnd;
    }

    public long getGatherStart() {
        return gatherStart;
    }

    public void setGatherStart(long gatherStart) {
        this.gatherStart = gatherStart;
    }

    public long getGatherTime() {
        return gatherTime;
    }

    public void setGatherTime(long gatherTime) {
        this.gatherTime = gatherTime;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and other types; subclasses of GatherTime pass this test.
        if (!(obj instanceof GatherTime)) return false;
        GatherTime other = (GatherTime) obj;
        if (this == obj) return true;
        // Set only while a comparison is in progress on this instance; a re-entrant call answers
        // by identity rather than comparing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Plain primitive == comparison, so 0 equals 0 and no null handling is needed.
        _equals = _equals && this.gatherDone == other.getGatherDone();
        _equals = _equals && this.gatherEnd == other.getGatherEnd();
        _equals = _equals && this.gatherStart == other.getGatherStart();
        _equals = _equals && this.gatherTime == other.getGatherTime();
        // Cleared so later comparisons are not cut short.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 if this instance's hash is already being computed, so a reference cycle cannot
        // recurse without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Long.hashCode folds the high and low 32 bits together with XOR: 5 hashes to 5, while -1
        // (all bits set) hashes to 0. The four results are added to RDBBase's hash with int
        // wraparound.
        _hashCode += new java.lang.Long(getGatherDone()).hashCode();
        _hashCode += new java.lang.Long(getGatherEnd()).hashCode();
        _hashCode += new java.lang.Long(getGatherStart()).hashCode();
        _hashCode += new java.lang.Long(getGatherTime()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GatherTime.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "GatherTime"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherDone");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherDone"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        // Not nillable, matching the primitive field, which has no null state.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherEnd");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherEnd"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherStart");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherStart"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("gatherTime");
        field.setXmlName(new javax.xml.namespace.QName("", "gatherTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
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
        // mechType is ignored; a new BeanSerializer is built on each call over the shared
        // typeDesc.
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
        // Counterpart of getSerializer: it likewise ignores mechType and reuses the static
        // typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
