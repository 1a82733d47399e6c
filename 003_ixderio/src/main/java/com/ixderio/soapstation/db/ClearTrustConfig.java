/*
 * Carries the settings for a service connection as a serializable SOAP bean, on top of the
 * settings string inherited from ConfigData. Its eight properties are LDAP, listener, dispatcher
 * host and port, cache interval, transport security, a separator string and a nested
 * SSOReplyMessageConfig. Axis reads and writes these through the getters and setters and uses the
 * static type descriptor below to map each one to an unqualified XML element. equals and hashCode
 * combine ConfigData's result with every property, and each method is guarded against re-entry
 * from cyclic object graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ClearTrustConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ClearTrustConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    /**
     * Every property is an object type and may be null. The equality and hash code below treat
     * null as a value of its own.
     */
    private java.lang.String LDAP;
    private com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig;
    /**
     * Integer rather than int, so the value can be absent. The descriptor maps this field and
     * serverDispatcherPort to the SOAP-encoding int type.
     */
    private java.lang.Integer cacheInterval;
    private java.lang.String listener;
    private java.lang.String serverDispatcherHost;
    private java.lang.Integer serverDispatcherPort;
    private java.lang.String toStringSeparator;
    private java.lang.String transportSecurity;

    /**
     * Axis needs this public no-argument constructor to create the bean before it calls the
     * setters.
     */
    public ClearTrustConfig() {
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

    /**
     * Stores the reference as given, so later changes to the passed object show through this bean
     * and its hash code.
     */
    public void setSSOReplyMessageConfig(com.ixderio.soapstation.db.SSOReplyMessageConfig SSOReplyMessageConfig) {
        this.SSOReplyMessageConfig = SSOReplyMessageConfig;
    }

    public java.lang.Integer getCacheInterval() {
        return cacheInterval;
    }

    public void setCacheInterval(java.lang.Integer cacheInterval) {
        this.cacheInterval = cacheInterval;
    }

    public java.lang.String getListener() {
        return listener;
    }

    public void setListener(java.lang.String listener) {
        this.listener = listener;
    }

    public java.lang.String getServerDispatcherHost() {
        return serverDispatcherHost;
    }

    public void setServerDispatcherHost(java.lang.String serverDispatcherHost) {
        this.serverDispatcherHost = serverDispatcherHost;
    }

    public java.lang.Integer getServerDispatcherPort() {
        return serverDispatcherPort;
    }

    public void setServerDispatcherPort(java.lang.Integer serverDispatcherPort) {
        this.serverDispatcherPort = serverDispatcherPort;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getTransportSecurity() {
        return transportSecurity;
    }

    public void setTransportSecurity(java.lang.String transportSecurity) {
        this.transportSecurity = transportSecurity;
    }

    /**
     * Holds the argument of an equals call in progress. If a nested property comparison leads back
     * to this object with the same argument, the call returns true instead of recursing; with any
     * other argument it returns false.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized so that a guard value set by one thread's comparison is never seen by another
     * thread comparing the same object.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ClearTrustConfig)) return false;
        ClearTrustConfig other = (ClearTrustConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before any nested comparison runs, so a cycle that leads back into this object
        // reaches the check above.
        __equalsCalc = obj;
        boolean _equals;
        // super.equals compares the inherited settings string first, and && stops at the first
        // mismatch. Each property counts as equal when both sides are null, or when this side is
        // non-null and equals the other's value read through its getter. A null here against a
        // non-null value there compares false.
        _equals = super.equals(obj) &&
            ((this.LDAP==null && other.getLDAP()==null) || 
             (this.LDAP!=null &&
              this.LDAP.equals(other.getLDAP()))) &&
            ((this.SSOReplyMessageConfig==null && other.getSSOReplyMessageConfig()==null) || 
             (this.SSOReplyMessageConfig!=null &&
              this.SSOReplyMessageConfig.equals(other.getSSOReplyMessageConfig()))) &&
            ((this.cacheInterval==null && other.getCacheInterval()==null) || 
             (this.cacheInterval!=null &&
              this.cacheInterval.equals(other.getCacheInterval()))) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.serverDispatcherHost==null && other.getServerDispatcherHost()==null) || 
             (this.serverDispatcherHost!=null &&
              this.serverDispatcherHost.equals(other.getServerDispatcherHost()))) &&
            ((this.serverDispatcherPort==null && other.getServerDispatcherPort()==null) || 
             (this.serverDispatcherPort!=null &&
              this.serverDispatcherPort.equals(other.getServerDispatcherPort()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.transportSecurity==null && other.getTransportSecurity()==null) || 
             (this.transportSecurity!=null &&
              this.transportSecurity.equals(other.getTransportSecurity())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while the hash is computed, so a re-entrant call from a cycle returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from ConfigData's hash, which is 1 plus the settings hash when present, then adds
        // the hash of each non-null property; the sums wrap on int overflow. Example: with
        // settings null, cacheInterval 30, serverDispatcherPort 8080 and the rest null, the result
        // is 1 + 30 + 8080 = 8111.
        int _hashCode = super.hashCode();
        if (getLDAP() != null) {
            _hashCode += getLDAP().hashCode();
        }
        if (getSSOReplyMessageConfig() != null) {
            _hashCode += getSSOReplyMessageConfig().hashCode();
        }
        if (getCacheInterval() != null) {
            _hashCode += getCacheInterval().hashCode();
        }
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getServerDispatcherHost() != null) {
            _hashCode += getServerDispatcherHost().hashCode();
        }
        if (getServerDispatcherPort() != null) {
            _hashCode += getServerDispatcherPort().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getTransportSecurity() != null) {
            _hashCode += getTransportSecurity().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ClearTrustConfig.class);

    static {
        // Registers the XML type name under which Axis maps this class. The elements below are
        // unqualified, with an empty namespace, and match the property names.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ClearTrustConfig"));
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
        // The nested bean is typed by its own XML type name, so Axis writes it with whatever
        // serializer is mapped to that name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cacheInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "cacheInterval"));
        // Uses the SOAP-encoding int type, which Axis maps to the Integer wrapper, unlike XML
        // Schema int.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serverDispatcherHost");
        field.setXmlName(new javax.xml.namespace.QName("", "serverDispatcherHost"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serverDispatcherPort");
        field.setXmlName(new javax.xml.namespace.QName("", "serverDispatcherPort"));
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
        field.setFieldName("transportSecurity");
        field.setXmlName(new javax.xml.namespace.QName("", "transportSecurity"));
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
        // Builds a new BeanSerializer on every call. mechType is not consulted, and the mapping
        // from properties to elements comes from typeDesc.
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
        // The deserializer creates the bean with the no-argument constructor and fills in
        // properties through the setters that typeDesc names.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
