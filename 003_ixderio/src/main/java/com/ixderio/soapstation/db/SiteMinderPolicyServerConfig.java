/*
 * Describes one policy server as a JavaBean that Axis maps to and from XML through a shared static
 * TypeDesc and the bean serializer factories at the end: a host, three port properties, four
 * connection settings and a separator string. Instances sit in the agent configuration's
 * policyServersConfig array, where Arrays.equals and the array hash loop call this class's equals
 * and hashCode. With no superclass state, equality covers only its own nine properties, and the
 * hash starts from the constant 1.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SiteMinderPolicyServerConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class SiteMinderPolicyServerConfig  implements java.io.Serializable {
    /**
     * Every numeric setting is a boxed Integer, so an unset value (null) differs from 0. No setter
     * checks ranges, so negative values, or a connectionMin above connectionMax, are stored as
     * given.
     */
    private java.lang.Integer accountingPort;
    private java.lang.Integer authenticationPort;
    private java.lang.Integer authorizationPort;
    private java.lang.Integer connectionMax;
    private java.lang.Integer connectionMin;
    private java.lang.Integer connectionStep;
    private java.lang.Integer connectionTimeout;
    /**
     * Compared with String.equals, so host names differing only in letter case count as unequal.
     */
    private java.lang.String host;
    /**
     * Takes part in equals and hashCode like the other properties, so two entries that differ only
     * here are unequal.
     */
    private java.lang.String toStringSeparator;

    public SiteMinderPolicyServerConfig() {
    }

    public java.lang.Integer getAccountingPort() {
        return accountingPort;
    }

    public void setAccountingPort(java.lang.Integer accountingPort) {
        this.accountingPort = accountingPort;
    }

    public java.lang.Integer getAuthenticationPort() {
        return authenticationPort;
    }

    public void setAuthenticationPort(java.lang.Integer authenticationPort) {
        this.authenticationPort = authenticationPort;
    }

    public java.lang.Integer getAuthorizationPort() {
        return authorizationPort;
    }

    public void setAuthorizationPort(java.lang.Integer authorizationPort) {
        this.authorizationPort = authorizationPort;
    }

    public java.lang.Integer getConnectionMax() {
        return connectionMax;
    }

    public void setConnectionMax(java.lang.Integer connectionMax) {
        this.connectionMax = connectionMax;
    }

    public java.lang.Integer getConnectionMin() {
        return connectionMin;
    }

    public void setConnectionMin(java.lang.Integer connectionMin) {
        this.connectionMin = connectionMin;
    }

    public java.lang.Integer getConnectionStep() {
        return connectionStep;
    }

    public void setConnectionStep(java.lang.Integer connectionStep) {
        this.connectionStep = connectionStep;
    }

    public java.lang.Integer getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(java.lang.Integer connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public java.lang.String getHost() {
        return host;
    }

    public void setHost(java.lang.String host) {
        this.host = host;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    /**
     * Holds the object under comparison while equals runs on this instance. A nested call that
     * meets it returns true only for that same object, which ends a comparison cycle.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this entry, so a second thread's call waits rather than seeing the guard set
     * by the first.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SiteMinderPolicyServerConfig)) return false;
        SiteMinderPolicyServerConfig other = (SiteMinderPolicyServerConfig) obj;
        if (obj == null) return false;
        // Identity short-circuits before the guard is touched.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the comparisons and cleared once the result is known, so the next call starts
        // fresh.
        __equalsCalc = obj;
        boolean _equals;
        // No super.equals here. A property matches when both are null, or when this side is
        // non-null and its equals accepts the other. Integer.equals compares values, so two
        // separately boxed 10s match, and the && chain stops at the first difference.
        _equals = ((this.accountingPort==null && other.getAccountingPort()==null) || 
             (this.accountingPort!=null &&
              this.accountingPort.equals(other.getAccountingPort()))) &&
            ((this.authenticationPort==null && other.getAuthenticationPort()==null) || 
             (this.authenticationPort!=null &&
              this.authenticationPort.equals(other.getAuthenticationPort()))) &&
            ((this.authorizationPort==null && other.getAuthorizationPort()==null) || 
             (this.authorizationPort!=null &&
              this.authorizationPort.equals(other.getAuthorizationPort()))) &&
            ((this.connectionMax==null && other.getConnectionMax()==null) || 
             (this.connectionMax!=null &&
              this.connectionMax.equals(other.getConnectionMax()))) &&
            ((this.connectionMin==null && other.getConnectionMin()==null) || 
             (this.connectionMin!=null &&
              this.connectionMin.equals(other.getConnectionMin()))) &&
            ((this.connectionStep==null && other.getConnectionStep()==null) || 
             (this.connectionStep!=null &&
              this.connectionStep.equals(other.getConnectionStep()))) &&
            ((this.connectionTimeout==null && other.getConnectionTimeout()==null) || 
             (this.connectionTimeout!=null &&
              this.connectionTimeout.equals(other.getConnectionTimeout()))) &&
            ((this.host==null && other.getHost()==null) || 
             (this.host!=null &&
              this.host.equals(other.getHost()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call through a cycle returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null property's hash, and an Integer hashes to its int
        // value. accountingPort 10 and authenticationPort 20 with the rest null give 1 + 10 + 20 =
        // 31. Swapping the two ports also gives 31, though equals then reports unequal.
        int _hashCode = 1;
        if (getAccountingPort() != null) {
            _hashCode += getAccountingPort().hashCode();
        }
        if (getAuthenticationPort() != null) {
            _hashCode += getAuthenticationPort().hashCode();
        }
        if (getAuthorizationPort() != null) {
            _hashCode += getAuthorizationPort().hashCode();
        }
        if (getConnectionMax() != null) {
            _hashCode += getConnectionMax().hashCode();
        }
        if (getConnectionMin() != null) {
            _hashCode += getConnectionMin().hashCode();
        }
        if (getConnectionStep() != null) {
            _hashCode += getConnectionStep().hashCode();
        }
        if (getConnectionTimeout() != null) {
            _hashCode += getConnectionTimeout().hashCode();
        }
        if (getHost() != null) {
            _hashCode += getHost().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        // Cleared so the next call on this entry computes a fresh sum.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SiteMinderPolicyServerConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SiteMinderPolicyServerConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accountingPort");
        field.setXmlName(new javax.xml.namespace.QName("", "accountingPort"));
        // SOAP-encoding int, the nillable form matching the boxed Integer. Every numeric property
        // below uses the same type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authenticationPort");
        field.setXmlName(new javax.xml.namespace.QName("", "authenticationPort"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("authorizationPort");
        field.setXmlName(new javax.xml.namespace.QName("", "authorizationPort"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionMax");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionMax"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionMin");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionMin"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionStep");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionStep"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionTimeout"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("host");
        field.setXmlName(new javax.xml.namespace.QName("", "host"));
        // A plain XML Schema string, like toStringSeparator.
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
        // Returns the shared static descriptor itself, so a caller's change to it affects every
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
        // mechType is ignored. Each call builds a new BeanSerializer bound to the one static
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
        // The new deserializer fills an entry through its setters, matching elements by the names
        // in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
