/*
 * Holds an SMTP server's settings (credential, host name, disabled flag and sender address) on top
 * of the state inherited from BaseData, for transfer as SOAP XML. The static block lists the four
 * properties with their XML types, all nillable. Axis's bean serializer and deserializer, built
 * from that descriptor, read and write them through the getters and setters. equals first defers
 * to BaseData's equals and then compares each property with null-tolerant checks, while hashCode
 * starts from BaseData's hash and adds each non-null property's hash, so both stay in step with
 * the superclass. Synchronized per-instance guards stop re-entrant calls from recursing.
 */
package com.ixderio.mail;

/**
 * Axis bean of the management API's SmtpServer type (namespace http://mail.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class SmtpServer  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.config.Credential credential;
    private java.lang.String hostName;
    /**
     * A wrapper rather than a primitive, so the flag can be absent (null) as well as true or
     * false.
     */
    private java.lang.Boolean isDisabled;
    private java.lang.String senderEmail;

    public SmtpServer() {
    }

    public com.ixderio.config.Credential getCredential() {
        return credential;
    }

    public void setCredential(com.ixderio.config.Credential credential) {
        this.credential = credential;
    }

    public java.lang.String getHostName() {
        return hostName;
    }

    public void setHostName(java.lang.String hostName) {
        this.hostName = hostName;
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.String getSenderEmail() {
        return senderEmail;
    }

    public void setSenderEmail(java.lang.String senderEmail) {
        this.senderEmail = senderEmail;
    }

    /**
     * Set to the argument for the duration of equals; a re-entrant call on this instance gets an
     * identity answer instead of starting the comparison again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and returns false here.
        if (!(obj instanceof SmtpServer)) return false;
        SmtpServer other = (SmtpServer) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first while the guard is set, so the superclass fields decide before
        // any property of this class is checked, and the && chain stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.credential==null && other.getCredential()==null) || 
             (this.credential!=null &&
              this.credential.equals(other.getCredential()))) &&
            ((this.hostName==null && other.getHostName()==null) || 
             (this.hostName!=null &&
              this.hostName.equals(other.getHostName()))) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.senderEmail==null && other.getSenderEmail()==null) || 
             (this.senderEmail!=null &&
              this.senderEmail.equals(other.getSenderEmail())));
        // Clearing the guard lets the next comparison run in full; without it, every later call
        // would only test identity against the stale object.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call returns 0 so the outer computation can finish.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash instead of 1, then adds each non-null property's hash. Null
        // properties add nothing, so an instance with all four null hashes exactly like its
        // superclass part.
        int _hashCode = super.hashCode();
        if (getCredential() != null) {
            _hashCode += getCredential().hashCode();
        }
        if (getHostName() != null) {
            _hashCode += getHostName().hashCode();
        }
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getSenderEmail() != null) {
            _hashCode += getSenderEmail().hashCode();
        }
        // Reset so later calls compute again; left true, every later hash would be 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SmtpServer.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://mail.ixderio.com", "SmtpServer"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credential");
        field.setXmlName(new javax.xml.namespace.QName("", "credential"));
        // Credential is a type from the config namespace, not an XML Schema built-in.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Credential"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hostName");
        field.setXmlName(new javax.xml.namespace.QName("", "hostName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        // Unlike hostName and senderEmail, this element uses the SOAP encoding namespace's boolean
        // type rather than XML Schema's.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("senderEmail");
        field.setXmlName(new javax.xml.namespace.QName("", "senderEmail"));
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
        // Returns a new serializer per call, all sharing the static descriptor; mechType is
        // unused.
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
        // The deserializer fills a new instance through the setters listed in the descriptor,
        // including the nil-capable wrapper for isDisabled.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
