/*
 * Carries a proxy's host, port and credentials as a plain bean that Axis maps to and from XML
 * through its static type description. Serializers and deserializers are built on request around
 * that shared description. equals and hashCode combine the inherited state with the three
 * properties, guarded against re-entry when a graph loops back to this bean.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ProxyConfig type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ProxyConfig  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String host;
    /**
     * A boxed Integer, so an unset port stays null and is sent as nil rather than defaulting to 0.
     */
    private java.lang.Integer port;
    private com.ixderio.soapstation.db.Credentials credentials;

    public ProxyConfig() {
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public java.lang.Integer getPort() {
        return port;
    }

    public void setPort(java.lang.Integer port) {
        this.port = port;
    }

    public com.ixderio.soapstation.db.Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(com.ixderio.soapstation.db.Credentials credentials) {
        this.credentials = credentials;
    }

    /**
     * Holds the object being compared during an equals call. A recursive call that reaches this
     * bean again returns whether it was asked about that same object, which breaks cycles.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the guard field belongs to one instance and must not be shared between
     * concurrent comparisons. Null and non-ProxyConfig arguments fail the instanceof check and
     * return false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProxyConfig)) return false;
        ProxyConfig other = (ProxyConfig) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null or when this side's value equals the
        // other's. For example, host "a" against null gives false, and null against null gives
        // true. The credentials comparison relies on that class's own equals.
        _equals = _equals && ((this.host==null && other.getHost()==null) || (this.host!=null && this.host.equals(other.getHost())));
        _equals = _equals && ((this.port==null && other.getPort()==null) || (this.port!=null && this.port.equals(other.getPort())));
        _equals = _equals && ((this.credentials==null && other.getCredentials()==null) || (this.credentials!=null && this.credentials.equals(other.getCredentials())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set during hashCode so that a cycle returning to this bean adds 0 rather than recursing
     * without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the inherited hash and each non-null property's hash, and a null property adds
        // nothing. A bean with only host set therefore hashes as super.hashCode() plus
        // host.hashCode().
        int _hashCode = super.hashCode();
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        if (getPort() != null) {
            _hashCode += getPort().hashCode();
        }
        if (getCredentials() != null) {
            _hashCode += getCredentials().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProxyConfig.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ProxyConfig"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        // host and port use the XML Schema string and int types; a null value of either is written
        // as a nil element.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentials");
        field.setXmlName(new javax.xml.namespace.QName("", "credentials"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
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
        // mechType is not used; every call returns a new BeanSerializer that shares the static
        // field descriptions.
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
