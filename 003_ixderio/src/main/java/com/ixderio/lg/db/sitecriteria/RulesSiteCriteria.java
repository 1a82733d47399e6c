/*
 * Site criteria subtype carrying one RulesSiteCriteriaTO, which bundles a priority with an array
 * of rule conditions. equals and hashCode combine the parent's result with that nested object's,
 * which in turn compares its condition arrays element by element. NameAndTypeRulesSiteCriteria
 * extends this class and reuses both methods unchanged.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's RulesSiteCriteria type (namespace http://sitecriteria.db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RulesSiteCriteria  extends com.ixderio.lg.db.sitecriteria.AbstractSiteCriteria implements java.io.Serializable {
    /**
     * Nested rule set compared with its own equals; null only equals null.
     */
    private com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO rules;

    public RulesSiteCriteria() {
    }

    public com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO getRules() {
        return rules;
    }

    public void setRules(com.ixderio.lg.db.sitecriteria.RulesSiteCriteriaTO rules) {
        this.rules = rules;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Also true for NameAndTypeRulesSiteCriteria, so a subclass instance can reach this
        // comparison.
        if (!(obj instanceof RulesSiteCriteria)) return false;
        RulesSiteCriteria other = (RulesSiteCriteria) obj;
        if (this == obj) return true;
        // Re-entrant call on this instance during a comparison answers by identity instead of
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Parent properties must match first, then the rules objects; either side null without the
        // other gives false.
        _equals = _equals && ((this.rules==null && other.getRules()==null) || (this.rules!=null && this.rules.equals(other.getRules())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Example: rules with priority 5 and null criteria hashes to 6, so the total is the
        // parent's hash plus 6.
        if (getRules() != null) {
            _hashCode += getRules().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RulesSiteCriteria.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "RulesSiteCriteria"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rules");
        field.setXmlName(new javax.xml.namespace.QName("", "rules"));
        // Typed as this namespace's RulesSiteCriteriaTO, so Axis uses that bean's own description
        // for the nested element.
        field.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "RulesSiteCriteriaTO"));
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
        // New serializer per call sharing the static typeDesc; mechType is unused.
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
        // Mirrors getSerializer so the nested rules element reads back the way it was written.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
