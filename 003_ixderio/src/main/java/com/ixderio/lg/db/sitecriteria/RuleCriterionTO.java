/*
 * One rule condition: an optional FieldID constant, an optional Operator constant and an optional
 * string value. Axis writes the two enumerations as this namespace's FieldID and Operator types
 * and the value as xsd:string. RulesSiteCriteriaTO keeps an array of these and compares it element
 * by element with this equals, so its equality and hashing shape how whole rule sets compare.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's RuleCriterionTO type (namespace http://sitecriteria.db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RuleCriterionTO  implements java.io.Serializable {
    /**
     * One of the shared FieldID constants or null; equality below relies on it being the
     * registered instance.
     */
    private com.ixderio.lg.db.sitecriteria.FieldID field;
    private com.ixderio.lg.db.sitecriteria.Operator operator;
    /**
     * Compared by exact string content, so "abc" and "ABC" are different values.
     */
    private java.lang.String value;

    public RuleCriterionTO() {
    }

    public com.ixderio.lg.db.sitecriteria.FieldID getField() {
        return field;
    }

    public void setField(com.ixderio.lg.db.sitecriteria.FieldID field) {
        this.field = field;
    }

    public com.ixderio.lg.db.sitecriteria.Operator getOperator() {
        return operator;
    }

    public void setOperator(com.ixderio.lg.db.sitecriteria.Operator operator) {
        this.operator = operator;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null fails this test, so equals(null) returns false.
        if (!(obj instanceof RuleCriterionTO)) return false;
        RuleCriterionTO other = (RuleCriterionTO) obj;
        if (this == obj) return true;
        // Re-entrant call on this same instance during a comparison; it answers by identity with
        // the object already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // No parent class to consult, so the comparison starts from true.
        boolean _equals = true;
        // FieldID and Operator compare by identity, which matches because their lookups return the
        // shared constants; two nulls count as equal, null against a value does not.
        _equals = _equals && ((this.field==null && other.getField()==null) || (this.field!=null && this.field.equals(other.getField())));
        _equals = _equals && ((this.operator==null && other.getOperator()==null) || (this.operator!=null && this.operator.equals(other.getOperator())));
        _equals = _equals && ((this.value==null && other.getValue()==null) || (this.value!=null && this.value.equals(other.getValue())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null part, so a criterion with all three null hashes to 1;
        // FieldID and Operator hash their strings, so the result is the same in every JVM run.
        int _hashCode = 1;
        if (getField() != null) {
            _hashCode += getField().hashCode();
        }
        if (getOperator() != null) {
            _hashCode += getOperator().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RuleCriterionTO.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "RuleCriterionTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("field");
        field.setXmlName(new javax.xml.namespace.QName("", "field"));
        // Typed as this namespace's FieldID, so Axis maps the element through the FieldID
        // enumeration and only its listed strings read back.
        field.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "FieldID"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operator");
        field.setXmlName(new javax.xml.namespace.QName("", "operator"));
        // Same for Operator: only EQUALS and EQUALS_IGNORE_CASE deserialize; other text fails the
        // lookup.
        field.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "Operator"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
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
        // New bean serializer per call over the shared typeDesc; mechType is ignored.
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
        // Mirrors getSerializer so reading matches the element names and types written.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
