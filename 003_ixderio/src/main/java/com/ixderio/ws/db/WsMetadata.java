/*
 * Holds a web service's metadata settings as a serializable bean for Axis SOAP calls: a location
 * string, a base WSDL resource, an array of further resources, a certificate, a credential, a
 * proxy configuration and two Boolean flags. It extends BaseData, whose equality and hash form the
 * first part of this bean's own. equals and hashCode cover all eight stored properties and compare
 * the resources array element by element. Two setters accept a value and store nothing. A static
 * TypeDesc maps the eight stored properties to unqualified nillable elements for the bean
 * serializer and deserializer.
 */
package com.ixderio.ws.db;

/**
 * Axis bean of the management API's WsMetadata type (namespace http://db.ws.ixderio.com), mapped
 * by the stubs with the bean serializer. Equality and hashing cover the superclass state plus
 * every property below.
 */
public class WsMetadata  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.ws.db.WsResource baseWSDL;
    private com.ixderio.soapstation.db.CertificateEntry certificate;
    private com.ixderio.soapstation.db.Credentials credential;
    private java.lang.Boolean ignoreProxySettings;
    private java.lang.Boolean isMexLocation;
    private java.lang.String location;
    /**
     * setResources stores the array reference as passed and getResources returns that same array,
     * so changes made to its elements afterwards are seen by equals and hashCode.
     */
    private com.ixderio.ws.db.WsResource[] resources;
    private com.ixderio.soapstation.db.ProxyConfig proxyConfig;

    public WsMetadata() {
    }

    /**
     * Whether fallback operations are added, and whether a WADL's service is exposed as REST: the
     * server's metadata has neither setting (it does neither), so these are not sent.
     */
    public void setAddFallbackOperations(java.lang.Boolean addFallbackOperations) {
    }

    /**
     * As with setAddFallbackOperations, the argument is discarded. No field, getter or descriptor
     * entry exists for it, and equals and hashCode ignore it.
     */
    public void setExposeAsRest(java.lang.Boolean exposeAsRest) {
    }

    public com.ixderio.ws.db.WsResource getBaseWSDL() {
        return baseWSDL;
    }

    public void setBaseWSDL(com.ixderio.ws.db.WsResource baseWSDL) {
        this.baseWSDL = baseWSDL;
    }

    public com.ixderio.soapstation.db.CertificateEntry getCertificate() {
        return certificate;
    }

    public void setCertificate(com.ixderio.soapstation.db.CertificateEntry certificate) {
        this.certificate = certificate;
    }

    public com.ixderio.soapstation.db.Credentials getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.soapstation.db.Credentials credential) {
        this.credential = credential;
    }

    public java.lang.Boolean getIgnoreProxySettings() {
        return ignoreProxySettings;
    }

    public void setIgnoreProxySettings(java.lang.Boolean ignoreProxySettings) {
        this.ignoreProxySettings = ignoreProxySettings;
    }

    public java.lang.Boolean getIsMexLocation() {
        return isMexLocation;
    }

    public void setIsMexLocation(java.lang.Boolean isMexLocation) {
        this.isMexLocation = isMexLocation;
    }

    public java.lang.String getLocation() {
        return location;
    }

    public void setLocation(java.lang.String location) {
        this.location = location;
    }

    public com.ixderio.ws.db.WsResource[] getResources() {
        return resources;
    }

    public void setResources(com.ixderio.ws.db.WsResource[] resources) {
        this.resources = resources;
    }

    public com.ixderio.soapstation.db.ProxyConfig getProxyConfig() {
        return proxyConfig;
    }

    public void setProxyConfig(com.ixderio.soapstation.db.ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    /**
     * While equals runs, this holds the object being compared. It is separate from any marker kept
     * in BaseData.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test also rejects null, so the null check that follows never decides the
        // result.
        if (!(obj instanceof WsMetadata)) return false;
        WsMetadata other = (WsMetadata) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // BaseData's equals runs first, and its result gates the rest through &&. The properties
        // are then compared in declaration order, each matching when both sides are null or when
        // equals accepts them. resources uses Arrays.equals, so two arrays match when they have
        // the same length and pairwise equal elements in the same order. A null array matches only
        // null, so null and an empty array are unequal.
        _equals = super.equals(obj) &&
            ((this.baseWSDL==null && other.getBaseWSDL()==null) || 
             (this.baseWSDL!=null &&
              this.baseWSDL.equals(other.getBaseWSDL()))) &&
            ((this.certificate==null && other.getCertificate()==null) || 
             (this.certificate!=null &&
              this.certificate.equals(other.getCertificate()))) &&
            ((this.credential==null && other.getCredential()==null) || 
             (this.credential!=null &&
              this.credential.equals(other.getCredential()))) &&
            ((this.ignoreProxySettings==null && other.getIgnoreProxySettings()==null) || 
             (this.ignoreProxySettings!=null &&
              this.ignoreProxySettings.equals(other.getIgnoreProxySettings()))) &&
            ((this.isMexLocation==null && other.getIsMexLocation()==null) || 
             (this.isMexLocation!=null &&
              this.isMexLocation.equals(other.getIsMexLocation()))) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.resources==null && other.getResources()==null) || 
             (this.resources!=null &&
              java.util.Arrays.equals(this.resources, other.getResources())));
        // proxyConfig is checked in a second statement. The leading _equals && skips it once any
        // earlier property has differed, which gives the same result as one long chain.
        _equals = _equals && ((this.proxyConfig==null && other.getProxyConfig()==null) || (this.proxyConfig!=null && this.proxyConfig.equals(other.getProxyConfig())));
        // Clearing the marker lets the next comparison on this instance run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call made during this instance's own hash computation returns 0 instead
            // of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from BaseData's hash and adds the hash of each non-null property in int
        // arithmetic that wraps on overflow.
        int _hashCode = super.hashCode();
        if (getBaseWSDL() != null) {
            _hashCode += getBaseWSDL().hashCode();
        }
        if (getCertificate() != null) {
            _hashCode += getCertificate().hashCode();
        }
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        if (getIgnoreProxySettings() != null) {
            _hashCode += getIgnoreProxySettings().hashCode();
        }
        if (getIsMexLocation() != null) {
            _hashCode += getIsMexLocation().hashCode();
        }
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        // The array elements are added one by one, skipping null entries and nested arrays. The
        // sum does not depend on order: elements hashing 10 and 20 add 30 either way. An empty
        // array adds nothing, so null and empty resources hash alike, even though equals separates
        // them.
        if (getResources() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getResources());
                 i++) {
                // The length and each element are read through java.lang.reflect.Array, and
                // getResources is called again on every pass, so each read sees the current field.
                java.lang.Object obj = java.lang.reflect.Array.get(getResources(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getProxyConfig() != null) {
            _hashCode += getProxyConfig().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsMetadata.class);

    static {
        // The descriptor is filled once, when the class initialises, before getTypeDesc or either
        // factory can return it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsMetadata"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each field name must match a getter/setter pair above so that the bean serializer can
        // reach the property. The empty namespace makes each element unqualified.
        field.setFieldName("baseWSDL");
        field.setXmlName(new javax.xml.namespace.QName("", "baseWSDL"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsResource"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificate");
        field.setXmlName(new javax.xml.namespace.QName("", "certificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoreProxySettings");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoreProxySettings"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isMexLocation");
        field.setXmlName(new javax.xml.namespace.QName("", "isMexLocation"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("resources");
        field.setXmlName(new javax.xml.namespace.QName("", "resources"));
        // The whole resources array maps to the VectorOfWsResource XML type as one nillable
        // element, not to a type for each element.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "VectorOfWsResource"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // proxyConfig comes after resources here, matching the order of the field declarations
        // rather than alphabetical order.
        field.setFieldName("proxyConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "proxyConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ProxyConfig"));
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
        // mechType is ignored. Each call returns a new BeanSerializer over the eight described
        // fields.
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
        // mechType is ignored. Each call returns a new BeanDeserializer that fills a fresh bean
        // through the described setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
