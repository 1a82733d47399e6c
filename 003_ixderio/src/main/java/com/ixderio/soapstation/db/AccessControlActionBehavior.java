/*
 * Holds an access-control action behavior's deny message and grant flag, and Axis converts it to
 * and from SOAP. The static block builds one type descriptor when the class loads. getSerializer
 * and getDeserializer wrap that shared descriptor in bean (de)serializers, which read and write
 * both properties through the getters and setters. equals and hashCode each keep a per-instance
 * guard field, so a comparison or hash that loops back to the same object ends instead of
 * recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessControlActionBehavior type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessControlActionBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Sent as a nillable xsd:string. A null stays null and, in equals, matches only another null.
     */
    private java.lang.String denyMessage;
    /**
     * Boxed Boolean, so an unset value stays null instead of becoming false. In hashCode, TRUE
     * adds 1231, FALSE adds 1237 and null adds nothing.
     */
    private java.lang.Boolean grantsAccess;

    /**
     * The bean deserializer creates instances through this public no-argument constructor before
     * it calls the setters.
     */
    public AccessControlActionBehavior() {
    }

    public java.lang.String getDenyMessage() {
        return denyMessage;
    }

    public void setDenyMessage(java.lang.String denyMessage) {
        this.denyMessage = denyMessage;
    }

    public java.lang.Boolean getGrantsAccess() {
        return grantsAccess;
    }

    public void setGrantsAccess(java.lang.Boolean grantsAccess) {
        this.grantsAccess = grantsAccess;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Checks run in this order: class, identity, superclass state, then both properties. Two
     * instances with equal parent state, null messages and grantsAccess TRUE are equal; null
     * against FALSE is not.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessControlActionBehavior)) return false;
        AccessControlActionBehavior other = (AccessControlActionBehavior) obj;
        if (this == obj) return true;
        // Set only while a comparison is running. A nested call on this instance answers by
        // identity alone, which ends a cycle back to this object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.denyMessage==null && other.getDenyMessage()==null) || (this.denyMessage!=null && this.denyMessage.equals(other.getDenyMessage())));
        _equals = _equals && ((this.grantsAccess==null && other.getGrantsAccess()==null) || (this.grantsAccess!=null && this.grantsAccess.equals(other.getGrantsAccess())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the non-null property hashes with wrapping int addition.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getDenyMessage() != null) {
            _hashCode += getDenyMessage().hashCode();
        }
        if (getGrantsAccess() != null) {
            _hashCode += getGrantsAccess().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessControlActionBehavior.class, true);

    static {
        // Binds the class to its XML type name. This runs once at class load, so the descriptor is
        // complete before any (de)serializer uses it.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessControlActionBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Must match the getDenyMessage/setDenyMessage pair, because the bean serializer reaches
        // the value through them. The empty namespace makes the element unqualified.
        field.setFieldName("denyMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "denyMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("grantsAccess");
        field.setXmlName(new javax.xml.namespace.QName("", "grantsAccess"));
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
        // mechType is ignored. Each call builds a new serializer around the one shared descriptor.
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
