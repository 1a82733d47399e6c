/*
 * Pairs a LogLevel with a text message as a bean that Apache Axis maps to and from SOAP XML. The
 * accessors hold both values, and equals and hashCode compare and hash them null-safely, each with
 * a per-instance flag that cuts off endless recursion. The static TypeDesc is filled once at class
 * initialization and shared by every bean serializer and deserializer the two factory methods
 * build.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ParsingMessage type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ParsingMessage  implements java.io.Serializable {
    private com.ixderio.LogLevel logLevel;
    private java.lang.String message;

    public ParsingMessage() {
    }

    public com.ixderio.LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(com.ixderio.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    /**
     * Non-null only while a comparison is in progress; a nested equals on this instance then
     * returns whether its argument is that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ParsingMessage)) return false;
        ParsingMessage other = (ParsingMessage) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // Starting from true and and-ing each check skips the message comparison once the levels
        // differ; a null level matches only a null level.
        _equals = _equals && ((this.logLevel==null && other.getLogLevel()==null) || (this.logLevel!=null && this.logLevel.equals(other.getLogLevel())));
        _equals = _equals && ((this.message==null && other.getMessage()==null) || (this.message!=null && this.message.equals(other.getMessage())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 for a reentrant call during the same computation, so a reference cycle back to
        // this instance ends instead of recursing without end.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getLogLevel() != null) {
            _hashCode += getLogLevel().hashCode();
        }
        if (getMessage() != null) {
            // Adds String's content-based hash, so with a null level the message "a" gives 1 + 97
            // = 98.
            _hashCode += getMessage().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ParsingMessage.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ParsingMessage"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logLevel");
        field.setXmlName(new javax.xml.namespace.QName("", "logLevel"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "LogLevel"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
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
        // mechType is not used; each call builds a new BeanSerializer around the shared static
        // TypeDesc, which lists the two element names and XML types it writes.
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
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
