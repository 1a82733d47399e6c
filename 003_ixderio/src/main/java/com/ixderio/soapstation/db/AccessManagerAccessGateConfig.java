/*
 * Carries eight configuration properties on top of ConfigData for Axis to move to and from SOAP:
 * seven strings or Integer values and one nested SSOReplyMessageConfig. The static block builds
 * one descriptor with eight nillable fields at class load, and the serializer factories wrap it.
 * equals walks the superclass and then each property in one short-circuit chain. hashCode sums the
 * same properties. Both use per-instance re-entry guards, so a reference cycle back to this object
 * ends rather than recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessManagerAccessGateConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class AccessManagerAccessGateConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * Java bean introspection keeps a name whose first two letters are capitals unchanged, so this
     * property is LDAP, matching the descriptor's field name. The same holds for
     * SDKInstallationDir and SSOReplyMessageConfig.
     */
    private java.lang.String LDAP;
    private java.lang.String SDKInstallationDir;
    /**
     * A nested bean, compared and hashed through its own equals and hashCode. If that path leads
     * back to this object, the guards below end the recursion.
     */
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    /**
     * Integer.hashCode is the value itself, so a cacheInterval of 30 adds 30 to the hash. A null
     * adds nothing, and equals keeps null distinct from any number.
     */
    private java.lang.Integer cacheInterval;
    private java.lang.String cookieDomain;
    private java.lang.String listener;
    private java.lang.String resourceURLPrefix;
    private java.lang.String toStringSeparator;

    /**
     * Public and empty so the bean deserializer can create the object before calling the setters.
     */
    public AccessManagerAccessGateConfig() {
    }

    public java.lang.String getLDAP() {
        return LDAP;
    }

    /**
     * Stores the value as given; no trimming or checking happens here, and null is accepted.
     */
    public void setLDAP(java.lang.String LDAP) {
        this.LDAP = LDAP;
    }

    public java.lang.String getSDKInstallationDir() {
        return SDKInstallationDir;
    }

    public void setSDKInstallationDir(java.lang.String SDKInstallationDir) {
        this.SDKInstallationDir = SDKInstallationDir;
    }

    public com.ixderio.soapstation.db.SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return SSOReplyMessageConfig;
    }

    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public java.lang.Integer getCacheInterval() {
        return cacheInterval;
    }

    public void setCacheInterval(java.lang.Integer cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public java.lang.String getCookieDomain() {
        return cookieDomain;
    }

    public void setCookieDomain(java.lang.String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getResourceURLPrefix() {
        return resourceURLPrefix;
    }

    public void setResourceURLPrefix(java.lang.String resourceURLPrefix) {
        this.resourceURLPrefix = resourceURLPrefix;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Example: two configs equal in superclass state and in LDAP, SDKInstallationDir and
     * SSOReplyMessageConfig, where one has cacheInterval 30 and the other null, compare false at
     * the cacheInterval term. cookieDomain and the later properties are never read.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessManagerAccessGateConfig)) return false;
        AccessManagerAccessGateConfig other = (AccessManagerAccessGateConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During a running comparison, a nested call on this instance returns true only for the
        // object already being compared. This stops recursion through the nested config.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A single && chain: super.equals runs first, and each later term runs only if every term
        // before it held. Each term treats two nulls as equal and a null against a value as
        // unequal.
        _equals = super.equals(obj) &&
            ((this.LDAP==null && other.getLDAP()==null) || 
             (this.LDAP!=null &&
              this.LDAP.equals(other.getLDAP()))) &&
            ((this.SDKInstallationDir==null && other.getSDKInstallationDir()==null) || 
             (this.SDKInstallationDir!=null &&
              this.SDKInstallationDir.equals(other.getSDKInstallationDir()))) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.cacheInterval==null && other.getCacheInterval()==null) || 
             (this.cacheInterval!=null &&
              this.cacheInterval.equals(other.getCacheInterval()))) &&
            ((this.cookieDomain==null && other.getCookieDomain()==null) || 
             (this.cookieDomain!=null &&
              this.cookieDomain.equals(other.getCookieDomain()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.resourceURLPrefix==null && other.getResourceURLPrefix()==null) || 
             (this.resourceURLPrefix!=null &&
              this.resourceURLPrefix.equals(other.getResourceURLPrefix()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        // Reset so the next call on this instance compares in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Example: a super.hashCode() of 7, a cacheInterval of 30 and all other properties null give
     * 37. Sums beyond int range wrap around.
     */
    public synchronized int hashCode() {
        // A nested call during the sum returns 0, so a cycle back here contributes nothing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getLDAP() != null) {
            _hashCode += getLDAP().hashCode();
        }
        if (getSDKInstallationDir() != null) {
            _hashCode += getSDKInstallationDir().hashCode();
        }
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getCacheInterval() != null) {
            _hashCode += getCacheInterval().hashCode();
        }
        if (getCookieDomain() != null) {
            _hashCode += getCookieDomain().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getResourceURLPrefix() != null) {
            _hashCode += getResourceURLPrefix().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessManagerAccessGateConfig.class);

    static {
        // Runs once at class load, so the descriptor is filled before any serializer from the
        // factories below reads it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessManagerAccessGateConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Matches getLDAP/setLDAP. For this and every field below, the XML element name equals the
        // field name and is unqualified.
        field.setFieldName("LDAP");
        field.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SDKInstallationDir");
        field.setXmlName(new javax.xml.namespace.QName("", "SDKInstallationDir"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        // A type from this service's own namespace, unlike the xsd string fields. Axis needs a
        // type mapping for SSOReplyMessageConfig to write it.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cacheInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheInterval"));
        // Declared as soapenc:int rather than an XML Schema type, while the string fields use the
        // XML Schema namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cookieDomain");
        field.setXmlName(new javax.xml.namespace.QName("", "cookieDomain"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("resourceURLPrefix");
        field.setXmlName(new javax.xml.namespace.QName("", "resourceURLPrefix"));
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
        // Returns the shared static instance, so a change made to it affects every later
        // (de)serializer of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Builds a new bean serializer per call. The caller's Java and XML types are passed
        // through, and mechType is ignored.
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
        // The bean deserializer creates the object with the no-argument constructor and fills it
        // by the field descriptors above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
