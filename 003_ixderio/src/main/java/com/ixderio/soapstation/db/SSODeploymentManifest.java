/*
 * Carries an SSO deployment manifest as a serializable bean: ten string properties plus a nullable
 * update time in milliseconds, each a plain field behind an accessor pair. Unlike the two config
 * beans in this package, it extends BaseData, so its equals and hashCode start from that
 * superclass's result. A static TypeDesc, built once when the class is initialized, binds each
 * property to an unqualified XML element. The serializer and deserializer factories pass that
 * descriptor to the Axis bean (de)serializers. Per-instance guard fields in equals and hashCode
 * stop re-entrant calls from recursing through cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SSODeploymentManifest type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SSODeploymentManifest  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The getter getSSOServiceInterceptor gives the JavaBeans property "SSOServiceInterceptor"
     * unchanged, because its first two letters are capitals. The ElementDesc field name and the
     * XML element name repeat that exact spelling, so all three must change together.
     */
    private java.lang.String SSOServiceInterceptor;
    private java.lang.String authenticationProvider;
    private java.lang.String authorizationProvider;
    private java.lang.String credCollector;
    private java.lang.String credDeterminator;
    private java.lang.String credProvisioner;
    private java.lang.String dynamicClassLoaderEnvironment;
    private java.lang.String loginSecurityContract;
    private java.lang.String logoutSecurityContract;
    private java.lang.String serviceGroupID;
    /**
     * Boxed Long, so an unset time stays null rather than 0; it is the only property that is not a
     * String.
     */
    private java.lang.Long updateTimeMs;

    public SSODeploymentManifest() {
    }

    public java.lang.String getSSOServiceInterceptor() {
        return SSOServiceInterceptor;
    }

    public void setSSOServiceInterceptor(java.lang.String SSOServiceInterceptor) {
        this.SSOServiceInterceptor = SSOServiceInterceptor;
    }

    public java.lang.String getAuthenticationProvider() {
        return authenticationProvider;
    }

    public void setAuthenticationProvider(java.lang.String authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public java.lang.String getAuthorizationProvider() {
        return authorizationProvider;
    }

    public void setAuthorizationProvider(java.lang.String authorizationProvider) {
        this.authorizationProvider = authorizationProvider;
    }

    public java.lang.String getCredCollector() {
        return credCollector;
    }

    public void setCredCollector(java.lang.String credCollector) {
        this.credCollector = credCollector;
    }

    public java.lang.String getCredDeterminator() {
        return credDeterminator;
    }

    public void setCredDeterminator(java.lang.String credDeterminator) {
        this.credDeterminator = credDeterminator;
    }

    public java.lang.String getCredProvisioner() {
        return credProvisioner;
    }

    public void setCredProvisioner(java.lang.String credProvisioner) {
        this.credProvisioner = credProvisioner;
    }

    public java.lang.String getDynamicClassLoaderEnvironment() {
        return dynamicClassLoaderEnvironment;
    }

    public void setDynamicClassLoaderEnvironment(java.lang.String dynamicClassLoaderEnvironment) {
        this.dynamicClassLoaderEnvironment = dynamicClassLoaderEnvironment;
    }

    public java.lang.String getLoginSecurityContract() {
        return loginSecurityContract;
    }

    public void setLoginSecurityContract(java.lang.String loginSecurityContract) {
        this.loginSecurityContract = loginSecurityContract;
    }

    public java.lang.String getLogoutSecurityContract() {
        return logoutSecurityContract;
    }

    public void setLogoutSecurityContract(java.lang.String logoutSecurityContract) {
        this.logoutSecurityContract = logoutSecurityContract;
    }

    public java.lang.String getServiceGroupID() {
        return serviceGroupID;
    }

    public void setServiceGroupID(java.lang.String serviceGroupID) {
        this.serviceGroupID = serviceGroupID;
    }

    public java.lang.Long getUpdateTimeMs() {
        return updateTimeMs;
    }

    public void setUpdateTimeMs(java.lang.Long updateTimeMs) {
        this.updateTimeMs = updateTimeMs;
    }

    /**
     * Remembers the argument of the comparison in progress. A nested call for the same object
     * returns true immediately, and a nested call for a different one returns false, until the
     * field is cleared at the end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // The instanceof test rejects null and every other class before the cast, so the cast
        // below cannot fail.
        if (!(obj instanceof SSODeploymentManifest)) return false;
        SSODeploymentManifest other = (SSODeploymentManifest) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // BaseData's equals is checked first; if it fails, no property is read. Each property then
        // needs both sides null, or this side non-null and equal to the other. updateTimeMs goes
        // through Long.equals, so two distinct Long objects holding 1000 compare equal, while a
        // null against 1000 is unequal in either direction.
        _equals = super.equals(obj) &&
            ((this.SSOServiceInterceptor==null && other.getSSOServiceInterceptor()==null) || 
             (this.SSOServiceInterceptor!=null &&
              this.SSOServiceInterceptor.equals(other.getSSOServiceInterceptor()))) &&
            ((this.authenticationProvider==null && other.getAuthenticationProvider()==null) || 
             (this.authenticationProvider!=null &&
              this.authenticationProvider.equals(other.getAuthenticationProvider()))) &&
            ((this.authorizationProvider==null && other.getAuthorizationProvider()==null) || 
             (this.authorizationProvider!=null &&
              this.authorizationProvider.equals(other.getAuthorizationProvider()))) &&
            ((this.credCollector==null && other.getCredCollector()==null) || 
             (this.credCollector!=null &&
              this.credCollector.equals(other.getCredCollector()))) &&
            ((this.credDeterminator==null && other.getCredDeterminator()==null) || 
             (this.credDeterminator!=null &&
              this.credDeterminator.equals(other.getCredDeterminator()))) &&
            ((this.credProvisioner==null && other.getCredProvisioner()==null) || 
             (this.credProvisioner!=null &&
              this.credProvisioner.equals(other.getCredProvisioner()))) &&
            ((this.dynamicClassLoaderEnvironment==null && other.getDynamicClassLoaderEnvironment()==null) || 
             (this.dynamicClassLoaderEnvironment!=null &&
              this.dynamicClassLoaderEnvironment.equals(other.getDynamicClassLoaderEnvironment()))) &&
            ((this.loginSecurityContract==null && other.getLoginSecurityContract()==null) || 
             (this.loginSecurityContract!=null &&
              this.loginSecurityContract.equals(other.getLoginSecurityContract()))) &&
            ((this.logoutSecurityContract==null && other.getLogoutSecurityContract()==null) || 
             (this.logoutSecurityContract!=null &&
              this.logoutSecurityContract.equals(other.getLogoutSecurityContract()))) &&
            ((this.serviceGroupID==null && other.getServiceGroupID()==null) || 
             (this.serviceGroupID!=null &&
              this.serviceGroupID.equals(other.getServiceGroupID()))) &&
            ((this.updateTimeMs==null && other.getUpdateTimeMs()==null) || 
             (this.updateTimeMs!=null &&
              this.updateTimeMs.equals(other.getUpdateTimeMs())));
        // Resetting the guard is required before returning; otherwise later comparisons against a
        // different object would short-circuit to false.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance; a re-entrant call returns 0 so the
     * outer sum finishes instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash and adds each non-null property's hash with int arithmetic
        // that wraps on overflow. Because addition is commutative, swapping two string values,
        // such as "a" (97) and "b" (98) between credCollector and credProvisioner, leaves the
        // total unchanged at super.hashCode() plus 195.
        int _hashCode = super.hashCode();
        if (getSSOServiceInterceptor() != null) {
            _hashCode += getSSOServiceInterceptor().hashCode();
        }
        if (getAuthenticationProvider() != null) {
            _hashCode += getAuthenticationProvider().hashCode();
        }
        if (getAuthorizationProvider() != null) {
            _hashCode += getAuthorizationProvider().hashCode();
        }
        if (getCredCollector() != null) {
            _hashCode += getCredCollector().hashCode();
        }
        if (getCredDeterminator() != null) {
            _hashCode += getCredDeterminator().hashCode();
        }
        if (getCredProvisioner() != null) {
            _hashCode += getCredProvisioner().hashCode();
        }
        if (getDynamicClassLoaderEnvironment() != null) {
            _hashCode += getDynamicClassLoaderEnvironment().hashCode();
        }
        if (getLoginSecurityContract() != null) {
            _hashCode += getLoginSecurityContract().hashCode();
        }
        if (getLogoutSecurityContract() != null) {
            _hashCode += getLogoutSecurityContract().hashCode();
        }
        if (getServiceGroupID() != null) {
            _hashCode += getServiceGroupID().hashCode();
        }
        if (getUpdateTimeMs() != null) {
            // Long.hashCode folds the value as value ^ (value >>> 32): a time of 5 adds 5, and
            // 4294967296 (2 to the 32nd) adds 1, since its high word 1 XOR the full value
            // truncates to 1.
            _hashCode += getUpdateTimeMs().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SSODeploymentManifest.class);

    static {
        // The bean's XML type lives in the db namespace, but the property elements added below use
        // the empty namespace and so appear unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSODeploymentManifest"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SSOServiceInterceptor");
        // The element name keeps the property's leading capitals, so the XML element is
        // SSOServiceInterceptor, not a lower-cased form.
        field.setXmlName(new javax.xml.namespace.QName("", "SSOServiceInterceptor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationProvider");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationProvider"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authorizationProvider");
        field.setXmlName(new javax.xml.namespace.QName("", "authorizationProvider"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credCollector");
        field.setXmlName(new javax.xml.namespace.QName("", "credCollector"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credDeterminator");
        field.setXmlName(new javax.xml.namespace.QName("", "credDeterminator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credProvisioner");
        field.setXmlName(new javax.xml.namespace.QName("", "credProvisioner"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dynamicClassLoaderEnvironment");
        field.setXmlName(new javax.xml.namespace.QName("", "dynamicClassLoaderEnvironment"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("loginSecurityContract");
        field.setXmlName(new javax.xml.namespace.QName("", "loginSecurityContract"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logoutSecurityContract");
        field.setXmlName(new javax.xml.namespace.QName("", "logoutSecurityContract"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceGroupID");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceGroupID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("updateTimeMs");
        field.setXmlName(new javax.xml.namespace.QName("", "updateTimeMs"));
        // Uses the SOAP-encoding long type rather than xsd:long; Axis pairs the SOAP-encoding type
        // with the java.lang.Long wrapper, which matches this nullable field, while xsd:long is
        // paired with primitive long.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // One static descriptor serves every serializer and deserializer made by the factories
        // below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; every call returns a fresh BeanSerializer tied to the shared
        // typeDesc and to the supplied Java and XML types.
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
        // Counterpart of getSerializer: a fresh BeanDeserializer over the same typeDesc, so both
        // directions agree on field names and element types.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
