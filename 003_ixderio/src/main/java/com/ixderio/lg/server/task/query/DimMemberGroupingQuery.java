/*
 * Extends PortletQuery with one string property, dimensionId, and binds it as a SOAP bean to the
 * DimMemberGroupingQuery XML type. The static TypeDesc registers that property as an xsd:string
 * element, which the bean serializers and deserializers from the static factories use. equals
 * needs PortletQuery equality and an equal dimensionId, and hashCode adds the dimensionId hash to
 * the superclass hash.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's DimMemberGroupingQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class DimMemberGroupingQuery  extends com.ixderio.lg.server.task.query.PortletQuery  implements java.io.Serializable {
    private java.lang.String dimensionId;

    public DimMemberGroupingQuery() {
    }

    public java.lang.String getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(java.lang.String dimensionId) {
        this.dimensionId = dimensionId;
    }

    /**
     * Guard against re-entry: during a comparison, a nested equals on this instance compares the
     * argument to the stored one by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DimMemberGroupingQuery)) return false;
        DimMemberGroupingQuery other = (DimMemberGroupingQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The string comparison is exact and case-sensitive, so "Region" and "region" differ, and
        // a null id equals only a null id.
        _equals = super.equals(obj) &&
            ((this.dimensionId==null && other.getDimensionId()==null) || 
             (this.dimensionId!=null &&
              this.dimensionId.equals(other.getDimensionId())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // If the superclass hash is 1 and dimensionId is "a", the result is 1 + 97 = 98; a null id
        // adds nothing, so the bean then hashes as the superclass alone.
        int _hashCode = super.hashCode();
        if (getDimensionId() != null) {
            _hashCode += getDimensionId().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimMemberGroupingQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "DimMemberGroupingQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property so the serializer and deserializer reach
        // getDimensionId and setDimensionId; the XML name fixes the element's local name.
        field.setFieldName("dimensionId");
        field.setXmlName(new javax.xml.namespace.QName("", "dimensionId"));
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
        // A new BeanDeserializer is made per call, filled through the setter of the single
        // registered field.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
