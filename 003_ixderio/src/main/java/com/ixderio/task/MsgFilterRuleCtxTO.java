/*
 * Describes one message filter rule for transfer: its id, name and description strings, a
 * MsgFilterRuleType, and an optional array of assignment paths. equals matches every field, with
 * arrays compared element by element, and hashCode sums the hashes of the non-null fields onto a
 * base of 1. Both methods run under flags that stop recursion through cyclic references. The
 * static descriptor maps each property to a nillable unqualified element, which Axis uses through
 * the bean serializer and deserializer.
 */
package com.ixderio.task;

/**
 * Axis bean of the management API's MsgFilterRuleCtxTO type (namespace http://task.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MsgFilterRuleCtxTO  implements java.io.Serializable {
    /**
     * The setter keeps the caller's array itself, not a copy, so edits to it after the call change
     * this bean.
     */
    private java.lang.String[] assignmentPaths;
    private java.lang.String ruleDesc;
    private java.lang.String ruleId;
    private java.lang.String ruleName;
    private com.ixderio.soapstation.db.MsgFilterRuleType ruleType;

    public MsgFilterRuleCtxTO() {
    }

    public java.lang.String[] getAssignmentPaths() {
        return assignmentPaths;
    }

    public void setAssignmentPaths(java.lang.String[] assignmentPaths) {
        this.assignmentPaths = assignmentPaths;
    }

    public java.lang.String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(java.lang.String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public java.lang.String getRuleId() {
        return ruleId;
    }

    public void setRuleId(java.lang.String ruleId) {
        this.ruleId = ruleId;
    }

    public java.lang.String getRuleName() {
        return ruleName;
    }

    public void setRuleName(java.lang.String ruleName) {
        this.ruleName = ruleName;
    }

    public com.ixderio.soapstation.db.MsgFilterRuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.soapstation.db.MsgFilterRuleType ruleType) {
        this.ruleType = ruleType;
    }

    /**
     * This records the object under comparison while equals runs. A nested call on this instance
     * answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterRuleCtxTO)) return false;
        MsgFilterRuleCtxTO other = (MsgFilterRuleCtxTO) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // The paths must have the same length and equal strings in the same order; an empty array
        // and null are not equal.
        _equals = _equals && ((this.assignmentPaths==null && other.getAssignmentPaths()==null) || (this.assignmentPaths!=null && java.util.Arrays.equals(this.assignmentPaths, other.getAssignmentPaths())));
        // For each field, null only matches null. A non-null value is compared with its own
        // equals, so the rule strings are case-sensitive.
        _equals = _equals && ((this.ruleDesc==null && other.getRuleDesc()==null) || (this.ruleDesc!=null && this.ruleDesc.equals(other.getRuleDesc())));
        _equals = _equals && ((this.ruleId==null && other.getRuleId()==null) || (this.ruleId!=null && this.ruleId.equals(other.getRuleId())));
        _equals = _equals && ((this.ruleName==null && other.getRuleName()==null) || (this.ruleName!=null && this.ruleName.equals(other.getRuleName())));
        // ruleType is compared with MsgFilterRuleType's own equals.
        _equals = _equals && ((this.ruleType==null && other.getRuleType()==null) || (this.ruleType!=null && this.ruleType.equals(other.getRuleType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Re-entry during an outer hash calculation contributes 0, which ends cycles.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getAssignmentPaths() != null) {
            // Arrays.hashCode depends on element order, so the same paths in a different order
            // hash differently, which agrees with equals.
            _hashCode += java.util.Arrays.hashCode(getAssignmentPaths());
        }
        // Null fields add nothing, so a bean with every field null hashes to 1.
        if (getRuleDesc() != null) {
            _hashCode += getRuleDesc().hashCode();
        }
        if (getRuleId() != null) {
            _hashCode += getRuleId().hashCode();
        }
        if (getRuleName() != null) {
            _hashCode += getRuleName().hashCode();
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterRuleCtxTO.class, true);

    static {
        // Every property here is an object or array type, which is why each is declared nillable.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.ixderio.com", "MsgFilterRuleCtxTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignmentPaths");
        field.setXmlName(new javax.xml.namespace.QName("", "assignmentPaths"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleDesc");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleDesc"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleId");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleId"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleName");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        // The rule type uses the MsgFilterRuleType XML type from the db.soapstation namespace, so
        // that mapping must be registered for Axis to handle this field.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRuleType"));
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
