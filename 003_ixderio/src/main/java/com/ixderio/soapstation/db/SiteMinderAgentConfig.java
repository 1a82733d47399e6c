/*
 * Carries the settings of one agent as a JavaBean that Axis reads and writes through its bean
 * serializer: names, a realm resource, an encrypted secret, cache timings, a failover flag, a
 * listener, a template, version data, a reply-message sub-config and an array of policy-server
 * entries. A static TypeDesc maps each property to an XML element and type, and the getSerializer
 * and getDeserializer factories hand it to Axis. equals and hashCode walk every property and
 * delegate to the nested beans. For the array they call each SiteMinderPolicyServerConfig
 * element's own equals and hashCode. Both methods keep a guard field against object graphs that
 * loop back.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SiteMinderAgentConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SiteMinderAgentConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    private java.lang.String LDAP;
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    private java.lang.String agentName;
    private java.lang.String agentRealmResource;
    /**
     * Kept as the EncryptedString bean itself, so equality and hashing for this property depend on
     * that type's equals and hashCode.
     */
    private com.ixderio.config.EncryptedString agentSecret;
    /**
     * Boxed so that an unset value (null) stays distinct from zero. A null adds nothing to
     * hashCode and matches only another null in equals.
     */
    private java.lang.Integer authorizationCacheTimeoutMin;
    private java.lang.Integer cacheInterval;
    private java.lang.Boolean failOver;
    private java.lang.String listener;
    /**
     * Held and returned by reference without copying. null and an empty array are different values
     * to equals, because only null matches null.
     */
    private com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[] policyServersConfig;
    private java.lang.String resourceTemplate;
    private java.lang.String toStringSeparator;
    private java.lang.String version;
    /**
     * The only primitive property. It cannot be null, is false on a new bean, and takes part in
     * equals and hashCode even when never set.
     */
    private boolean version46;

    public SiteMinderAgentConfig() {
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

    public java.lang.String getAgentName() {
        return agentName;
    }

    public void setAgentName(java.lang.String agentName) {
        this.agentName = agentName;
    }

    public java.lang.String getAgentRealmResource() {
        return agentRealmResource;
    }

    public void setAgentRealmResource(java.lang.String agentRealmResource) {
        this.agentRealmResource = agentRealmResource;
    }

    public com.ixderio.config.EncryptedString getAgentSecret() {
        return agentSecret;
    }

    public void setAgentSecret(com.ixderio.config.EncryptedString agentSecret) {
        this.agentSecret = agentSecret;
    }

    public java.lang.Integer getAuthorizationCacheTimeoutMin() {
        return authorizationCacheTimeoutMin;
    }

    public void setAuthorizationCacheTimeoutMin(java.lang.Integer authorizationCacheTimeoutMin) {
        this.authorizationCacheTimeoutMin = authorizationCacheTimeoutMin;
    }

    public java.lang.Integer getCacheInterval() {
        return cacheInterval;
    }

    public void setCacheInterval(java.lang.Integer cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public java.lang.Boolean getFailOver() {
        return failOver;
    }

    public void setFailOver(java.lang.Boolean failOver) {
        this.failOver = failOver;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[] getPolicyServersConfig() {
        return policyServersConfig;
    }

    public void setPolicyServersConfig(com.ixderio.soapstation.db.SiteMinderPolicyServerConfig[] policyServersConfig) {
        this.policyServersConfig = policyServersConfig;
    }

    public java.lang.String getResourceTemplate() {
        return resourceTemplate;
    }

    public void setResourceTemplate(java.lang.String resourceTemplate) {
        this.resourceTemplate = resourceTemplate;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    /**
     * A boolean getter named with get, which the JavaBeans rules accept alongside is.
     */
    public boolean getVersion46() {
        return version46;
    }

    public void setVersion46(boolean version46) {
        this.version46 = version46;
    }

    /**
     * Holds the object under comparison while equals runs on this instance. A nested call that
     * meets it returns true only for that same object, which breaks reference cycles through the
     * nested beans.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this bean, so a concurrent call from another thread waits instead of seeing
     * the guard left by the first.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SiteMinderAgentConfig)) return false;
        SiteMinderAgentConfig other = (SiteMinderAgentConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any nested comparison, because SSOReplyMessageConfig, agentSecret or an array
        // element may lead back to this bean.
        __equalsCalc = obj;
        boolean _equals;
        // Each object property matches when both are null, or when this side is non-null and its
        // equals accepts the other's value. For policyServersConfig, Arrays.equals requires equal
        // lengths and element-by-element equality using SiteMinderPolicyServerConfig.equals, with
        // null slots matching only null. The && chain runs super.equals first and skips the rest
        // after the first mismatch.
        _equals = super.equals(obj) &&
            ((this.LDAP==null && other.getLDAP()==null) || 
             (this.LDAP!=null &&
              this.LDAP.equals(other.getLDAP()))) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.agentName==null && other.getAgentName()==null) || 
             (this.agentName!=null &&
              this.agentName.equals(other.getAgentName()))) &&
            ((this.agentRealmResource==null && other.getAgentRealmResource()==null) || 
             (this.agentRealmResource!=null &&
              this.agentRealmResource.equals(other.getAgentRealmResource()))) &&
            ((this.agentSecret==null && other.getAgentSecret()==null) || 
             (this.agentSecret!=null &&
              this.agentSecret.equals(other.getAgentSecret()))) &&
            ((this.authorizationCacheTimeoutMin==null && other.getAuthorizationCacheTimeoutMin()==null) || 
             (this.authorizationCacheTimeoutMin!=null &&
              this.authorizationCacheTimeoutMin.equals(other.getAuthorizationCacheTimeoutMin()))) &&
            ((this.cacheInterval==null && other.getCacheInterval()==null) || 
             (this.cacheInterval!=null &&
              this.cacheInterval.equals(other.getCacheInterval()))) &&
            ((this.failOver==null && other.getFailOver()==null) || 
             (this.failOver!=null &&
              this.failOver.equals(other.getFailOver()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.policyServersConfig==null && other.getPolicyServersConfig()==null) || 
             (this.policyServersConfig!=null &&
              java.util.Arrays.equals(this.policyServersConfig, other.getPolicyServersConfig()))) &&
            ((this.resourceTemplate==null && other.getResourceTemplate()==null) || 
             (this.resourceTemplate!=null &&
              this.resourceTemplate.equals(other.getResourceTemplate()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        // The primitive flag is compared with == after the object properties, so it only decides
        // the result once everything else already matched.
        _equals = _equals && this.version46 == other.getVersion46();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle returns 0 and adds nothing to
     * the outer sum.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Begins with the superclass hash, then adds each non-null property's hash. A null adds
        // nothing, and the int total wraps on overflow.
        int _hashCode = super.hashCode();
        if (getLDAP() != null) {
            _hashCode += getLDAP().hashCode();
        }
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getAgentName() != null) {
            _hashCode += getAgentName().hashCode();
        }
        if (getAgentRealmResource() != null) {
            _hashCode += getAgentRealmResource().hashCode();
        }
        if (getAgentSecret() != null) {
            _hashCode += getAgentSecret().hashCode();
        }
        if (getAuthorizationCacheTimeoutMin() != null) {
            _hashCode += getAuthorizationCacheTimeoutMin().hashCode();
        }
        if (getCacheInterval() != null) {
            _hashCode += getCacheInterval().hashCode();
        }
        if (getFailOver() != null) {
            _hashCode += getFailOver().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        // Each element adds SiteMinderPolicyServerConfig.hashCode, and null slots are skipped.
        // Because the hashes are summed, reordering the array keeps the hash, while equals
        // compares by position and sees a difference.
        if (getPolicyServersConfig() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPolicyServersConfig());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPolicyServersConfig(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getResourceTemplate() != null) {
            _hashCode += getResourceTemplate().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        // Always contributes: Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. With every
        // object property null and a superclass hash of h, a bean with version46 false hashes to h
        // + 1237.
        _hashCode += (getVersion46() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SiteMinderAgentConfig.class);

    static {
        // Names the XML type this descriptor covers. The element names below use an empty
        // namespace, so they are written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SiteMinderAgentConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("LDAP");
        field.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
        // A nested bean type from this same namespace, serialized through whatever mapping is
        // registered for it.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentName");
        field.setXmlName(new javax.xml.namespace.QName("", "agentName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentRealmResource");
        field.setXmlName(new javax.xml.namespace.QName("", "agentRealmResource"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentSecret");
        field.setXmlName(new javax.xml.namespace.QName("", "agentSecret"));
        // The secret is described by the EncryptedString XML type, so it is written through that
        // type's registered mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authorizationCacheTimeoutMin");
        field.setXmlName(new javax.xml.namespace.QName("", "authorizationCacheTimeoutMin"));
        // SOAP-encoding int, the nillable form that matches the boxed Integer field. cacheInterval
        // below uses the same type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cacheInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failOver");
        field.setXmlName(new javax.xml.namespace.QName("", "failOver"));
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
        field.setFieldName("policyServersConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "policyServersConfig"));
        // The Java array maps to a named array type in this namespace, whose items are
        // policy-server entries.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSiteMinderPolicyServerConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("resourceTemplate");
        field.setXmlName(new javax.xml.namespace.QName("", "resourceTemplate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version46");
        field.setXmlName(new javax.xml.namespace.QName("", "version46"));
        // XML Schema boolean with nillable false, matching the primitive field, which always holds
        // a value.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so changes made through it reach every
        // later serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer over the one static typeDesc.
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
        // The new deserializer sets properties through the setters, using the element names in
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
