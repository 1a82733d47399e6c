/*
 * Describes a top-level schema element, adding to XsdItem's name and schema a type that may be any
 * XsdType. XsdSchema uses it as the element type of its elements array. equals and hashCode apply
 * the inherited XsdItem rules first and then include the type. Types themselves are XsdItems with
 * schema references, so comparisons can loop back, and the per-level guards end such loops.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's XsdTopLevelElement type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XsdTopLevelElement  extends com.ixderio.soapstation.task.XsdItem implements java.io.Serializable {
    /**
     * Accepts any XsdType, including an XsdSimpleType instance.
     */
    private com.ixderio.soapstation.task.XsdType type;

    public XsdTopLevelElement() {
    }

    public com.ixderio.soapstation.task.XsdType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.task.XsdType type) {
        this.type = type;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Runs the inherited name and schema comparison first and compares type only if that succeeds,
     * treating two null types as equal.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XsdTopLevelElement)) return false;
        XsdTopLevelElement other = (XsdTopLevelElement) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Builds on XsdItem's sum: name "a", no schema and no type gives 98, and a non-null type adds
     * its hash.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XsdTopLevelElement.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "XsdTopLevelElement"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Registers just the declared type property, while the inherited properties live in
        // XsdItem's metadata.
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
        // mechType is ignored, and a new serializer is created around the shared descriptor on
        // each call.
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
