/*
 * Holds six message properties, two long millisecond values and four strings, as a plain bean
 * exchanged over Axis. equals and hashCode read the properties through the getters and guard
 * against re-entry with per-instance fields. The static block builds one type description that
 * lists each property's XML element and schema type, and the factory methods pass it to every bean
 * serializer and deserializer they create.
 */
package com.ixderio.wsrm;

/**
 * Axis bean of the management API's MessageTO type (namespace http://wsrm.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MessageTO  implements java.io.Serializable {
    /**
     * Primitive, so it always has a value, defaulting to 0, and its element description is not
     * marked nillable, unlike the string properties.
     */
    private long expirationTimeMs;
    private java.lang.String messageID;
    private java.lang.String operationName;
    private long retransTimeMs;
    private java.lang.String serviceGroupName;
    private java.lang.String serviceName;

    public MessageTO() {
    }

    public long getExpirationTimeMs() {
        return expirationTimeMs;
    }

    public void setExpirationTimeMs(long expirationTimeMs) {
        this.expirationTimeMs = expirationTimeMs;
    }

    public java.lang.String getMessageID() {
        return messageID;
    }

    public void setMessageID(java.lang.String messageID) {
        this.messageID = messageID;
    }

    public java.lang.String getOperationName() {
        return operationName;
    }

    public void setOperationName(java.lang.String operationName) {
        this.operationName = operationName;
    }

    public long getRetransTimeMs() {
        return retransTimeMs;
    }

    public void setRetransTimeMs(long retransTimeMs) {
        this.retransTimeMs = retransTimeMs;
    }

    public java.lang.String getServiceGroupName() {
        return serviceGroupName;
    }

    public void setServiceGroupName(java.lang.String serviceGroupName) {
        this.serviceGroupName = serviceGroupName;
    }

    public java.lang.String getServiceName() {
        return serviceName;
    }

    public void setServiceName(java.lang.String serviceName) {
        this.serviceName = serviceName;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Compares the two longs with == and each string null-safely: two nulls count as equal, and a
     * null never equals a non-null. The && chain stops at the first mismatch.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument, or one of another type, returns false here before the guard is touched.
        if (!(obj instanceof MessageTO)) return false;
        MessageTO other = (MessageTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Seen only on re-entry during this instance's own comparison; answering by identity stops
        // what would otherwise be endless recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any property is compared and cleared after, so the guard spans exactly the
        // comparison.
        __equalsCalc = obj;
        boolean _equals;
        _equals = this.expirationTimeMs == other.getExpirationTimeMs() &&
            ((this.messageID==null && other.getMessageID()==null) || 
             (this.messageID!=null &&
              this.messageID.equals(other.getMessageID()))) &&
            ((this.operationName==null && other.getOperationName()==null) || 
             (this.operationName!=null &&
              this.operationName.equals(other.getOperationName()))) &&
            this.retransTimeMs == other.getRetransTimeMs() &&
            ((this.serviceGroupName==null && other.getServiceGroupName()==null) || 
             (this.serviceGroupName!=null &&
              this.serviceGroupName.equals(other.getServiceGroupName()))) &&
            ((this.serviceName==null && other.getServiceName()==null) || 
             (this.serviceName!=null &&
              this.serviceName.equals(other.getServiceName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the property hashes onto a start of 1 and skips null strings; Long.hashCode XORs the
     * high and low 32-bit halves. With every property unset the result is 1; with expirationTimeMs
     * 5000 and the rest unset it is 1 + 5000 = 5001. Because the terms are only added, swapping
     * two string values keeps the same hash, and int addition wraps silently on overflow.
     */
    public synchronized int hashCode() {
        // A nested call made while a hash is in progress gets 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        _hashCode += new Long(getExpirationTimeMs()).hashCode();
        if (getMessageID() != null) {
            _hashCode += getMessageID().hashCode();
        }
        if (getOperationName() != null) {
            _hashCode += getOperationName().hashCode();
        }
        _hashCode += new Long(getRetransTimeMs()).hashCode();
        if (getServiceGroupName() != null) {
            _hashCode += getServiceGroupName().hashCode();
        }
        if (getServiceName() != null) {
            _hashCode += getServiceName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MessageTO.class);

    static {
        // Names the XML type this class maps to; the element descriptions that follow use an empty
        // namespace, so the property elements are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://wsrm.ixderio.com", "MessageTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each block below creates a fresh ElementDesc, ties the Java property name to an XML
        // element and schema type, and adds it to the shared type description; the long properties
        // get no nillable call.
        field.setFieldName("expirationTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "expirationTimeMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("messageID");
        field.setXmlName(new javax.xml.namespace.QName("", "messageID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationName");
        field.setXmlName(new javax.xml.namespace.QName("", "operationName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("retransTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "retransTimeMs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceGroupName");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceGroupName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceName");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static instance is returned on every call, so a change made to it reaches every
        // serializer and deserializer that holds it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call builds a new BeanSerializer around the shared type
        // description.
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
        // Mirrors getSerializer: a new BeanDeserializer per call, mechType unused, same type
        // description.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
