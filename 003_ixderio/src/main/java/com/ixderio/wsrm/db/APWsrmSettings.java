/*
 * Extends BaseData with three settings held as object types: an RMAssertion, a Boolean and a Long.
 * equals first requires super.equals to hold, then compares each setting null-safely. hashCode
 * starts from super.hashCode and adds the hash of each non-null setting, and both methods use
 * per-instance flags to stop re-entry. The static block describes all three settings as nillable
 * elements in the type description that the factory methods give to each Axis bean serializer and
 * deserializer.
 */
package com.ixderio.wsrm.db;

/**
 * Axis bean of the management API's APWsrmSettings type (namespace http://db.wsrm.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class APWsrmSettings  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Object types rather than primitives, so each setting can be null, and equals and hashCode
     * handle the null case explicitly.
     */
    private com.ixderio.policy.wsrm.RMAssertion assertion;
    private java.lang.Boolean inOrderDeliveryInsurance;
    private java.lang.Long maxSequenceDurationSec;

    public APWsrmSettings() {
    }

    public com.ixderio.policy.wsrm.RMAssertion getAssertion() {
        return assertion;
    }

    public void setAssertion(com.ixderio.policy.wsrm.RMAssertion assertion) {
        this.assertion = assertion;
    }

    public java.lang.Boolean getInOrderDeliveryInsurance() {
        return inOrderDeliveryInsurance;
    }

    public void setInOrderDeliveryInsurance(java.lang.Boolean inOrderDeliveryInsurance) {
        this.inOrderDeliveryInsurance = inOrderDeliveryInsurance;
    }

    public java.lang.Long getMaxSequenceDurationSec() {
        return maxSequenceDurationSec;
    }

    public void setMaxSequenceDurationSec(java.lang.Long maxSequenceDurationSec) {
        this.maxSequenceDurationSec = maxSequenceDurationSec;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof APWsrmSettings)) return false;
        APWsrmSettings other = (APWsrmSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass comparison runs first, and a false there skips the three setting checks
        // through &&. The guard is already set at this point, so a re-entry from inside
        // super.equals is answered by identity.
        boolean _equals = super.equals(obj);
        // A setting matches when both sides are null or the non-null one equals the other's; for
        // example Boolean.TRUE against null is a mismatch.
        _equals = _equals && ((this.assertion==null && other.getAssertion()==null) || (this.assertion!=null && this.assertion.equals(other.getAssertion())));
        _equals = _equals && ((this.inOrderDeliveryInsurance==null && other.getInOrderDeliveryInsurance()==null) || (this.inOrderDeliveryInsurance!=null && this.inOrderDeliveryInsurance.equals(other.getInOrderDeliveryInsurance())));
        _equals = _equals && ((this.maxSequenceDurationSec==null && other.getMaxSequenceDurationSec()==null) || (this.maxSequenceDurationSec!=null && this.maxSequenceDurationSec.equals(other.getMaxSequenceDurationSec())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call made while this hash is in progress gets 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds each non-null setting's hash; a null setting
        // adds nothing. Example: with maxSequenceDurationSec 3600, inOrderDeliveryInsurance TRUE
        // and assertion null, the sum is super.hashCode() + 1231 + 3600.
        int _hashCode = super.hashCode();
        if (getAssertion() != null) {
            _hashCode += getAssertion().hashCode();
        }
        if (getInOrderDeliveryInsurance() != null) {
            _hashCode += getInOrderDeliveryInsurance().hashCode();
        }
        if (getMaxSequenceDurationSec() != null) {
            _hashCode += getMaxSequenceDurationSec().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(APWsrmSettings.class, true);

    static {
        // The true flag given to this TypeDesc lets Axis search parent classes for field metadata;
        // this block adds only the three properties declared here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.wsrm.ixderio.com", "APWsrmSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("assertion");
        field.setXmlName(new javax.xml.namespace.QName("", "assertion"));
        // The assertion is described by the RMAssertion complex type of its own policy namespace;
        // the other two use schema built-ins.
        field.setXmlType(new javax.xml.namespace.QName("http://wsrm.policy.ixderio.com", "RMAssertion"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inOrderDeliveryInsurance");
        field.setXmlName(new javax.xml.namespace.QName("", "inOrderDeliveryInsurance"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxSequenceDurationSec");
        field.setXmlName(new javax.xml.namespace.QName("", "maxSequenceDurationSec"));
        // Mapped to xsd:long like the primitive longs of the other beans, but marked nillable
        // because the Long wrapper can be null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description shared by the serializer and deserializer factories.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; a new BeanSerializer is built per call around the shared
        // description.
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
        // A new BeanDeserializer per call over the same description, mirroring getSerializer.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
