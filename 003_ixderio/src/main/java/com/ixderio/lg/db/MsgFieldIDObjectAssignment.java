/*
 * Ties a message field to an evaluator, a consumer-side flag and a list of excluded providers,
 * extending the superclass holder. Equality checks the superclass first, then the four properties
 * in order with short-circuit and, comparing the provider array element by element. The hash sums
 * the superclass hash with each non-null property's share, walking the provider array
 * reflectively. Synchronized methods and per-instance guards keep cyclic graphs from recursing,
 * and the static descriptor lists the four nillable elements the bean serializer and deserializer
 * use.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's MsgFieldIDObjectAssignment type (namespace
 * http://db.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover the superclass state plus every property below.
 */
public class MsgFieldIDObjectAssignment  extends com.ixderio.config.IDObjectHolder  implements java.io.Serializable {
    private com.ixderio.soapstation.db.MsgFieldEvaluator assignmentEvaluator;
    /**
     * Null and empty differ here: in equals a null array matches only null, and an empty array
     * matches only another empty one.
     */
    private com.ixderio.config.IDObject[] excludedProviders;
    private java.lang.Boolean isConsumerSide;
    private com.ixderio.lg.db.MsgField msgField;

    public MsgFieldIDObjectAssignment() {
    }

    public com.ixderio.soapstation.db.MsgFieldEvaluator getAssignmentEvaluator() {
        return assignmentEvaluator;
    }

    public void setAssignmentEvaluator(com.ixderio.soapstation.db.MsgFieldEvaluator assignmentEvaluator) {
        this.assignmentEvaluator = assignmentEvaluator;
    }

    public com.ixderio.config.IDObject[] getExcludedProviders() {
        return excludedProviders;
    }

    public void setExcludedProviders(com.ixderio.config.IDObject[] excludedProviders) {
        this.excludedProviders = excludedProviders;
    }

    public java.lang.Boolean getIsConsumerSide() {
        return isConsumerSide;
    }

    public void setIsConsumerSide(java.lang.Boolean isConsumerSide) {
        this.isConsumerSide = isConsumerSide;
    }

    public com.ixderio.lg.db.MsgField getMsgField() {
        return msgField;
    }

    public void setMsgField(com.ixderio.lg.db.MsgField msgField) {
        this.msgField = msgField;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Any subclass instance passes this test, and once it has, the cast below cannot fail.
        if (!(obj instanceof MsgFieldIDObjectAssignment)) return false;
        MsgFieldIDObjectAssignment other = (MsgFieldIDObjectAssignment) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Providers compare by position through Arrays.equals, so [a, b] and [b, a] are unequal
        // even though they hold the same objects.
        _equals = super.equals(obj) &&
            ((this.assignmentEvaluator==null && other.getAssignmentEvaluator()==null) || 
             (this.assignmentEvaluator!=null &&
              this.assignmentEvaluator.equals(other.getAssignmentEvaluator()))) &&
            ((this.excludedProviders==null && other.getExcludedProviders()==null) || 
             (this.excludedProviders!=null &&
              java.util.Arrays.equals(this.excludedProviders, other.getExcludedProviders()))) &&
            ((this.isConsumerSide==null && other.getIsConsumerSide()==null) || 
             (this.isConsumerSide!=null &&
              this.isConsumerSide.equals(other.getIsConsumerSide()))) &&
            ((this.msgField==null && other.getMsgField()==null) || 
             (this.msgField!=null &&
              this.msgField.equals(other.getMsgField())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash, and each present property then adds its share. A nested
        // call made during the computation returns 0.
        int _hashCode = super.hashCode();
        if (getAssignmentEvaluator() != null) {
            _hashCode += getAssignmentEvaluator().hashCode();
        }
        if (getExcludedProviders() != null) {
            // Adds the hash of each non-null element that is not itself an array, so order does
            // not matter: [a, null, b] and [b, a] both add a.hashCode() + b.hashCode(). Arrays
            // that equals calls unequal may therefore collide, which the hash contract allows,
            // while equal arrays always give equal sums.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getExcludedProviders());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getExcludedProviders(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getIsConsumerSide() != null) {
            _hashCode += getIsConsumerSide().hashCode();
        }
        if (getMsgField() != null) {
            _hashCode += getMsgField().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFieldIDObjectAssignment.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgFieldIDObjectAssignment"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assignmentEvaluator");
        field.setXmlName(new javax.xml.namespace.QName("", "assignmentEvaluator"));
        // The evaluator element takes its XML type from the soapstation namespace, not from this
        // bean's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFieldEvaluator"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("excludedProviders");
        field.setXmlName(new javax.xml.namespace.QName("", "excludedProviders"));
        // The provider array is described by the config namespace's VectorOfIDObject type.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "VectorOfIDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isConsumerSide");
        field.setXmlName(new javax.xml.namespace.QName("", "isConsumerSide"));
        // As in MsgField, the flag uses the SOAP encoding boolean type to match the Boolean
        // wrapper.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgField");
        field.setXmlName(new javax.xml.namespace.QName("", "msgField"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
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
        // Every call builds a new serializer, but all of them share the one static descriptor
        // filled in when the class loads.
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
