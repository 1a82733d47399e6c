/*
 * Carries an id string and a text string for SOAP transport and gives Axis the metadata and bean
 * (de)serializers that map them to two nillable xsd:string elements. The static block fills one
 * shared type description when the class loads, and each factory call wraps that same description
 * in a new serializer or deserializer. Equality and hashing are synchronized on the instance and
 * guarded against re-entry on it.
 */
package com.ixderio.catalog;

/**
 * Axis bean of the management API's MessageTO type (namespace http://catalog.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MessageTO  implements java.io.Serializable {
    private java.lang.String id;
    private java.lang.String text;

    public MessageTO() {
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getText() {
        return text;
    }

    public void setText(java.lang.String text) {
        this.text = text;
    }

    /**
     * Holds the argument of an equals call in progress on this instance. A nested call made while
     * it is set returns identity with that argument instead of comparing fields again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so equals(null) returns false before any field is
        // read.
        if (!(obj instanceof MessageTO)) return false;
        MessageTO other = (MessageTO) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // A property matches when both sides are null or when this side's value equals the
        // other's. One null and one non-null gives false, so id null against id "a" is unequal.
        _equals = _equals && ((this.id==null && other.getId()==null) || (this.id!=null && this.id.equals(other.getId())));
        _equals = _equals && ((this.text==null && other.getText()==null) || (this.text!=null && this.text.equals(other.getText())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this instance, so a re-entrant call contributes 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is 1 plus the hash of each non-null property. With id "a" (hash 97) and text
        // null it is 98, and int addition wraps on overflow.
        int _hashCode = 1;
        if (getId() != null) {
            _hashCode += getId().hashCode();
        }
        if (getText() != null) {
            _hashCode += getText().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MessageTO.class, true);

    static {
        // This qualified type name is the one the serializer writes and the deserializer expects
        // for this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://catalog.ixderio.com", "MessageTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("id");
        // The empty namespace makes the child elements unqualified.
        field.setXmlName(new javax.xml.namespace.QName("", "id"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable lets a null id be sent as an element marked xsi:nil.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("text");
        field.setXmlName(new javax.xml.namespace.QName("", "text"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static description built above itself, so every serializer shares it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used; each call creates a fresh BeanSerializer over the shared typeDesc.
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
        // Incoming child elements are matched to properties through the element descriptions
        // registered in the static block.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
