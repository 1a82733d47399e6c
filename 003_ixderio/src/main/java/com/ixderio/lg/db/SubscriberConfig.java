/*
 * Holds a credential, a product version and a URL as a JavaBean on top of BaseData. It also
 * describes those properties to Axis so that its bean serializer and deserializer can write and
 * read the object as XML. The static TypeDesc is built once when the class loads. It is shared by
 * getTypeDesc and by every serializer and deserializer that the two factory methods create. equals
 * and hashCode are synchronized and keep per-instance markers, so a comparison or hash that loops
 * back to the same object ends instead of recursing.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's SubscriberConfig type (namespace http://db.lg.ixderio.com),
 * mapped by the stubs with the bean serializer: the server that a ServerConfig reports to. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class SubscriberConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The type metadata marks this and the other properties nillable, so null is a legal state;
     * equals treats two nulls as matching and hashCode counts a null as adding nothing.
     */
    private com.ixderio.config.Credential credential;
    private com.ixderio.ProductVersion productVersion;
    private java.lang.String url;

    public SubscriberConfig() {
    }

    public com.ixderio.config.Credential getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.config.Credential credential) {
        this.credential = credential;
    }

    public com.ixderio.ProductVersion getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(com.ixderio.ProductVersion productVersion) {
        this.productVersion = productVersion;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public void setUrl(java.lang.String url) {
        this.url = url;
    }

    /**
     * Holds the argument of the equals call in progress on this instance, or null when none is
     * running; a nested call that reaches this instance again answers by identity instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so null returns false here before any field is read.
        if (!(obj instanceof SubscriberConfig)) return false;
        SubscriberConfig other = (SubscriberConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This is a reentrant call made during this object's own comparison: it answers true only
        // for the very object already being compared, which cuts cycles in the object graph.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is compared first, then each property null-safely: two nulls match, and
        // null against a value does not. The && chain stops at the first mismatch, so later
        // getters are not called.
        _equals = super.equals(obj) &&
            ((this.credential==null && other.getCredential()==null) || 
             (this.credential!=null &&
              this.credential.equals(other.getCredential()))) &&
            ((this.productVersion==null && other.getProductVersion()==null) || 
             (this.productVersion!=null &&
              this.productVersion.equals(other.getProductVersion()))) &&
            ((this.url==null && other.getUrl()==null) || 
             (this.url!=null &&
              this.url.equals(other.getUrl())));
        // Clearing the marker lets the next, unrelated comparison run in full rather than
        // short-circuiting on identity.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call on the same instance adds 0, so a cycle back to this object ends
            // instead of overflowing the stack.
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the sum of the superclass hash and each non-null property's hash, and int
        // overflow wraps. Example: url "a" (hash 97) with the other two properties null gives
        // super.hashCode() + 97.
        int _hashCode = super.hashCode();
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        if (getProductVersion() != null) {
            _hashCode += getProductVersion().hashCode();
        }
        if (getUrl() != null) {
            _hashCode += getUrl().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SubscriberConfig.class);

    static {
        // This runs once when the class loads, so the metadata is complete before getTypeDesc or
        // either factory can hand it out. Each child element name uses an empty namespace URI and
        // so is written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "SubscriberConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("productVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "productVersion"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "ProductVersion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("url");
        field.setXmlName(new javax.xml.namespace.QName("", "url"));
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
        // mechType is ignored, and every call builds a new BeanSerializer around the one shared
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
        // This mirrors getSerializer: a fresh BeanDeserializer per call, driven by the same static
        // typeDesc, so both directions agree on element names and types.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
