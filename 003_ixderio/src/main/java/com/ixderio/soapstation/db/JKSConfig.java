/*
 * Carries a Java keystore configuration as a SOAP bean: a keystore file name, a provider name, two
 * EncryptedString passwords and a toStringSeparator string. Each is a plain get/set property with
 * no validation. Axis reads the static typeDesc built in the class initializer to map each
 * property to an unqualified XML element. The static getSerializer and getDeserializer factories
 * hand that same descriptor to a fresh bean serializer or deserializer on each call. equals and
 * hashCode are synchronized, and each keeps a per-instance flag so that a cycle back to the same
 * object ends instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JKSConfig type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class JKSConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    private java.lang.String JKSFilename;
    private java.lang.String JKSProviderName;
    /**
     * Both password properties hold EncryptedString objects, so equals and hashCode depend on that
     * class's own equals and hashCode, not on any string content seen here.
     */
    private com.ixderio.config.EncryptedString keyPassword;
    private com.ixderio.config.EncryptedString storePassword;
    private java.lang.String toStringSeparator;

    public JKSConfig() {
    }

    public java.lang.String getJKSFilename() {
        return JKSFilename;
    }

    public void setJKSFilename(java.lang.String JKSFilename) {
        this.JKSFilename = JKSFilename;
    }

    public java.lang.String getJKSProviderName() {
        return JKSProviderName;
    }

    public void setJKSProviderName(java.lang.String JKSProviderName) {
        this.JKSProviderName = JKSProviderName;
    }

    public com.ixderio.config.EncryptedString getKeyPassword() {
        return keyPassword;
    }

    public void setKeyPassword(com.ixderio.config.EncryptedString keyPassword) {
        this.keyPassword = keyPassword;
    }

    public com.ixderio.config.EncryptedString getStorePassword() {
        return storePassword;
    }

    public void setStorePassword(com.ixderio.config.EncryptedString storePassword) {
        this.storePassword = storePassword;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    /**
     * Holds the object currently being compared while equals runs, and null otherwise; it is what
     * lets a reentrant call during the same comparison return early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and every non-JKSConfig argument fail here, so the cast below never throws.
        if (!(obj instanceof JKSConfig)) return false;
        JKSConfig other = (JKSConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A reentrant call, reached through a cycle in the object graph while this comparison is
        // still running, answers true only for the very object being compared. This assumes
        // equality for the cycle and stops the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is compared first, then each property, with null matching only null.
        // Short-circuiting stops at the first mismatch, so a JKSFilename difference never reaches
        // the password comparisons.
        _equals = super.equals(obj) &&
            ((this.JKSFilename==null && other.getJKSFilename()==null) || 
             (this.JKSFilename!=null &&
              this.JKSFilename.equals(other.getJKSFilename()))) &&
            ((this.JKSProviderName==null && other.getJKSProviderName()==null) || 
             (this.JKSProviderName!=null &&
              this.JKSProviderName.equals(other.getJKSProviderName()))) &&
            ((this.keyPassword==null && other.getKeyPassword()==null) || 
             (this.keyPassword!=null &&
              this.keyPassword.equals(other.getKeyPassword()))) &&
            ((this.storePassword==null && other.getStorePassword()==null) || 
             (this.storePassword!=null &&
              this.storePassword.equals(other.getStorePassword()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        // Clears the guard so the next top-level comparison starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A reentrant call through a cycle contributes 0 instead of recursing without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the superclass hash and the hash of each non-null property, with int overflow
        // wrapping; null properties add nothing. Because addition ignores order, a bean with
        // JKSFilename "a" and JKSProviderName "b" hashes the same as one with those values
        // swapped, while equals tells them apart.
        int _hashCode = super.hashCode();
        if (getJKSFilename() != null) {
            _hashCode += getJKSFilename().hashCode();
        }
        if (getJKSProviderName() != null) {
            _hashCode += getJKSProviderName().hashCode();
        }
        if (getKeyPassword() != null) {
            _hashCode += getKeyPassword().hashCode();
        }
        if (getStorePassword() != null) {
            _hashCode += getStorePassword().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JKSConfig.class);

    static {
        // Registers the XML type name under which this bean travels; the element names below use
        // an empty namespace, so the child elements are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JKSConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("JKSFilename");
        field.setXmlName(new javax.xml.namespace.QName("", "JKSFilename"));
        // The three string properties map to xsd:string and the two passwords map to the
        // EncryptedString schema type.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("JKSProviderName");
        field.setXmlName(new javax.xml.namespace.QName("", "JKSProviderName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyPassword");
        field.setXmlName(new javax.xml.namespace.QName("", "keyPassword"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("storePassword");
        field.setXmlName(new javax.xml.namespace.QName("", "storePassword"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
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
        // mechType is not consulted; each call builds a new BeanSerializer around the shared
        // static descriptor.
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
        // Mirrors getSerializer: the deserializer uses the same descriptor to map incoming child
        // elements back onto the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
