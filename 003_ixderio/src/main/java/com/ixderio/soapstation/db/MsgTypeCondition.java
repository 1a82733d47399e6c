/*
 * Holds three optional Boolean flags, applyToRequests, applyToReplies and applyToFaults, on top of
 * the state inherited from Condition, and maps them to SOAP through Axis. The static TypeDesc
 * built at class load declares each flag as an xsd:boolean element that may be nil, so any flag
 * can be left unset. The serializer and deserializer factories share that TypeDesc. equals and
 * hashCode combine the flags with the superclass result under per-instance recursion guards.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's MsgTypeCondition type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class MsgTypeCondition  extends com.ixderio.soapstation.db.Condition implements java.io.Serializable {
    /**
     * Using the Boolean wrapper rather than boolean gives each flag three states: true, false, and
     * null for not set. equals and hashCode both keep null as a state of its own.
     */
    private java.lang.Boolean applyToRequests;
    private java.lang.Boolean applyToReplies;
    private java.lang.Boolean applyToFaults;

    public MsgTypeCondition() {
    }

    public java.lang.Boolean getApplyToRequests() {
        return applyToRequests;
    }

    public void setApplyToRequests(java.lang.Boolean applyToRequests) {
        this.applyToRequests = applyToRequests;
    }

    public java.lang.Boolean getApplyToReplies() {
        return applyToReplies;
    }

    public void setApplyToReplies(java.lang.Boolean applyToReplies) {
        this.applyToReplies = applyToReplies;
    }

    public java.lang.Boolean getApplyToFaults() {
        return applyToFaults;
    }

    public void setApplyToFaults(java.lang.Boolean applyToFaults) {
        this.applyToFaults = applyToFaults;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * A null argument fails the instanceof test and returns false before the cast. Each flag
     * matches when both sides are null or both hold the same Boolean value, so null on one side
     * against false on the other is a mismatch.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgTypeCondition)) return false;
        MsgTypeCondition other = (MsgTypeCondition) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.applyToRequests==null && other.getApplyToRequests()==null) || (this.applyToRequests!=null && this.applyToRequests.equals(other.getApplyToRequests())));
        _equals = _equals && ((this.applyToReplies==null && other.getApplyToReplies()==null) || (this.applyToReplies!=null && this.applyToReplies.equals(other.getApplyToReplies())));
        _equals = _equals && ((this.applyToFaults==null && other.getApplyToFaults()==null) || (this.applyToFaults!=null && this.applyToFaults.equals(other.getApplyToFaults())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237. With super.hashCode() 0, requests
     * true, replies false and faults null, the result is 1231 + 1237 = 2468. Swapping the requests
     * and replies values gives the same sum, because addition ignores order.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getApplyToRequests() != null) {
            _hashCode += getApplyToRequests().hashCode();
        }
        if (getApplyToReplies() != null) {
            _hashCode += getApplyToReplies().hashCode();
        }
        if (getApplyToFaults() != null) {
            _hashCode += getApplyToFaults().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgTypeCondition.class, true);

    static {
        // This TypeDesc is built with its parent-search flag set, so Axis may look up field
        // descriptions in superclass metadata for names not declared below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgTypeCondition"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("applyToRequests");
        field.setXmlName(new javax.xml.namespace.QName("", "applyToRequests"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Because the element is nillable, an unset flag can be sent as xsi:nil and read back as
        // null.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("applyToReplies");
        field.setXmlName(new javax.xml.namespace.QName("", "applyToReplies"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("applyToFaults");
        field.setXmlName(new javax.xml.namespace.QName("", "applyToFaults"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
