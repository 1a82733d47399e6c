/*
 * Holds ten settings properties as a serializable bean for Axis SOAP calls: inquiry, publish and
 * security URL strings, a business entity key, a Credentials object, an Integer token lifetime in
 * seconds and four Boolean switches. Every property is an object type, so each can be null,
 * meaning unset. equals and hashCode go through all ten properties without failing on null, under
 * per-instance re-entry markers. Systinetv3UDDISettings extends this class and builds its own
 * equality and hash on top of these. A static TypeDesc fixes each property's element name and XML
 * type for the bean serializer and deserializer.
 */
package com.ixderio.uddi.plugin;

/**
 * Axis bean of the management API's UDDISettings type (namespace http://plugin.uddi.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDISettings  implements java.io.Serializable {
    /**
     * The Integer is boxed, so an unset value stays null and is told apart from 0. The descriptor
     * maps it to the SOAP-encoding int type.
     */
    private java.lang.Integer authTokenValiditySeconds;
    private java.lang.String businessEntityKey;
    /**
     * This field holds the reference passed to setCredentials, not a copy, and getCredentials
     * returns that same object, so later changes to it are seen through this bean.
     */
    private com.ixderio.soapstation.db.Credentials credentials;
    private java.lang.String inquiryURL;
    /**
     * The four Boolean switches are tri-state: TRUE, FALSE or null. equals treats null as
     * different from FALSE.
     */
    private java.lang.Boolean inquiryUsesTransportCreds;
    private java.lang.Boolean onlyUpdatesActiveServices;
    private java.lang.String publishURL;
    private java.lang.Boolean publishUsesTransportCreds;
    private java.lang.String securityURL;
    private java.lang.Boolean usesProxySettings;

    public UDDISettings() {
    }

    public java.lang.Integer getAuthTokenValiditySeconds() {
        return authTokenValiditySeconds;
    }

    /**
     * There is no range check: null, zero and negative values are all stored as given.
     */
    public void setAuthTokenValiditySeconds(java.lang.Integer authTokenValiditySeconds) {
        this.authTokenValiditySeconds = authTokenValiditySeconds;
    }

    public java.lang.String getBusinessEntityKey() {
        return businessEntityKey;
    }

    public void setBusinessEntityKey(java.lang.String businessEntityKey) {
        this.businessEntityKey = businessEntityKey;
    }

    public com.ixderio.soapstation.db.Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(com.ixderio.soapstation.db.Credentials credentials) {
        this.credentials = credentials;
    }

    public java.lang.String getInquiryURL() {
        return inquiryURL;
    }

    public void setInquiryURL(java.lang.String inquiryURL) {
        this.inquiryURL = inquiryURL;
    }

    public java.lang.Boolean getInquiryUsesTransportCreds() {
        return inquiryUsesTransportCreds;
    }

    public void setInquiryUsesTransportCreds(java.lang.Boolean inquiryUsesTransportCreds) {
        this.inquiryUsesTransportCreds = inquiryUsesTransportCreds;
    }

    public java.lang.Boolean getOnlyUpdatesActiveServices() {
        return onlyUpdatesActiveServices;
    }

    public void setOnlyUpdatesActiveServices(java.lang.Boolean onlyUpdatesActiveServices) {
        this.onlyUpdatesActiveServices = onlyUpdatesActiveServices;
    }

    public java.lang.String getPublishURL() {
        return publishURL;
    }

    public void setPublishURL(java.lang.String publishURL) {
        this.publishURL = publishURL;
    }

    public java.lang.Boolean getPublishUsesTransportCreds() {
        return publishUsesTransportCreds;
    }

    public void setPublishUsesTransportCreds(java.lang.Boolean publishUsesTransportCreds) {
        this.publishUsesTransportCreds = publishUsesTransportCreds;
    }

    public java.lang.String getSecurityURL() {
        return securityURL;
    }

    public void setSecurityURL(java.lang.String securityURL) {
        this.securityURL = securityURL;
    }

    public java.lang.Boolean getUsesProxySettings() {
        return usesProxySettings;
    }

    public void setUsesProxySettings(java.lang.Boolean usesProxySettings) {
        this.usesProxySettings = usesProxySettings;
    }

    /**
     * While equals runs, this holds the object being compared. It is non-null only during a
     * comparison on this instance.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test also rejects null. A Systinetv3UDDISettings passes it, and only the
        // ten properties declared here are compared, so when this method is reached directly the
        // subclass's URL plays no part.
        if (!(obj instanceof UDDISettings)) return false;
        UDDISettings other = (UDDISettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // If a nested equals reaches back to this instance during the comparison, it gets an
        // identity answer instead of starting the walk again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All ten checks are chained with &&, so the first unequal property ends the comparison.
        // Each property matches when both values are null or when this value's equals accepts the
        // other's. Integer and Boolean compare by value: two separate Integer objects that both
        // hold 3600 match, while null against FALSE does not.
        _equals = ((this.authTokenValiditySeconds==null && other.getAuthTokenValiditySeconds()==null) || 
             (this.authTokenValiditySeconds!=null &&
              this.authTokenValiditySeconds.equals(other.getAuthTokenValiditySeconds()))) &&
            ((this.businessEntityKey==null && other.getBusinessEntityKey()==null) || 
             (this.businessEntityKey!=null &&
              this.businessEntityKey.equals(other.getBusinessEntityKey()))) &&
            ((this.credentials==null && other.getCredentials()==null) || 
             (this.credentials!=null &&
              this.credentials.equals(other.getCredentials()))) &&
            ((this.inquiryURL==null && other.getInquiryURL()==null) || 
             (this.inquiryURL!=null &&
              this.inquiryURL.equals(other.getInquiryURL()))) &&
            ((this.inquiryUsesTransportCreds==null && other.getInquiryUsesTransportCreds()==null) || 
             (this.inquiryUsesTransportCreds!=null &&
              this.inquiryUsesTransportCreds.equals(other.getInquiryUsesTransportCreds()))) &&
            ((this.onlyUpdatesActiveServices==null && other.getOnlyUpdatesActiveServices()==null) || 
             (this.onlyUpdatesActiveServices!=null &&
              this.onlyUpdatesActiveServices.equals(other.getOnlyUpdatesActiveServices()))) &&
            ((this.publishURL==null && other.getPublishURL()==null) || 
             (this.publishURL!=null &&
              this.publishURL.equals(other.getPublishURL()))) &&
            ((this.publishUsesTransportCreds==null && other.getPublishUsesTransportCreds()==null) || 
             (this.publishUsesTransportCreds!=null &&
              this.publishUsesTransportCreds.equals(other.getPublishUsesTransportCreds()))) &&
            ((this.securityURL==null && other.getSecurityURL()==null) || 
             (this.securityURL!=null &&
              this.securityURL.equals(other.getSecurityURL()))) &&
            ((this.usesProxySettings==null && other.getUsesProxySettings()==null) || 
             (this.usesProxySettings!=null &&
              this.usesProxySettings.equals(other.getUsesProxySettings())));
        // Clearing the marker here means the next comparison, from this thread or another, starts
        // fresh with a full walk.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made during this instance's own hash computation returns 0 instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the hash of each non-null property, added in int arithmetic that
        // wraps silently. Example: authTokenValiditySeconds 3600 and usesProxySettings TRUE, with
        // everything else null, give 1 + 3600 + 1231 (Boolean.TRUE.hashCode()) = 4832. Because the
        // values are summed, two beans that swap values between two String properties hash alike,
        // while equals still tells them apart.
        int _hashCode = 1;
        if (getAuthTokenValiditySeconds() != null) {
            _hashCode += getAuthTokenValiditySeconds().hashCode();
        }
        if (getBusinessEntityKey() != null) {
            _hashCode += getBusinessEntityKey().hashCode();
        }
        // Credentials adds whatever its own hashCode returns. If that call reaches back to this
        // bean during the computation, the guard above makes the inner call return 0.
        if (getCredentials() != null) {
            _hashCode += getCredentials().hashCode();
        }
        if (getInquiryURL() != null) {
            _hashCode += getInquiryURL().hashCode();
        }
        if (getInquiryUsesTransportCreds() != null) {
            _hashCode += getInquiryUsesTransportCreds().hashCode();
        }
        if (getOnlyUpdatesActiveServices() != null) {
            _hashCode += getOnlyUpdatesActiveServices().hashCode();
        }
        if (getPublishURL() != null) {
            _hashCode += getPublishURL().hashCode();
        }
        if (getPublishUsesTransportCreds() != null) {
            _hashCode += getPublishUsesTransportCreds().hashCode();
        }
        if (getSecurityURL() != null) {
            _hashCode += getSecurityURL().hashCode();
        }
        if (getUsesProxySettings() != null) {
            _hashCode += getUsesProxySettings().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDISettings.class);

    static {
        // The descriptor is filled once, when the class initialises, so getTypeDesc and both
        // factories always see all ten fields.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://plugin.uddi.ixderio.com", "UDDISettings"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each field name must match a getter/setter pair declared above so that the bean
        // serializer can reach the property. The XML names use an empty namespace, so the elements
        // are written unqualified.
        field.setFieldName("authTokenValiditySeconds");
        field.setXmlName(new javax.xml.namespace.QName("", "authTokenValiditySeconds"));
        // The Integer property uses the SOAP-encoding int type, while the String properties use
        // xsd:string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessEntityKey");
        field.setXmlName(new javax.xml.namespace.QName("", "businessEntityKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentials");
        field.setXmlName(new javax.xml.namespace.QName("", "credentials"));
        // credentials is a nested structured type, named by its own namespace and local name. Its
        // inner content is not described in this descriptor.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inquiryURL");
        field.setXmlName(new javax.xml.namespace.QName("", "inquiryURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inquiryUsesTransportCreds");
        field.setXmlName(new javax.xml.namespace.QName("", "inquiryUsesTransportCreds"));
        // Each Boolean property maps to the SOAP-encoding boolean type, and the nillable flag lets
        // a null Boolean go out as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("onlyUpdatesActiveServices");
        field.setXmlName(new javax.xml.namespace.QName("", "onlyUpdatesActiveServices"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishURL");
        field.setXmlName(new javax.xml.namespace.QName("", "publishURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("publishUsesTransportCreds");
        field.setXmlName(new javax.xml.namespace.QName("", "publishUsesTransportCreds"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("securityURL");
        field.setXmlName(new javax.xml.namespace.QName("", "securityURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usesProxySettings");
        field.setXmlName(new javax.xml.namespace.QName("", "usesProxySettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        // mechType is ignored. Each call builds a new BeanSerializer over the shared descriptor of
        // ten fields.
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
        // mechType is ignored. Each call builds a new BeanDeserializer, which fills a fresh bean
        // through the setters named in the descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
