/*
 * Represents a SOAP bean on BaseData with four properties: a Boolean lock flag, an untyped value,
 * an AgentConfig and a MitigationVariable. The static block describes each one as a nillable
 * element so Axis can write and read it. equals and hashCode combine BaseData's result with each
 * property in turn, and treat two nulls as equal. Both methods use per-instance flags to stop
 * recursion when object graphs loop back.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MitiVarInstance type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class MitiVarInstance  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Boxed rather than primitive, so an absent lock state can be held as null, separate from
     * false.
     */
    private java.lang.Boolean MVLocked;
    /**
     * Holds any object, and equality relies on that object's own equals, so an Integer 1 here and
     * a Long 1 in another bean make the two beans unequal.
     */
    private java.lang.Object MVValue;
    private com.ixderio.lg.db.AgentConfig agentConfig;
    private com.ixderio.soapstation.db.MitigationVariable mitigationVariable;

    public MitiVarInstance() {
    }

    public java.lang.Boolean getMVLocked() {
        return MVLocked;
    }

    public void setMVLocked(java.lang.Boolean MVLocked) {
        this.MVLocked = MVLocked;
    }

    public java.lang.Object getMVValue() {
        return MVValue;
    }

    public void setMVValue(java.lang.Object MVValue) {
        this.MVValue = MVValue;
    }

    public com.ixderio.lg.db.AgentConfig getAgentConfig() {
        return agentConfig;
    }

    public void setAgentConfig(com.ixderio.lg.db.AgentConfig agentConfig) {
        this.agentConfig = agentConfig;
    }

    public com.ixderio.soapstation.db.MitigationVariable getMitigationVariable() {
        return mitigationVariable;
    }

    public void setMitigationVariable(com.ixderio.soapstation.db.MitigationVariable mitigationVariable) {
        this.mitigationVariable = mitigationVariable;
    }

    /**
     * Holds the object under comparison while equals runs. Because synchronized is reentrant, a
     * nested call on this same bean from a cycle gets in, and it returns true only if it is
     * comparing against that same object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MitiVarInstance)) return false;
        MitiVarInstance other = (MitiVarInstance) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain short-circuits, so if BaseData's check fails no property equals runs. A
        // property pair matches when both sides are null or when this side's value equals the
        // result of the other's getter.
        _equals = super.equals(obj) &&
            ((this.MVLocked==null && other.getMVLocked()==null) || 
             (this.MVLocked!=null &&
              this.MVLocked.equals(other.getMVLocked()))) &&
            ((this.MVValue==null && other.getMVValue()==null) || 
             (this.MVValue!=null &&
              this.MVValue.equals(other.getMVValue()))) &&
            ((this.agentConfig==null && other.getAgentConfig()==null) || 
             (this.agentConfig!=null &&
              this.agentConfig.equals(other.getAgentConfig()))) &&
            ((this.mitigationVariable==null && other.getMitigationVariable()==null) || 
             (this.mitigationVariable!=null &&
              this.mitigationVariable.equals(other.getMitigationVariable())));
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
        if (getMVLocked() != null) {
            // Boolean hashes are fixed at 1231 for TRUE and 1237 for FALSE, so a bean whose only
            // set property is MVLocked=TRUE hashes to BaseData's hash plus 1231.
            _hashCode += getMVLocked().hashCode();
        }
        if (getMVValue() != null) {
            // The sum wraps silently on int overflow, and addition ignores which property each
            // hash came from, so distinct beans can collide; equals still tells them apart.
            _hashCode += getMVValue().hashCode();
        }
        if (getAgentConfig() != null) {
            _hashCode += getAgentConfig().hashCode();
        }
        if (getMitigationVariable() != null) {
            _hashCode += getMitigationVariable().hashCode();
        }
        // Cleared before returning, so the next top-level call computes the hash in full again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MitiVarInstance.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitiVarInstance"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MVLocked");
        field.setXmlName(new javax.xml.namespace.QName("", "MVLocked"));
        // The SOAP-encoding boolean type is used here, not xsd:boolean, for the boxed Boolean.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("MVValue");
        field.setXmlName(new javax.xml.namespace.QName("", "MVValue"));
        // With anyType, the concrete Java type of MVValue after reading comes from the xsi:type
        // that the message carries.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("agentConfig");
        field.setXmlName(new javax.xml.namespace.QName("", "agentConfig"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "AgentConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mitigationVariable");
        field.setXmlName(new javax.xml.namespace.QName("", "mitigationVariable"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MitigationVariable"));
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
        // All instances and serializers use the one static typeDesc, which is filled once when the
        // class loads.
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
