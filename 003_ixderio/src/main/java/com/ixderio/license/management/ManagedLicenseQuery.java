/*
 * Carries two flags of a license query between Java and SOAP XML. The static block registers both
 * properties, with their xsd:boolean types, in a TypeDesc. getSerializer and getDeserializer hand
 * that same descriptor to Axis's bean serializer and deserializer, which read and write the fields
 * through the getters and setters. equals and hashCode compare the two flag values, each guarded
 * by a per-instance field that cuts off re-entrant calls, and both are synchronized so concurrent
 * callers do not share that guard.
 */
package com.ixderio.license.management;

/**
 * Axis bean of the management API's ManagedLicenseQuery type (namespace
 * http://management.license.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class ManagedLicenseQuery  implements java.io.Serializable {
    /**
     * Primitive, so an unset flag reads as false and this element is never written as nil.
     */
    private boolean includeAllocated;
    private boolean includeDeallocated;

    public ManagedLicenseQuery() {
    }

    public boolean isIncludeAllocated() {
        return includeAllocated;
    }

    public void setIncludeAllocated(boolean includeAllocated) {
        this.includeAllocated = includeAllocated;
    }

    public boolean isIncludeDeallocated() {
        return includeDeallocated;
    }

    public void setIncludeDeallocated(boolean includeDeallocated) {
        this.includeDeallocated = includeDeallocated;
    }

    /**
     * Holds the object being compared while equals runs; a nested equals call on this instance
     * during that time returns only whether it got that same object, instead of recursing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument returns false here, because instanceof is false for null.
        if (!(obj instanceof ManagedLicenseQuery)) return false;
        ManagedLicenseQuery other = (ManagedLicenseQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Compares only the two flags, so two freshly built instances are equal since both default
        // to false.
        _equals = this.includeAllocated == other.isIncludeAllocated() &&
            this.includeDeallocated == other.isIncludeDeallocated();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // On re-entry while a hash is being computed, returns 0 so the outer computation can
        // finish.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each flag adds its Boolean hash, 1231 for true and 1237 for false. True/false gives 1 +
        // 1231 + 1237 = 2469, the same as false/true, while both true give 2463 and both false
        // give 2475, so equal objects always hash alike.
        int _hashCode = 1;
        _hashCode += (isIncludeAllocated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        _hashCode += (isIncludeDeallocated() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Reset so the next call computes in full; left true, every later hash would be 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ManagedLicenseQuery.class);

    static {
        // Sets the XML name the bean serializer uses for this type: ManagedLicenseQuery in the
        // management namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "ManagedLicenseQuery"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includeAllocated");
        // The empty namespace makes the element unqualified, written as a bare includeAllocated
        // child.
        field.setXmlName(new javax.xml.namespace.QName("", "includeAllocated"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includeDeallocated");
        field.setXmlName(new javax.xml.namespace.QName("", "includeDeallocated"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // Each call builds a new serializer over the shared static typeDesc; mechType is not used.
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
        // Builds a deserializer that fills a new instance through the setters named in the same
        // descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
