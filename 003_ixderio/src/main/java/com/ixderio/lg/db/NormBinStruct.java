/*
 * Carries the same five numbers as NormBin, count, sum, sumOfSquares, min and max, declared in a
 * different order, as a SOAP bean with no superclass state. The element descriptions in the static
 * block are added in that same order. equals compares each value with == in that order. hashCode
 * sums the boxed hashes starting from 1. Both keep per-instance re-entrancy markers, and all
 * values are primitives that default to 0.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's NormBinStruct type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class NormBinStruct  implements java.io.Serializable {
    /**
     * None of the five values can be null. Unset values read as 0, and each element is declared
     * non-nillable.
     */
    private long count;
    private long sum;
    /**
     * Compared with ==, so NaN in two distinct beans never matches.
     */
    private double sumOfSquares;
    private long min;
    private long max;

    /**
     * Used by the bean deserializer to create an empty instance before setting values.
     */
    public NormBinStruct() {
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSum() {
        return sum;
    }

    public void setSum(long sum) {
        this.sum = sum;
    }

    public double getSumOfSquares() {
        return sumOfSquares;
    }

    public void setSumOfSquares(double sumOfSquares) {
        this.sumOfSquares = sumOfSquares;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }

    /**
     * Non-null only while an equals call on this bean is in progress.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NormBinStruct)) return false;
        NormBinStruct other = (NormBinStruct) obj;
        if (this == obj) return true;
        // On re-entry, the result is true only if the same object is being compared again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts at true, since there is no superclass state to compare first.
        boolean _equals = true;
        _equals = _equals && this.count == other.getCount();
        _equals = _equals && this.sum == other.getSum();
        _equals = _equals && this.sumOfSquares == other.getSumOfSquares();
        _equals = _equals && this.min == other.getMin();
        _equals = _equals && this.max == other.getMax();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each value's boxed hash. Example: count 1, sum 5, min 5,
        // max 5 and sumOfSquares 25.0, whose Double hash is 1077477376, give 1 + 1 + 5 +
        // 1077477376 + 5 + 5 = 1077477393.
        int _hashCode = 1;
        _hashCode += new java.lang.Long(getCount()).hashCode();
        _hashCode += new java.lang.Long(getSum()).hashCode();
        _hashCode += new java.lang.Double(getSumOfSquares()).hashCode();
        _hashCode += new java.lang.Long(getMin()).hashCode();
        _hashCode += new java.lang.Long(getMax()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NormBinStruct.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "NormBinStruct"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("count");
        field.setXmlName(new javax.xml.namespace.QName("", "count"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        // Non-nillable because a primitive long always carries a value.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sum");
        field.setXmlName(new javax.xml.namespace.QName("", "sum"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sumOfSquares");
        field.setXmlName(new javax.xml.namespace.QName("", "sumOfSquares"));
        // sumOfSquares is the only value typed as XML Schema double; the others are long.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "double"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("min");
        field.setXmlName(new javax.xml.namespace.QName("", "min"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("max");
        field.setXmlName(new javax.xml.namespace.QName("", "max"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(false);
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
        // mechType is not read. A new serializer is built around the shared type description.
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
        // The returned deserializer fills a new NormBinStruct through its setters, using the
        // element names recorded in the static block.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
