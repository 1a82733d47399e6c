/*
 * Models a tModel node that adds an optional Boolean WSDL-category flag and an overview URL to the
 * UDDINodeDef properties. equals and hashCode build on the superclass result, treating a null
 * property as equal only to null and as adding nothing to the hash. A static Axis type description
 * maps both properties to XML.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDITModelDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class UDDITModelDef  extends com.ixderio.soapstation.task.UDDINodeDef  implements java.io.Serializable {
    /**
     * A wrapper Boolean with three states: TRUE, FALSE and null, where null means unset.
     */
    private java.lang.Boolean hasWsdlCategory;
    private java.lang.String overViewURL;

    public UDDITModelDef() {
    }

    public java.lang.Boolean getHasWsdlCategory() {
        return hasWsdlCategory;
    }

    public void setHasWsdlCategory(java.lang.Boolean hasWsdlCategory) {
        this.hasWsdlCategory = hasWsdlCategory;
    }

    public java.lang.String getOverViewURL() {
        return overViewURL;
    }

    public void setOverViewURL(java.lang.String overViewURL) {
        this.overViewURL = overViewURL;
    }

    /**
     * Guard that holds the object under comparison while equals runs, so a re-entrant call can
     * stop early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDITModelDef)) return false;
        UDDITModelDef other = (UDDITModelDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made during the same comparison returns identity with the object already
        // being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first, and && skips the property checks if it fails; a null
        // hasWsdlCategory equals only null, so null and FALSE differ.
        _equals = super.equals(obj) &&
            ((this.hasWsdlCategory==null && other.getHasWsdlCategory()==null) || 
             (this.hasWsdlCategory!=null &&
              this.hasWsdlCategory.equals(other.getHasWsdlCategory()))) &&
            ((this.overViewURL==null && other.getOverViewURL()==null) || 
             (this.overViewURL!=null &&
              this.overViewURL.equals(other.getOverViewURL())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Begins with the UDDINodeDef hash and adds only the non-null properties.
        int _hashCode = super.hashCode();
        if (getHasWsdlCategory() != null) {
            // For a non-null flag this adds 1231 for TRUE or 1237 for FALSE; null adds 0, so the
            // three states hash differently.
            _hashCode += getHasWsdlCategory().hashCode();
        }
        if (getOverViewURL() != null) {
            _hashCode += getOverViewURL().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDITModelDef.class);

    static {
        // Only the two tModel-specific properties are described here; the inherited ones belong to
        // UDDINodeDef's own type description.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDITModelDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("hasWsdlCategory");
        field.setXmlName(new javax.xml.namespace.QName("", "hasWsdlCategory"));
        // Typed as the SOAP-encoding boolean rather than xsd:boolean, to match the wrapper Boolean
        // property that may be nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("overViewURL");
        field.setXmlName(new javax.xml.namespace.QName("", "overViewURL"));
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
        // Ignores mechType; each call returns a new bean serializer over typeDesc.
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
        // Reads elements with the same descriptors that the serializer uses.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
