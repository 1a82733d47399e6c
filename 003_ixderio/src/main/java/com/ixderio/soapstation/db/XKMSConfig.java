/*
 * Carries a cache interval, a key alias, a server URL and a string separator on top of the state
 * inherited from ConfigData, in a form Axis can turn into SOAP XML and back. The static
 * initializer fills one shared TypeDesc with an element name and XML type for each of the four
 * properties. getSerializer and getDeserializer pass that descriptor to Axis's bean serializer and
 * deserializer. equals and hashCode first take the superclass result, then add a null-aware test
 * or sum over the four fields. Each of them sets a per-instance marker while it runs, so a graph
 * that loops back to this object stops instead of recursing forever.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's XKMSConfig type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class XKMSConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * Boxed rather than int, so an unset interval stays null and can travel as nil; in equals a
     * null here matches only another null, and in hashCode it adds nothing.
     */
    private java.lang.Integer cacheInterval;
    private java.lang.String keyAlias;
    private java.lang.String serverURL;
    private java.lang.String toStringSeparator;

    public XKMSConfig() {
    }

    public java.lang.Integer getCacheInterval() {
        return cacheInterval;
    }

    public void setCacheInterval(java.lang.Integer cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public java.lang.String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlias(java.lang.String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public java.lang.String getServerURL() {
        return serverURL;
    }

    public void setServerURL(java.lang.String serverURL) {
        this.serverURL = serverURL;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * The method is synchronized because the __equalsCalc marker is per-instance state, and two
     * threads comparing the same bean at once would overwrite each other's marker; null fails the
     * instanceof test, so a null argument returns false on the first check.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XKMSConfig)) return false;
        XKMSConfig other = (XKMSConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A non-null marker means a comparison on this instance is already running further up the
        // stack, which only happens through a reference cycle; the nested call then answers true
        // just for the object already being compared, ending the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before super.equals and the field tests run, because those calls are what could
        // re-enter this method.
        __equalsCalc = obj;
        boolean _equals;
        // Each field passes when both sides are null or when this side's equals accepts the
        // other's value, and && stops at the first mismatch, so later fields are not compared once
        // one differs.
        _equals = super.equals(obj) &&
            ((this.cacheInterval==null && other.getCacheInterval()==null) || 
             (this.cacheInterval!=null &&
              this.cacheInterval.equals(other.getCacheInterval()))) &&
            ((this.keyAlias==null && other.getKeyAlias()==null) || 
             (this.keyAlias!=null &&
              this.keyAlias.equals(other.getKeyAlias()))) &&
            ((this.serverURL==null && other.getServerURL()==null) || 
             (this.serverURL!=null &&
              this.serverURL.equals(other.getServerURL()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        // Cleared so the next, unrelated comparison starts fresh instead of being taken for a
        // nested one.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call through a cycle contributes 0 instead of looping.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus each non-null field's hash, with int overflow
        // wrapping silently; for example a superclass hash h, a cacheInterval of 30 (an Integer
        // hashes to its own value) and three null strings give h + 30.
        int _hashCode = super.hashCode();
        if (getCacheInterval() != null) {
            _hashCode += getCacheInterval().hashCode();
        }
        if (getKeyAlias() != null) {
            _hashCode += getKeyAlias().hashCode();
        }
        if (getServerURL() != null) {
            _hashCode += getServerURL().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XKMSConfig.class);

    static {
        // This block runs after typeDesc is created because it comes later in the source, and it
        // relies on that order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XKMSConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name has to match the bean property name from getCacheInterval and
        // setCacheInterval, or the bean serializer cannot find the accessor pair.
        field.setFieldName("cacheInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheInterval"));
        // The SOAP-encoding int type is the one Axis pairs with java.lang.Integer, which lets the
        // element be nil instead of forcing a primitive value.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyAlias");
        field.setXmlName(new javax.xml.namespace.QName("", "keyAlias"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serverURL");
        field.setXmlName(new javax.xml.namespace.QName("", "serverURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // Returns the single static descriptor, so a change made through it affects every
        // serializer and deserializer that uses it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Axis serializer factories find this static method by its name and parameter types, so
        // the signature must stay as it is; mechType is ignored, and each call returns a new
        // serializer bound to the shared typeDesc.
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
        // Counterpart of getSerializer: the bean deserializer builds the object with the
        // no-argument constructor and then fills it through the setters named in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
