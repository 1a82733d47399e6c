/*
 * Holds JNDI connection settings as an Axis-mapped bean: an initial context factory name, a
 * provider URL, credentials, extra environment name/value pairs and a class-loader environment.
 * The static typeDesc maps each property to its XML element and type. It is shared by every
 * serializer and deserializer the factory methods return. equals compares all five properties
 * after the superclass check, while hashCode adds their hashes, summing environment entries one by
 * one. Both methods are synchronized and guarded against re-entry so that cyclic graphs terminate.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Jndi type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Jndi  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Declared in a separate classloader namespace; its equality and hash come from that class.
     */
    private com.ixderio.classloader.DynamicClassLoaderEnvironment classLoaderEnvironment;
    private com.ixderio.soapstation.db.Credentials credentials;
    /**
     * Extra environment entries. Entry order matters to equals but not to hashCode, and null and
     * an empty array do not compare equal.
     */
    private com.ixderio.NVPair[] environment;
    private java.lang.String initialContextFactory;
    private java.lang.String providerURL;

    public Jndi() {
    }

    public com.ixderio.classloader.DynamicClassLoaderEnvironment getClassLoaderEnvironment() {
        return classLoaderEnvironment;
    }

    public void setClassLoaderEnvironment(com.ixderio.classloader.DynamicClassLoaderEnvironment classLoaderEnvironment) {
        this.classLoaderEnvironment = classLoaderEnvironment;
    }

    public com.ixderio.soapstation.db.Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(com.ixderio.soapstation.db.Credentials credentials) {
        this.credentials = credentials;
    }

    public com.ixderio.NVPair[] getEnvironment() {
        return environment;
    }

    /**
     * The caller's array reference is stored, not copied, so later changes to that array show up
     * in this bean and in its equals and hashCode.
     */
    public void setEnvironment(com.ixderio.NVPair[] environment) {
        this.environment = environment;
    }

    public java.lang.String getInitialContextFactory() {
        return initialContextFactory;
    }

    /**
     * Setters store what they are given without any check that the string names a loadable class
     * or that the URL is well formed.
     */
    public void setInitialContextFactory(java.lang.String initialContextFactory) {
        this.initialContextFactory = initialContextFactory;
    }

    public java.lang.String getProviderURL() {
        return providerURL;
    }

    public void setProviderURL(java.lang.String providerURL) {
        this.providerURL = providerURL;
    }

    /**
     * Holds the object under comparison; a nested equals that reaches this instance again answers
     * by identity, which stops cycles, and the field is cleared afterwards.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Jndi)) return false;
        Jndi other = (Jndi) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass check runs first, then the five properties in declaration order, stopping
        // at the first mismatch; environment uses Arrays.equals, which requires the same NVPair
        // entries in the same positions.
        _equals = super.equals(obj) &&
            ((this.classLoaderEnvironment==null && other.getClassLoaderEnvironment()==null) || 
             (this.classLoaderEnvironment!=null &&
              this.classLoaderEnvironment.equals(other.getClassLoaderEnvironment()))) &&
            ((this.credentials==null && other.getCredentials()==null) || 
             (this.credentials!=null &&
              this.credentials.equals(other.getCredentials()))) &&
            ((this.environment==null && other.getEnvironment()==null) || 
             (this.environment!=null &&
              java.util.Arrays.equals(this.environment, other.getEnvironment()))) &&
            ((this.initialContextFactory==null && other.getInitialContextFactory()==null) || 
             (this.initialContextFactory!=null &&
              this.initialContextFactory.equals(other.getInitialContextFactory()))) &&
            ((this.providerURL==null && other.getProviderURL()==null) || 
             (this.providerURL!=null &&
              this.providerURL.equals(other.getProviderURL())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, a re-entrant hashCode returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds each part; for example, with only providerURL
        // set, the result is super.hashCode() + providerURL.hashCode().
        int _hashCode = super.hashCode();
        if (getClassLoaderEnvironment() != null) {
            _hashCode += getClassLoaderEnvironment().hashCode();
        }
        if (getCredentials() != null) {
            _hashCode += getCredentials().hashCode();
        }
        // The environment array is summed entry by entry rather than via Arrays.hashCode, so
        // reordering entries leaves the hash unchanged; this still agrees with equals, because
        // equal arrays hold equal entries.
        if (getEnvironment() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getEnvironment());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getEnvironment(), i);
                // Null entries add nothing. The array test can never exclude an NVPair element,
                // because an array is not an NVPair, so in practice only nulls are skipped.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getInitialContextFactory() != null) {
            _hashCode += getInitialContextFactory().hashCode();
        }
        if (getProviderURL() != null) {
            _hashCode += getProviderURL().hashCode();
        }
        // The guard is cleared before returning, so the next top-level call computes the hash
        // afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Jndi.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Jndi"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classLoaderEnvironment");
        field.setXmlName(new javax.xml.namespace.QName("", "classLoaderEnvironment"));
        // The class-loader environment is typed in its own namespace, separate from this bean's.
        field.setXmlType(new javax.xml.namespace.QName("http://classloader.ixderio.com", "DynamicClassLoaderEnvironment"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentials");
        field.setXmlName(new javax.xml.namespace.QName("", "credentials"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("environment");
        field.setXmlName(new javax.xml.namespace.QName("", "environment"));
        // The environment array maps to the VectorOfNVPair type from the base namespace, not this
        // bean's own.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfNVPair"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("initialContextFactory");
        field.setXmlName(new javax.xml.namespace.QName("", "initialContextFactory"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("providerURL");
        field.setXmlName(new javax.xml.namespace.QName("", "providerURL"));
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
        // mechType plays no part; each call wraps the shared typeDesc in a new BeanSerializer.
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
        // Each call returns a new BeanDeserializer that fills a Jndi bean through the same
        // descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
