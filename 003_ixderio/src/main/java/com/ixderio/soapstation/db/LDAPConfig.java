/*
 * Stores directory-server settings as an Axis bean built on ConfigData: host and port, SSL use,
 * admin credentials, search bases, attribute names, timeouts, connection and cache limits, and
 * certificate mappings. The static typeDesc, created once at class load, gives each of the
 * eighteen properties its XML element and type. Both factory methods pass that descriptor to every
 * bean serializer or deserializer they make. equals compares reference-typed properties with
 * null-safe equals and primitive ones with ==, and hashCode adds every part to the superclass
 * hash. Both methods are synchronized and carry re-entry guards so that cyclic graphs terminate.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's LDAPConfig type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class LDAPConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * JavaBeans introspection keeps the name DNAttributeName as it is, since its first two letters
     * are upper case, so the type metadata must use that exact spelling to find the property.
     */
    private java.lang.String DNAttributeName;
    /**
     * Spelled the same way as DNAttributeName, for the same introspection reason:
     * SSLClientCertificate keeps its leading capitals as the property name.
     */
    private java.lang.String SSLClientCertificate;
    private com.ixderio.soapstation.db.Credentials adminCredential;
    /**
     * Authentication attribute names, carried as the VectorOfString type; null and an empty array
     * are distinct states for equals.
     */
    private java.lang.String[] authnAttribs;
    private java.lang.String baseSearchDN;
    /**
     * Primitive, so it cannot be null; a new bean holds 0 until set, and the value takes part in
     * equals and hashCode either way.
     */
    private int cacheTimeout;
    private com.ixderio.soapstation.db.CertificateMapping[] certificateMappings;
    /**
     * Two separate timeout fields exist; nothing in this class ties one to the other or converts
     * between them.
     */
    private int connectionTimeout;
    private int connectionTimeoutSec;
    private com.ixderio.soapstation.db.LDAPType directoryServiceType;
    private java.lang.String host;
    private int maxConnections;
    /**
     * Any int is accepted with no range check, so 0 or a negative value is stored as given.
     */
    private int port;
    private java.lang.String pseudoPasswordAttribute;
    private java.lang.String roleMembershipBaseSearchDN;
    /**
     * The three flags are primitive booleans, false in a new bean, and are compared with ==.
     */
    private boolean useLDAPCaching;
    private boolean usePseudoPassword;
    private boolean useSSL;

    public LDAPConfig() {
    }

    public java.lang.String getDNAttributeName() {
        return DNAttributeName;
    }

    public void setDNAttributeName(java.lang.String DNAttributeName) {
        this.DNAttributeName = DNAttributeName;
    }

    public java.lang.String getSSLClientCertificate() {
        return SSLClientCertificate;
    }

    public void setSSLClientCertificate(java.lang.String SSLClientCertificate) {
        this.SSLClientCertificate = SSLClientCertificate;
    }

    public com.ixderio.soapstation.db.Credentials getAdminCredential() {
        return adminCredential;
    }

    public void setAdminCredential(com.ixderio.soapstation.db.Credentials adminCredential) {
        this.adminCredential = adminCredential;
    }

    public java.lang.String[] getAuthnAttribs() {
        return authnAttribs;
    }

    public void setAuthnAttribs(java.lang.String[] authnAttribs) {
        this.authnAttribs = authnAttribs;
    }

    public java.lang.String getBaseSearchDN() {
        return baseSearchDN;
    }

    public void setBaseSearchDN(java.lang.String baseSearchDN) {
        this.baseSearchDN = baseSearchDN;
    }

    public int getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    public com.ixderio.soapstation.db.CertificateMapping[] getCertificateMappings() {
        return certificateMappings;
    }

    public void setCertificateMappings(com.ixderio.soapstation.db.CertificateMapping[] certificateMappings) {
        // The caller's array is kept by reference, so changes made to it afterwards alter this
        // bean's equality and hash.
        this.certificateMappings = certificateMappings;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getConnectionTimeoutSec() {
        return connectionTimeoutSec;
    }

    public void setConnectionTimeoutSec(int connectionTimeoutSec) {
        this.connectionTimeoutSec = connectionTimeoutSec;
    }

    public com.ixderio.soapstation.db.LDAPType getDirectoryServiceType() {
        return directoryServiceType;
    }

    public void setDirectoryServiceType(com.ixderio.soapstation.db.LDAPType directoryServiceType) {
        this.directoryServiceType = directoryServiceType;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        // No validation happens here; any range rules must be enforced by whoever builds or
        // consumes the bean.
        this.port = port;
    }

    public java.lang.String getPseudoPasswordAttribute() {
        return pseudoPasswordAttribute;
    }

    public void setPseudoPasswordAttribute(java.lang.String pseudoPasswordAttribute) {
        this.pseudoPasswordAttribute = pseudoPasswordAttribute;
    }

    public java.lang.String getRoleMembershipBaseSearchDN() {
        return roleMembershipBaseSearchDN;
    }

    public void setRoleMembershipBaseSearchDN(java.lang.String roleMembershipBaseSearchDN) {
        this.roleMembershipBaseSearchDN = roleMembershipBaseSearchDN;
    }

    public boolean isUseLDAPCaching() {
        return useLDAPCaching;
    }

    public void setUseLDAPCaching(boolean useLDAPCaching) {
        this.useLDAPCaching = useLDAPCaching;
    }

    public boolean isUsePseudoPassword() {
        return usePseudoPassword;
    }

    public void setUsePseudoPassword(boolean usePseudoPassword) {
        this.usePseudoPassword = usePseudoPassword;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    /**
     * Holds the object under comparison during equals; a nested call reaching this instance again
     * answers by identity, and the field is reset to null before return.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LDAPConfig)) return false;
        LDAPConfig other = (LDAPConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // After the superclass check, properties are compared in declaration order and the chain
        // stops at the first mismatch. Strings and beans use null-safe equals, the two arrays use
        // order-sensitive Arrays.equals, and ints and booleans use ==.
        _equals = super.equals(obj) &&
            ((this.DNAttributeName==null && other.getDNAttributeName()==null) || 
             (this.DNAttributeName!=null &&
              this.DNAttributeName.equals(other.getDNAttributeName()))) &&
            ((this.SSLClientCertificate==null && other.getSSLClientCertificate()==null) || 
             (this.SSLClientCertificate!=null &&
              this.SSLClientCertificate.equals(other.getSSLClientCertificate()))) &&
            ((this.adminCredential==null && other.getAdminCredential()==null) || 
             (this.adminCredential!=null &&
              this.adminCredential.equals(other.getAdminCredential()))) &&
            ((this.authnAttribs==null && other.getAuthnAttribs()==null) || 
             (this.authnAttribs!=null &&
              java.util.Arrays.equals(this.authnAttribs, other.getAuthnAttribs()))) &&
            ((this.baseSearchDN==null && other.getBaseSearchDN()==null) || 
             (this.baseSearchDN!=null &&
              this.baseSearchDN.equals(other.getBaseSearchDN()))) &&
            this.cacheTimeout == other.getCacheTimeout() &&
            ((this.certificateMappings==null && other.getCertificateMappings()==null) || 
             (this.certificateMappings!=null &&
              java.util.Arrays.equals(this.certificateMappings, other.getCertificateMappings()))) &&
            this.connectionTimeout == other.getConnectionTimeout() &&
            this.connectionTimeoutSec == other.getConnectionTimeoutSec() &&
            ((this.directoryServiceType==null && other.getDirectoryServiceType()==null) || 
             (this.directoryServiceType!=null &&
              this.directoryServiceType.equals(other.getDirectoryServiceType()))) &&
            ((this.host==null && other.getHost()==null) || 
             (this.host!=null &&
              this.host.equals(other.getHost()))) &&
            this.maxConnections == other.getMaxConnections() &&
            this.port == other.getPort() &&
            ((this.pseudoPasswordAttribute==null && other.getPseudoPasswordAttribute()==null) || 
             (this.pseudoPasswordAttribute!=null &&
              this.pseudoPasswordAttribute.equals(other.getPseudoPasswordAttribute()))) &&
            ((this.roleMembershipBaseSearchDN==null && other.getRoleMembershipBaseSearchDN()==null) || 
             (this.roleMembershipBaseSearchDN!=null &&
              this.roleMembershipBaseSearchDN.equals(other.getRoleMembershipBaseSearchDN()))) &&
            this.useLDAPCaching == other.isUseLDAPCaching() &&
            this.usePseudoPassword == other.isUsePseudoPassword() &&
            this.useSSL == other.isUseSSL();
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, a re-entrant hashCode returns 0 so that a cycle through the credentials or
     * mappings ends.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash; every later term is added, so the result does not
        // depend on the order of the terms.
        int _hashCode = super.hashCode();
        if (getDNAttributeName() != null) {
            _hashCode += getDNAttributeName().hashCode();
        }
        if (getSSLClientCertificate() != null) {
            _hashCode += getSSLClientCertificate().hashCode();
        }
        if (getAdminCredential() != null) {
            _hashCode += getAdminCredential().hashCode();
        }
        // Attribute names are summed one by one rather than via Arrays.hashCode, so reordering
        // them leaves the hash unchanged; this still agrees with equals, since equal arrays hold
        // equal elements.
        if (getAuthnAttribs() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAuthnAttribs());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAuthnAttribs(), i);
                // Null entries contribute nothing; a String element is never an array, so only
                // nulls are skipped here.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getBaseSearchDN() != null) {
            _hashCode += getBaseSearchDN().hashCode();
        }
        // Int properties are added as raw values; for example, port 389 with maxConnections 10
        // adds 399, and large sums wrap around silently.
        _hashCode += getCacheTimeout();
        // Certificate mappings are summed the same way as the attribute names, with null elements
        // skipped.
        if (getCertificateMappings() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getCertificateMappings());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getCertificateMappings(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        _hashCode += getConnectionTimeout();
        _hashCode += getConnectionTimeoutSec();
        if (getDirectoryServiceType() != null) {
            _hashCode += getDirectoryServiceType().hashCode();
        }
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        _hashCode += getMaxConnections();
        _hashCode += getPort();
        if (getPseudoPasswordAttribute() != null) {
            _hashCode += getPseudoPasswordAttribute().hashCode();
        }
        if (getRoleMembershipBaseSearchDN() != null) {
            _hashCode += getRoleMembershipBaseSearchDN().hashCode();
        }
        // Each flag is boxed to use Boolean.hashCode, which gives 1231 for true and 1237 for
        // false, so a flag adds a nonzero amount either way; all three true add 3693.
        _hashCode += (isUseLDAPCaching() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isUsePseudoPassword() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isUseSSL() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Clears the guard so that later top-level calls recompute the hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LDAPConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LDAPConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("DNAttributeName");
        field.setXmlName(new javax.xml.namespace.QName("", "DNAttributeName"));
        // String properties map to xsd:string and are nillable, unlike the int and boolean
        // properties further down.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSLClientCertificate");
        field.setXmlName(new javax.xml.namespace.QName("", "SSLClientCertificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("adminCredential");
        field.setXmlName(new javax.xml.namespace.QName("", "adminCredential"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authnAttribs");
        field.setXmlName(new javax.xml.namespace.QName("", "authnAttribs"));
        // The attribute array is carried as the VectorOfString type from the base namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("baseSearchDN");
        field.setXmlName(new javax.xml.namespace.QName("", "baseSearchDN"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cacheTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheTimeout"));
        // Int properties get xsd:int and no setNillable call, because a primitive can never be
        // null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificateMappings");
        field.setXmlName(new javax.xml.namespace.QName("", "certificateMappings"));
        // The mapping array uses this bean's own VectorOfCertificateMapping type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfCertificateMapping"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionTimeout"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionTimeoutSec");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionTimeoutSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("directoryServiceType");
        field.setXmlName(new javax.xml.namespace.QName("", "directoryServiceType"));
        // The directory type is an object property, so it is nillable like the strings and beans.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LDAPType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxConnections");
        field.setXmlName(new javax.xml.namespace.QName("", "maxConnections"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("pseudoPasswordAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "pseudoPasswordAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("roleMembershipBaseSearchDN");
        field.setXmlName(new javax.xml.namespace.QName("", "roleMembershipBaseSearchDN"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("useLDAPCaching");
        field.setXmlName(new javax.xml.namespace.QName("", "useLDAPCaching"));
        // Booleans here use the XML Schema boolean type, not the SOAP-encoding boolean used by
        // JmsProperty's copy flag.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usePseudoPassword");
        field.setXmlName(new javax.xml.namespace.QName("", "usePseudoPassword"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("useSSL");
        field.setXmlName(new javax.xml.namespace.QName("", "useSSL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // All callers receive the same static descriptor, so changing it affects every later
        // serialization of this type.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new serializer around the shared typeDesc.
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
        // Each call returns a new BeanDeserializer that sets properties through the setters named
        // in the type metadata.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
