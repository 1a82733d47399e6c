/*
 * Holds a name and an encrypted password as a serializable bean that Axis reads and writes through
 * a static type description built when the class loads. The setters store the references they are
 * given, and equals and hashCode compare both properties null-aware, with per-instance flags that
 * cut recursion short. getSerializer and getDeserializer hand Axis bean serializers bound to that
 * shared description, so its field entries decide which XML elements map to which properties.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Credentials type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class Credentials  implements java.io.Serializable {
    private java.lang.String name;
    private com.ixderio.config.EncryptedString password;

    public Credentials() {
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public com.ixderio.config.EncryptedString getPassword() {
        return password;
    }

    public void setPassword(com.ixderio.config.EncryptedString password) {
        this.password = password;
    }

    /**
     * Holds the object being compared while equals runs, and is null when idle. A nested call on
     * this instance sees it set and answers by identity instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Credentials)) return false;
        Credentials other = (Credentials) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null or when this side's value equals the
        // other's. A null here against a non-null there is unequal, so name null against "x" gives
        // false.
        _equals = ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.password==null && other.getPassword()==null) || 
             (this.password!=null &&
              this.password.equals(other.getPassword())));
        // Cleared before returning so the next call compares in full. Because the method is
        // synchronized, another thread calling equals on this instance waits until the flag is
        // reset.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a reentrant call on the same instance returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash sums from 1. For example, name "a" (hash 97) with a null password gives 98.
        int _hashCode = 1;
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getPassword() != null) {
            _hashCode += getPassword().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Credentials.class);

    static {
        // Binds the class to the XML type Credentials in the service namespace, and both
        // serializer factories below read this description.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("password");
        field.setXmlName(new javax.xml.namespace.QName("", "password"));
        // The password is carried as the EncryptedString type from the config namespace, not as a
        // plain xsd string.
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
        // Builds a new serializer on each call and ignores mechType. Every serializer shares the
        // static typeDesc.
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
        // Like getSerializer, this returns a fresh deserializer that reuses the static typeDesc to
        // route the name and password elements back to their setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
