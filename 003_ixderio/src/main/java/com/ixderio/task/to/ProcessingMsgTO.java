/*
 * Carries a processing message so that Axis can send it over SOAP: its text, a severity, and an
 * array of nested detail messages of the same type, which together form a tree. equals and
 * hashCode recurse into the details through each element's own equals and hashCode. Per-instance
 * re-entry flags end any cycle that leads back to an object already being compared or hashed. The
 * static block describes the three properties to a TypeDesc used by the factory methods, and
 * ConfigProcessingMsgTO builds on this class's equals and hashCode.
 */
package com.ixderio.task.to;

/**
 * Axis bean of the management API's ProcessingMsgTO type (namespace http://to.task.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ProcessingMsgTO  implements java.io.Serializable {
    /**
     * Nested messages, each of which may have details of its own. The array may hold null entries,
     * and hashing skips them.
     */
    private com.ixderio.task.to.ProcessingMsgTO[] details;
    private java.lang.String message;
    private com.ixderio.task.type.ProcessingMsgType severity;

    /**
     * The bean deserializer needs this public no-argument constructor. All properties start null.
     */
    public ProcessingMsgTO() {
    }

    public com.ixderio.task.to.ProcessingMsgTO[] getDetails() {
        return details;
    }

    public void setDetails(com.ixderio.task.to.ProcessingMsgTO[] details) {
        this.details = details;
    }

    public java.lang.String getMessage() {
        return message;
    }

    public void setMessage(java.lang.String message) {
        this.message = message;
    }

    public com.ixderio.task.type.ProcessingMsgType getSeverity() {
        return severity;
    }

    public void setSeverity(com.ixderio.task.type.ProcessingMsgType severity) {
        this.severity = severity;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Arrays.equals calls each detail's equals in turn, so the comparison descends the whole tree.
     * If it reaches this same object again, the __equalsCalc check answers whether the nested obj
     * is the one already in progress instead of looping. The message and severity are compared
     * only after the details match.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProcessingMsgTO)) return false;
        ProcessingMsgTO other = (ProcessingMsgTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.details==null && other.getDetails()==null) || 
             (this.details!=null &&
              java.util.Arrays.equals(this.details, other.getDetails()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            ((this.severity==null && other.getSeverity()==null) || 
             (this.severity!=null &&
              this.severity.equals(other.getSeverity())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds each non-null detail's hashCode, then the message and the severity, to a start of 1.
     * For example, one detail whose own hash is 5 and the message "a" give 1 + 5 + 97 = 103. A
     * detail that leads back to this object gets 0 from the __hashCodeCalc guard, so that path
     * adds nothing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getDetails() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDetails());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDetails(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        if (getSeverity() != null) {
            _hashCode += getSeverity().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProcessingMsgTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "ProcessingMsgTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("details");
        field.setXmlName(new javax.xml.namespace.QName("", "details"));
        // details maps to a VectorOfProcessingMsgTO type in this class's own namespace, and
        // severity maps to ProcessingMsgType in the type namespace. All three properties are
        // nillable.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "VectorOfProcessingMsgTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("message");
        field.setXmlName(new javax.xml.namespace.QName("", "message"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("severity");
        field.setXmlName(new javax.xml.namespace.QName("", "severity"));
        field.setXmlType(new javax.xml.namespace.QName("http://type.task.ixderio.com", "ProcessingMsgType"));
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
        // Each call creates a new BeanSerializer bound to this class's static typeDesc.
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
        // Returns a BeanDeserializer that sets details, message and severity from their elements
        // according to typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
