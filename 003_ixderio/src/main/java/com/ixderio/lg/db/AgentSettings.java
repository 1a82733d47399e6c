/*
 * Carries one optional string, the application server URL, on top of the inherited settings, and
 * gives Axis the type descriptor and the bean serializer and deserializer that map it to and from
 * XML.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's AgentSettings type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AgentSettings  extends com.ixderio.ProductSettings implements java.io.Serializable {
    private java.lang.String appServerUrl;

    public AgentSettings() {
    }

    public java.lang.String getAppServerUrl() {
        return appServerUrl;
    }

    public void setAppServerUrl(java.lang.String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    /**
     * Holds the object under comparison while equals runs; a re-entrant call through a reference
     * cycle then answers by identity instead of recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AgentSettings)) return false;
        AgentSettings other = (AgentSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state is compared first, with the guard already set, so a cycle back through
        // inherited fields also stops at the check above.
        boolean _equals = super.equals(obj);
        // Two null URLs count as equal; a null on one side only makes the objects unequal.
        _equals = _equals && ((this.appServerUrl==null && other.getAppServerUrl()==null) || (this.appServerUrl!=null && this.appServerUrl.equals(other.getAppServerUrl())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is computed; a nested call on the same object returns 0, so a cycle
     * contributes nothing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAppServerUrl() != null) {
            // Adds rather than mixes, so the result wraps silently on int overflow; a null URL
            // adds 0.
            _hashCode += getAppServerUrl().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AgentSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("appServerUrl");
        field.setXmlName(new javax.xml.namespace.QName("", "appServerUrl"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Lets the element arrive as nil, which deserializes to a null URL.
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
        // A new serializer is built on every call from the shared descriptor; mechType is not
        // read.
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
