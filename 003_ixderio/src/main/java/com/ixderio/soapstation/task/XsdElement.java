/*
 * Holds one element declaration (a name of type com.ixderio.db.QName, two occurrence bounds and an
 * XsdType) as a JavaBean that Axis reads and writes through the static TypeDesc built below.
 * Getters and setters store and return references as given. equals and hashCode compare and
 * combine all four properties, and per-instance guard fields stop them recursing forever when
 * object graphs loop back. The static block fills the descriptor before getSerializer or
 * getDeserializer can hand it to Axis, because class initialization runs first.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XsdElement type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XsdElement  implements java.io.Serializable {
    /**
     * Fully qualified because javax.xml.namespace.QName is also used below for XML names, while
     * this field uses the com.ixderio.db type.
     */
    private com.ixderio.db.QName QName;
    /**
     * Primitive, so a fresh bean reports 0 until the setter is called, and Axis maps it as a
     * non-nillable xsd:int.
     */
    private int maxOccurs;
    private int minOccurs;
    private com.ixderio.soapstation.task.XsdType type;

    public XsdElement() {
    }

    public com.ixderio.db.QName getQName() {
        return QName;
    }

    public void setQName(com.ixderio.db.QName QName) {
        this.QName = QName;
    }

    public int getMaxOccurs() {
        return maxOccurs;
    }

    public void setMaxOccurs(int maxOccurs) {
        this.maxOccurs = maxOccurs;
    }

    public int getMinOccurs() {
        return minOccurs;
    }

    public void setMinOccurs(int minOccurs) {
        this.minOccurs = minOccurs;
    }

    public com.ixderio.soapstation.task.XsdType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.task.XsdType type) {
        this.type = type;
    }

    /**
     * Holds the argument of the comparison in progress; it is non-null only while equals runs and
     * reveals re-entry when a property's equals leads back to this instance.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Returns false for any non-XsdElement argument, even before the identity check. If a
     * comparison is already running, it answers true only when asked about that same argument
     * again, which ends a cycle instead of recursing. Otherwise it compares the two objects
     * null-safely and the two ints with ==.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XsdElement)) return false;
        XsdElement other = (XsdElement) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // Two nulls count as equal, and one null against a non-null as unequal; the same rule
        // applies to type below.
        _equals = _equals && ((this.QName==null && other.getQName()==null) || (this.QName!=null && this.QName.equals(other.getQName())));
        _equals = _equals && this.maxOccurs == other.getMaxOccurs();
        _equals = _equals && this.minOccurs == other.getMinOccurs();
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Must be cleared before returning, or the next unrelated call would take the re-entry
        // branch above.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode is running on this instance, so a nested call that reaches this
     * object again returns 0.
     */
    private boolean __hashCodeCalc = false;
    /**
     * Starts at 1 and adds each property's hash, with null objects adding nothing and sums
     * wrapping on int overflow. For example, with QName and type null, maxOccurs 3 and minOccurs
     * 1, the result is 1 + 3 + 1 = 5; swapping the two bounds also gives 5.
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
        _hashCode += getMaxOccurs();
        _hashCode += getMinOccurs();
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XsdElement.class, true);

    static {
        // The XML type name Axis associates with this class when it reads or writes it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdElement"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("QName");
        // An empty namespace leaves the property elements unqualified in the XML.
        field.setXmlName(new javax.xml.namespace.QName("", "QName"));
        // The QName property maps to a type in a namespace other than the bean's own.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        // Object-valued properties are nillable, so a null reference can be written and read back.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxOccurs");
        field.setXmlName(new javax.xml.namespace.QName("", "maxOccurs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // Not nillable, because an int field cannot hold null.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("minOccurs");
        field.setXmlName(new javax.xml.namespace.QName("", "minOccurs"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdType"));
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
        // mechType is ignored, and each call builds a new serializer that shares the one static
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
        // Builds a new deserializer that fills a fresh bean through its setters, guided by the
        // shared descriptor.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
