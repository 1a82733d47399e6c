/*
 * Wraps a single logical element key ID string as the QueryFilter XML type. Axis sets and reads
 * the string through the bean accessors, with the static block describing it as an unqualified,
 * nillable xsd:string element. The factory methods hand that descriptor to bean (de)serializers.
 * Two filters are equal exactly when their key IDs are both null or equal as strings.
 */
package com.ixderio.lg.server.busdel.filter;

/**
 * Axis bean of the management API's QueryFilter type (namespace
 * http://filter.busdel.server.lg.ixderio.com), mapped by the stubs with the bean serializer.
 * Equality and hashing cover every property below.
 */
public class QueryFilter  implements java.io.Serializable {
    private java.lang.String logicalElementKeyId;

    public QueryFilter() {
    }

    public java.lang.String getLogicalElementKeyId() {
        return logicalElementKeyId;
    }

    public void setLogicalElementKeyId(java.lang.String logicalElementKeyId) {
        this.logicalElementKeyId = logicalElementKeyId;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof QueryFilter)) return false;
        QueryFilter other = (QueryFilter) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested equals call on this instance during a comparison returns an identity check
        // instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Null on both sides counts as equal. A null here against a non-null other is unequal, and
        // so is a non-null here against null, because String.equals(null) is false.
        _equals = ((this.logicalElementKeyId==null && other.getLogicalElementKeyId()==null) || 
             (this.logicalElementKeyId!=null &&
              this.logicalElementKeyId.equals(other.getLogicalElementKeyId())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the string's hash when one is present, so a null key ID hashes to
        // 1, and key ID "a" gives 1 + 97 = 98.
        int _hashCode = 1;
        if (getLogicalElementKeyId() != null) {
            _hashCode += getLogicalElementKeyId().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(QueryFilter.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://filter.busdel.server.lg.ixderio.com", "QueryFilter"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logicalElementKeyId");
        // The element name has an empty namespace, so it appears unqualified inside the
        // QueryFilter element.
        field.setXmlName(new javax.xml.namespace.QName("", "logicalElementKeyId"));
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
        // mechType is ignored; each call returns a new BeanSerializer sharing the static typeDesc
        // and its single field descriptor.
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
