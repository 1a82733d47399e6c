/*
 * Carries a condition made of two string lists, ops and displayOpNames, on top of the Condition
 * superclass. The static TypeDesc sends both lists as the VectorOfString type of another
 * namespace, and the factory methods pair that descriptor with new bean serializers. equals and
 * hashCode both go through java.util.Arrays, so element order counts for equality and for the
 * hash.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's OperationsCondition type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class OperationsCondition  extends com.ixderio.soapstation.db.Condition implements java.io.Serializable {
    private java.lang.String[] ops;
    private java.lang.String[] displayOpNames;

    public OperationsCondition() {
    }

    public java.lang.String[] getOps() {
        return ops;
    }

    public void setOps(java.lang.String[] ops) {
        this.ops = ops;
    }

    public java.lang.String[] getDisplayOpNames() {
        return displayOpNames;
    }

    public void setDisplayOpNames(java.lang.String[] displayOpNames) {
        this.displayOpNames = displayOpNames;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test, so no separate null check is needed.
        if (!(obj instanceof OperationsCondition)) return false;
        OperationsCondition other = (OperationsCondition) obj;
        if (this == obj) return true;
        // A nested call during a comparison answers by identity with the current partner, which
        // ends cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state is checked first; then each array must be null on both sides or match
        // element by element in the same order, so {"a","b"} and {"b","a"} are unequal.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.ops==null && other.getOps()==null) || (this.ops!=null && java.util.Arrays.equals(this.ops, other.getOps())));
        _equals = _equals && ((this.displayOpNames==null && other.getDisplayOpNames()==null) || (this.displayOpNames!=null && java.util.Arrays.equals(this.displayOpNames, other.getDisplayOpNames())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Arrays.hashCode starts at 1 and, for each element, multiplies the running value by 31
        // and adds the element's hash, so ops {"a"} adds 31 + 97 = 128, an empty array adds 1 and
        // a null array adds 0.
        int _hashCode = super.hashCode();
        if (getOps() != null) {
            _hashCode += java.util.Arrays.hashCode(getOps());
        }
        if (getDisplayOpNames() != null) {
            _hashCode += java.util.Arrays.hashCode(getDisplayOpNames());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(OperationsCondition.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "OperationsCondition"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ops");
        field.setXmlName(new javax.xml.namespace.QName("", "ops"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("displayOpNames");
        field.setXmlName(new javax.xml.namespace.QName("", "displayOpNames"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
        // Each call returns a new serializer bound to the shared static typeDesc.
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
