/*
 * Pairs a location reference with a message filter rule, on top of the inherited BaseData state,
 * so Axis can send both as one SOAP bean. Values arrive through the setters. The static block
 * records both properties as unqualified elements in the shared type description, which the
 * serializer and deserializer from the factory methods read. equals and hashCode combine the
 * inherited result with both properties. They carry re-entrancy markers so that reference cycles
 * end instead of recursing without limit.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's MsgFilterAssignment type (namespace http://db.lg.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class MsgFilterAssignment  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Either property may be null. equals treats null on both sides as a match, and hashCode skips
     * a null property.
     */
    private com.ixderio.config.IDObject location;
    private com.ixderio.soapstation.db.MsgFilterRule msgFilterRule;

    /**
     * The bean deserializer uses this constructor to create an empty instance before it calls the
     * setters.
     */
    public MsgFilterAssignment() {
    }

    public com.ixderio.config.IDObject getLocation() {
        return location;
    }

    public void setLocation(com.ixderio.config.IDObject location) {
        this.location = location;
    }

    public com.ixderio.soapstation.db.MsgFilterRule getMsgFilterRule() {
        return msgFilterRule;
    }

    public void setMsgFilterRule(com.ixderio.soapstation.db.MsgFilterRule msgFilterRule) {
        this.msgFilterRule = msgFilterRule;
    }

    /**
     * Holds the object under comparison while equals runs, and is null between calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof MsgFilterAssignment)) return false;
        MsgFilterAssignment other = (MsgFilterAssignment) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // When a cycle leads back here during the same comparison, the result is true only if the
        // object reached is the one already being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The inherited comparison runs first. Because the terms are joined by &&, a mismatch
        // there skips both property checks, and location is checked before msgFilterRule.
        _equals = super.equals(obj) &&
            ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation()))) &&
            ((this.msgFilterRule==null && other.getMsgFilterRule()==null) || 
             (this.msgFilterRule!=null &&
              this.msgFilterRule.equals(other.getMsgFilterRule())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs. Because the method is synchronized, only a re-entrant call on the
     * same thread sees it set, and that call returns 0, so the cycle adds nothing to the outer
     * sum.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Example: an inherited hash of 10, a location hash of 3 and a null rule give 10 + 3 = 13.
        int _hashCode = super.hashCode();
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        if (getMsgFilterRule() != null) {
            _hashCode += getMsgFilterRule().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MsgFilterAssignment.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgFilterAssignment"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind getLocation and setLocation, because
        // the bean serializer reaches the value through that property.
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFilterRule");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFilterRule"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "MsgFilterRule"));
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
        // mechType is ignored. A fresh serializer is built for the given Java and XML types on
        // every call.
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
