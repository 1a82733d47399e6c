/*
 * Carries a provision request over SOAP as two properties: an array of member ID strings and a
 * primitive long timeout. Axis moves data in and out through the getters and setters, using the
 * element descriptors from the static block. The factory methods wrap that descriptor in bean
 * (de)serializers. equals and hashCode cover exactly these two properties, each behind a guard
 * against re-entry on the same instance.
 */
package com.ixderio.lg.server.broker;

/**
 * Axis bean of the management API's ProvisionInput type (namespace
 * http://broker.server.lg.ixderio.com), mapped by the stubs with the bean serializer: the agents
 * to provision (their agent config key IDs) and the wait for completion in milliseconds.
 */
public class ProvisionInput  implements java.io.Serializable {
    private java.lang.String[] memberIDs;
    /**
     * This field is primitive, so an unset timeout reads as 0 and can never be null.
     */
    private long completionTimeout;

    public ProvisionInput() {
    }

    public java.lang.String[] getMemberIDs() {
        return memberIDs;
    }

    public void setMemberIDs(java.lang.String[] memberIDs) {
        this.memberIDs = memberIDs;
    }

    public long getCompletionTimeout() {
        return completionTimeout;
    }

    public void setCompletionTimeout(long completionTimeout) {
        this.completionTimeout = completionTimeout;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProvisionInput)) return false;
        ProvisionInput other = (ProvisionInput) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals accepts null on either side: two null arrays match and one null does not.
        // Otherwise it compares the lengths and then each string in order, so {"a","b"} differs
        // from {"b","a"}.
        _equals = java.util.Arrays.equals(this.memberIDs, other.getMemberIDs()) &&
            this.completionTimeout == other.getCompletionTimeout();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, adds Arrays.hashCode, which is 0 for a null array, and then adds the Long
        // hash, (int)(v ^ (v >>> 32)). For example, null memberIDs with completionTimeout 5000
        // gives 1 + 0 + 5000 = 5001.
        int _hashCode = 1;
        _hashCode += java.util.Arrays.hashCode(getMemberIDs());
        _hashCode += new Long(getCompletionTimeout()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProvisionInput.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://broker.server.lg.ixderio.com", "ProvisionInput"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("memberIDs");
        field.setXmlName(new javax.xml.namespace.QName("", "memberIDs"));
        // A null memberIDs array is allowed on the wire, matching the equals and hashCode above,
        // which both accept null.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("completionTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "completionTimeout"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        // Not nillable because a long cannot be null; the element is always written, as 0 when the
        // timeout was never set.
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
