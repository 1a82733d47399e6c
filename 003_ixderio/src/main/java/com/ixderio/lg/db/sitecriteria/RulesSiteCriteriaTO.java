/*
 * Rule set: an integer priority plus an optional ordered array of RuleCriterionTO conditions.
 * RulesSiteCriteria holds one of these, and Axis writes the array as this namespace's
 * VectorOfRuleCriterionTO type. equals compares priority and then the arrays element by element in
 * order; hashCode sums the priority with the array's content hash, guarded against recursion like
 * the other beans.
 */
package com.ixderio.lg.db.sitecriteria;

/**
 * Axis bean of the management API's RulesSiteCriteriaTO type (namespace
 * http://sitecriteria.db.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class RulesSiteCriteriaTO  implements java.io.Serializable {
    /**
     * Primitive, so it defaults to 0 and is never absent; its XML element is the only one here not
     * marked nillable.
     */
    private int priority;
    /**
     * A null array and an empty array differ: equals treats them as unequal and only a non-null
     * array adds to the hash.
     */
    private com.ixderio.lg.db.sitecriteria.RuleCriterionTO[] criteria;

    public RulesSiteCriteriaTO() {
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public com.ixderio.lg.db.sitecriteria.RuleCriterionTO[] getCriteria() {
        return criteria;
    }

    public void setCriteria(com.ixderio.lg.db.sitecriteria.RuleCriterionTO[] criteria) {
        this.criteria = criteria;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof RulesSiteCriteriaTO)) return false;
        RulesSiteCriteriaTO other = (RulesSiteCriteriaTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Records the pending comparison so a cyclic reference back to this object ends by
        // identity.
        __equalsCalc = obj;
        boolean _equals;
        // Priority must match exactly; Arrays.equals then needs equal length and each pair equal
        // by RuleCriterionTO.equals, so the same conditions in another order compare unequal.
        _equals = this.priority == other.getPriority();
        _equals = _equals && ((this.criteria==null && other.getCriteria()==null) || (this.criteria!=null && java.util.Arrays.equals(this.criteria, other.getCriteria())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // Priority is added as is: priority 5 with null criteria gives 1 + 5 = 6, and with an
        // empty array Arrays.hashCode adds 1 more for 7; the sum wraps on overflow.
        _hashCode += getPriority();
        if (getCriteria() != null) {
            _hashCode += java.util.Arrays.hashCode(getCriteria());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RulesSiteCriteriaTO.class);

    static {
        // This description is built without the parent-search flag; the class extends no other
        // bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "RulesSiteCriteriaTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("criteria");
        field.setXmlName(new javax.xml.namespace.QName("", "criteria"));
        // The array is mapped as the namespace's VectorOfRuleCriterionTO type rather than as
        // repeated elements of this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://sitecriteria.db.lg.ixderio.com", "VectorOfRuleCriterionTO"));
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
        // New serializer per call over the shared typeDesc; mechType is not consulted.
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
        // Mirrors getSerializer so the priority and criteria elements read back as written.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
