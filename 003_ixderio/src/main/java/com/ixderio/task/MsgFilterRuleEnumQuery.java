/*
 * Holds the criteria of a message filter rule enumeration request: a flag for whether assignment
 * paths are wanted, an optional rule id, an optional rule type and an optional service group key.
 * equals matches all four fields, with null matching only null, and hashCode sums their hashes
 * onto a base of 1. Both run under re-entrancy guards. The static descriptor maps the flag as a
 * non-nillable xsd:boolean and the other three as nillable elements for Axis's bean serializer.
 */
package com.ixderio.task;

/**
 * Axis bean of the management API's MsgFilterRuleEnumQuery type (namespace http://task.ixderio.com). The stubs map it with the
 * bean serializer; equality and hashing cover every property below.
 */
public class MsgFilterRuleEnumQuery  implements java.io.Serializable {
    /**
     * The flag defaults to false when it is never set or when it is absent from the incoming XML.
     */
    private boolean includesAssignmentPaths;
    private java.lang.String msgFilterRuleId;
    private com.ixderio.soapstation.db.MsgFilterRuleType ruleType;
    private java.lang.String svcGroupKeyID;

    public MsgFilterRuleEnumQuery() {
    }

    /**
     * The flag's getter uses the get prefix rather than is. JavaBeans introspection accepts either
     * form for a boolean property.
     */
    public boolean getIncludesAssignmentPaths() {
        return includesAssignmentPaths;
    }

    public void setIncludesAssignmentPaths(boolean includesAssignmentPaths) {
        this.includesAssignmentPaths = includesAssignmentPaths;
    }

    public java.lang.String getMsgFilterRuleId() {
        return msgFilterRuleId;
    }

    public void setMsgFilterRuleId(java.lang.String msgFilterRuleId) {
        this.msgFilterRuleId = msgFilterRuleId;
    }

    public com.ixderio.soapstation.db.MsgFilterRuleType getRuleType() {
        return ruleType;
    }

    public void setRuleType(com.ixderio.soapstation.db.MsgFilterRuleType ruleType) {
        this.ruleType = ruleType;
    }

    public java.lang.String getSvcGroupKeyID() {
        return svcGroupKeyID;
    }

    public void setSvcGroupKeyID(java.lang.String svcGroupKeyID) {
        this.svcGroupKeyID = svcGroupKeyID;
    }

    /**
     * This holds the object under comparison while equals runs, so a nested call answers by
     * identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterRuleEnumQuery)) return false;
        MsgFilterRuleEnumQuery other = (MsgFilterRuleEnumQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = true;
        _equals = _equals && this.includesAssignmentPaths == other.getIncludesAssignmentPaths();
        // For each object field, null only equals null. Otherwise the field's own equals decides,
        // so the id strings are compared exactly, case included.
        _equals = _equals && ((this.msgFilterRuleId==null && other.getMsgFilterRuleId()==null) || (this.msgFilterRuleId!=null && this.msgFilterRuleId.equals(other.getMsgFilterRuleId())));
        // ruleType equality is whatever MsgFilterRuleType's equals defines.
        _equals = _equals && ((this.ruleType==null && other.getRuleType()==null) || (this.ruleType!=null && this.ruleType.equals(other.getRuleType())));
        _equals = _equals && ((this.svcGroupKeyID==null && other.getSvcGroupKeyID()==null) || (this.svcGroupKeyID!=null && this.svcGroupKeyID.equals(other.getSvcGroupKeyID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call made during an outer hash returns 0.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // The flag always adds 1231 for true or 1237 for false.
        _hashCode += (getIncludesAssignmentPaths() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        // Null fields add nothing, so a query with the flag false and every other field null
        // hashes to 1 + 1237 = 1238.
        if (getMsgFilterRuleId() != null) {
            _hashCode += getMsgFilterRuleId().hashCode();
        }
        if (getRuleType() != null) {
            _hashCode += getRuleType().hashCode();
        }
        if (getSvcGroupKeyID() != null) {
            _hashCode += getSvcGroupKeyID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterRuleEnumQuery.class);

    static {
        org.apache.axis.description.ElementDesc field;
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.ixderio.com", "MsgFilterRuleEnumQuery"));
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("includesAssignmentPaths");
        field.setXmlName(new javax.xml.namespace.QName("", "includesAssignmentPaths"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // A primitive boolean cannot be null, so its element is declared non-nillable.
        field.setNillable(false);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFilterRuleId");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFilterRuleId"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // The remaining properties are object types, so each may be sent as nil when unset.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ruleType");
        field.setXmlName(new javax.xml.namespace.QName("", "ruleType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRuleType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("svcGroupKeyID");
        field.setXmlName(new javax.xml.namespace.QName("", "svcGroupKeyID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
