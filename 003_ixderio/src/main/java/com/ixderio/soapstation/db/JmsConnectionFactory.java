/*
 * Holds a Credentials bean and a jndiName string on top of the BaseData state, and maps them to
 * and from SOAP through Apache Axis. The static typeDesc built below is shared by both serializer
 * factories. Both equals and hashCode guard against cyclic object graphs with per-instance flags.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsConnectionFactory type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsConnectionFactory  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.soapstation.db.Credentials credentials;
    private java.lang.String jndiName;

    public JmsConnectionFactory() {
    }

    public com.ixderio.soapstation.db.Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(com.ixderio.soapstation.db.Credentials credentials) {
        this.credentials = credentials;
    }

    public java.lang.String getJndiName() {
        return jndiName;
    }

    public void setJndiName(java.lang.String jndiName) {
        this.jndiName = jndiName;
    }

    /**
     * Records the object being compared while the field checks run; a reentrant equals with the
     * same object answers true and with any other object false, which ends any comparison cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsConnectionFactory)) return false;
        JmsConnectionFactory other = (JmsConnectionFactory) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null matches only null: a null jndiName against "jms/cf" is unequal, as is "jms/cf"
        // against null; credentials are compared with their own equals.
        _equals = super.equals(obj) &&
            ((this.credentials==null && other.getCredentials()==null) || 
             (this.credentials!=null &&
              this.credentials.equals(other.getCredentials()))) &&
            ((this.jndiName==null && other.getJndiName()==null) || 
             (this.jndiName!=null &&
              this.jndiName.equals(other.getJndiName())));
        // Cleared so the next comparison runs the full field checks again.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Cycle guard: a nested call returns 0 so the outer sum can finish.
            return 0;
        }
        __hashCodeCalc = true;
        // Superclass hash plus the hashes of non-null properties; with no credentials and jndiName
        // "a" it adds 97, the String hash of "a".
        int _hashCode = super.hashCode();
        if (getCredentials() != null) {
            _hashCode += getCredentials().hashCode();
        }
        if (getJndiName() != null) {
            _hashCode += getJndiName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsConnectionFactory.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsConnectionFactory"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Ties this entry to the credentials property; its XML element is unqualified and typed as
        // the Credentials bean type.
        field.setFieldName("credentials");
        field.setXmlName(new javax.xml.namespace.QName("", "credentials"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndiName");
        field.setXmlName(new javax.xml.namespace.QName("", "jndiName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static descriptor object the serializer and deserializer below are built on.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer from the given types and this class's typeDesc;
        // the deserializer below uses the same descriptor, so both directions agree on element
        // names.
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
