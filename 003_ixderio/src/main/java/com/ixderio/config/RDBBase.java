/*
 * Abstract bean holding one string key, RDBKey, that Axis maps to the RDBBase XML type. Its equals
 * and hashCode involve no superclass state: they compare only the key and seed the hash at 1. The
 * static TypeDesc is built once at class load and shared by getTypeDesc and by the serializer and
 * deserializer factories. Per-instance flags, read under synchronization, keep both methods from
 * recursing through a reference cycle.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's RDBBase type (namespace http://config.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public abstract class RDBBase  implements java.io.Serializable {
    /**
     * The only state compared or hashed here; fields a subclass adds are not seen by these two
     * methods.
     */
    private java.lang.String RDBKey;

    public RDBBase() {
    }

    public java.lang.String getRDBKey() {
        return RDBKey;
    }

    public void setRDBKey(java.lang.String RDBKey) {
        this.RDBKey = RDBKey;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The test is against RDBBase, so instances of two different subclasses with the same key
        // pass it unless a subclass overrides equals.
        if (!(obj instanceof RDBBase)) return false;
        RDBBase other = (RDBBase) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A reentrant call answers by identity against the object already being compared, ending
        // any cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null keys are equal; a null key never equals a set one, and "a" equals only "a".
        _equals = ((this.RDBKey==null && other.getRDBKey()==null) || 
             (this.RDBKey!=null &&
              this.RDBKey.equals(other.getRDBKey())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Seeded at 1 rather than 0, so a null key hashes to 1 and key "a" hashes to 1 + 97 = 98.
        int _hashCode = 1;
        if (getRDBKey() != null) {
            _hashCode += getRDBKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RDBBase.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "RDBBase"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Must match the bean property read by getRDBKey and written by setRDBKey; the XML name is
        // identical and unqualified.
        field.setFieldName("RDBKey");
        field.setXmlName(new javax.xml.namespace.QName("", "RDBKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // mechType is ignored; a new BeanSerializer wraps the shared descriptor on each call.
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
        // A fresh BeanDeserializer per call, built the same way as the serializer.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
