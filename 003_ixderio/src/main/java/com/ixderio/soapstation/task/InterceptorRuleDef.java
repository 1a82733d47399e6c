/*
 * Extends RuleDef with one nillable filteringCondition property and describes it to Apache Axis
 * through a type description of its own. equals first defers to the superclass and then compares
 * filteringCondition. hashCode starts from the superclass hash and adds the hash of that property.
 * Both methods use per-instance flags that stop recursion when the same instance is reached again.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's InterceptorRuleDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. It adds no
 * properties of its own; equality and hashing are those of the superclass.
 */
public class InterceptorRuleDef  extends com.ixderio.soapstation.task.RuleDef  implements java.io.Serializable {
    private com.ixderio.soapstation.db.MsgTypeCondition filteringCondition;

    public InterceptorRuleDef() {
    }

    public com.ixderio.soapstation.db.MsgTypeCondition getFilteringCondition() {
        return filteringCondition;
    }

    public void setFilteringCondition(com.ixderio.soapstation.db.MsgTypeCondition filteringCondition) {
        this.filteringCondition = filteringCondition;
    }

    /**
     * Is set to the argument during an equals call, so a cycle that leads back to this instance
     * compares by identity. It is cleared before the method returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof InterceptorRuleDef)) return false;
        InterceptorRuleDef other = (InterceptorRuleDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Runs before the local property check, so the superclass comparison decides first.
        // filteringCondition is only checked when that comparison returns true.
        _equals = super.equals(obj);
        _equals = _equals && ((this.filteringCondition==null && other.getFilteringCondition()==null) || (this.filteringCondition!=null && this.filteringCondition.equals(other.getFilteringCondition())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, so the result changes whenever the inherited state
        // changes. A null filteringCondition leaves the value unchanged.
        int _hashCode = super.hashCode();
        if (getFilteringCondition() != null) {
            _hashCode += getFilteringCondition().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(InterceptorRuleDef.class);

    static {
        org.apache.axis.description.ElementDesc field;
        // Only filteringCondition is described here. Its schema type, MsgTypeCondition, is in the
        // db namespace, not the task namespace of this bean.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "InterceptorRuleDef"));
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filteringCondition");
        field.setXmlName(new javax.xml.namespace.QName("", "filteringCondition"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgTypeCondition"));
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
