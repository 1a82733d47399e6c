/*
 * Holds one optional flag, requireSignatureConfirmation, alongside the BaseData state. Axis writes
 * it as a nillable xsd:boolean element. Equality and hashing take the superclass result first and
 * then fold in the flag, with null as a third state besides true and false. Both methods are
 * synchronized and guard against re-entry on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's WssOneOne11AndUp type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class WssOneOne11AndUp  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Three states: null, TRUE and FALSE. Null is sent as a nil element and is kept distinct from
     * FALSE in equals and hashCode.
     */
    private java.lang.Boolean requireSignatureConfirmation;

    public WssOneOne11AndUp() {
    }

    public java.lang.Boolean getRequireSignatureConfirmation() {
        return requireSignatureConfirmation;
    }

    public void setRequireSignatureConfirmation(java.lang.Boolean requireSignatureConfirmation) {
        this.requireSignatureConfirmation = requireSignatureConfirmation;
    }

    /**
     * Set to the argument for the duration of equals, so that a cycle back into this instance
     * ends.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WssOneOne11AndUp)) return false;
        WssOneOne11AndUp other = (WssOneOne11AndUp) obj;
        if (this == obj) return true;
        // A nested call on this instance during the same comparison returns identity with the
        // remembered object and does not recurse.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // The flag is compared only when super.equals returned true. Null matches only null, and
        // null here against a value there is unequal. A value here against null there is also
        // unequal, because Boolean.equals(null) is false.
        _equals = _equals && ((this.requireSignatureConfirmation==null && other.getRequireSignatureConfirmation()==null) || (this.requireSignatureConfirmation!=null && this.requireSignatureConfirmation.equals(other.getRequireSignatureConfirmation())));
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
        // The flag's hash is added to the superclass hash: TRUE adds 1231, FALSE adds 1237 and
        // null adds 0. For example, a superclass hash of 10 with TRUE gives 1241.
        if (getRequireSignatureConfirmation() != null) {
            _hashCode += getRequireSignatureConfirmation().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WssOneOne11AndUp.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WssOneOne11AndUp"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // The element is named requireSignatureConfirmation with no namespace, typed xsd:boolean
        // and nillable, so a null value is written as nil.
        field.setFieldName("requireSignatureConfirmation");
        field.setXmlName(new javax.xml.namespace.QName("", "requireSignatureConfirmation"));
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
        // A new BeanSerializer is created per call from the supplied types and typeDesc; mechType
        // does not affect it.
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
        // Reads the element back through the same typeDesc; a nil element leaves the property
        // null.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
