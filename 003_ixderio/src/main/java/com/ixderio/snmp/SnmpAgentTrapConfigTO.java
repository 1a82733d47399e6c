/*
 * Describes one trap receiver by community string, host and port. equals carries a running flag
 * through the three properties, and hashCode sums their hashes starting from 1; both use re-entry
 * markers so recursion through cyclic graphs ends. The static block marks the two strings nillable
 * and the port explicitly non-nillable.
 */
package com.ixderio.snmp;

/**
 * Axis bean of the management API's SnmpAgentTrapConfigTO type (namespace http://snmp.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SnmpAgentTrapConfigTO  implements java.io.Serializable {
    private java.lang.String community;
    private java.lang.String host;
    /**
     * Primitive, so it reads 0 until set.
     */
    private int port;

    public SnmpAgentTrapConfigTO() {
    }

    public java.lang.String getCommunity() {
        return community;
    }

    public void setCommunity(java.lang.String community) {
        this.community = community;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SnmpAgentTrapConfigTO)) return false;
        // The cast is reached only after instanceof has rejected null and any other type.
        SnmpAgentTrapConfigTO other = (SnmpAgentTrapConfigTO) obj;
        if (this == obj) return true;
        // A nested call on this instance during a comparison answers by identity instead of
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts true and ANDs in each property in turn; once the flag is false, the remaining
        // checks short-circuit.
        boolean _equals = true;
        // Two null communities count as equal; a null against a non-null value does not.
        _equals = _equals && ((this.community==null && other.getCommunity()==null) || (this.community!=null && this.community.equals(other.getCommunity())));
        _equals = _equals && ((this.host==null && other.getHost()==null) || (this.host!=null && this.host.equals(other.getHost())));
        _equals = _equals && this.port == other.getPort();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1. Example: community null, host null and port 162 hash to 1 + 162 = 163. A
        // null string adds nothing, so equal objects keep equal hashes.
        int _hashCode = 1;
        if (getCommunity() != null) {
            _hashCode += getCommunity().hashCode();
        }
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        _hashCode += getPort();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SnmpAgentTrapConfigTO.class, true);

    static {
        // The true flag on the TypeDesc constructor lets Axis search parent classes' metadata for
        // fields not declared here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://snmp.ixderio.com", "SnmpAgentTrapConfigTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("community");
        field.setXmlName(new javax.xml.namespace.QName("", "community"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // The port element must carry a value; the primitive field can never hold null.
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
        // mechType is ignored; a fresh serializer bound to the static typeDesc is built per call.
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
