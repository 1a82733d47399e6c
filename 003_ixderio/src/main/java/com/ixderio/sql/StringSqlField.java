/*
 * Extends SqlField with one int length property for the StringSqlField XML type. equals requires
 * both the parent's equality and matching lengths, and hashCode adds the length to the parent's
 * hash. Both run under re-entrancy guards that stop recursion through cyclic references. The
 * static descriptor maps length as a non-nillable xsd:int element, and Axis builds the bean
 * serializer and deserializer from it.
 */
package com.ixderio.sql;

/**
 * Axis bean of the management API's StringSqlField type (namespace http://sql.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class StringSqlField  extends com.ixderio.soapstation.db.SqlField implements java.io.Serializable {
    /**
     * As a primitive, length defaults to 0 when it is never set or when it is absent from the XML.
     */
    private int length;

    public StringSqlField() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * This holds the object being compared during equals, so a nested call answers by identity
     * instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof StringSqlField)) return false;
        StringSqlField other = (StringSqlField) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // The length check runs only when the parent's fields already match.
        _equals = _equals && this.length == other.getLength();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call during an outer hash returns 0, ending cycles.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // For example, a parent hash of 10 with length 255 gives 265. Overflow wraps silently, as
        // int addition does.
        _hashCode += getLength();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StringSqlField.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sql.ixderio.com", "StringSqlField"));
        org.apache.axis.description.ElementDesc field;
        // length is sent as an unqualified element. Non-nillable suits an int, which can never be
        // null.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("length");
        field.setXmlName(new javax.xml.namespace.QName("", "length"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
