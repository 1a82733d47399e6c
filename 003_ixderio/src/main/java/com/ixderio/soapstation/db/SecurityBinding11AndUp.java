/*
 * Bundles a security binding's settings into an Axis bean: the cryptographic algorithm choice, a
 * timestamp flag, the supporting tokens and the layout. The static block records each property's
 * XML name and schema type in the shared TypeDesc. getTypeDesc returns that TypeDesc, and the
 * factory methods pass it into new bean serializers and deserializers. equals and hashCode fold
 * the superclass result together with all four properties. Per-instance flags under the object's
 * lock stop recursion on cyclic object graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SecurityBinding11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SecurityBinding11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Its XML type sits in a separate namespace, model.policy.security, from the other properties
     * of this bean.
     */
    private com.ixderio.security.policy.model.CryptographicAlgorithms cryptographicAlgorithms;
    /**
     * Three-state wrapper: null is distinct from FALSE in both equals and hashCode.
     */
    private java.lang.Boolean includeTimestamp;
    /**
     * Ordered: both equals and hashCode depend on element positions here.
     */
    private com.ixderio.soapstation.db.SupportingToken11AndUp[] supportingTokens;
    private com.ixderio.soapstation.db.Layout11AndUp layout;

    public SecurityBinding11AndUp() {
    }

    public com.ixderio.security.policy.model.CryptographicAlgorithms getCryptographicAlgorithms() {
        return cryptographicAlgorithms;
    }

    public void setCryptographicAlgorithms(com.ixderio.security.policy.model.CryptographicAlgorithms cryptographicAlgorithms) {
        this.cryptographicAlgorithms = cryptographicAlgorithms;
    }

    public java.lang.Boolean getIncludeTimestamp() {
        return includeTimestamp;
    }

    public void setIncludeTimestamp(java.lang.Boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    public com.ixderio.soapstation.db.SupportingToken11AndUp[] getSupportingTokens() {
        return supportingTokens;
    }

    public void setSupportingTokens(com.ixderio.soapstation.db.SupportingToken11AndUp[] supportingTokens) {
        this.supportingTokens = supportingTokens;
    }

    public com.ixderio.soapstation.db.Layout11AndUp getLayout() {
        return layout;
    }

    public void setLayout(com.ixderio.soapstation.db.Layout11AndUp layout) {
        this.layout = layout;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SecurityBinding11AndUp)) return false;
        SecurityBinding11AndUp other = (SecurityBinding11AndUp) obj;
        // The identity check comes before the recursion guard, so x.equals(x) is always true.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.cryptographicAlgorithms==null && other.getCryptographicAlgorithms()==null) || (this.cryptographicAlgorithms!=null && this.cryptographicAlgorithms.equals(other.getCryptographicAlgorithms())));
        _equals = _equals && ((this.includeTimestamp==null && other.getIncludeTimestamp()==null) || (this.includeTimestamp!=null && this.includeTimestamp.equals(other.getIncludeTimestamp())));
        // Arrays.equals makes an empty array and null unequal. Two arrays match only when they
        // have the same length and pairwise-equal elements in the same order.
        _equals = _equals && ((this.supportingTokens==null && other.getSupportingTokens()==null) || (this.supportingTokens!=null && java.util.Arrays.equals(this.supportingTokens, other.getSupportingTokens())));
        _equals = _equals && ((this.layout==null && other.getLayout()==null) || (this.layout!=null && this.layout.equals(other.getLayout())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 on re-entry keeps a cycle from recursing; the outermost call still adds
            // the real property hashes.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getCryptographicAlgorithms() != null) {
            _hashCode += getCryptographicAlgorithms().hashCode();
        }
        if (getIncludeTimestamp() != null) {
            _hashCode += getIncludeTimestamp().hashCode();
        }
        if (getSupportingTokens() != null) {
            // Unlike the summed element hashes in SSTRole, Arrays.hashCode is order-sensitive and
            // counts null elements as 0. An empty array adds 1, and [t] adds 31 + t.hashCode().
            _hashCode += java.util.Arrays.hashCode(getSupportingTokens());
        }
        if (getLayout() != null) {
            _hashCode += getLayout().hashCode();
        }
        // The flag must be cleared so that later calls compute a real value rather than 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SecurityBinding11AndUp.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SecurityBinding11AndUp"));
        // Every property here is object-typed, so each ElementDesc is marked nillable and a null
        // is written as xsi:nil.
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("cryptographicAlgorithms");
        field.setXmlName(new javax.xml.namespace.QName("", "cryptographicAlgorithms"));
        field.setXmlType(new javax.xml.namespace.QName("http://model.policy.security.ixderio.com", "CryptographicAlgorithms"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includeTimestamp");
        field.setXmlName(new javax.xml.namespace.QName("", "includeTimestamp"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("supportingTokens");
        field.setXmlName(new javax.xml.namespace.QName("", "supportingTokens"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSupportingToken11AndUp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("layout");
        field.setXmlName(new javax.xml.namespace.QName("", "layout"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Layout11AndUp"));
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
        // mechType is ignored; every call builds a new BeanSerializer bound to the shared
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
        // Deserialization uses the same typeDesc, so XML element names map back to the same
        // properties that serialization wrote.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
