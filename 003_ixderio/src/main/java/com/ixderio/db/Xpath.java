/*
 * Holds a string expression together with an array of Xmlns values, as a serializable bean that
 * Axis maps to the Xpath XML type. The static block fills one shared TypeDesc with an element
 * description per property. getSerializer and getDeserializer hand that same descriptor to new
 * bean (de)serializers, so the two wire elements are expression and xmlNamespaces. equals and
 * hashCode are synchronized and use per-instance guard fields, so a comparison or hash that loops
 * back to this object ends instead of recursing.
 */
package com.ixderio.db;

/**
 * Axis bean of the management API's Xpath type (namespace http://db.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class Xpath  implements java.io.Serializable {
    private java.lang.String expression;
    /**
     * May be null or empty, and equals treats the two as different, because Arrays.equals of an
     * empty array against null is false.
     */
    private com.ixderio.db.Xmlns[] xmlNamespaces;

    public Xpath() {
    }

    public java.lang.String getExpression() {
        return expression;
    }

    public void setExpression(java.lang.String expression) {
        this.expression = expression;
    }

    public com.ixderio.db.Xmlns[] getXmlNamespaces() {
        return xmlNamespaces;
    }

    public void setXmlNamespaces(com.ixderio.db.Xmlns[] xmlNamespaces) {
        this.xmlNamespaces = xmlNamespaces;
    }

    /**
     * Holds the argument while a top-level equals call runs. A nested call on the same instance
     * during that time answers true only for that same object, which ends comparison cycles
     * between beans that refer to each other.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so obj is non-null from here on; an instance of a subclass
        // also passes this test.
        if (!(obj instanceof Xpath)) return false;
        Xpath other = (Xpath) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null, or when both hold equal values. The
        // array is compared element by element and in order with Arrays.equals, so {a,b} and {b,a}
        // differ.
        _equals = ((this.expression==null && other.getExpression()==null) || 
             (this.expression!=null &&
              this.expression.equals(other.getExpression()))) &&
            ((this.xmlNamespaces==null && other.getXmlNamespaces()==null) || 
             (this.xmlNamespaces!=null &&
              java.util.Arrays.equals(this.xmlNamespaces, other.getXmlNamespaces())));
        // Cleared before returning so that the next top-level call compares normally again.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a re-entrant call sees it and returns 0 rather than recursing
     * without end.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a plain sum starting at 1 that wraps on int overflow: expression "a" (hash
        // 97) with no namespaces gives 1 + 97 = 98.
        int _hashCode = 1;
        if (getExpression() != null) {
            _hashCode += getExpression().hashCode();
        }
        if (getXmlNamespaces() != null) {
            // Element hashes are summed, so their order does not change the result; null elements
            // and elements that are themselves arrays add nothing.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getXmlNamespaces());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getXmlNamespaces(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Xpath.class);

    static {
        // Registers the XML type name the bean is written as; the field descriptors below give
        // each property's unqualified element name and its schema type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "Xpath"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expression");
        field.setXmlName(new javax.xml.namespace.QName("", "expression"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("xmlNamespaces");
        field.setXmlName(new javax.xml.namespace.QName("", "xmlNamespaces"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "VectorOfXmlns"));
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
        // mechType is ignored; each call builds a new BeanSerializer over the shared typeDesc, so
        // the wire elements follow the field descriptors above.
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
        // Each call builds a new BeanDeserializer over the same shared descriptor, so reading uses
        // the element names and types used for writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
