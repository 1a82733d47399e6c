/*
 * Holds a watchdog behaviour made of a nullable reply-payload flag and a nested WatchdogDataEx of
 * inputs, on top of the BaseData state. equals and hashCode handle the superclass first and then
 * both properties, and each method guards against re-entry on the same instance. The static block
 * describes both properties to Axis, so the bean serializer and deserializer returned below can
 * map them to and from XML elements.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's WatchdogBehavior type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class WatchdogBehavior  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The field is a Boolean wrapper, so the flag can be left unset as null, and equals and
     * hashCode treat null as different from false.
     */
    private java.lang.Boolean ignoresReplyPayload;
    private com.ixderio.soapstation.db.WatchdogDataEx inputs;

    public WatchdogBehavior() {
    }

    public java.lang.Boolean getIgnoresReplyPayload() {
        return ignoresReplyPayload;
    }

    public void setIgnoresReplyPayload(java.lang.Boolean ignoresReplyPayload) {
        this.ignoresReplyPayload = ignoresReplyPayload;
    }

    public com.ixderio.soapstation.db.WatchdogDataEx getInputs() {
        return inputs;
    }

    public void setInputs(com.ixderio.soapstation.db.WatchdogDataEx inputs) {
        this.inputs = inputs;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WatchdogBehavior)) return false;
        WatchdogBehavior other = (WatchdogBehavior) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // This is set only while this instance is mid-comparison. A nested call, for example
        // through inputs leading back here, compares by identity instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Property checks run only if the superclass agrees. A null property matches only a null
        // one, so ignoresReplyPayload null versus Boolean.FALSE is unequal.
        _equals = super.equals(obj) &&
            ((this.ignoresReplyPayload==null && other.getIgnoresReplyPayload()==null) || 
             (this.ignoresReplyPayload!=null &&
              this.ignoresReplyPayload.equals(other.getIgnoresReplyPayload())));
        // inputs is compared through WatchdogDataEx.equals, which checks its contents field by
        // field.
        _equals = _equals && ((this.inputs==null && other.getInputs()==null) || (this.inputs!=null && this.inputs.equals(other.getInputs())));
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
        // The hash is the superclass hash plus each non-null property's hash, with int overflow
        // wrapping. For example, ignoresReplyPayload TRUE adds Boolean's 1231, and a null inputs
        // adds nothing.
        if (getIgnoresReplyPayload() != null) {
            _hashCode += getIgnoresReplyPayload().hashCode();
        }
        if (getInputs() != null) {
            _hashCode += getInputs().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WatchdogBehavior.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WatchdogBehavior"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("ignoresReplyPayload");
        field.setXmlName(new javax.xml.namespace.QName("", "ignoresReplyPayload"));
        // The flag uses the SOAP-encoding boolean type, and inputs uses the db namespace's
        // WatchdogDataEx type. Both element names are unqualified, with an empty namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inputs");
        field.setXmlName(new javax.xml.namespace.QName("", "inputs"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WatchdogDataEx"));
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
        // Each call returns a new BeanSerializer bound to the shared typeDesc, and mechType is
        // unused.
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
