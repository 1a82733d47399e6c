/*
 * Adds a Condition and a Destination held as action to the state inherited from BaseData, and maps
 * them to the Rubric XML type through Axis's bean serializer. The static block runs once at class
 * load and registers both properties in one shared TypeDesc. The serializer and deserializer
 * factories pass that descriptor to Axis, which reads and writes the properties through the
 * getters and setters. equals and hashCode start from BaseData's result and add the two
 * properties, and each is guarded against recursion through cyclic references.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Rubric type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Rubric  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.soapstation.db.Condition condition;
    private com.ixderio.soapstation.db.Destination action;

    public Rubric() {
    }

    public com.ixderio.soapstation.db.Condition getCondition() {
        return condition;
    }

    public void setCondition(com.ixderio.soapstation.db.Condition condition) {
        this.condition = condition;
    }

    public com.ixderio.soapstation.db.Destination getAction() {
        return action;
    }

    public void setAction(com.ixderio.soapstation.db.Destination action) {
        this.action = action;
    }

    /**
     * Records the object under comparison. A re-entrant call against that object returns true and
     * against any other object false, so a cycle back to this comparison does not recurse forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // null fails instanceof, so equals(null) is false here already.
        if (!(obj instanceof Rubric)) return false;
        Rubric other = (Rubric) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // BaseData's check runs first, and && skips the rest once it fails. Each property then
        // matches if both sides are null or equals holds, so two Rubrics with null conditions,
        // equal actions and equal base state compare equal.
        _equals = super.equals(obj) &&
            ((this.condition==null && other.getCondition()==null) || 
             (this.condition!=null &&
              this.condition.equals(other.getCondition())));
        _equals = _equals && ((this.action==null && other.getAction()==null) || (this.action!=null && this.action.equals(other.getAction())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry flag for hashCode; a nested call returns 0, which keeps the sum finite on cyclic
     * graphs.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Null properties add nothing. For example, a Rubric with only action set hashes to
        // BaseData's hash plus action.hashCode(), wrapping on int overflow.
        int _hashCode = super.hashCode();
        if (getCondition() != null) {
            _hashCode += getCondition().hashCode();
        }
        if (getAction() != null) {
            _hashCode += getAction().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Rubric.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Rubric"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("condition");
        // An empty namespace URI makes the element unqualified, so it is written without a
        // namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "condition"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Condition"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("action");
        field.setXmlName(new javax.xml.namespace.QName("", "action"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Destination"));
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
        // Builds a new BeanSerializer on every call; all of them share the one static typeDesc.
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
        // The deserializer uses the same typeDesc, so incoming condition and action elements bind
        // through setCondition and setAction.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
