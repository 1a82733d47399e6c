/*
 * Holds a URL string and a Credential for the RemoteInterceptorConfig XML type, layered over the
 * BaseData superclass state. Callers fill it through plain setters. equals and hashCode fold in
 * the superclass result plus both properties, guarded against re-entry on cyclic graphs. The
 * static TypeDesc supplies the two element descriptors used by every serializer and deserializer
 * the factory methods build.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's RemoteInterceptorConfig type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RemoteInterceptorConfig  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Both properties are null until set; equals matches null only against null, and hashCode adds
     * nothing for a null value.
     */
    private java.lang.String URL;
    private com.ixderio.config.Credential credential;

    public RemoteInterceptorConfig() {
    }

    public java.lang.String getURL() {
        return URL;
    }

    public void setURL(java.lang.String URL) {
        this.URL = URL;
    }

    public com.ixderio.config.Credential getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.config.Credential credential) {
        this.credential = credential;
    }

    /**
     * Records the argument of the comparison in progress; because equals is synchronized, other
     * threads wait until it has been cleared again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RemoteInterceptorConfig)) return false;
        RemoteInterceptorConfig other = (RemoteInterceptorConfig) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // A nested call on the pair already being compared returns true, which ends a cycle
            // instead of recursing.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // A null URL equals only a null URL; otherwise String.equals decides, so "a" against null
        // gives false.
        _equals = _equals && ((this.URL==null && other.getURL()==null) || (this.URL!=null && this.URL.equals(other.getURL())));
        // Delegates to Credential.equals; should that lead back to this object, the guard above
        // stops the recursion.
        _equals = _equals && ((this.credential==null && other.getCredential()==null) || (this.credential!=null && this.credential.equals(other.getCredential())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call contributes 0, so a cycle back to this object still terminates.
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus each non-null property's hash, wrapping on int
        // overflow; with URL "a" and no credential it is super.hashCode() + 97.
        int _hashCode = super.hashCode();
        if (getURL() != null) {
            _hashCode += getURL().hashCode();
        }
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RemoteInterceptorConfig.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RemoteInterceptorConfig"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("URL");
        // Element names carry an empty namespace, so both children appear unqualified under the
        // enclosing element.
        field.setXmlName(new javax.xml.namespace.QName("", "URL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        // The credential element is typed as Credential from the config package's namespace rather
        // than this one.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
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
        // mechType is not consulted; each call builds a new serializer, and all of them share the
        // one static TypeDesc.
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
