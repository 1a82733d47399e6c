/*
 * Wraps one dimension as a SOAP bean on top of inherited state. The static descriptor tells the
 * Axis bean serializer and deserializer which element carries the dimension, and the factory
 * methods hand those out. Equality and hashing add the dimension to the superclass result, with a
 * per-instance marker that stops recursion through cyclic graphs.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's BusinessProcess type (namespace
 * http://db.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class BusinessProcess  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.soapstation.db.Dimension dimension;

    public BusinessProcess() {
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Both sides must be BusinessProcess or a subclass of it, so a plain superclass instance
        // never equals one.
        if (!(obj instanceof BusinessProcess)) return false;
        BusinessProcess other = (BusinessProcess) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // The marker is set only while an outer call on this instance is running. A nested call
        // reached through a cycle returns true just for that same object and false for any other.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals is evaluated first, and when it is false the dimension is not compared at
        // all. Two null dimensions count as a match.
        _equals = super.equals(obj) &&
            ((this.dimension==null && other.getDimension()==null) || 
             (this.dimension!=null &&
              this.dimension.equals(other.getDimension())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call reached through a cycle adds 0 rather than recursing again.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: with a null dimension the result is just super.hashCode(). With a dimension
        // set, it is that value plus the dimension's hash, wrapping on overflow.
        int _hashCode = super.hashCode();
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BusinessProcess.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "BusinessProcess"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimension");
        field.setXmlName(new javax.xml.namespace.QName("", "dimension"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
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
        // mechType is ignored. A fresh serializer is built on each call over the shared
        // descriptor.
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
