/*
 * Extends Condition with one property, an array of AccessPointNode, sent as a nillable
 * VectorOfAccessPointNode element. equals and hashCode add that array to the superclass result.
 * Each method has a per-instance re-entry guard that stops cyclic graphs from recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointsCondition type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointsCondition  extends com.ixderio.soapstation.db.Condition implements java.io.Serializable {
    /**
     * null and an empty array differ here: null equals only null, and in the hash an empty array
     * adds Arrays.hashCode 1 where null adds nothing.
     */
    private com.ixderio.soapstation.db.AccessPointNode[] accessPoints;

    public AccessPointsCondition() {
    }

    public com.ixderio.soapstation.db.AccessPointNode[] getAccessPoints() {
        return accessPoints;
    }

    public void setAccessPoints(com.ixderio.soapstation.db.AccessPointNode[] accessPoints) {
        // Stores the array as passed, so the caller's later edits show through this bean.
        this.accessPoints = accessPoints;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointsCondition)) return false;
        AccessPointsCondition other = (AccessPointsCondition) obj;
        if (this == obj) return true;
        // During an ongoing comparison, a re-entrant call is true only for the same argument
        // object, which breaks recursion through cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Arrays.equals compares nodes pairwise in order, so [a, b] against [b, a] is false unless
        // the nodes themselves are equal.
        _equals = _equals && ((this.accessPoints==null && other.getAccessPoints()==null) || (this.accessPoints!=null && java.util.Arrays.equals(this.accessPoints, other.getAccessPoints())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A call re-entered through a cycle contributes 0 rather than recursing.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAccessPoints() != null) {
            // Arrays.hashCode depends on element order, unlike the plain sum used across
            // properties.
            _hashCode += java.util.Arrays.hashCode(getAccessPoints());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointsCondition.class, true);

    static {
        // Registers the XML type name and the single unqualified accessPoints element.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointsCondition"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPoints");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPoints"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfAccessPointNode"));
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
        // Builds a fresh BeanSerializer from the shared typeDesc; mechType is ignored.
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
