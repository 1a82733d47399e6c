/*
 * Pairs an array of SequenceElement values with a Boolean flag for the SequenceData XML type, on
 * top of the BaseData superclass state. The array is compared and hashed element by element, so
 * two instances holding different arrays with equal contents are equal. The flag is compared by
 * value. Both checks run after the superclass check and under re-entry guards, and the static
 * TypeDesc tells the bean serializer and deserializer how to name and type the two elements.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's SequenceData type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SequenceData  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared and hashed through java.util.Arrays, so contents matter, not the array reference.
     */
    private com.ixderio.lg.db.SequenceElement[] elements;
    /**
     * Boxed, so null is a third value distinct from true and false for both equality and hashing.
     */
    private java.lang.Boolean isMissingData;

    public SequenceData() {
    }

    public com.ixderio.lg.db.SequenceElement[] getElements() {
        return elements;
    }

    public void setElements(com.ixderio.lg.db.SequenceElement[] elements) {
        this.elements = elements;
    }

    public java.lang.Boolean getIsMissingData() {
        return isMissingData;
    }

    public void setIsMissingData(java.lang.Boolean isMissingData) {
        this.isMissingData = isMissingData;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument or another class fails here before the cast and before the guard is set.
        if (!(obj instanceof SequenceData)) return false;
        SequenceData other = (SequenceData) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // While a comparison is running, a nested call returns true only for the argument
            // already being compared, which ends a cycle.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Arrays.equals needs equal length and pairwise-equal entries in the same order, so [x, y]
        // and [y, x] differ; an empty array equals another empty array but never null.
        _equals = _equals && ((this.elements==null && other.getElements()==null) || (this.elements!=null && java.util.Arrays.equals(this.elements, other.getElements())));
        // Boolean.equals compares values, so TRUE against a null flag is false.
        _equals = _equals && ((this.isMissingData==null && other.getIsMissingData()==null) || (this.isMissingData!=null && this.isMissingData.equals(other.getIsMissingData())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call through a cycle adds 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getElements() != null) {
            // Arrays.hashCode starts at 1 and folds each entry as 31*h plus its hash, with null
            // entries adding 0; an empty array therefore adds 1, while a null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getElements());
        }
        if (getIsMissingData() != null) {
            // Boolean hashes are 1231 for true and 1237 for false, so a true flag adds 1231 to the
            // sum.
            _hashCode += getIsMissingData().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SequenceData.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "SequenceData"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("elements");
        field.setXmlName(new javax.xml.namespace.QName("", "elements"));
        // The array maps to a separate vector schema type, so its XML form follows that type's
        // definition rather than SequenceElement's.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfSequenceElement"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isMissingData");
        field.setXmlName(new javax.xml.namespace.QName("", "isMissingData"));
        // Typed as the XML Schema boolean, matching the boxed Boolean property.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
        // mechType is ignored; every call returns a new BeanSerializer, and all of them share the
        // static typeDesc.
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
