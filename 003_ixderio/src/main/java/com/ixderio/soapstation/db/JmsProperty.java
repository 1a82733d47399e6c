/*
 * Holds one JMS property entry as a bean that Axis writes to and reads from SOAP: a boxed copy
 * flag, a type name and a string value. The static typeDesc is filled once when the class loads.
 * Both factory methods hand that same descriptor to every BeanSerializer or BeanDeserializer they
 * build, so element names and XML types come from it. equals and hashCode each keep a per-instance
 * guard field, so a comparison or hash that loops back to this object through a cyclic graph ends
 * instead of recursing without limit. Both are synchronized because the guards are shared mutable
 * state.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsProperty type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsProperty  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Boxed, so null can stand for an unset flag; equals counts two nulls as a match and hashCode
     * adds nothing for null.
     */
    private java.lang.Boolean isForCopy;
    /**
     * This is the application's own QName bean, not javax.xml.namespace.QName, so its equality and
     * hash are whatever that class defines.
     */
    private com.ixderio.db.QName type;
    private java.lang.String value;

    public JmsProperty() {
    }

    public java.lang.Boolean getIsForCopy() {
        return isForCopy;
    }

    public void setIsForCopy(java.lang.Boolean isForCopy) {
        this.isForCopy = isForCopy;
    }

    public com.ixderio.db.QName getType() {
        return type;
    }

    public void setType(com.ixderio.db.QName type) {
        this.type = type;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    /**
     * Holds the object being compared while equals runs. A nested call that reaches this instance
     * again returns true only for that same object, which breaks cycles. It is reset to null
     * before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsProperty)) return false;
        JmsProperty other = (JmsProperty) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass check runs first, then each property in turn; a property matches when
        // both sides are null or this side's value equals the other's, and the first mismatch
        // skips the rest.
        _equals = super.equals(obj) &&
            ((this.isForCopy==null && other.getIsForCopy()==null) || 
             (this.isForCopy!=null &&
              this.isForCopy.equals(other.getIsForCopy()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType()))) &&
            ((this.value==null && other.getValue()==null) || 
             (this.value!=null &&
              this.value.equals(other.getValue())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a cycle that leads back here contributes 0 instead of
     * overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Property hashes are added to the superclass hash, so their order does not matter and int
        // overflow wraps silently; with all three properties null the result is just
        // super.hashCode().
        int _hashCode = super.hashCode();
        if (getIsForCopy() != null) {
            _hashCode += getIsForCopy().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsProperty.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsProperty"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isForCopy");
        field.setXmlName(new javax.xml.namespace.QName("", "isForCopy"));
        // The copy flag uses the SOAP-encoding boolean type, not the XML Schema type used for the
        // string value below.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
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
        // mechType is ignored; each call builds a new serializer, bound to the shared static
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
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
