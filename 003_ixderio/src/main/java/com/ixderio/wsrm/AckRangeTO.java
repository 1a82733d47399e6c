/*
 * Holds one pair of long bounds, lower and upper, as an Axis bean with primitive fields. Both
 * values default to 0 and are always written on the wire. The class accepts any pair as given and
 * does not order or compare the two.
 */
package com.ixderio.wsrm;

/**
 * Axis bean of the management API's AckRangeTO type (namespace http://wsrm.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AckRangeTO  implements java.io.Serializable {
    /**
     * Primitive, so an unset bound reads as 0, never null.
     */
    private long lower;
    private long upper;

    public AckRangeTO() {
    }

    public long getLower() {
        return lower;
    }

    public void setLower(long lower) {
        this.lower = lower;
    }

    public long getUpper() {
        return upper;
    }

    public void setUpper(long upper) {
        this.upper = upper;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so null is never equal.
        if (!(obj instanceof AckRangeTO)) return false;
        AckRangeTO other = (AckRangeTO) obj;
        if (this == obj) return true;
        // A nested call through a cycle is true only for the object already under comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // Plain value comparison of both bounds: two ranges with equal bounds are equal whatever
        // their identity.
        _equals = _equals && this.lower == other.getLower();
        _equals = _equals && this.upper == other.getUpper();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each bound's Long hash, the value XORed with its upper 32 bits. For
        // lower 1 and upper 2 that gives 1 + 1 + 2 = 4. Swapped bounds give the same hash, which
        // is allowed because equals still tells them apart.
        int _hashCode = 1;
        _hashCode += new java.lang.Long(getLower()).hashCode();
        _hashCode += new java.lang.Long(getUpper()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AckRangeTO.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://wsrm.ixderio.com", "AckRangeTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lower");
        field.setXmlName(new javax.xml.namespace.QName("", "lower"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        // Not nillable, because a primitive long can never be null. Both elements are always
        // present.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upper");
        field.setXmlName(new javax.xml.namespace.QName("", "upper"));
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
        // Each call returns a new BeanSerializer around the shared static typeDesc.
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
        // The deserializer creates the bean through the no-argument constructor and sets both
        // bounds from their elements.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
