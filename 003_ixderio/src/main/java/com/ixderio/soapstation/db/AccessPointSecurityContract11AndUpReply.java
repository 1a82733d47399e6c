/*
 * Carries one access point's security-contract reply: the required message elements, an actor
 * string, a timestampDurationSec value and a protection object, each of which may be null. Axis
 * turns it into XML and back through the static type description built below, which maps every
 * property to an unqualified, nillable element. equals and hashCode build on the superclass result
 * and then add every property. A per-instance guard in each of them stops a cycle back to this
 * bean from recursing without end.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessPointSecurityContract11AndUpReply type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointSecurityContract11AndUpReply  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared element by element in equals and sent as the VectorOfMsgField type from another
     * namespace; null matches only another null.
     */
    private com.ixderio.lg.db.MsgField[] requiredElements;
    private java.lang.String actor;
    /**
     * Boxed so it can stay null, which the nillable int element below allows; a primitive int
     * would read 0 when never set.
     */
    private java.lang.Integer timestampDurationSec;
    private com.ixderio.soapstation.db.Protection11AndUp protection;

    public AccessPointSecurityContract11AndUpReply() {
    }

    public com.ixderio.lg.db.MsgField[] getRequiredElements() {
        return requiredElements;
    }

    public void setRequiredElements(com.ixderio.lg.db.MsgField[] requiredElements) {
        // Stores the caller's array itself, so later edits to that array change this bean's
        // equality and hash.
        this.requiredElements = requiredElements;
    }

    public java.lang.String getActor() {
        return actor;
    }

    public void setActor(java.lang.String actor) {
        this.actor = actor;
    }

    public java.lang.Integer getTimestampDurationSec() {
        return timestampDurationSec;
    }

    public void setTimestampDurationSec(java.lang.Integer timestampDurationSec) {
        this.timestampDurationSec = timestampDurationSec;
    }

    public com.ixderio.soapstation.db.Protection11AndUp getProtection() {
        return protection;
    }

    public void setProtection(com.ixderio.soapstation.db.Protection11AndUp protection) {
        this.protection = protection;
    }

    /**
     * Holds the object under comparison while equals runs; a nested call during that comparison
     * returns true only for that same object, which ends recursion through cyclic references.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test, so equals(null) is false.
        if (!(obj instanceof AccessPointSecurityContract11AndUpReply)) return false;
        AccessPointSecurityContract11AndUpReply other = (AccessPointSecurityContract11AndUpReply) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // A property matches when both sides are null, or when this side is non-null and equals
        // the other; actor "x" against a null actor gives false. Arrays.equals makes array order
        // and length count, and && skips later checks once one fails.
        _equals = _equals && ((this.requiredElements==null && other.getRequiredElements()==null) || (this.requiredElements!=null && java.util.Arrays.equals(this.requiredElements, other.getRequiredElements())));
        _equals = _equals && ((this.actor==null && other.getActor()==null) || (this.actor!=null && this.actor.equals(other.getActor())));
        _equals = _equals && ((this.timestampDurationSec==null && other.getTimestampDurationSec()==null) || (this.timestampDurationSec!=null && this.timestampDurationSec.equals(other.getTimestampDurationSec())));
        _equals = _equals && ((this.protection==null && other.getProtection()==null) || (this.protection!=null && this.protection.equals(other.getProtection())));
        // Cleared before returning, so the next comparison is not mistaken for a nested one.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Reached again while this bean's hash is still being computed, as through a cycle, the
        // call yields 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Adds each non-null property's hash to the superclass hash, and int overflow wraps; actor
        // "a" (97) and timestampDurationSec 30 add 127, while null properties add nothing.
        int _hashCode = super.hashCode();
        if (getRequiredElements() != null) {
            _hashCode += java.util.Arrays.hashCode(getRequiredElements());
        }
        if (getActor() != null) {
            _hashCode += getActor().hashCode();
        }
        if (getTimestampDurationSec() != null) {
            _hashCode += getTimestampDurationSec().hashCode();
        }
        if (getProtection() != null) {
            _hashCode += getProtection().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointSecurityContract11AndUpReply.class, true);

    static {
        // Names the XML type, then registers one element per property with an empty namespace;
        // each fieldName has to match the bean property so Axis can reach its getter and setter.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessPointSecurityContract11AndUpReply"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requiredElements");
        field.setXmlName(new javax.xml.namespace.QName("", "requiredElements"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("actor");
        field.setXmlName(new javax.xml.namespace.QName("", "actor"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timestampDurationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "timestampDurationSec"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("protection");
        field.setXmlName(new javax.xml.namespace.QName("", "protection"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Protection11AndUp"));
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
        // Each call builds a new BeanSerializer over the one shared typeDesc; mechType is not
        // consulted.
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
