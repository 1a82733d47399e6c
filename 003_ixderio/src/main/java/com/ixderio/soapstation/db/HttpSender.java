/*
 * Pairs a nullable disabled flag with a nullable ProxyConfig, on top of the inherited state, with
 * plain accessors. The static block maps both properties into typeDesc, and the factories give
 * that description to new Axis bean serializers and deserializers. equals and hashCode are
 * synchronized, defer first to the superclass, delegate to ProxyConfig for the nested value, and
 * guard against re-entry with per-instance markers.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's HttpSender type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class HttpSender  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.Boolean isDisabled;
    /**
     * Stored by reference, so a caller that changes the ProxyConfig afterwards changes this
     * sender's equality and hash as well.
     */
    private com.ixderio.soapstation.db.ProxyConfig proxyConfig;

    public HttpSender() {
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public com.ixderio.soapstation.db.ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(com.ixderio.soapstation.db.ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    /**
     * Holds the current equals argument, which lets a re-entrant comparison of the same pair
     * return true at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Rejects null and objects that are not HttpSender instances before casting.
        if (!(obj instanceof HttpSender)) return false;
        HttpSender other = (HttpSender) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry shortcut: the same argument yields true, any other yields false, until the
        // outer call finishes.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The inherited state and the flag are compared first; both-null counts as a match.
        _equals = super.equals(obj) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled())));
        // Only reached in effect when _equals is still true, so ProxyConfig.equals runs only after
        // every earlier check has passed.
        _equals = _equals && ((this.proxyConfig==null && other.getProxyConfig()==null) || (this.proxyConfig!=null && this.proxyConfig.equals(other.getProxyConfig())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Marks the hash as in progress so a nested call returns 0 rather than recursing.
        __hashCodeCalc = true;
        // Example: isDisabled true (hash 1231) and a null proxyConfig give super.hashCode() +
        // 1231; a set proxyConfig adds its own hashCode.
        int _hashCode = super.hashCode();
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getProxyConfig() != null) {
            _hashCode += getProxyConfig().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(HttpSender.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HttpSender"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("proxyConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "proxyConfig"));
        // proxyConfig is typed by the ProxyConfig name in this bean's namespace, so that type
        // needs its own mapping for the nested element.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ProxyConfig"));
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
        // mechType is not used; every call returns a new serializer built on the shared typeDesc.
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
