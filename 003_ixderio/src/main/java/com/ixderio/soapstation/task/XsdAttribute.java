/*
 * Describes one attribute as a data bean that Axis reads and writes through its accessors: a
 * QName, a required flag and an XsdSimpleType. The static block builds the single TypeDesc that
 * both static factories hand to each bean serializer and deserializer. equals and hashCode keep
 * per-instance flags that stop a call from recursing into this same object again.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XsdAttribute type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XsdAttribute  implements java.io.Serializable {
    /**
     * The field's type is the project's own QName class, while the static block needs the XML
     * library's QName. That is why both are written fully qualified.
     */
    private com.ixderio.db.QName QName;
    /**
     * A primitive, so it is never null, defaults to false, and is compared with == rather than
     * equals.
     */
    private boolean required;
    private com.ixderio.soapstation.task.XsdSimpleType type;

    public XsdAttribute() {
    }

    public com.ixderio.db.QName getQName() {
        return QName;
    }

    public void setQName(com.ixderio.db.QName QName) {
        this.QName = QName;
    }

    public boolean getRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public com.ixderio.soapstation.task.XsdSimpleType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.task.XsdSimpleType type) {
        this.type = type;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * instanceof rejects null and foreign classes first. A re-entrant call on this instance
     * answers true only for the same argument, ending a cycle, and false for any other. Otherwise
     * QName and type must be both null or equal, and required must be identical.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XsdAttribute)) return false;
        XsdAttribute other = (XsdAttribute) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        _equals = _equals && ((this.QName==null && other.getQName()==null) || (this.QName!=null && this.QName.equals(other.getQName())));
        _equals = _equals && this.required == other.getRequired();
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds non-null property hashes to a base of 1, plus the Boolean hash of required, which is
     * always included. With QName and type null, the result is 1 + 1231 = 1232 when required is
     * true and 1 + 1237 = 1238 when false. A nested call returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getQName() != null) {
            _hashCode += getQName().hashCode();
        }
        _hashCode += (getRequired() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XsdAttribute.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdAttribute"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("QName");
        field.setXmlName(new javax.xml.namespace.QName("", "QName"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("required");
        field.setXmlName(new javax.xml.namespace.QName("", "required"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Not nillable because a primitive boolean has no null to send.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdSimpleType"));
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
        // mechType is not used; a fresh BeanSerializer is built per call over the shared
        // descriptor.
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
        // Elements map to properties through the fieldName strings above, which must keep matching
        // the accessors.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
