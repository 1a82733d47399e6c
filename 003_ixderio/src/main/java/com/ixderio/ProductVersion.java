/*
 * Carries two string properties that describe a version, as an Axis SOAP bean. Accessors hold the
 * state, and equals and hashCode compare and combine both strings with null-aware checks. A
 * TypeDesc filled once in the static block maps each property to an unqualified xsd:string element
 * for the bean serializer and deserializer that the static factories return.
 */
package com.ixderio;

/**
 * Axis bean of the management API's ProductVersion type (namespace http://ixderio.com), mapped by
 * the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ProductVersion  implements java.io.Serializable {
    private java.lang.String logicalVersion;
    private java.lang.String version;

    public ProductVersion() {
    }

    public java.lang.String getLogicalVersion() {
        return logicalVersion;
    }

    public void setLogicalVersion(java.lang.String logicalVersion) {
        this.logicalVersion = logicalVersion;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    /**
     * While equals runs this holds the compared object; a re-entrant call on this instance answers
     * by identity with it. The field is reset to null afterwards, so the next comparison starts
     * clean.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProductVersion)) return false;
        ProductVersion other = (ProductVersion) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both strings must match by String.equals, with null matching only null; logicalVersion
        // is checked first, and a mismatch there skips the version check.
        _equals = ((this.logicalVersion==null && other.getLogicalVersion()==null) || 
             (this.logicalVersion!=null &&
              this.logicalVersion.equals(other.getLogicalVersion()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards hashCode against re-entry in the same way, returning 0 to a nested call.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is 1 plus the non-null string hashes: logicalVersion "1" (hash 49) with version
        // null gives 50, and swapping the two strings gives the same result because addition
        // ignores order.
        int _hashCode = 1;
        if (getLogicalVersion() != null) {
            _hashCode += getLogicalVersion().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProductVersion.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "ProductVersion"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind getLogicalVersion and
        // setLogicalVersion, since the bean serializer reaches the value through that property;
        // the empty namespace makes the element unqualified.
        field.setFieldName("logicalVersion");
        field.setXmlName(new javax.xml.namespace.QName("", "logicalVersion"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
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
