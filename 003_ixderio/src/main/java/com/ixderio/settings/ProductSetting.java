/*
 * Carries one boolean setting on top of BaseData state. equals and hashCode combine the superclass
 * result with that boolean, guarded against re-entry so that cyclic object graphs end instead of
 * recursing. The static block maps the property to an unqualified xsd:boolean element for the Axis
 * bean serializer.
 */
package com.ixderio.settings;

/**
 * Axis bean of the management API's ProductSetting type (namespace http://settings.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class ProductSetting  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Primitive, so it is false until set and can never be null; its element descriptor is
     * therefore left non-nillable.
     */
    private boolean value;

    public ProductSetting() {
    }

    public boolean isValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so the method returns false before the cast.
        if (!(obj instanceof ProductSetting)) return false;
        ProductSetting other = (ProductSetting) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Marks this comparison as in progress until the result is known; a nested call on the
        // same instance then answers by identity.
        __equalsCalc = obj;
        boolean _equals;
        // Short-circuits: the boolean is compared only when super.equals already holds.
        _equals = super.equals(obj) &&
            this.value == other.isValue();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Adds Boolean's fixed hash, 1231 for true or 1237 for false. If the superclass returned
        // 10 and value is true, the result is 1241. The int sum may wrap on overflow, which only
        // changes the hash value.
        _hashCode += (isValue() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProductSetting.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://settings.ixderio.com", "ProductSetting"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // The empty namespace URI makes the value element unqualified.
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
        // mechType is ignored; every call returns a fresh serializer that shares the static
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
