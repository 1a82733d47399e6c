/*
 * Holds one encrypted license value on top of the state inherited from BaseData and maps it to
 * XML. The static initializer gives the shared type description its XML name and one nillable
 * element, and the factory methods wrap that description in bean serializers. equals requires
 * superclass equality and a matching license. hashCode adds the license hash to the superclass
 * hash, so both methods look at the same fields.
 */
package com.ixderio.license;

/**
 * Axis bean of the management API's License type (namespace http://license.ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class License  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.config.EncryptedString license;

    public License() {
    }

    public com.ixderio.config.EncryptedString getLicense() {
        return license;
    }

    public void setLicense(com.ixderio.config.EncryptedString license) {
        this.license = license;
    }

    /**
     * Holds the argument during equals; if super.equals or license.equals calls back into this
     * instance meanwhile, the answer is identity with that argument, which stops a cycle from
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof License)) return false;
        License other = (License) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both licenses null counts as equal; a null here against a set license on the other side
        // gives false.
        _equals = super.equals(obj) &&
            ((this.license==null && other.getLicense()==null) || 
             (this.license!=null &&
              this.license.equals(other.getLicense())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, a re-entrant hashCode returns 0 instead of recursing through the superclass or
     * the license.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // A null license adds nothing: a superclass hash of 40 and a license hash of 2 give 42,
        // while a null license leaves 40.
        int _hashCode = super.hashCode();
        if (getLicense() != null) {
            _hashCode += getLicense().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(License.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://license.ixderio.com", "License"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("license");
        // An empty namespace makes the element unqualified, named just license.
        field.setXmlName(new javax.xml.namespace.QName("", "license"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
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
