/*
 * Holds a description, a three-state active flag, a node type and an ordered array of Rule objects
 * on top of BaseData. It maps them to the Ruleset XML type through Axis's bean serializer. At
 * class load the static block registers the four properties in one shared TypeDesc, and the
 * serializer factories pass it to Axis, which reads and writes them through the getters and
 * setters. equals compares the rule array element by element in order, while hashCode sums element
 * hashes; both guard against recursion through cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Ruleset type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Ruleset  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String description;
    /**
     * A Boolean wrapper, so null stands for unset alongside true and false.
     */
    private java.lang.Boolean isActive;
    private com.ixderio.soapstation.db.SvcNodeType nodeType;
    /**
     * The array is stored and returned by reference with no copy, so a caller that changes it
     * after setRules changes this Ruleset too.
     */
    private com.ixderio.soapstation.db.Rule[] rules;

    public Ruleset() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(java.lang.Boolean isActive) {
        this.isActive = isActive;
    }

    public com.ixderio.soapstation.db.SvcNodeType getNodeType() {
        return nodeType;
    }

    public void setNodeType(com.ixderio.soapstation.db.SvcNodeType nodeType) {
        this.nodeType = nodeType;
    }

    public com.ixderio.soapstation.db.Rule[] getRules() {
        return rules;
    }

    public void setRules(com.ixderio.soapstation.db.Rule[] rules) {
        this.rules = rules;
    }

    /**
     * Tracks the comparison in progress. Re-entry against the same object returns true, so nested
     * comparisons that loop back here terminate.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Ruleset)) return false;
        Ruleset other = (Ruleset) obj;
        if (obj == null) return false;
        // Identity returns true before the guard is consulted.
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares rules pairwise in order using Rule.equals, so [r1, r2] and [r2,
        // r1] differ unless r1 equals r2. A null array matches only another null array, and &&
        // stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.isActive==null && other.getIsActive()==null) || 
             (this.isActive!=null &&
              this.isActive.equals(other.getIsActive()))) &&
            ((this.nodeType==null && other.getNodeType()==null) || 
             (this.nodeType!=null &&
              this.nodeType.equals(other.getNodeType()))) &&
            ((this.rules==null && other.getRules()==null) || 
             (this.rules!=null &&
              java.util.Arrays.equals(this.rules, other.getRules())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs; a nested call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getIsActive() != null) {
            _hashCode += getIsActive().hashCode();
        }
        if (getNodeType() != null) {
            _hashCode += getNodeType().hashCode();
        }
        // Element hashes are summed, so order is lost: [r1, null, r2] and [r2, r1, null] both add
        // r1.hashCode() + r2.hashCode(). This stays consistent with the order-sensitive equals,
        // because equal arrays give equal sums. Null elements and any element that is itself an
        // array are skipped.
        if (getRules() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRules());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRules(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Resetting the flag restores full hashing for the next call.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Ruleset.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Ruleset"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isActive");
        field.setXmlName(new javax.xml.namespace.QName("", "isActive"));
        // isActive uses the SOAP-encoding boolean type, which Axis pairs with java.lang.Boolean
        // rather than the primitive.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeType");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcNodeType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rules");
        field.setXmlName(new javax.xml.namespace.QName("", "rules"));
        // The Rule[] property is described with the VectorOfRule type in the soapstation
        // namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfRule"));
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
        // A new BeanSerializer on every call, all sharing the static typeDesc.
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
