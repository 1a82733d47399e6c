/*
 * Bundles a connection timeout, a WsMetadata reference and two boolean flags into a bean that
 * Apache Axis maps to and from SOAP XML. The four properties are held through plain accessors.
 * equals and hashCode cover all of them, each with a per-instance guard that stops endless
 * recursion through reference cycles. Type metadata is built once in the static initializer and
 * passed to each bean serializer and deserializer the factory methods create.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ParseOptions type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class ParseOptions  implements java.io.Serializable {
    /**
     * No range is enforced here: any int, including zero or a negative value, is stored and sent
     * as is.
     */
    private int connectTimeoutSec;
    private com.ixderio.ws.db.WsMetadata metadata;
    private boolean returnMetadata;
    private boolean returnXmlTypes;

    public ParseOptions() {
    }

    public int getConnectTimeoutSec() {
        return connectTimeoutSec;
    }

    public void setConnectTimeoutSec(int connectTimeoutSec) {
        this.connectTimeoutSec = connectTimeoutSec;
    }

    public com.ixderio.ws.db.WsMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(com.ixderio.ws.db.WsMetadata metadata) {
        this.metadata = metadata;
    }

    public boolean isReturnMetadata() {
        return returnMetadata;
    }

    public void setReturnMetadata(boolean returnMetadata) {
        this.returnMetadata = returnMetadata;
    }

    public boolean isReturnXmlTypes() {
        return returnXmlTypes;
    }

    public void setReturnXmlTypes(boolean returnXmlTypes) {
        this.returnXmlTypes = returnXmlTypes;
    }

    /**
     * Set to the compared object for the length of a top-level equals call; a reentrant call on
     * this instance then answers by identity with that object rather than comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ParseOptions)) return false;
        ParseOptions other = (ParseOptions) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares the primitive timeout first and stops at the first mismatch, so the metadata's
        // equals runs only when the timeouts agree.
        _equals = this.connectTimeoutSec == other.getConnectTimeoutSec() &&
            ((this.metadata==null && other.getMetadata()==null) || 
             (this.metadata!=null &&
              this.metadata.equals(other.getMetadata()))) &&
            this.returnMetadata == other.isReturnMetadata() &&
            this.returnXmlTypes == other.isReturnXmlTypes();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // The timeout is added as is; int addition wraps silently on overflow, which changes only
        // which int comes out.
        _hashCode += getConnectTimeoutSec();
        if (getMetadata() != null) {
            _hashCode += getMetadata().hashCode();
        }
        _hashCode += (isReturnMetadata() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Each flag adds 1231 when true and 1237 when false, so timeout 30 with null metadata and
        // both flags false hashes to 1 + 30 + 1237 + 1237 = 2505; swapping the two flag values
        // gives the same sum, which equals still tells apart.
        _hashCode += (isReturnXmlTypes() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ParseOptions.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ParseOptions"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "connectTimeoutSec"));
        // Primitive properties are not marked nillable, since an int or boolean field has no null
        // to send.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("metadata");
        field.setXmlName(new javax.xml.namespace.QName("", "metadata"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsMetadata"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("returnMetadata");
        field.setXmlName(new javax.xml.namespace.QName("", "returnMetadata"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("returnXmlTypes");
        field.setXmlName(new javax.xml.namespace.QName("", "returnXmlTypes"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
