/*
 * Pairs a FilterCriterion with a ConsumerFilterAction on top of the BaseData state and maps both
 * to Apache Axis as elements of the ConsumerFilter XML type. The static description lists
 * criterion before action. The bean serializer and deserializer built by the two factory methods
 * both work from that one description. equals and hashCode take in the BaseData result and both
 * references. Both are synchronized and use per-instance markers, so object cycles end instead of
 * recursing.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's ConsumerFilter type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ConsumerFilter  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Either reference may be null, and null on both sides compares equal.
     */
    private com.ixderio.lg.db.FilterCriterion criterion;
    /**
     * Compared through ConsumerFilterAction.equals, which is identity, so only the shared
     * constants of that type ever match one another.
     */
    private com.ixderio.lg.db.ConsumerFilterAction action;

    public ConsumerFilter() {
    }

    public com.ixderio.lg.db.FilterCriterion getCriterion() {
        return criterion;
    }

    public void setCriterion(com.ixderio.lg.db.FilterCriterion criterion) {
        this.criterion = criterion;
    }

    public com.ixderio.lg.db.ConsumerFilterAction getAction() {
        return action;
    }

    public void setAction(com.ixderio.lg.db.ConsumerFilterAction action) {
        this.action = action;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConsumerFilter)) return false;
        ConsumerFilter other = (ConsumerFilter) obj;
        if (this == obj) return true;
        // A nested call from a cyclic graph returns true only for the object the outer comparison
        // already holds.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Each property is checked only while everything before it has matched. A null criterion
        // against a set one gives false.
        _equals = _equals && ((this.criterion==null && other.getCriterion()==null) || (this.criterion!=null && this.criterion.equals(other.getCriterion())));
        _equals = _equals && ((this.action==null && other.getAction()==null) || (this.action!=null && this.action.equals(other.getAction())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returning 0 here stops a cycle from re-entering the sum. The outer call still adds every
        // property.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getCriterion() != null) {
            _hashCode += getCriterion().hashCode();
        }
        if (getAction() != null) {
            // An action adds the hash of its value string, for example the hash of "AS_IS" for
            // AS_IS. A null criterion or action adds nothing.
            _hashCode += getAction().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConsumerFilter.class, true);

    static {
        // Properties are described under this XML type in the order criterion, then action.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ConsumerFilter"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("criterion");
        field.setXmlName(new javax.xml.namespace.QName("", "criterion"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "FilterCriterion"));
        // Nillable because the reference may be null. The same applies to action below.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("action");
        field.setXmlName(new javax.xml.namespace.QName("", "action"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "ConsumerFilterAction"));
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
        // mechType is not used, and a new serializer is built on each call over the shared
        // description.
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
        // The deserializer uses the same description to map incoming elements to setCriterion and
        // setAction.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
