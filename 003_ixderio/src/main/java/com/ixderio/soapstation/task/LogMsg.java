/*
 * Holds one log record as six strings in a bean that Apache Axis converts to and from XML using
 * the static type description below: class and method names, logger name, level, date and message.
 * Every property is a nullable string, so each one is described as a nillable xsd:string element.
 * equals compares all six strings and hashCode sums their hashes. Both use per-instance flags that
 * stop recursion when a comparison or hash reaches the same instance again.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's LogMsg type (namespace http://task.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LogMsg  implements java.io.Serializable {
    private java.lang.String className;
    /**
     * Stored as text rather than a date type. equals and hashCode compare it character by
     * character, so two differently formatted renderings of the same moment are unequal.
     */
    private java.lang.String logDate;
    /**
     * Also free text: no code here limits it to a set of level names, and comparison is
     * case-sensitive.
     */
    private java.lang.String logLevel;
    private java.lang.String loggerName;
    private java.lang.String message;
    private java.lang.String methodName;

    public LogMsg() {
    }

    public java.lang.String getClassName() {
        return className;
    }

    public void setClassName(java.lang.String className) {
        this.className = className;
    }

    public java.lang.String getLogDate() {
        return logDate;
    }

    public void setLogDate(java.lang.String logDate) {
        this.logDate = logDate;
    }

    public java.lang.String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(java.lang.String logLevel) {
        this.logLevel = logLevel;
    }

    public java.lang.String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(java.lang.String loggerName) {
        this.loggerName = loggerName;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public java.lang.String getMethodName() {
        return methodName;
    }

    public void setMethodName(java.lang.String methodName) {
        this.methodName = methodName;
    }

    /**
     * Is non-null only during an equals call on this instance, when it holds the argument. A
     * nested call for the same instance then just checks whether its argument is that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof and yields false. A subclass instance passes and is
        // judged on these six properties alone.
        if (!(obj instanceof LogMsg)) return false;
        LogMsg other = (LogMsg) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each clause accepts a pair of nulls, or a non-null string equal to the other side's. The
        // first property that differs ends the chain, so the later getters are not called.
        _equals = ((this.className==null && other.getClassName()==null) || 
             (this.className!=null &&
              this.className.equals(other.getClassName()))) &&
            ((this.logDate==null && other.getLogDate()==null) || 
             (this.logDate!=null &&
              this.logDate.equals(other.getLogDate()))) &&
            ((this.logLevel==null && other.getLogLevel()==null) || 
             (this.logLevel!=null &&
              this.logLevel.equals(other.getLogLevel()))) &&
            ((this.loggerName==null && other.getLoggerName()==null) || 
             (this.loggerName!=null &&
              this.loggerName.equals(other.getLoggerName()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            ((this.methodName==null && other.getMethodName()==null) || 
             (this.methodName!=null &&
              this.methodName.equals(other.getMethodName())));
        // Cleared before returning; otherwise every later equals call would answer by identity
        // against the last argument.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards against re-entry: while it is set, hashCode returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the String hashes of the non-null properties. Addition ignores
        // which property a string sits in. So className "a" with methodName "b", and the reverse,
        // both hash to 1 + 97 + 98 = 196, while equals tells them apart.
        int _hashCode = 1;
        if (getClassName() != null) {
            _hashCode += getClassName().hashCode();
        }
        if (getLogDate() != null) {
            _hashCode += getLogDate().hashCode();
        }
        if (getLogLevel() != null) {
            _hashCode += getLogLevel().hashCode();
        }
        if (getLoggerName() != null) {
            _hashCode += getLoggerName().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getMethodName() != null) {
            _hashCode += getMethodName().hashCode();
        }
        // Reset here so that the next call computes the full hash.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LogMsg.class);

    static {
        // Records LogMsg, in the task namespace, as the schema type for this class on the shared
        // TypeDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "LogMsg"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each descriptor's field name matches a getter and setter pair on this class. Its XML
        // element name is the same word with no namespace.
        field.setFieldName("className");
        field.setXmlName(new javax.xml.namespace.QName("", "className"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logDate");
        field.setXmlName(new javax.xml.namespace.QName("", "logDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logLevel");
        field.setXmlName(new javax.xml.namespace.QName("", "logLevel"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("loggerName");
        field.setXmlName(new javax.xml.namespace.QName("", "loggerName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("methodName");
        field.setXmlName(new javax.xml.namespace.QName("", "methodName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the descriptor built in the static block, which all instances share.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Makes a new BeanSerializer on each call with the shared descriptor; mechType is not
        // used.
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
        // Does the same for reading: each call makes a new BeanDeserializer bound to the shared
        // descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
