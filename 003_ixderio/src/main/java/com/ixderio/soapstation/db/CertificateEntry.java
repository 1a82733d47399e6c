/*
 * Adds an alias, an EncryptedString password and a Blob private key to the state of
 * SimpleCertificateEntry, and publishes the three to Axis through a TypeDesc built once at class
 * load. getSerializer and getDeserializer give that descriptor to new bean (de)serializers, so XML
 * element names and types come from the static block. equals and hashCode defer to the superclass
 * first and then include the three properties. Per-instance flags stop recursion when either
 * method is re-entered on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CertificateEntry type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class CertificateEntry  extends com.ixderio.soapstation.db.SimpleCertificateEntry  implements java.io.Serializable {
    private java.lang.String alias;
    /**
     * Equality and hashing rely on EncryptedString's own equals and hashCode.
     */
    private com.ixderio.config.EncryptedString password;
    /**
     * Likewise compared through Blob.equals; a null key equals only a null key.
     */
    private com.ixderio.config.Blob privateKey;

    public CertificateEntry() {
    }

    public java.lang.String getAlias() {
        return alias;
    }

    public void setAlias(java.lang.String alias) {
        this.alias = alias;
    }

    public com.ixderio.config.EncryptedString getPassword() {
        return password;
    }

    public void setPassword(com.ixderio.config.EncryptedString password) {
        this.password = password;
    }

    public com.ixderio.config.Blob getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(com.ixderio.config.Blob privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Set for the span of one equals call; a nested call on this instance then compares by
     * identity with the object already in progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CertificateEntry)) return false;
        CertificateEntry other = (CertificateEntry) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, so the inherited certificate state must match before alias,
        // password or key are checked.
        _equals = super.equals(obj) &&
            ((this.alias==null && other.getAlias()==null) || 
             (this.alias!=null &&
              this.alias.equals(other.getAlias()))) &&
            ((this.password==null && other.getPassword()==null) || 
             (this.password!=null &&
              this.password.equals(other.getPassword()))) &&
            ((this.privateKey==null && other.getPrivateKey()==null) || 
             (this.privateKey!=null &&
              this.privateKey.equals(other.getPrivateKey())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry returns 0 so that cycles end; the outer call still adds the full set of hashes.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getAlias() != null) {
            // For example, with alias "a" and both password and key null, the result is the
            // superclass hash plus 97.
            _hashCode += getAlias().hashCode();
        }
        if (getPassword() != null) {
            _hashCode += getPassword().hashCode();
        }
        if (getPrivateKey() != null) {
            _hashCode += getPrivateKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CertificateEntry.class);

    static {
        // Runs once at class load; the XML name must match the one the stubs register for
        // CertificateEntry.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alias");
        field.setXmlName(new javax.xml.namespace.QName("", "alias"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("password");
        field.setXmlName(new javax.xml.namespace.QName("", "password"));
        // Password and key travel as types of the config namespace, so their own type mappings
        // decide how they are written.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("privateKey");
        field.setXmlName(new javax.xml.namespace.QName("", "privateKey"));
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
