/*
 * Holds a body flag, an array of header QNames and two further Boolean flags, all optional, on top
 * of the BaseData state. Axis maps the bean through the static typeDesc, which the serializer and
 * deserializer factories share. equals and hashCode start from the superclass result, then take in
 * each property in declaration order. Per-instance markers stop recursion when a cyclic graph
 * leads back to the same bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SecurityParts11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SecurityParts11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.Boolean body;
    /**
     * For equals, null and an empty array are different values: null matches only null, and an
     * empty array matches only another empty array.
     */
    private com.ixderio.db.QName[] headers;
    private java.lang.Boolean wsAddressingHeaders;
    private java.lang.Boolean wsRmHeaders;

    public SecurityParts11AndUp() {
    }

    public java.lang.Boolean getBody() {
        return body;
    }

    public void setBody(java.lang.Boolean body) {
        this.body = body;
    }

    public com.ixderio.db.QName[] getHeaders() {
        return headers;
    }

    public void setHeaders(com.ixderio.db.QName[] headers) {
        this.headers = headers;
    }

    public java.lang.Boolean getWsAddressingHeaders() {
        return wsAddressingHeaders;
    }

    public void setWsAddressingHeaders(java.lang.Boolean wsAddressingHeaders) {
        this.wsAddressingHeaders = wsAddressingHeaders;
    }

    public java.lang.Boolean getWsRmHeaders() {
        return wsRmHeaders;
    }

    public void setWsRmHeaders(java.lang.Boolean wsRmHeaders) {
        this.wsRmHeaders = wsRmHeaders;
    }

    /**
     * Non-null only while equals is running on this instance. A re-entrant call then returns
     * whether it was given the very object already under comparison, instead of looping through a
     * cyclic graph.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SecurityParts11AndUp)) return false;
        SecurityParts11AndUp other = (SecurityParts11AndUp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Once any step fails, _equals stays false. A property matches when both sides are null,
        // or both are non-null and equal.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.body==null && other.getBody()==null) || (this.body!=null && this.body.equals(other.getBody())));
        // Arrays.equals compares element by element in order, using each QName's equals, so the
        // same headers in a different order are unequal.
        _equals = _equals && ((this.headers==null && other.getHeaders()==null) || (this.headers!=null && java.util.Arrays.equals(this.headers, other.getHeaders())));
        _equals = _equals && ((this.wsAddressingHeaders==null && other.getWsAddressingHeaders()==null) || (this.wsAddressingHeaders!=null && this.wsAddressingHeaders.equals(other.getWsAddressingHeaders())));
        _equals = _equals && ((this.wsRmHeaders==null && other.getWsRmHeaders()==null) || (this.wsRmHeaders!=null && this.wsRmHeaders.equals(other.getWsRmHeaders())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode against re-entry through a cycle, so a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each non-null property. Nulls add
        // nothing, and the int sum wraps on overflow.
        int _hashCode = super.hashCode();
        if (getBody() != null) {
            _hashCode += getBody().hashCode();
        }
        if (getHeaders() != null) {
            // Arrays.hashCode depends on element order, in step with the Arrays.equals test, so
            // beans that compare equal also hash equal.
            _hashCode += java.util.Arrays.hashCode(getHeaders());
        }
        if (getWsAddressingHeaders() != null) {
            _hashCode += getWsAddressingHeaders().hashCode();
        }
        if (getWsRmHeaders() != null) {
            _hashCode += getWsRmHeaders().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityParts11AndUp.class, true);

    static {
        // The true passed to the TypeDesc constructor lets Axis search superclass type
        // descriptions for fields not listed in this block.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityParts11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("body");
        field.setXmlName(new javax.xml.namespace.QName("", "body"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("headers");
        field.setXmlName(new javax.xml.namespace.QName("", "headers"));
        // Unlike the three flags, headers maps to an array type in a separate namespace rather
        // than to an XML Schema built-in type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfQName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsAddressingHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "wsAddressingHeaders"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsRmHeaders");
        field.setXmlName(new javax.xml.namespace.QName("", "wsRmHeaders"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is ignored. Every call returns a new serializer that takes its element names
        // and XML types from the shared typeDesc.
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
        // The deserializer fills the bean by matching incoming element names against the field
        // descriptions in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
