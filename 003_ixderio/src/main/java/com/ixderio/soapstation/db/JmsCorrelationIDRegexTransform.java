/*
 * Holds a regular-expression string and a replacement string as a serializable bean that extends
 * the correlation-ID transform type, and describes to Axis how to read and write it. The static
 * block builds one TypeDesc that all instances share. getTypeDesc, getSerializer and
 * getDeserializer all hand that same description to Axis, so each field name registered there must
 * match a getter and setter pair. equals and hashCode first defer to the superclass and then fold
 * in both strings, each guarded against re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsCorrelationIDRegexTransform type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class JmsCorrelationIDRegexTransform  extends com.ixderio.soapstation.db.JmsCorrelationIDTransform implements java.io.Serializable {
    /**
     * May be null. equals treats null on both sides as a match, and hashCode adds nothing for a
     * null value.
     */
    private java.lang.String regEx;
    private java.lang.String replacement;

    public JmsCorrelationIDRegexTransform() {
    }

    public java.lang.String getRegEx() {
        return regEx;
    }

    public void setRegEx(java.lang.String regEx) {
        this.regEx = regEx;
    }

    public java.lang.String getReplacement() {
        return replacement;
    }

    public void setReplacement(java.lang.String replacement) {
        this.replacement = replacement;
    }

    /**
     * Holds the object being compared while equals runs. A re-entrant call on this instance from
     * the same thread then answers by identity instead of recursing. It is reset to null before
     * equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsCorrelationIDRegexTransform)) return false;
        JmsCorrelationIDRegexTransform other = (JmsCorrelationIDRegexTransform) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state is checked first, so a superclass mismatch makes every later && clause
        // short-circuit. Each string matches when both sides are null, or when this side is
        // non-null and String.equals agrees. For example, "x" against null gives false.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.regEx==null && other.getRegEx()==null) || (this.regEx!=null && this.regEx.equals(other.getRegEx())));
        _equals = _equals && ((this.replacement==null && other.getReplacement()==null) || (this.replacement!=null && this.replacement.equals(other.getReplacement())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs, so a re-entrant call returns 0 instead of recursing. Because the
     * method is synchronized, another thread waits rather than seeing the flag set.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: regEx "a" (hash 97) and replacement "b" (hash 98) give the superclass hash plus
        // 195. int addition wraps silently on overflow.
        int _hashCode = super.hashCode();
        if (getRegEx() != null) {
            _hashCode += getRegEx().hashCode();
        }
        if (getReplacement() != null) {
            _hashCode += getReplacement().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsCorrelationIDRegexTransform.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsCorrelationIDRegexTransform"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The field name must equal the bean property reached through getRegEx and setRegEx. The
        // empty namespace URI makes the element unqualified.
        field.setFieldName("regEx");
        field.setXmlName(new javax.xml.namespace.QName("", "regEx"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("replacement");
        field.setXmlName(new javax.xml.namespace.QName("", "replacement"));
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
        // Builds a BeanDeserializer over the same shared typeDesc, so incoming regEx and
        // replacement elements are set through the properties named in the field descriptions.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
