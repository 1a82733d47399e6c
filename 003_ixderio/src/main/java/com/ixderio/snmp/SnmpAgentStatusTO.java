/*
 * Reports an agent's port, host, running flag and trap receivers. It extends only Object, so
 * equals compares the four properties directly, taking the array element by element, and hashCode
 * starts at 1 and adds each property's hash. Re-entry markers stop recursion through cyclic
 * graphs. The static block maps each property to an unqualified element for the Axis bean
 * serializer.
 */
package com.ixderio.snmp;

/**
 * Axis bean of the management API's SnmpAgentStatusTO type (namespace http://snmp.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SnmpAgentStatusTO  implements java.io.Serializable {
    private int agentPort;
    private java.lang.String host;
    private boolean isRunning;
    /**
     * Order matters for equality: two arrays holding the same receivers in different positions are
     * unequal, because Arrays.equals compares them position by position.
     */
    private com.ixderio.snmp.SnmpAgentTrapConfigTO[] trapReceivers;

    public SnmpAgentStatusTO() {
    }

    public int getAgentPort() {
        return agentPort;
    }

    public void setAgentPort(int agentPort) {
        this.agentPort = agentPort;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public boolean isIsRunning() {
        return isRunning;
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public com.ixderio.snmp.SnmpAgentTrapConfigTO[] getTrapReceivers() {
        return trapReceivers;
    }

    public void setTrapReceivers(com.ixderio.snmp.SnmpAgentTrapConfigTO[] trapReceivers) {
        this.trapReceivers = trapReceivers;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SnmpAgentStatusTO)) return false;
        SnmpAgentStatusTO other = (SnmpAgentStatusTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Primitives are compared with ==, and host is compared with equals after a null check.
        // The chain stops at the first mismatch.
        _equals = this.agentPort == other.getAgentPort() &&
            ((this.host==null && other.getHost()==null) || 
             (this.host!=null &&
              this.host.equals(other.getHost()))) &&
            this.isRunning == other.isIsRunning();
        // Arrays.equals compares elements with their own equals, so each SnmpAgentTrapConfigTO's
        // field comparison decides the result. A non-null array against a null one fails, and two
        // empty arrays match.
        _equals = _equals && ((this.trapReceivers==null && other.getTrapReceivers()==null) || (this.trapReceivers!=null && java.util.Arrays.equals(this.trapReceivers, other.getTrapReceivers())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 because there is no superclass hash to build on. Example: port 161, host
        // null, not running and no receivers give 1 + 161 + 1237 = 1399.
        int _hashCode = 1;
        _hashCode += getAgentPort();
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        _hashCode += (isIsRunning() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getTrapReceivers() != null) {
            // Hashes the elements, so arrays equal under Arrays.equals get the same hash, as
            // equals requires.
            _hashCode += java.util.Arrays.hashCode(getTrapReceivers());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SnmpAgentStatusTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://snmp.ixderio.com", "SnmpAgentStatusTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // agentPort and isRunning are primitives and never null, so their descriptors stay
        // non-nillable.
        field.setFieldName("agentPort");
        field.setXmlName(new javax.xml.namespace.QName("", "agentPort"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isRunning");
        field.setXmlName(new javax.xml.namespace.QName("", "isRunning"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trapReceivers");
        field.setXmlName(new javax.xml.namespace.QName("", "trapReceivers"));
        // The array property is declared with the VectorOfSnmpAgentTrapConfigTO schema type rather
        // than as an array of the element type.
        field.setXmlType(new javax.xml.namespace.QName("http://snmp.ixderio.com", "VectorOfSnmpAgentTrapConfigTO"));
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
        // mechType is ignored; each call returns a new serializer around the shared typeDesc.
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
