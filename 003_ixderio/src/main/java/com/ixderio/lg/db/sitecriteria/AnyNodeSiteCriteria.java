/*
 * Extends AbstractSiteCriteria with one holder-typed specification property and describes it to
 * Axis in a static TypeDesc for bean serialization. equals and hashCode first delegate to the
 * superclass versions for priority, display string and BaseData state, then add the specification.
 * Each level keeps its own private recursion marker.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's AnyNodeSiteCriteria type (namespace http://sitecriteria.db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AnyNodeSiteCriteria  extends com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria implements java.io.Serializable {
    private com.ixderio.config.IDObjectHolder specification;

    public AnyNodeSiteCriteria() {
    }

    public com.ixderio.config.IDObjectHolder getSpecification() {
        return specification;
    }

    public void setSpecification(com.ixderio.config.IDObjectHolder specification) {
        this.specification = specification;
    }

    /**
     * This marker is separate from AbstractSiteCriteria's private one, so each class level guards
     * its own step of the comparison.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument is not an instance and returns false here.
        if (!(obj instanceof AnyNodeSiteCriteria)) return false;
        AnyNodeSiteCriteria other = (AnyNodeSiteCriteria) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass equals is also synchronized on this instance. Java monitors are
        // reentrant, so the nested call does not block, and it sets and clears its own marker.
        boolean _equals = super.equals(obj);
        // The specification matches only if both are null or the non-null one equals the other's.
        _equals = _equals && ((this.specification==null && other.getSpecification()==null) || (this.specification!=null && this.specification.equals(other.getSpecification())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call on this instance adds 0, which ends any cycle.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The superclass sum plus the specification's hash when it is non-null, with int overflow
        // wrapping.
        int _hashCode = super.hashCode();
        if (getSpecification() != null) {
            _hashCode += getSpecification().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AnyNodeSiteCriteria.class, true);

    static {
        // This runs once at class load and describes only the specification property.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "AnyNodeSiteCriteria"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("specification");
        field.setXmlName(new javax.xml.namespace.QName("", "specification"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObjectHolder"));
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
        // mechType is ignored; every call builds a new BeanSerializer on this class's typeDesc.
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
        // This returns a fresh BeanDeserializer on the same typeDesc, matching getSerializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
