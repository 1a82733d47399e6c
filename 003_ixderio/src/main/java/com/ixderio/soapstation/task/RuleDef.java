/*
 * Groups seven nullable references into a bean that Apache Axis maps to and from SOAP XML: an ID
 * string and a policy group id string, plus NodeBehavior, Condition, Policy, Rubric and Rule
 * objects. The accessors hold each value as given. equals and hashCode cover all seven, each
 * guarded per instance against endless recursion through reference cycles. The static initializer
 * builds one TypeDesc describing all seven elements, and both factory methods wrap that same
 * instance in a new bean serializer or deserializer. Renaming a property means changing its
 * getter, its setter and the matching field description together.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's RuleDef type (namespace http://task.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RuleDef  implements java.io.Serializable {
    /**
     * By the JavaBeans rule a name whose first two letters are capitals is not decapitalized, so
     * getID and setID form the property "ID" that the field description below refers to.
     */
    private java.lang.String ID;
    private com.ixderio.soapstation.db.NodeBehavior action;
    private com.ixderio.soapstation.db.Condition mainCondition;
    private com.ixderio.soapstation.db.Policy policy;
    private java.lang.String policyGroupID;
    private com.ixderio.soapstation.db.Rubric rubric;
    private com.ixderio.soapstation.db.Rule rule;

    public RuleDef() {
    }

    public java.lang.String getID() {
        return ID;
    }

    public void setID(java.lang.String ID) {
        this.ID = ID;
    }

    public com.ixderio.soapstation.db.NodeBehavior getAction() {
        return action;
    }

    public void setAction(com.ixderio.soapstation.db.NodeBehavior action) {
        this.action = action;
    }

    public com.ixderio.soapstation.db.Condition getMainCondition() {
        return mainCondition;
    }

    public void setMainCondition(com.ixderio.soapstation.db.Condition mainCondition) {
        this.mainCondition = mainCondition;
    }

    public com.ixderio.soapstation.db.Policy getPolicy() {
        return policy;
    }

    public void setPolicy(com.ixderio.soapstation.db.Policy policy) {
        this.policy = policy;
    }

    public java.lang.String getPolicyGroupID() {
        return policyGroupID;
    }

    public void setPolicyGroupID(java.lang.String policyGroupID) {
        this.policyGroupID = policyGroupID;
    }

    public com.ixderio.soapstation.db.Rubric getRubric() {
        return rubric;
    }

    public void setRubric(com.ixderio.soapstation.db.Rubric rubric) {
        this.rubric = rubric;
    }

    public com.ixderio.soapstation.db.Rule getRule() {
        return rule;
    }

    public void setRule(com.ixderio.soapstation.db.Rule rule) {
        this.rule = rule;
    }

    /**
     * Set to the argument for the length of a top-level comparison and cleared afterwards; a
     * nested equals on this instance meanwhile returns whether its argument is the same object,
     * which keeps a cycle from recursing forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RuleDef)) return false;
        RuleDef other = (RuleDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Properties are compared in declared order with short-circuit and, so later object
        // comparisons run only while earlier ones match; for each, two nulls match, one null
        // fails, and otherwise this side's equals decides.
        _equals = ((this.ID==null && other.getID()==null) || 
             (this.ID!=null &&
              this.ID.equals(other.getID()))) &&
            ((this.action==null && other.getAction()==null) || 
             (this.action!=null &&
              this.action.equals(other.getAction()))) &&
            ((this.mainCondition==null && other.getMainCondition()==null) || 
             (this.mainCondition!=null &&
              this.mainCondition.equals(other.getMainCondition()))) &&
            ((this.policy==null && other.getPolicy()==null) || 
             (this.policy!=null &&
              this.policy.equals(other.getPolicy()))) &&
            ((this.policyGroupID==null && other.getPolicyGroupID()==null) || 
             (this.policyGroupID!=null &&
              this.policyGroupID.equals(other.getPolicyGroupID()))) &&
            ((this.rubric==null && other.getRubric()==null) || 
             (this.rubric!=null &&
              this.rubric.equals(other.getRubric()))) &&
            ((this.rule==null && other.getRule()==null) || 
             (this.rule!=null &&
              this.rule.equals(other.getRule())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Reentrant calls during the same computation return 0, so a cycle through a referenced
        // object ends there.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds each non-null property's hash, so an instance with every property
        // null hashes to 1, and one with only ID "a" hashes to 1 + 97 = 98.
        int _hashCode = 1;
        if (getID() != null) {
            _hashCode += getID().hashCode();
        }
        if (getAction() != null) {
            _hashCode += getAction().hashCode();
        }
        if (getMainCondition() != null) {
            _hashCode += getMainCondition().hashCode();
        }
        if (getPolicy() != null) {
            _hashCode += getPolicy().hashCode();
        }
        if (getPolicyGroupID() != null) {
            _hashCode += getPolicyGroupID().hashCode();
        }
        if (getRubric() != null) {
            _hashCode += getRubric().hashCode();
        }
        // Plain addition makes the sum order-free: ID "a" with policyGroupID "b" hashes like ID
        // "b" with policyGroupID "a", which equals still separates; int overflow just wraps.
        if (getRule() != null) {
            _hashCode += getRule().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RuleDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "RuleDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Field names must match the bean property names the getters and setters define, since the
        // bean serializer looks properties up by these names; the XML names use no namespace, so
        // the elements are written unqualified.
        field.setFieldName("ID");
        field.setXmlName(new javax.xml.namespace.QName("", "ID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("action");
        field.setXmlName(new javax.xml.namespace.QName("", "action"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "NodeBehavior"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mainCondition");
        field.setXmlName(new javax.xml.namespace.QName("", "mainCondition"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Condition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policy");
        field.setXmlName(new javax.xml.namespace.QName("", "policy"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Policy"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("policyGroupID");
        field.setXmlName(new javax.xml.namespace.QName("", "policyGroupID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rubric");
        field.setXmlName(new javax.xml.namespace.QName("", "rubric"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Rubric"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rule");
        field.setXmlName(new javax.xml.namespace.QName("", "rule"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Rule"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The same static instance is returned on every call, so any change made to it affects all
        // later serialization of this type.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new BeanSerializer, which writes the seven
        // elements using the XML names and types from typeDesc.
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
        // Mirror of getSerializer: the new BeanDeserializer uses the same typeDesc to match
        // incoming element names to properties and sets them through the setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
