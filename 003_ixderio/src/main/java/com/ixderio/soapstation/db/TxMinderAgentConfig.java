/*
 * Holds one agent's configuration as a SOAP-mapped bean with thirteen properties behind plain
 * getters and setters. Its equals and hashCode fold those properties onto the superclass result. A
 * static type descriptor, built once at class load, tells the Axis bean serializer and
 * deserializer which XML element and type carries each property. The policy-server list is an
 * array of TxMinderPolicyServerConfig, and this class relies on that type's equals and hashCode
 * element by element. The equals and hashCode guards are per-instance flags that are set on entry
 * and cleared before return, and both methods hold the instance lock while a flag is set.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's TxMinderAgentConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class TxMinderAgentConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    private java.lang.String LDAP;
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    private java.lang.String agentName;
    private java.lang.String agentRealmResource;
    /**
     * The secret is held in its encrypted wrapper type rather than as a String, and equality and
     * hashing defer to that type's own equals and hashCode.
     */
    private com.ixderio.config.EncryptedString agentSecret;
    private java.lang.String classPath;
    /**
     * This is a Boolean object rather than a primitive, so null is a distinct third state: it is
     * sent as nil and compares equal only to another null.
     */
    private java.lang.Boolean failOver;
    private java.lang.String hostConfFile;
    private java.lang.String listener;
    private java.lang.String loginRealmResource;
    /**
     * Order matters for equality, since the comparison goes element by element, but not for the
     * hash, which sums the element hashes.
     */
    private com.ixderio.soapstation.db.TxMinderPolicyServerConfig[] policyServersConfig;
    private java.lang.String toStringSeparator;
    private java.lang.String trustedIssuers;

    public TxMinderAgentConfig() {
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

    public java.lang.String getClassPath() {
        return classPath;
    }

    public void setClassPath(java.lang.String classPath) {
        this.classPath = classPath;
    }

    public java.lang.Boolean getFailOver() {
        return failOver;
    }

    public void setFailOver(java.lang.Boolean failOver) {
        this.failOver = failOver;
    }

    public java.lang.String getHostConfFile() {
        return hostConfFile;
    }

    public void setHostConfFile(java.lang.String hostConfFile) {
        this.hostConfFile = hostConfFile;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getLoginRealmResource() {
        return loginRealmResource;
    }

    public void setLoginRealmResource(java.lang.String loginRealmResource) {
        this.loginRealmResource = loginRealmResource;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this bean, including its
     * equality and hash.
     */
    public com.ixderio.soapstation.db.TxMinderPolicyServerConfig[] getPolicyServersConfig() {
        return policyServersConfig;
    }

    /**
     * Keeps the caller's array reference without copying it, so later changes the caller makes to
     * that array show up in this bean.
     */
    public void setPolicyServersConfig(com.ixderio.soapstation.db.TxMinderPolicyServerConfig[] policyServersConfig) {
        this.policyServersConfig = policyServersConfig;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getTrustedIssuers() {
        return trustedIssuers;
    }

    public void setTrustedIssuers(java.lang.String trustedIssuers) {
        this.trustedIssuers = trustedIssuers;
    }

    /**
     * This is non-null only while equals on this instance is running. It holds the object being
     * compared so that a re-entrant call can answer without recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null fails the instanceof test, so it returns false here before the cast, and an object
        // of any other class is likewise unequal.
        if (!(obj instanceof TxMinderAgentConfig)) return false;
        TxMinderAgentConfig other = (TxMinderAgentConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call, for example when a nested property compares back to this bean,
        // returns true only for the very object already under comparison and false for anything
        // else.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass check runs first and short-circuits the rest. Each property then matches
        // when both sides are null or this side's value equals the other's. For example, agentName
        // "a" against null fails through "a".equals(null), and null against "a" fails because only
        // one side is null. The policy-server arrays go through Arrays.equals, which needs the
        // same length and pairwise-equal elements in the same order, so [A, B] and [B, A] differ.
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
            ((this.classPath==null && other.getClassPath()==null) || 
             (this.classPath!=null &&
              this.classPath.equals(other.getClassPath()))) &&
            ((this.failOver==null && other.getFailOver()==null) || 
             (this.failOver!=null &&
              this.failOver.equals(other.getFailOver()))) &&
            ((this.hostConfFile==null && other.getHostConfFile()==null) || 
             (this.hostConfFile!=null &&
              this.hostConfFile.equals(other.getHostConfFile()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.loginRealmResource==null && other.getLoginRealmResource()==null) || 
             (this.loginRealmResource!=null &&
              this.loginRealmResource.equals(other.getLoginRealmResource()))) &&
            ((this.policyServersConfig==null && other.getPolicyServersConfig()==null) || 
             (this.policyServersConfig!=null &&
              java.util.Arrays.equals(this.policyServersConfig, other.getPolicyServersConfig()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.trustedIssuers==null && other.getTrustedIssuers()==null) || 
             (this.trustedIssuers!=null &&
              this.trustedIssuers.equals(other.getTrustedIssuers())));
        // Clearing the guard lets the next comparison start fresh; left set, every later call
        // would take the identity shortcut above.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call while this instance's hash is being computed returns 0, which keeps a
        // cycle through nested beans from recursing without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The superclass hash is the starting value, each non-null property adds its own hash, and
        // a null property adds nothing.
        int _hashCode = super.hashCode();
        // Because this is plain addition, two beans that swap values between two String properties
        // get the same hash, for instance listener "x" with hostConfFile "y" versus listener "y"
        // with hostConfFile "x". Overflow wraps silently in int arithmetic.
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
        if (getClassPath() != null) {
            _hashCode += getClassPath().hashCode();
        }
        if (getFailOver() != null) {
            // A true failOver adds 1231 and a false one adds 1237, the standard Boolean hash
            // values, so the flag changes the hash whenever it is set.
            _hashCode += getFailOver().hashCode();
        }
        if (getHostConfFile() != null) {
            _hashCode += getHostConfFile().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getLoginRealmResource() != null) {
            _hashCode += getLoginRealmResource().hashCode();
        }
        // The array is read reflectively, one element at a time, and the element hashes are
        // summed, so elements hashing to 5 and 7 add 12 in either order.
        if (getPolicyServersConfig() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPolicyServersConfig());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPolicyServersConfig(), i);
                // Null elements add nothing, and neither would an element that is itself an array.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getTrustedIssuers() != null) {
            _hashCode += getTrustedIssuers().hashCode();
        }
        // Resetting the flag makes the next call compute a fresh hash instead of returning 0 from
        // the guard.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(TxMinderAgentConfig.class);

    static {
        // This block runs once when the class loads, which the language guarantees happens before
        // getTypeDesc can return the descriptor, so every property descriptor is in place by the
        // first serialization.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "TxMinderAgentConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each descriptor pairs the Java property name with an unqualified XML element of the same
        // name and with its schema type.
        field.setFieldName("LDAP");
        field.setXmlName(new javax.xml.namespace.QName("", "LDAP"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSOReplyMessageConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "SSOReplyMessageConfig"));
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
        // The secret is declared with the encrypted-string type from the config namespace, so it
        // travels as that bean rather than as a bare string.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("classPath");
        field.setXmlName(new javax.xml.namespace.QName("", "classPath"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("failOver");
        field.setXmlName(new javax.xml.namespace.QName("", "failOver"));
        // The Boolean property is declared with the SOAP-encoding boolean type rather than the XML
        // Schema one.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostConfFile");
        field.setXmlName(new javax.xml.namespace.QName("", "hostConfFile"));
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
        field.setFieldName("loginRealmResource");
        field.setXmlName(new javax.xml.namespace.QName("", "loginRealmResource"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyServersConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "policyServersConfig"));
        // The array property is described by its own list type rather than by its element type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfTxMinderPolicyServerConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("trustedIssuers");
        field.setXmlName(new javax.xml.namespace.QName("", "trustedIssuers"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the single shared descriptor filled by the static block, so callers receive the
        // live object.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new bean serializer around the shared
        // descriptor and the Java and XML types passed in.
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
        // This mirrors getSerializer with a new bean deserializer per call, driven by the same
        // descriptor, so a property added to the static block is both read and written.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
