/*
 * Carries three values for a support archive request: a boolean flag and two long times. equals
 * compares all three by value, and hashCode sums their wrapper hashes onto a base of 1. Both run
 * under guards that stop recursion through cyclic references. The static descriptor maps each
 * property to an unqualified XML Schema element, and Axis builds the bean serializer and
 * deserializer from that descriptor.
 */
package com.ixderio.support;

/**
 * Axis bean of the management API's SupportZipInput type (namespace http://support.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SupportZipInput  implements java.io.Serializable {
    /**
     * These primitives default to false and 0 when they are not set or not present in the incoming
     * XML.
     */
    private boolean deleteAgentEventFiles;
    private long eventLogEndTime;
    private long eventLogStartTime;

    public SupportZipInput() {
    }

    public boolean isDeleteAgentEventFiles() {
        return deleteAgentEventFiles;
    }

    public void setDeleteAgentEventFiles(boolean deleteAgentEventFiles) {
        this.deleteAgentEventFiles = deleteAgentEventFiles;
    }

    public long getEventLogEndTime() {
        return eventLogEndTime;
    }

    public void setEventLogEndTime(long eventLogEndTime) {
        this.eventLogEndTime = eventLogEndTime;
    }

    public long getEventLogStartTime() {
        return eventLogStartTime;
    }

    public void setEventLogStartTime(long eventLogStartTime) {
        this.eventLogStartTime = eventLogStartTime;
    }

    /**
     * This holds the object being compared while equals runs. A re-entrant call then answers by
     * identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SupportZipInput)) return false;
        SupportZipInput other = (SupportZipInput) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The three fields are compared with ==. This is exact for primitives, so any difference
        // in either time makes the beans unequal.
        _equals = this.deleteAgentEventFiles == other.isDeleteAgentEventFiles() &&
            this.eventLogEndTime == other.getEventLogEndTime() &&
            this.eventLogStartTime == other.getEventLogStartTime();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call during an outer hash returns 0, breaking any cycle.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237.
        _hashCode += (isDeleteAgentEventFiles() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Long.hashCode folds the two 32-bit halves with XOR, so a small non-negative time hashes
        // to itself.
        _hashCode += new Long(getEventLogEndTime()).hashCode();
        _hashCode += new Long(getEventLogStartTime()).hashCode();
        __hashCodeCalc = false;
        // For example, flag true, end 5 and start 3 give 1 + 1231 + 5 + 3 = 1240.
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SupportZipInput.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://support.ixderio.com", "SupportZipInput"));
        org.apache.axis.description.ElementDesc field;
        // Each property gets one ElementDesc, which pairs the Java field name with its XML element
        // name and schema type.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("deleteAgentEventFiles");
        field.setXmlName(new javax.xml.namespace.QName("", "deleteAgentEventFiles"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("eventLogEndTime");
        field.setXmlName(new javax.xml.namespace.QName("", "eventLogEndTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("eventLogStartTime");
        field.setXmlName(new javax.xml.namespace.QName("", "eventLogStartTime"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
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
