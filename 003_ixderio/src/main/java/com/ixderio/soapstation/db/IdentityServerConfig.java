/*
 * Carries eight optional settings for an identity server on top of the shared configuration data:
 * seven strings, a nested SSO reply message configuration and a three-state Boolean flag. Every
 * property is a reference that may be null, and null is treated as a value of its own: two nulls
 * compare equal and a null adds nothing to the hash. Equality checks the superclass first, then
 * each property in declaration order, and the hash is the sum of the superclass hash and every
 * non-null property hash. The static block lists the same eight properties as XML elements for the
 * Axis bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's IdentityServerConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class IdentityServerConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    private java.lang.String LDAP;
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    private java.lang.String classPath;
    /**
     * Three states: null when unset, TRUE or FALSE; null is kept apart from FALSE in equals and
     * left out of the hash.
     */
    private java.lang.Boolean itRequiresSig;
    private java.lang.String listener;
    private java.lang.String orgName;
    private java.lang.String samlReceiverURL;
    private java.lang.String toStringSeparator;

    public IdentityServerConfig() {
    }

    public java.lang.String getLDAP() {
        return LDAP;
    }

    public void setLDAP(java.lang.String LDAP) {
        this.LDAP = LDAP;
    }

    public com.ixderio.soapstation.db.SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return SSOReplyMessageConfig;
    }

    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public java.lang.String getClassPath() {
        return classPath;
    }

    public void setClassPath(java.lang.String classPath) {
        this.classPath = classPath;
    }

    /**
     * Returns the Boolean itself, which may be null, so a caller unboxing it into a boolean gets a
     * NullPointerException when the flag is unset.
     */
    public java.lang.Boolean getItRequiresSig() {
        return itRequiresSig;
    }

    public void setItRequiresSig(java.lang.Boolean itRequiresSig) {
        this.itRequiresSig = itRequiresSig;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getOrgName() {
        return orgName;
    }

    public void setOrgName(java.lang.String orgName) {
        this.orgName = orgName;
    }

    public java.lang.String getSamlReceiverURL() {
        return samlReceiverURL;
    }

    public void setSamlReceiverURL(java.lang.String samlReceiverURL) {
        this.samlReceiverURL = samlReceiverURL;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IdentityServerConfig)) return false;
        IdentityServerConfig other = (IdentityServerConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A comparison already running on this object, for example when a reference cycle leads
        // back here, is answered by identity.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property follows one pattern: both null is a match, one null is a mismatch,
        // otherwise String.equals or the property's own equals decides; the chain stops at the
        // first mismatch, starting with the superclass.
        _equals = super.equals(obj) &&
            ((this.LDAP==null && other.getLDAP()==null) || 
             (this.LDAP!=null &&
              this.LDAP.equals(other.getLDAP()))) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.classPath==null && other.getClassPath()==null) || 
             (this.classPath!=null &&
              this.classPath.equals(other.getClassPath()))) &&
            ((this.itRequiresSig==null && other.getItRequiresSig()==null) || 
             (this.itRequiresSig!=null &&
              this.itRequiresSig.equals(other.getItRequiresSig()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.orgName==null && other.getOrgName()==null) || 
             (this.orgName!=null &&
              this.orgName.equals(other.getOrgName()))) &&
            ((this.samlReceiverURL==null && other.getSamlReceiverURL()==null) || 
             (this.samlReceiverURL!=null &&
              this.samlReceiverURL.equals(other.getSamlReceiverURL()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        // Cleared after the full chain so later, independent comparisons do not stop at the
        // re-entry check.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Set before any property hash is taken, so a nested hash that cycles back here returns 0
        // instead of recursing.
        __hashCodeCalc = true;
        // The sum is order-blind: listener "a" with orgName "b" hashes the same as listener "b"
        // with orgName "a", though the two are unequal; equal objects still share a hash because
        // every term matches.
        int _hashCode = super.hashCode();
        if (getLDAP() != null) {
            _hashCode += getLDAP().hashCode();
        }
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getClassPath() != null) {
            _hashCode += getClassPath().hashCode();
        }
        if (getItRequiresSig() != null) {
            // Boolean.hashCode gives 1231 for TRUE and 1237 for FALSE, so the flag adds one of
            // those two numbers, or nothing when null.
            _hashCode += getItRequiresSig().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getOrgName() != null) {
            _hashCode += getOrgName().hashCode();
        }
        if (getSamlReceiverURL() != null) {
            _hashCode += getSamlReceiverURL().hashCode();
        }
        if (getToStringSeparator() != null) {
            // Int addition wraps on overflow, so several long string hashes can sum to a negative
            // number, which is still a valid hash.
            _hashCode += getToStringSeparator().hashCode();
        }
        // Reset so the next call computes a real hash instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IdentityServerConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "IdentityServerConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // This name must equal the bean property name that java.beans derives from getLDAP, which
        // stays LDAP because a name whose first two letters are capitals is not decapitalized.
        field.setFieldName("LDAP");
        field.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        // The nested configuration is written with its own bean mapping, looked up by this XML
        // type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classPath");
        field.setXmlName(new javax.xml.namespace.QName("", "classPath"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("itRequiresSig");
        field.setXmlName(new javax.xml.namespace.QName("", "itRequiresSig"));
        // Axis maps java.lang.Boolean to the SOAP encoding boolean type and primitive boolean to
        // the XML Schema one, which is why this namespace differs from the string properties
        // around it.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("orgName");
        field.setXmlName(new javax.xml.namespace.QName("", "orgName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("samlReceiverURL");
        field.setXmlName(new javax.xml.namespace.QName("", "samlReceiverURL"));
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
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new serializer is built on each call, all sharing the one static descriptor filled in
        // above.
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
