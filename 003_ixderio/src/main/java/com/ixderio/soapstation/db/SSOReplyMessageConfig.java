/*
 * Holds a reply-message configuration as a serializable bean of four string properties, each a
 * plain field behind getter and setter. It is the type that SAMLServerConfig nests, so its equals
 * and hashCode are called from that bean's own. A static TypeDesc, filled once when the class is
 * initialized, maps each property to an unqualified xsd:string element. The serializer and
 * deserializer factories reuse that descriptor, and guard fields in equals and hashCode end
 * re-entrant calls early.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SSOReplyMessageConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SSOReplyMessageConfig  extends com.ixderio.soapstation.db.ConfigData  implements java.io.Serializable {
    private java.lang.String operationPattern;
    private java.lang.String schemaText;
    private java.lang.String toStringSeparator;
    private java.lang.String wssecElementPattern;

    public SSOReplyMessageConfig() {
    }

    public java.lang.String getOperationPattern() {
        return operationPattern;
    }

    public void setOperationPattern(java.lang.String operationPattern) {
        this.operationPattern = operationPattern;
    }

    public java.lang.String getSchemaText() {
        return schemaText;
    }

    public void setSchemaText(java.lang.String schemaText) {
        this.schemaText = schemaText;
    }

    public java.lang.String getToStringSeparator() {
        return toStringSeparator;
    }

    public void setToStringSeparator(java.lang.String toStringSeparator) {
        this.toStringSeparator = toStringSeparator;
    }

    public java.lang.String getWssecElementPattern() {
        return wssecElementPattern;
    }

    public void setWssecElementPattern(java.lang.String wssecElementPattern) {
        this.wssecElementPattern = wssecElementPattern;
    }

    /**
     * Set to the argument for the duration of a comparison. A re-entrant call returns true for
     * that same argument and false for any other, and the field is cleared before the outer call
     * returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other classes fail the instanceof test, so they return false before
        // the cast.
        if (!(obj instanceof SSOReplyMessageConfig)) return false;
        SSOReplyMessageConfig other = (SSOReplyMessageConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass check comes first and short-circuits the rest on failure. Each string
        // then matches only when both sides are null, or when this side is non-null and
        // String.equals holds, so "" and null differ.
        _equals = super.equals(obj) &&
            ((this.operationPattern==null && other.getOperationPattern()==null) || 
             (this.operationPattern!=null &&
              this.operationPattern.equals(other.getOperationPattern()))) &&
            ((this.schemaText==null && other.getSchemaText()==null) || 
             (this.schemaText!=null &&
              this.schemaText.equals(other.getSchemaText()))) &&
            ((this.toStringSeparator==null && other.getToStringSeparator()==null) || 
             (this.toStringSeparator!=null &&
              this.toStringSeparator.equals(other.getToStringSeparator()))) &&
            ((this.wssecElementPattern==null && other.getWssecElementPattern()==null) || 
             (this.wssecElementPattern!=null &&
              this.wssecElementPattern.equals(other.getWssecElementPattern())));
        // Without this reset, every later equals call with a different argument would return
        // false.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Guards against re-entrant hashing: while set, hashCode returns 0 rather than recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The superclass hash plus each non-null string's hash, summed with wrapping int
        // arithmetic. For example, operationPattern "a" alone adds 97, and null properties add
        // nothing.
        int _hashCode = super.hashCode();
        if (getOperationPattern() != null) {
            _hashCode += getOperationPattern().hashCode();
        }
        if (getSchemaText() != null) {
            _hashCode += getSchemaText().hashCode();
        }
        if (getToStringSeparator() != null) {
            _hashCode += getToStringSeparator().hashCode();
        }
        if (getWssecElementPattern() != null) {
            _hashCode += getWssecElementPattern().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SSOReplyMessageConfig.class);

    static {
        // The XML type is qualified by the db namespace, while every property element uses the
        // empty namespace and is therefore written unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSOReplyMessageConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operationPattern");
        field.setXmlName(new javax.xml.namespace.QName("", "operationPattern"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("schemaText");
        field.setXmlName(new javax.xml.namespace.QName("", "schemaText"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("toStringSeparator");
        field.setXmlName(new javax.xml.namespace.QName("", "toStringSeparator"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wssecElementPattern");
        field.setXmlName(new javax.xml.namespace.QName("", "wssecElementPattern"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static descriptor backs each serializer and deserializer built below.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // The mechanism type is not used; each call creates a new BeanSerializer over the shared
        // typeDesc with the given Java and XML types.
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
        // Builds a new BeanDeserializer over the same typeDesc, so parsing follows the mapping
        // used for writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
