/*
 * Extends a binding operation definition with a JMS message type and two arrays of JMS properties,
 * and describes just those three to Axis in a static type description built at class load. equals
 * and hashCode call the superclass first and then add the three properties. Per-instance guards
 * turn a re-entrant call into a quick answer: true only for the partner of the comparison already
 * under way, or 0 for a hash.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's WsdlJmsOperationDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WsdlJmsOperationDef  extends com.ixderio.soapstation.task.WsdlBindingOperationDef implements java.io.Serializable {
    /**
     * A single value, compared with its own equals; null matches only null.
     */
    private com.ixderio.soapstation.db.JmsMessageType jmsMessageType;
    private com.ixderio.soapstation.db.JmsProperty[] properties;
    private com.ixderio.soapstation.db.JmsProperty[] propertyValues;

    public WsdlJmsOperationDef() {
    }

    public com.ixderio.soapstation.db.JmsMessageType getJmsMessageType() {
        return jmsMessageType;
    }

    public void setJmsMessageType(com.ixderio.soapstation.db.JmsMessageType jmsMessageType) {
        this.jmsMessageType = jmsMessageType;
    }

    public com.ixderio.soapstation.db.JmsProperty[] getProperties() {
        return properties;
    }

    public void setProperties(com.ixderio.soapstation.db.JmsProperty[] properties) {
        this.properties = properties;
    }

    public com.ixderio.soapstation.db.JmsProperty[] getPropertyValues() {
        return propertyValues;
    }

    public void setPropertyValues(com.ixderio.soapstation.db.JmsProperty[] propertyValues) {
        this.propertyValues = propertyValues;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlJmsOperationDef)) return false;
        WsdlJmsOperationDef other = (WsdlJmsOperationDef) obj;
        // No explicit null test is needed, because instanceof already returns false for null, so a
        // null argument is rejected by the first check.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Stored only for the length of this call; a nested equals on this instance sees it and
        // returns straight away instead of recursing.
        __equalsCalc = obj;
        // The superclass comparison comes first; when it fails, the && chain below skips every
        // property comparison.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.jmsMessageType==null && other.getJmsMessageType()==null) || (this.jmsMessageType!=null && this.jmsMessageType.equals(other.getJmsMessageType())));
        // properties and propertyValues are compared separately and by position. Moving an entry
        // from one array to the other, or reordering within one, makes the objects unequal.
        _equals = _equals && ((this.properties==null && other.getProperties()==null) || (this.properties!=null && java.util.Arrays.equals(this.properties, other.getProperties())));
        _equals = _equals && ((this.propertyValues==null && other.getPropertyValues()==null) || (this.propertyValues!=null && java.util.Arrays.equals(this.propertyValues, other.getPropertyValues())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: a superclass hash of 10, a message type hashing 4, null properties and
        // an empty propertyValues array give 10 + 4 + 0 + 1 = 15, since Arrays.hashCode of a
        // zero-length array is 1.
        int _hashCode = super.hashCode();
        if (getJmsMessageType() != null) {
            _hashCode += getJmsMessageType().hashCode();
        }
        if (getProperties() != null) {
            _hashCode += java.util.Arrays.hashCode(getProperties());
        }
        if (getPropertyValues() != null) {
            _hashCode += java.util.Arrays.hashCode(getPropertyValues());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlJmsOperationDef.class, true);

    static {
        // Only the three properties declared in this class are described here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "WsdlJmsOperationDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jmsMessageType");
        field.setXmlName(new javax.xml.namespace.QName("", "jmsMessageType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsMessageType"));
        // All three are nillable, so a null message type or null array is written as an element
        // marked nil rather than being left out.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("properties");
        field.setXmlName(new javax.xml.namespace.QName("", "properties"));
        // Both arrays share the VectorOfJmsProperty type, so on the wire they are told apart only
        // by their element names.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfJmsProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("propertyValues");
        field.setXmlName(new javax.xml.namespace.QName("", "propertyValues"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfJmsProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor, not a copy.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // New serializer per call, driven by the same descriptor for every instance of this class.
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
        // Reads elements back into properties using the same descriptor the serializer writes
        // with.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
