/*
 * Adds a RuleType and a NodeBehaviorType to the state inherited from NodeBehavior and maps them to
 * the Rule XML type through Axis's bean serializer. The static block fills one shared TypeDesc at
 * class load. The serializer factories give that descriptor to Axis, which moves the two
 * properties through their getters and setters. equals and hashCode combine NodeBehavior's result
 * with both properties, guarded against recursion through cyclic references.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Rule type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Rule  extends com.ixderio.soapstation.db.NodeBehavior  implements java.io.Serializable {
    private com.ixderio.lg.db.RuleType ruleType;
    private com.ixderio.soapstation.db.NodeBehaviorType type;

    public Rule() {
    }

    public com.ixderio.lg.db.RuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.lg.db.RuleType ruleType) {
        this.ruleType = ruleType;
    }

    public com.ixderio.soapstation.db.NodeBehaviorType getType() {
        return type;
    }

    public void setType(com.ixderio.soapstation.db.NodeBehaviorType type) {
        this.type = type;
    }

    /**
     * Tracks the object being compared. Re-entry against that same object returns true and against
     * any other returns false, so comparisons that loop back to this Rule terminate.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Rule)) return false;
        Rule other = (Rule) obj;
        if (obj == null) return false;
        // Comparing a Rule with itself returns true without touching the guard.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Superclass state is compared first, and a mismatch there short-circuits the property
        // checks. ruleType and type each match when both are null or equals holds.
        _equals = super.equals(obj) &&
            ((this.ruleType==null && other.getRuleType()==null) || 
             (this.ruleType!=null &&
              this.ruleType.equals(other.getRuleType())));
        _equals = _equals && ((this.type==null && other.getType()==null) || (this.type!=null && this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call gets 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from NodeBehavior's hash keeps Rules that are equal in all their state on equal
        // hashes. Each non-null property then adds its own hash.
        int _hashCode = super.hashCode();
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Rule.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Rule"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "RuleType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The property named type is registered like any other; the bean serializer reaches it
        // through getType and setType.
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehaviorType"));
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
        // Each call returns a new BeanSerializer built around the shared typeDesc.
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
        // Incoming elements bind through the setters that typeDesc names, so an unregistered
        // element has no field to land in.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
