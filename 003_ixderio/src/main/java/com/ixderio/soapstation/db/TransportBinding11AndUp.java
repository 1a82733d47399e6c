/*
 * Extends SecurityBinding11AndUp with one nillable authenticationMethod property and maps it to
 * SOAP through Axis. equals and hashCode extend the superclass result with that property. Each
 * keeps a per-instance flag that stops re-entrant calls on the same object.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's TransportBinding11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class TransportBinding11AndUp  extends com.ixderio.soapstation.db.SecurityBinding11AndUp implements java.io.Serializable {
    /**
     * A nested HttpsAuthenticationMethod11AndUp value whose own equals and hashCode decide
     * comparison here; null means absent.
     */
    private com.ixderio.soapstation.db.HttpsAuthenticationMethod11AndUp authenticationMethod;

    public TransportBinding11AndUp() {
    }

    public com.ixderio.soapstation.db.HttpsAuthenticationMethod11AndUp getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(com.ixderio.soapstation.db.HttpsAuthenticationMethod11AndUp authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false before the cast.
        if (!(obj instanceof TransportBinding11AndUp)) return false;
        TransportBinding11AndUp other = (TransportBinding11AndUp) obj;
        if (this == obj) return true;
        // Re-entry on this instance during a comparison is answered by identity instead of
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state decides first; the property then matches when both sides are null or
        // when they are equal. Example: authenticationMethod null on both sides makes the result
        // exactly super.equals.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.authenticationMethod==null && other.getAuthenticationMethod()==null) || (this.authenticationMethod!=null && this.authenticationMethod.equals(other.getAuthenticationMethod())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 while this instance is already hashing, so a cycle through the nested value
        // ends.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: a null authenticationMethod leaves the superclass hash unchanged; otherwise the
        // nested hash is added with wrapping int arithmetic.
        int _hashCode = super.hashCode();
        if (getAuthenticationMethod() != null) {
            _hashCode += getAuthenticationMethod().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TransportBinding11AndUp.class, true);

    static {
        // The true given to TypeDesc lets field lookups fall through to superclass metadata.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TransportBinding11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationMethod");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationMethod"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HttpsAuthenticationMethod11AndUp"));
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
        // Builds a new serializer per call from the shared typeDesc; mechType is not consulted.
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
