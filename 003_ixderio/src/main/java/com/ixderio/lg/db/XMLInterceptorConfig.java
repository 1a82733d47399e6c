/*
 * Holds a host name, a port and a credential as a JavaBean on top of BaseData. It registers them
 * in a static Axis TypeDesc so the bean serializer and deserializer can convert the object to and
 * from XML. getTypeDesc and the two factory methods all hand out or wrap that one TypeDesc. equals
 * and hashCode are synchronized and use per-instance markers so that a check looping back to this
 * object returns instead of recursing.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's XMLInterceptorConfig type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XMLInterceptorConfig  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private java.lang.String hostName;
    /**
     * The port is an Integer, so it can be null (not set); no range is checked, so any int value
     * is accepted.
     */
    private java.lang.Integer port;
    private com.ixderio.config.Credential credential;

    public XMLInterceptorConfig() {
    }

    public java.lang.String getHostName() {
        return hostName;
    }

    public void setHostName(java.lang.String hostName) {
        this.hostName = hostName;
    }

    public java.lang.Integer getPort() {
        return port;
    }

    public void setPort(java.lang.Integer port) {
        this.port = port;
    }

    public com.ixderio.config.Credential getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.config.Credential credential) {
        this.credential = credential;
    }

    /**
     * This is the argument of the running equals call on this instance, or null between calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Since null is not an instance of any class, a null argument returns false here.
        if (!(obj instanceof XMLInterceptorConfig)) return false;
        XMLInterceptorConfig other = (XMLInterceptorConfig) obj;
        if (this == obj) return true;
        // This is a reentrant call during this object's own comparison: it answers by identity
        // with the object already being compared, which prevents endless recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison runs first; once _equals is false, the && on each later line
        // skips the remaining property checks.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.hostName==null && other.getHostName()==null) || (this.hostName!=null && this.hostName.equals(other.getHostName())));
        // Integer.equals compares values, so two separately created Integers holding 8080 are
        // equal here.
        _equals = _equals && ((this.port==null && other.getPort()==null) || (this.port!=null && this.port.equals(other.getPort())));
        _equals = _equals && ((this.credential==null && other.getCredential()==null) || (this.credential!=null && this.credential.equals(other.getCredential())));
        // Clearing the marker lets later comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested hashCode on this instance adds 0, which ends any cycle.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The superclass hash plus each non-null property's hash, with int overflow wrapping.
        // Example: hostName null, port 8080 (hash 8080) and credential null gives super.hashCode()
        // + 8080.
        int _hashCode = super.hashCode();
        if (getHostName() != null) {
            _hashCode += getHostName().hashCode();
        }
        if (getPort() != null) {
            _hashCode += getPort().hashCode();
        }
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XMLInterceptorConfig.class, true);

    static {
        // This runs once at class load. Child element names have an empty namespace URI, so they
        // are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "XMLInterceptorConfig"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostName");
        field.setXmlName(new javax.xml.namespace.QName("", "hostName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        // The port is declared as XML Schema int, and hostName as XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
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
        // mechType is not used, and every call builds a new BeanSerializer around the shared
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
        // This returns a new BeanDeserializer per call on the same typeDesc, matching
        // getSerializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
