/*
 * Groups child conditions under one condition node for the SOAP management API, serialized by
 * Apache Axis from the static TypeDesc built at class load. The children array maps to one
 * unqualified element of the VectorOfCondition schema type. getSerializer and getDeserializer each
 * return a new bean serializer or deserializer built on that shared metadata. equals and hashCode
 * combine the Condition results with the children, recursing into each child through the child's
 * own methods.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's LogicalCondition type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class LogicalCondition  extends com.ixderio.soapstation.db.Condition implements java.io.Serializable {
    /**
     * The setter stores the caller's array and the getter returns it, so element changes made
     * outside alter equality and hash.
     */
    private com.ixderio.soapstation.db.Condition[] children;

    public LogicalCondition() {
    }

    public com.ixderio.soapstation.db.Condition[] getChildren() {
        return children;
    }

    public void setChildren(com.ixderio.soapstation.db.Condition[] children) {
        this.children = children;
    }

    /**
     * Guards against endless recursion when a child refers back up the tree. A nested call on this
     * instance yields whether it targets the object already being compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LogicalCondition)) return false;
        LogicalCondition other = (LogicalCondition) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.children==null && other.getChildren()==null) || (this.children!=null && java.util.Arrays.equals(this.children, other.getChildren())));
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
        if (getChildren() != null) {
            // Unlike a plain sum, Arrays.hashCode weighs order. An empty array adds 1, a
            // one-element array [x] adds 31 + x.hashCode(), and a null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getChildren());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LogicalCondition.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LogicalCondition"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("children");
        field.setXmlName(new javax.xml.namespace.QName("", "children"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfCondition"));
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
