/*
 * Describes a log-message condition made of an expression string and a Boolean flag for
 * regular-expression use, carried over the SOAP management API with Apache Axis bean
 * serialization. The static TypeDesc is filled once at class load and names two unqualified
 * elements, an XML Schema string and a SOAP-encoded boolean. BeanSerializer and BeanDeserializer
 * follow those elements when writing and reading. equals and hashCode add both properties to the
 * Condition results under synchronized re-entrancy guards.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's LogMessageCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class LogMessageCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    private java.lang.String expression;
    /**
     * A Boolean rather than boolean so the flag can be absent. Null acts as a third state that
     * equals treats as matching only another null.
     */
    private java.lang.Boolean usesRegEx;

    public LogMessageCondition() {
    }

    public java.lang.String getExpression() {
        return expression;
    }

    public void setExpression(java.lang.String expression) {
        this.expression = expression;
    }

    public java.lang.Boolean getUsesRegEx() {
        return usesRegEx;
    }

    public void setUsesRegEx(java.lang.Boolean usesRegEx) {
        this.usesRegEx = usesRegEx;
    }

    /**
     * Records the object under comparison. A nested call on this instance through a cyclic
     * reference returns true only for that same object, which ends the recursion.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LogMessageCondition)) return false;
        LogMessageCondition other = (LogMessageCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both properties use the same rule: both null match, one null fails, otherwise
        // String.equals and Boolean.equals decide, so expressions "a" and "A" differ.
        _equals = super.equals(obj) &&
            ((this.expression==null && other.getExpression()==null) || 
             (this.expression!=null &&
              this.expression.equals(other.getExpression()))) &&
            ((this.usesRegEx==null && other.getUsesRegEx()==null) || 
             (this.usesRegEx!=null &&
              this.usesRegEx.equals(other.getUsesRegEx())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Prevents recursive hashing; a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the Condition hash plus each non-null property hash, with int addition
        // wrapping on overflow. An expression "a" (String hash 97) with usesRegEx TRUE (hash 1231)
        // adds 1328.
        int _hashCode = super.hashCode();
        if (getExpression() != null) {
            _hashCode += getExpression().hashCode();
        }
        if (getUsesRegEx() != null) {
            _hashCode += getUsesRegEx().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LogMessageCondition.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LogMessageCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expression");
        field.setXmlName(new javax.xml.namespace.QName("", "expression"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("usesRegEx");
        field.setXmlName(new javax.xml.namespace.QName("", "usesRegEx"));
        // The flag uses the SOAP encoding boolean type, which can carry nil, matching the nullable
        // wrapper.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
