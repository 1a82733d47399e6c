/*
 * Carries an access-control node's fault message and default-grant flag between Java and SOAP,
 * extending SvcNode with two nillable properties. Loading the class fills the static descriptor.
 * The factory methods hand that descriptor to Axis bean (de)serializers, which move values through
 * the accessors. equals and hashCode combine the SvcNode result with both properties, and each is
 * guarded against re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's AccessControlNode type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessControlNode  extends com.ixderio.soapstation.db.SvcNode implements java.io.Serializable {
    /**
     * Sent as nil when null. In equals it matches only a null on the other side.
     */
    private java.lang.String faultMessage;
    /**
     * Boxed, so an unset value stays null rather than false. Null and FALSE are different values
     * for both equals and hashCode.
     */
    private java.lang.Boolean grantAccessByDefault;

    public AccessControlNode() {
    }

    public java.lang.String getFaultMessage() {
        return faultMessage;
    }

    public void setFaultMessage(java.lang.String faultMessage) {
        this.faultMessage = faultMessage;
    }

    public java.lang.Boolean getGrantAccessByDefault() {
        return grantAccessByDefault;
    }

    public void setGrantAccessByDefault(java.lang.Boolean grantAccessByDefault) {
        this.grantAccessByDefault = grantAccessByDefault;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Checks run in this order: class, identity, re-entry guard, superclass, then faultMessage and
     * grantAccessByDefault. Each later && step is skipped once an earlier one is false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessControlNode)) return false;
        AccessControlNode other = (AccessControlNode) obj;
        if (this == obj) return true;
        // While this instance is mid-comparison, a nested call returns true only for the very
        // object being compared, so a reference cycle back here ends.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Cleared again at the end of the call. The method is synchronized, so concurrent calls on
        // one object do not overwrite each other's guard value.
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.faultMessage==null && other.getFaultMessage()==null) || (this.faultMessage!=null && this.faultMessage.equals(other.getFaultMessage())));
        _equals = _equals && ((this.grantAccessByDefault==null && other.getGrantAccessByDefault()==null) || (this.grantAccessByDefault!=null && this.grantAccessByDefault.equals(other.getGrantAccessByDefault())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Example: a super.hashCode() of 100, a faultMessage of "x" and grantAccessByDefault FALSE
     * give 100 + 120 + 1237 = 1457. A null property adds nothing.
     */
    public synchronized int hashCode() {
        // A nested call during the sum returns 0, so a cycle back to this object adds nothing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getFaultMessage() != null) {
            _hashCode += getFaultMessage().hashCode();
        }
        if (getGrantAccessByDefault() != null) {
            _hashCode += getGrantAccessByDefault().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessControlNode.class, true);

    static {
        // Runs once when the class loads. The two field descriptors below tie the XML elements to
        // the bean properties.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AccessControlNode"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("faultMessage");
        field.setXmlName(new javax.xml.namespace.QName("", "faultMessage"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("grantAccessByDefault");
        field.setXmlName(new javax.xml.namespace.QName("", "grantAccessByDefault"));
        // xsd:boolean matches the Boolean property, and nillable lets a null be sent.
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
        // mechType plays no part. A new deserializer is built per call around the shared
        // descriptor.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
