/*
 * Holds the global settings bean that the management API exchanges as SOAP-encoded XML: seven
 * nullable properties, each with a plain getter and setter. The static TypeDesc lists every
 * property with its XML name and type. getSerializer and getDeserializer hand that description to
 * the Axis bean serializer and deserializer, so the list decides what crosses the wire. equals and
 * hashCode combine the superclass result with every property, and each guards against re-entry on
 * the same instance so that a cyclic object graph does not recurse forever.
 */
package com.ixderio.wsrm.db;

/**
 * Axis bean of the management API's WsrmGlobalSettings type (namespace
 * http://db.wsrm.ixderio.com), mapped by the stubs with the bean serializer. Equality and hashing
 * cover the superclass state plus every property below.
 */
public class WsrmGlobalSettings  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The field keeps its leading capitals because bean introspection leaves a property name
     * unchanged when its first two letters are upper case. getMSMessageDeliveryDurationSec
     * therefore maps to the property MSMessageDeliveryDurationSec, the exact name given to
     * setFieldName in the static block.
     */
    private java.lang.Long MSMessageDeliveryDurationSec;
    private java.lang.Boolean inOrderDeliveryInsurance;
    private java.lang.Integer lastMessageAckPeriodSec;
    private java.lang.Long maxSequenceDurationSec;
    /**
     * This spelling is also the XML element name set in the static block, so renaming the field or
     * its accessors changes the element the server must send and accept.
     */
    private java.lang.Integer sequencePreriodOfReuseSec;
    private com.ixderio.policy.wsrm.RMAssertion defaultAssertion;
    /**
     * Holds one of the shared DeliveryInsurance instances, or null when unset.
     */
    private com.ixderio.wsrm.db.DeliveryInsurance deliveryInsurance;

    /**
     * BeanDeserializer creates instances through this public no-argument constructor and then
     * fills them through the setters, so every property starts out null.
     */
    public WsrmGlobalSettings() {
    }

    public java.lang.Long getMSMessageDeliveryDurationSec() {
        return MSMessageDeliveryDurationSec;
    }

    public void setMSMessageDeliveryDurationSec(java.lang.Long MSMessageDeliveryDurationSec) {
        this.MSMessageDeliveryDurationSec = MSMessageDeliveryDurationSec;
    }

    public java.lang.Boolean getInOrderDeliveryInsurance() {
        return inOrderDeliveryInsurance;
    }

    public void setInOrderDeliveryInsurance(java.lang.Boolean inOrderDeliveryInsurance) {
        this.inOrderDeliveryInsurance = inOrderDeliveryInsurance;
    }

    public java.lang.Integer getLastMessageAckPeriodSec() {
        return lastMessageAckPeriodSec;
    }

    public void setLastMessageAckPeriodSec(java.lang.Integer lastMessageAckPeriodSec) {
        this.lastMessageAckPeriodSec = lastMessageAckPeriodSec;
    }

    public java.lang.Long getMaxSequenceDurationSec() {
        return maxSequenceDurationSec;
    }

    public void setMaxSequenceDurationSec(java.lang.Long maxSequenceDurationSec) {
        this.maxSequenceDurationSec = maxSequenceDurationSec;
    }

    public java.lang.Integer getSequencePreriodOfReuseSec() {
        return sequencePreriodOfReuseSec;
    }

    public void setSequencePreriodOfReuseSec(java.lang.Integer sequencePreriodOfReuseSec) {
        this.sequencePreriodOfReuseSec = sequencePreriodOfReuseSec;
    }

    public com.ixderio.policy.wsrm.RMAssertion getDefaultAssertion() {
        return defaultAssertion;
    }

    public void setDefaultAssertion(com.ixderio.policy.wsrm.RMAssertion defaultAssertion) {
        this.defaultAssertion = defaultAssertion;
    }

    public com.ixderio.wsrm.db.DeliveryInsurance getDeliveryInsurance() {
        return deliveryInsurance;
    }

    public void setDeliveryInsurance(com.ixderio.wsrm.db.DeliveryInsurance deliveryInsurance) {
        this.deliveryInsurance = deliveryInsurance;
    }

    /**
     * Holds the object that this instance is currently being compared with, or null when no
     * comparison is in progress; equals sets it before the property checks and clears it after
     * them.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this instance so that two threads comparing the same object do not share the
     * re-entry marker.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsrmGlobalSettings)) return false;
        WsrmGlobalSettings other = (WsrmGlobalSettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // If a nested call reaches this object again during a comparison, for example through a
        // property that leads back to it, it answers by identity with the object already being
        // compared instead of starting over.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null, or when this side's equals accepts the
        // other value; a null on only one side makes the objects unequal. Short-circuit evaluation
        // stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.MSMessageDeliveryDurationSec==null && other.getMSMessageDeliveryDurationSec()==null) || 
             (this.MSMessageDeliveryDurationSec!=null &&
              this.MSMessageDeliveryDurationSec.equals(other.getMSMessageDeliveryDurationSec()))) &&
            ((this.inOrderDeliveryInsurance==null && other.getInOrderDeliveryInsurance()==null) || 
             (this.inOrderDeliveryInsurance!=null &&
              this.inOrderDeliveryInsurance.equals(other.getInOrderDeliveryInsurance()))) &&
            ((this.lastMessageAckPeriodSec==null && other.getLastMessageAckPeriodSec()==null) || 
             (this.lastMessageAckPeriodSec!=null &&
              this.lastMessageAckPeriodSec.equals(other.getLastMessageAckPeriodSec()))) &&
            ((this.maxSequenceDurationSec==null && other.getMaxSequenceDurationSec()==null) || 
             (this.maxSequenceDurationSec!=null &&
              this.maxSequenceDurationSec.equals(other.getMaxSequenceDurationSec()))) &&
            ((this.sequencePreriodOfReuseSec==null && other.getSequencePreriodOfReuseSec()==null) || 
             (this.sequencePreriodOfReuseSec!=null &&
              this.sequencePreriodOfReuseSec.equals(other.getSequencePreriodOfReuseSec())));
        _equals = _equals && ((this.defaultAssertion==null && other.getDefaultAssertion()==null) || (this.defaultAssertion!=null && this.defaultAssertion.equals(other.getDefaultAssertion())));
        // DeliveryInsurance compares by identity. This works because its constructor registers one
        // instance per string and readResolve swaps a deserialized copy for that instance, so two
        // settings that both hold EXACTLY_ONCE compare equal.
        _equals = _equals && ((this.deliveryInsurance==null && other.getDeliveryInsurance()==null) || (this.deliveryInsurance!=null && this.deliveryInsurance.equals(other.getDeliveryInsurance())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while this instance's hash is being computed, so a cycle back to it adds 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus the hash of each non-null property, wrapping on int
        // overflow; a null property adds nothing. For example, with lastMessageAckPeriodSec 30,
        // maxSequenceDurationSec 3600, inOrderDeliveryInsurance true and the rest null, the result
        // is the superclass hash + 30 + 3600 + 1231. Objects that equals accepts hold the same
        // values, so they give the same sum.
        int _hashCode = super.hashCode();
        if (getMSMessageDeliveryDurationSec() != null) {
            _hashCode += getMSMessageDeliveryDurationSec().hashCode();
        }
        if (getInOrderDeliveryInsurance() != null) {
            _hashCode += getInOrderDeliveryInsurance().hashCode();
        }
        if (getLastMessageAckPeriodSec() != null) {
            _hashCode += getLastMessageAckPeriodSec().hashCode();
        }
        if (getMaxSequenceDurationSec() != null) {
            _hashCode += getMaxSequenceDurationSec().hashCode();
        }
        if (getSequencePreriodOfReuseSec() != null) {
            _hashCode += getSequencePreriodOfReuseSec().hashCode();
        }
        if (getDefaultAssertion() != null) {
            _hashCode += getDefaultAssertion().hashCode();
        }
        if (getDeliveryInsurance() != null) {
            // DeliveryInsurance hashes its string value, so a given constant contributes the same
            // number on every run.
            _hashCode += getDeliveryInsurance().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsrmGlobalSettings.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.wsrm.ixderio.com", "WsrmGlobalSettings"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // setFieldName must equal the Java property name, because the bean serializer reads and
        // writes the value through that property's accessors. The XML element name is unqualified,
        // in the empty namespace.
        field.setFieldName("MSMessageDeliveryDurationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "MSMessageDeliveryDurationSec"));
        // The simple properties use the SOAP encoding namespace's long, boolean and int types,
        // which match the wrapper classes Long, Boolean and Integer of the fields.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inOrderDeliveryInsurance");
        field.setXmlName(new javax.xml.namespace.QName("", "inOrderDeliveryInsurance"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastMessageAckPeriodSec");
        field.setXmlName(new javax.xml.namespace.QName("", "lastMessageAckPeriodSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxSequenceDurationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "maxSequenceDurationSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sequencePreriodOfReuseSec");
        field.setXmlName(new javax.xml.namespace.QName("", "sequencePreriodOfReuseSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("defaultAssertion");
        field.setXmlName(new javax.xml.namespace.QName("", "defaultAssertion"));
        // The two object properties take their XML types from other namespaces, so Axis needs
        // serializers registered for RMAssertion and DeliveryInsurance under these QNames in order
        // to write them.
        field.setXmlType(new javax.xml.namespace.QName("http://wsrm.policy.ixderio.com", "RMAssertion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("deliveryInsurance");
        field.setXmlName(new javax.xml.namespace.QName("", "deliveryInsurance"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.wsrm.ixderio.com", "DeliveryInsurance"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the same TypeDesc instance on every call; every serializer and deserializer
        // built below shares it.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Axis calls this for the class. Each call builds a new BeanSerializer from the given Java
        // type, the XML type and this class's TypeDesc; mechType is not used.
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
        // Mirrors getSerializer: the deserializer builds the bean and sets the properties
        // described in TypeDesc from the incoming elements.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
