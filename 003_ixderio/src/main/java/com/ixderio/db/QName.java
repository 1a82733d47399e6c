/*
 * Carries a local name and an XML namespace string as an Axis bean, so that a qualified name can
 * travel as two plain string elements rather than as a javax.xml QName. The static block lists
 * both as nillable xsd:string fields in the shared TypeDesc. The bean serializer and deserializer
 * use that descriptor to map each element to its getter and setter. equals and hashCode treat a
 * null field as a value of its own.
 */
package com.ixderio.db;

/**
 * Axis bean of the management API's QName type (namespace http://db.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class QName  implements java.io.Serializable {
    private java.lang.String localName;
    private java.lang.String xmlNs;

    public QName() {
    }

    public java.lang.String getLocalName() {
        return localName;
    }

    public void setLocalName(java.lang.String localName) {
        this.localName = localName;
    }

    public java.lang.String getXmlNs() {
        return xmlNs;
    }

    public void setXmlNs(java.lang.String xmlNs) {
        this.xmlNs = xmlNs;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Each field matches when both sides are null or the strings are equal, so a null local name
     * never equals an empty one. __equalsCalc holds the other object during the comparison, so a
     * re-entrant call on the same thread ends by identity. The field is cleared before the method
     * returns.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof QName)) return false;
        QName other = (QName) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.localName==null && other.getLocalName()==null) || 
             (this.localName!=null &&
              this.localName.equals(other.getLocalName()))) &&
            ((this.xmlNs==null && other.getXmlNs()==null) || 
             (this.xmlNs!=null &&
              this.xmlNs.equals(other.getXmlNs())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums 1 and the hash of each non-null string, with int overflow wrapping around. Example:
        // localName "a" and xmlNs null give 1 + 97 = 98. Because the sum ignores which field holds
        // which string, swapping the two values keeps the same hash.
        int _hashCode = 1;
        if (getLocalName() != null) {
            _hashCode += getLocalName().hashCode();
        }
        if (getXmlNs() != null) {
            _hashCode += getXmlNs().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(QName.class);

    static {
        // Uses the fully qualified javax.xml.namespace.QName, because inside this package the
        // simple name QName refers to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("localName");
        field.setXmlName(new javax.xml.namespace.QName("", "localName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xmlNs");
        field.setXmlName(new javax.xml.namespace.QName("", "xmlNs"));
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
