/*
 * Holds two flags, an interval and an encrypted key as a JavaBean on top of BaseData, and
 * registers them with Axis so the bean serializer and deserializer can map the object to and from
 * XML. A TypeDesc built once in the static initializer feeds getTypeDesc and both factory methods.
 * equals and hashCode are synchronized and use per-instance markers so that a comparison or hash
 * reaching this same object again returns at once.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's TrustZone type (namespace http://db.lg.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class TrustZone  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The flags and the interval are wrapper types rather than primitives, so each can be null
     * ("not set") as well as holding a value, and XML nil maps to that null.
     */
    private java.lang.Boolean mustAssertTrust;
    private java.lang.Boolean mustCheckCallerAddress;
    private java.lang.Integer trustInterval;
    private com.ixderio.config.EncryptedString trustKey;

    public TrustZone() {
    }

    public java.lang.Boolean getMustAssertTrust() {
        return mustAssertTrust;
    }

    public void setMustAssertTrust(java.lang.Boolean mustAssertTrust) {
        this.mustAssertTrust = mustAssertTrust;
    }

    public java.lang.Boolean getMustCheckCallerAddress() {
        return mustCheckCallerAddress;
    }

    public void setMustCheckCallerAddress(java.lang.Boolean mustCheckCallerAddress) {
        this.mustCheckCallerAddress = mustCheckCallerAddress;
    }

    public java.lang.Integer getTrustInterval() {
        return trustInterval;
    }

    public void setTrustInterval(java.lang.Integer trustInterval) {
        this.trustInterval = trustInterval;
    }

    public com.ixderio.config.EncryptedString getTrustKey() {
        return trustKey;
    }

    public void setTrustKey(com.ixderio.config.EncryptedString trustKey) {
        this.trustKey = trustKey;
    }

    /**
     * This is the argument of the equals call now running on this instance, or null between calls;
     * it stops a cyclic comparison from recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null, so a null argument returns false on this line.
        if (!(obj instanceof TrustZone)) return false;
        TrustZone other = (TrustZone) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This is a nested call during this object's own comparison: it returns true only for the
        // identical object already under comparison and false for any other.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is compared first, then the four properties in order, each null-safe:
        // null matches only null. Example: mustAssertTrust TRUE on both sides but trustInterval 30
        // against null makes the result false, and trustKey is never compared.
        _equals = super.equals(obj) &&
            ((this.mustAssertTrust==null && other.getMustAssertTrust()==null) || 
             (this.mustAssertTrust!=null &&
              this.mustAssertTrust.equals(other.getMustAssertTrust()))) &&
            ((this.mustCheckCallerAddress==null && other.getMustCheckCallerAddress()==null) || 
             (this.mustCheckCallerAddress!=null &&
              this.mustCheckCallerAddress.equals(other.getMustCheckCallerAddress()))) &&
            ((this.trustInterval==null && other.getTrustInterval()==null) || 
             (this.trustInterval!=null &&
              this.trustInterval.equals(other.getTrustInterval()))) &&
            ((this.trustKey==null && other.getTrustKey()==null) || 
             (this.trustKey!=null &&
              this.trustKey.equals(other.getTrustKey())));
        // Resetting the marker here is what lets the next comparison run in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * This flag is set only while hashCode runs on this instance.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A reentrant call returns 0, so a cycle back to this object adds nothing instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null property's hash to the superclass hash, with int overflow wrapping.
        // Boolean.TRUE hashes to 1231 and FALSE to 1237, so mustAssertTrust TRUE with
        // trustInterval 30 adds 1261. Because the parts are summed, swapping the two flags
        // (TRUE/FALSE against FALSE/TRUE) yields the same hash, which hashing allows while equals
        // tells them apart.
        int _hashCode = super.hashCode();
        if (getMustAssertTrust() != null) {
            _hashCode += getMustAssertTrust().hashCode();
        }
        if (getMustCheckCallerAddress() != null) {
            _hashCode += getMustCheckCallerAddress().hashCode();
        }
        if (getTrustInterval() != null) {
            _hashCode += getTrustInterval().hashCode();
        }
        if (getTrustKey() != null) {
            _hashCode += getTrustKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TrustZone.class);

    static {
        // This runs once at class load, before any serializer uses typeDesc. Child element names
        // take an empty namespace URI, so they are written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "TrustZone"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustAssertTrust");
        field.setXmlName(new javax.xml.namespace.QName("", "mustAssertTrust"));
        // Both flags and trustInterval are declared with SOAP-encoding types rather than XML
        // Schema ones, and trustKey with a type from the config namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustCheckCallerAddress");
        field.setXmlName(new javax.xml.namespace.QName("", "mustCheckCallerAddress"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "trustInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustKey");
        field.setXmlName(new javax.xml.namespace.QName("", "trustKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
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
        // mechType is not used; each call returns a new BeanSerializer bound to the shared
        // typeDesc.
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
        // Like getSerializer, this builds a new BeanDeserializer per call on the same typeDesc, so
        // reading and writing use identical element names and types.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
