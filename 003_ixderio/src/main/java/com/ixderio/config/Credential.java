/*
 * Pairs a username string with a password held in an EncryptedString bean, on top of the BaseData
 * properties, for exchange through Apache Axis. equals runs the inherited comparison and then
 * compares both new properties null-safely, leaving the password test to EncryptedString.equals.
 * hashCode adds both hashes to the inherited sum. The password element is typed as the
 * config.ixderio.com EncryptedString type, so it is written as a nested element of that type.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's Credential type (namespace http://config.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class Credential  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Stored as the wrapper bean rather than as a String; the getter returns the same object
     * reference.
     */
    private com.ixderio.config.EncryptedString password;
    private java.lang.String username;

    public Credential() {
    }

    public com.ixderio.config.EncryptedString getPassword() {
        return password;
    }

    public void setPassword(com.ixderio.config.EncryptedString password) {
        this.password = password;
    }

    public java.lang.String getUsername() {
        return username;
    }

    public void setUsername(java.lang.String username) {
        this.username = username;
    }

    /**
     * This class keeps its own reentry marker, apart from the one in BaseData that is used during
     * super.equals.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Credential)) return false;
        Credential other = (Credential) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares the password through EncryptedString.equals, which matches on the wrapped value
        // text. Two distinct wrappers holding the same value are therefore equal.
        _equals = super.equals(obj) &&
            ((this.password==null && other.getPassword()==null) || 
             (this.password!=null &&
              this.password.equals(other.getPassword()))) &&
            ((this.username==null && other.getUsername()==null) || 
             (this.username!=null &&
              this.username.equals(other.getUsername())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: no BaseData values set gives an inherited sum of 1. Adding a password whose
        // value is null and a null username gives 1 + 1 = 2, since an EncryptedString with a null
        // value hashes to 1.
        int _hashCode = super.hashCode();
        if (getPassword() != null) {
            _hashCode += getPassword().hashCode();
        }
        if (getUsername() != null) {
            _hashCode += getUsername().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Credential.class);

    static {
        // Registers the XML type name used when this bean is serialized.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("password");
        field.setXmlName(new javax.xml.namespace.QName("", "password"));
        // Typed by the EncryptedString QName rather than xsd:string, so the password travels as a
        // nested element with its own value child.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("username");
        field.setXmlName(new javax.xml.namespace.QName("", "username"));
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
        // mechType is ignored. The serializer combines the passed types with this class's
        // typeDesc, which lists the password and username fields.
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
