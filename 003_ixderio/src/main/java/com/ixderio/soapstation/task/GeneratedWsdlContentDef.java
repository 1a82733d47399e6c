/*
 * Wraps one Blob as a bean that Apache Axis maps to and from the GeneratedWsdlContentDef XML type.
 * The static TypeDesc describes the single nillable content element, and the factory methods hand
 * it to the bean serializer and deserializer. equals and hashCode reduce to the Blob's own, with
 * synchronized guard fields that stop re-entrant calls on the same instance.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's GeneratedWsdlContentDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class GeneratedWsdlContentDef  implements java.io.Serializable {
    private com.ixderio.config.Blob content;

    public GeneratedWsdlContentDef() {
    }

    public com.ixderio.config.Blob getContent() {
        return content;
    }

    public void setContent(com.ixderio.config.Blob content) {
        this.content = content;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof GeneratedWsdlContentDef)) return false;
        GeneratedWsdlContentDef other = (GeneratedWsdlContentDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equality reduces to the Blob's: two nulls are equal, a null on one side is not, and
        // otherwise Blob.equals decides.
        _equals = ((this.content==null && other.getContent()==null) || 
             (this.content!=null &&
              this.content.equals(other.getContent())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call on this instance, reached through the Blob's hash, returns 0 so the
        // cycle ends.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the Blob's hash, or just 1 when content is null.
        int _hashCode = 1;
        if (getContent() != null) {
            _hashCode += getContent().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GeneratedWsdlContentDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "GeneratedWsdlContentDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("content");
        field.setXmlName(new javax.xml.namespace.QName("", "content"));
        // The content is written through whatever serializer Axis holds for the config namespace's
        // Blob type, not as base64 bytes like FileDef's content.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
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
        // Each call builds a new deserializer, and all of them share the one static TypeDesc;
        // mechType is not used.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
