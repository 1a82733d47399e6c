/*
 * Holds the settings of a SAMLIssuerConfig on top of ConfigData: a nested SSOReplyMessageConfig,
 * an array of SAMLAttribute entries, an array of provider strings, three nullable integers and
 * eight strings. Axis maps it to the SAMLIssuerConfig XML type through its bean serializer. The
 * static block registers all fourteen properties in one shared TypeDesc when the class loads. The
 * serializer factories pass that descriptor to Axis, which uses each getter and setter. equals
 * checks ConfigData first and then every property in declaration order. hashCode sums the same
 * state, and both are guarded against recursion through cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SAMLIssuerConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SAMLIssuerConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * Field and property share the capitalised name SSOReplyMessageConfig, which the descriptor
     * below must repeat exactly.
     */
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    /**
     * Both arrays are stored and returned by reference; the setters do not copy, so later changes
     * made by the caller show through.
     */
    private com.ixderio.soapstation.db.SAMLAttribute[] attributes;
    private java.lang.String[] authenticationProviders;
    /**
     * Integer wrappers, so each of the three numeric settings can be null, meaning unset. The
     * setters check no range.
     */
    private java.lang.Integer cacheInterval;
    private java.lang.String issuerID;
    private java.lang.String keyAlias;
    private java.lang.String listener;
    private java.lang.String nameQualifier;
    private java.lang.Integer notBeforeValidityPeriod;
    private java.lang.Integer notOnOrAfterValidityPeriod;
    private java.lang.String toStringSeparator;
    private java.lang.String trustService;
    /**
     * A single String, unlike authenticationProviders, which is held as an array.
     */
    private java.lang.String trustedIssuers;
    private java.lang.String version;

    public SAMLIssuerConfig() {
    }

    public com.ixderio.soapstation.db.SSOReplyMessageConfig getSSOReplyMessageConfig() {
        return SSOReplyMessageConfig;
    }

    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public com.ixderio.soapstation.db.SAMLAttribute[] getAttributes() {
        return attributes;
    }

    public void setAttributes(com.ixderio.soapstation.db.SAMLAttribute[] attributes) {
        this.attributes = attributes;
    }

    public java.lang.String[] getAuthenticationProviders() {
        return authenticationProviders;
    }

    public void setAuthenticationProviders(java.lang.String[] authenticationProviders) {
        this.authenticationProviders = authenticationProviders;
    }

    public java.lang.Integer getCacheInterval() {
        return cacheInterval;
    }

    public void setCacheInterval(java.lang.Integer cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public java.lang.String getIssuerID() {
        return issuerID;
    }

    public void setIssuerID(java.lang.String issuerID) {
        this.issuerID = issuerID;
    }

    public java.lang.String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlias(java.lang.String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getNameQualifier() {
        return nameQualifier;
    }

    public void setNameQualifier(java.lang.String nameQualifier) {
        this.nameQualifier = nameQualifier;
    }

    public java.lang.Integer getNotBeforeValidityPeriod() {
        return notBeforeValidityPeriod;
    }

    public void setNotBeforeValidityPeriod(java.lang.Integer notBeforeValidityPeriod) {
        this.notBeforeValidityPeriod = notBeforeValidityPeriod;
    }

    public java.lang.Integer getNotOnOrAfterValidityPeriod() {
        return notOnOrAfterValidityPeriod;
    }

    public void setNotOnOrAfterValidityPeriod(java.lang.Integer notOnOrAfterValidityPeriod) {
        this.notOnOrAfterValidityPeriod = notOnOrAfterValidityPeriod;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getTrustService() {
        return trustService;
    }

    public void setTrustService(java.lang.String trustService) {
        this.trustService = trustService;
    }

    public java.lang.String getTrustedIssuers() {
        return trustedIssuers;
    }

    public void setTrustedIssuers(java.lang.String trustedIssuers) {
        this.trustedIssuers = trustedIssuers;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    /**
     * Holds the argument of the equals call in progress. A re-entrant call returns true for that
     * same object and false for any other, so cycles through the nested config or attributes end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof and returns false.
        if (!(obj instanceof SAMLIssuerConfig)) return false;
        SAMLIssuerConfig other = (SAMLIssuerConfig) obj;
        if (obj == null) return false;
        // Identity returns true before the guard is consulted.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // ConfigData's equals runs first, and && stops at the first property that differs. The two
        // arrays go through Arrays.equals, which compares element by element in order, so
        // attributes [a, b] and [b, a] differ when a and b are unequal. Every other property
        // matches when both sides are null or equals holds.
        _equals = super.equals(obj) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.attributes==null && other.getAttributes()==null) || 
             (this.attributes!=null &&
              java.util.Arrays.equals(this.attributes, other.getAttributes()))) &&
            ((this.authenticationProviders==null && other.getAuthenticationProviders()==null) || 
             (this.authenticationProviders!=null &&
              java.util.Arrays.equals(this.authenticationProviders, other.getAuthenticationProviders()))) &&
            ((this.cacheInterval==null && other.getCacheInterval()==null) || 
             (this.cacheInterval!=null &&
              this.cacheInterval.equals(other.getCacheInterval()))) &&
            ((this.issuerID==null && other.getIssuerID()==null) || 
             (this.issuerID!=null &&
              this.issuerID.equals(other.getIssuerID()))) &&
            ((this.keyAlias==null && other.getKeyAlias()==null) || 
             (this.keyAlias!=null &&
              this.keyAlias.equals(other.getKeyAlias()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.nameQualifier==null && other.getNameQualifier()==null) || 
             (this.nameQualifier!=null &&
              this.nameQualifier.equals(other.getNameQualifier()))) &&
            ((this.notBeforeValidityPeriod==null && other.getNotBeforeValidityPeriod()==null) || 
             (this.notBeforeValidityPeriod!=null &&
              this.notBeforeValidityPeriod.equals(other.getNotBeforeValidityPeriod()))) &&
            ((this.notOnOrAfterValidityPeriod==null && other.getNotOnOrAfterValidityPeriod()==null) || 
             (this.notOnOrAfterValidityPeriod!=null &&
              this.notOnOrAfterValidityPeriod.equals(other.getNotOnOrAfterValidityPeriod()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.trustService==null && other.getTrustService()==null) || 
             (this.trustService!=null &&
              this.trustService.equals(other.getTrustService()))) &&
            ((this.trustedIssuers==null && other.getTrustedIssuers()==null) || 
             (this.trustedIssuers!=null &&
              this.trustedIssuers.equals(other.getTrustedIssuers()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        // Clearing the guard lets the next top-level equals run a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from ConfigData's hash. Each non-null property then adds its own hash, and int
        // overflow simply wraps.
        int _hashCode = super.hashCode();
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        // Array elements are summed one by one, skipping nulls and elements that are themselves
        // arrays, so element order does not affect the hash. Equal arrays still hash alike, which
        // is all hashCode needs.
        if (getAttributes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAttributes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAttributes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Same summation for the provider strings: ["a", "b"] and ["b", "a"] both add 97 + 98 =
        // 195, while equals tells them apart.
        if (getAuthenticationProviders() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAuthenticationProviders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAuthenticationProviders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Integer.hashCode is the int value itself, so for example a cacheInterval of 300 adds
        // exactly 300.
        if (getCacheInterval() != null) {
            _hashCode += getCacheInterval().hashCode();
        }
        if (getIssuerID() != null) {
            _hashCode += getIssuerID().hashCode();
        }
        if (getKeyAlias() != null) {
            _hashCode += getKeyAlias().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getNameQualifier() != null) {
            _hashCode += getNameQualifier().hashCode();
        }
        if (getNotBeforeValidityPeriod() != null) {
            _hashCode += getNotBeforeValidityPeriod().hashCode();
        }
        if (getNotOnOrAfterValidityPeriod() != null) {
            _hashCode += getNotOnOrAfterValidityPeriod().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getTrustService() != null) {
            _hashCode += getTrustService().hashCode();
        }
        if (getTrustedIssuers() != null) {
            _hashCode += getTrustedIssuers().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        // Resetting the flag restores full hashing for the next call.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SAMLIssuerConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SAMLIssuerConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // By the JavaBeans rule, a name whose first two letters are capitals is not decapitalised.
        // The getter and setter therefore expose a property named exactly SSOReplyMessageConfig,
        // and this field name must match it for Axis to find the accessors.
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("attributes");
        field.setXmlName(new javax.xml.namespace.QName("", "attributes"));
        // attributes uses the VectorOfSAMLAttribute XML type, declared in the same soapstation
        // namespace as this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSAMLAttribute"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationProviders"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cacheInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheInterval"));
        // soapenc:int is the SOAP-encoding integer type that Axis pairs with java.lang.Integer,
        // matching the wrapper fields above; the two validity periods below use it too.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("issuerID");
        field.setXmlName(new javax.xml.namespace.QName("", "issuerID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyAlias");
        field.setXmlName(new javax.xml.namespace.QName("", "keyAlias"));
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
        field.setFieldName("nameQualifier");
        field.setXmlName(new javax.xml.namespace.QName("", "nameQualifier"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("notBeforeValidityPeriod");
        field.setXmlName(new javax.xml.namespace.QName("", "notBeforeValidityPeriod"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("notOnOrAfterValidityPeriod");
        field.setXmlName(new javax.xml.namespace.QName("", "notOnOrAfterValidityPeriod"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustService");
        field.setXmlName(new javax.xml.namespace.QName("", "trustService"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustedIssuers");
        field.setXmlName(new javax.xml.namespace.QName("", "trustedIssuers"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis can fetch this descriptor statically; it is the same object the static block
        // filled.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call builds a new BeanSerializer; the fourteen properties it writes come from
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
        // The deserializer shares that typeDesc, so incoming elements are matched by the
        // unqualified names registered above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
