/*
 * Carries an int count and a string ID as one XML element. The static TypeDesc maps count to
 * xsd:int and queryID to xsd:string, both as unqualified elements, and the bean serializer and
 * deserializer read that descriptor. equals compares both properties and hashCode sums them, with
 * per-instance guard fields against re-entrant calls.
 */
package com.ixderio.eventlog;

/**
 * Axis bean of the management API's RunQueryOutput type (namespace http://eventlog.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RunQueryOutput  implements java.io.Serializable {
    /**
     * This is a primitive, so it is never null and starts at 0 until set. Its descriptor is not
     * nillable, so an element is written for it on every serialization.
     */
    private int count;
    /**
     * This may be null. The descriptor marks it nillable, and equals and hashCode both treat null
     * as a value of its own.
     */
    private java.lang.String queryID;

    public RunQueryOutput() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public java.lang.String getQueryID() {
        return queryID;
    }

    public void setQueryID(java.lang.String queryID) {
        this.queryID = queryID;
    }

    /**
     * This holds the other object only during one equals call. It is reset to null before the
     * result is returned.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RunQueryOutput)) return false;
        RunQueryOutput other = (RunQueryOutput) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // count is checked first and && short-circuits, so a differing count skips the string
        // comparison.
        _equals = this.count == other.getCount() &&
            ((this.queryID==null && other.getQueryID()==null) || 
             (this.queryID!=null &&
              this.queryID.equals(other.getQueryID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Example: count 5 with a null queryID gives 1 + 5 = 6. Count -1 with a null queryID gives
        // 0, the same value the re-entrancy guard returns. Large counts wrap silently on overflow.
        _hashCode += getCount();
        if (getQueryID() != null) {
            _hashCode += getQueryID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RunQueryOutput.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://eventlog.ixderio.com", "RunQueryOutput"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("count");
        field.setXmlName(new javax.xml.namespace.QName("", "count"));
        // This is plain xsd:int without nillable, consistent with the primitive field.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("queryID");
        field.setXmlName(new javax.xml.namespace.QName("", "queryID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The descriptor returned is the single static instance, not a copy.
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
