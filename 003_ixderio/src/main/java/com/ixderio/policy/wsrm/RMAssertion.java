/*
 * Carries five optional policy values, isOptional, inactivityTimeout, baseRetransmissionInterval,
 * exponentialBackoff and acknowldegementInterval, beside the state inherited from BaseData. The
 * static block describes them as nillable XML Schema booleans and longs, and Axis's bean
 * serializer and deserializer use that descriptor to move values through the getters and setters.
 * equals checks BaseData's equals and then each property in turn, while hashCode adds each
 * non-null property's hash to BaseData's. Both methods are synchronized and guarded against
 * re-entrant calls on the same instance.
 */
package com.ixderio.policy.wsrm;

/**
 * Axis bean of the management API's RMAssertion type (namespace http://wsrm.policy.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class RMAssertion  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Every property is a wrapper type, so null stands for a value not given and is sent as nil,
     * distinct from false or 0.
     */
    private java.lang.Boolean isOptional;
    private java.lang.Long inactivityTimeout;
    private java.lang.Long baseRetransmissionInterval;
    private java.lang.Boolean exponentialBackoff;
    private java.lang.Long acknowldegementInterval;

    public RMAssertion() {
    }

    public java.lang.Boolean getIsOptional() {
        return isOptional;
    }

    public void setIsOptional(java.lang.Boolean isOptional) {
        this.isOptional = isOptional;
    }

    public java.lang.Long getInactivityTimeout() {
        return inactivityTimeout;
    }

    public void setInactivityTimeout(java.lang.Long inactivityTimeout) {
        this.inactivityTimeout = inactivityTimeout;
    }

    public java.lang.Long getBaseRetransmissionInterval() {
        return baseRetransmissionInterval;
    }

    public void setBaseRetransmissionInterval(java.lang.Long baseRetransmissionInterval) {
        this.baseRetransmissionInterval = baseRetransmissionInterval;
    }

    public java.lang.Boolean getExponentialBackoff() {
        return exponentialBackoff;
    }

    public void setExponentialBackoff(java.lang.Boolean exponentialBackoff) {
        this.exponentialBackoff = exponentialBackoff;
    }

    public java.lang.Long getAcknowldegementInterval() {
        return acknowldegementInterval;
    }

    public void setAcknowldegementInterval(java.lang.Long acknowldegementInterval) {
        this.acknowldegementInterval = acknowldegementInterval;
    }

    /**
     * Holds the argument during equals; a nested call on this instance answers by identity instead
     * of repeating the full comparison.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and other types return false here, before any cast.
        if (!(obj instanceof RMAssertion)) return false;
        RMAssertion other = (RMAssertion) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from BaseData's result; each following line ANDs in one property, so once the
        // result is false, short-circuiting skips the remaining property checks.
        boolean _equals = super.equals(obj);
        // Both null counts as a match; one null and one set is a mismatch.
        _equals = _equals && ((this.isOptional==null && other.getIsOptional()==null) || (this.isOptional!=null && this.isOptional.equals(other.getIsOptional())));
        // Long.equals compares values, so two separately boxed timeouts of 30000 match, where ==
        // would compare the boxes and fail for values outside the small cached range.
        _equals = _equals && ((this.inactivityTimeout==null && other.getInactivityTimeout()==null) || (this.inactivityTimeout!=null && this.inactivityTimeout.equals(other.getInactivityTimeout())));
        _equals = _equals && ((this.baseRetransmissionInterval==null && other.getBaseRetransmissionInterval()==null) || (this.baseRetransmissionInterval!=null && this.baseRetransmissionInterval.equals(other.getBaseRetransmissionInterval())));
        _equals = _equals && ((this.exponentialBackoff==null && other.getExponentialBackoff()==null) || (this.exponentialBackoff!=null && this.exponentialBackoff.equals(other.getExponentialBackoff())));
        _equals = _equals && ((this.acknowldegementInterval==null && other.getAcknowldegementInterval()==null) || (this.acknowldegementInterval!=null && this.acknowldegementInterval.equals(other.getAcknowldegementInterval())));
        // Clearing the guard matters: left set, later calls would only test identity.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 on re-entry lets the outer hash finish instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Example: with BaseData's hash h, isOptional TRUE, inactivityTimeout 30000L and the rest
        // null, the result is h + 1231 + 30000, since a Long hashes to its low 32 bits XORed with
        // its high 32 bits, and 30000 has no high bits.
        int _hashCode = super.hashCode();
        if (getIsOptional() != null) {
            _hashCode += getIsOptional().hashCode();
        }
        if (getInactivityTimeout() != null) {
            _hashCode += getInactivityTimeout().hashCode();
        }
        if (getBaseRetransmissionInterval() != null) {
            _hashCode += getBaseRetransmissionInterval().hashCode();
        }
        if (getExponentialBackoff() != null) {
            _hashCode += getExponentialBackoff().hashCode();
        }
        if (getAcknowldegementInterval() != null) {
            _hashCode += getAcknowldegementInterval().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(RMAssertion.class, true);

    static {
        // The descriptor for this type was created with a second constructor argument of true,
        // which lets Axis look up fields in superclass descriptors as well.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://wsrm.policy.ixderio.com", "RMAssertion"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isOptional");
        field.setXmlName(new javax.xml.namespace.QName("", "isOptional"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        // Like every element here, marked nillable, so a null wrapper is written as xsi:nil.
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("inactivityTimeout");
        field.setXmlName(new javax.xml.namespace.QName("", "inactivityTimeout"));
        // xsd:long matches the 64-bit Long field that holds the value.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("baseRetransmissionInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "baseRetransmissionInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("exponentialBackoff");
        field.setXmlName(new javax.xml.namespace.QName("", "exponentialBackoff"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The field name must keep the accessor spelling acknowldegementInterval, because the bean
        // serializer reaches the value through getAcknowldegementInterval and
        // setAcknowldegementInterval.
        field.setFieldName("acknowldegementInterval");
        field.setXmlName(new javax.xml.namespace.QName("", "acknowldegementInterval"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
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
        // Each call returns a new serializer over the shared descriptor; mechType is not used.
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
        // The deserializer builds a new instance and fills it through the setters listed in the
        // descriptor.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
