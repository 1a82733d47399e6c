/*
 * Extends the Protection11AndUp bean with three properties for the SupportingToken11AndUp XML
 * type: an untyped type value, an array of SecurityPluginInstance tokens, and a
 * CryptographicAlgorithms suite. The static TypeDesc describes only these three properties. equals
 * and hashCode first defer to the superclass and then fold in the three properties, each method
 * guarded per instance against re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SupportingToken11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SupportingToken11AndUp  extends com.ixderio.soapstation.db.Protection11AndUp implements java.io.Serializable {
    /**
     * Declared as Object and described as xsd:anyType, so any value type can be set. equals and
     * hashCode then rely on that value's own implementations.
     */
    private java.lang.Object type;
    /**
     * The setter stores the caller's array as is and the getter returns it as is. A caller that
     * changes its elements changes this bean's equality and hash.
     */
    private com.ixderio.soapstation.db.SecurityPluginInstance[] tokens;
    private com.ixderio.security.policy.model.CryptographicAlgorithms algorithmSuite;

    public SupportingToken11AndUp() {
    }

    public java.lang.Object getType() {
        return type;
    }

    public void setType(java.lang.Object type) {
        this.type = type;
    }

    public com.ixderio.soapstation.db.SecurityPluginInstance[] getTokens() {
        return tokens;
    }

    public void setTokens(com.ixderio.soapstation.db.SecurityPluginInstance[] tokens) {
        this.tokens = tokens;
    }

    public com.ixderio.security.policy.model.CryptographicAlgorithms getAlgorithmSuite() {
        return algorithmSuite;
    }

    public void setAlgorithmSuite(com.ixderio.security.policy.model.CryptographicAlgorithms algorithmSuite) {
        this.algorithmSuite = algorithmSuite;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // This is the only null test, because instanceof is false for null.
        if (!(obj instanceof SupportingToken11AndUp)) return false;
        SupportingToken11AndUp other = (SupportingToken11AndUp) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison runs first. Each later step is skipped once _equals is false,
        // so a superclass mismatch reads none of the local properties.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        // Arrays.equals requires the same length and pairwise-equal elements in the same order. A
        // null array equals only a null array, and an empty array never equals null.
        _equals = _equals && ((this.tokens==null && other.getTokens()==null) || (this.tokens!=null && java.util.Arrays.equals(this.tokens, other.getTokens())));
        _equals = _equals && ((this.algorithmSuite==null && other.getAlgorithmSuite()==null) || (this.algorithmSuite!=null && this.algorithmSuite.equals(other.getAlgorithmSuite())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from super.hashCode() makes the inherited Protection11AndUp state count, which
        // matches the super.equals call in equals.
        int _hashCode = super.hashCode();
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getTokens() != null) {
            // Arrays.hashCode depends on order. One token hashing to 5 gives 31 * 1 + 5 = 36, an
            // empty array gives 1, and a null array adds nothing.
            _hashCode += java.util.Arrays.hashCode(getTokens());
        }
        if (getAlgorithmSuite() != null) {
            _hashCode += getAlgorithmSuite().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SupportingToken11AndUp.class, true);

    static {
        // The TypeDesc above is created with a second argument of true, which lets Axis search the
        // superclass's type metadata for field descriptions not listed in this block.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SupportingToken11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // An xsd:anyType element carries no fixed schema type, matching the Object-typed property.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("tokens");
        field.setXmlName(new javax.xml.namespace.QName("", "tokens"));
        // The tokens array maps to the named VectorOfSecurityPluginInstance type in the bean's own
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSecurityPluginInstance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("algorithmSuite");
        field.setXmlName(new javax.xml.namespace.QName("", "algorithmSuite"));
        // The algorithm suite's XML type lives in the namespace of its own model package, not in
        // this bean's namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://model.policy.security.ixderio.com", "CryptographicAlgorithms"));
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
        // mechType is not consulted. The serializer is rebuilt on each call around the shared
        // typeDesc.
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
        // Each call creates a BeanDeserializer that fills a new instance through the same
        // typeDesc, so element names read back match those written.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
