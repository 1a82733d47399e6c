/*
 * A node behavior that carries a single business process ID string. Its equals and hashCode extend
 * the inherited ones with that field. The static descriptor and the serializer factories let Axis
 * map the bean to its XML type by element name.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's BPDismissStateTrackingBehavior type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class BPDismissStateTrackingBehavior  extends com.ixderio.soapstation.db.NodeBehavior implements java.io.Serializable {
    /**
     * Null until set; the setter stores any value without checks.
     */
    private java.lang.String businessProcessID;

    public BPDismissStateTrackingBehavior() {
    }

    public java.lang.String getBusinessProcessID() {
        return businessProcessID;
    }

    public void setBusinessProcessID(java.lang.String businessProcessID) {
        this.businessProcessID = businessProcessID;
    }

    /**
     * Holds the argument of an equals call in progress; a nested equals on this same object,
     * reached through a cycle, returns true only for that argument instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof BPDismissStateTrackingBehavior)) return false;
        BPDismissStateTrackingBehavior other = (BPDismissStateTrackingBehavior) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Inherited behavior state must match before the ID is looked at; if super.equals is false
        // the ID is never compared.
        boolean _equals = super.equals(obj);
        // Reads this object's field but the other object's getter, so a subclass that overrides
        // getBusinessProcessID changes what the field is compared against.
        _equals = _equals && ((this.businessProcessID==null && other.getBusinessProcessID()==null) || (this.businessProcessID!=null && this.businessProcessID.equals(other.getBusinessProcessID())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentry flag: a nested hashCode on this object during the sum returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getBusinessProcessID() != null) {
            // With ID "a" the result is the inherited hash plus 97; a null ID adds nothing, so the
            // object hashes like the bare superclass.
            _hashCode += getBusinessProcessID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(BPDismissStateTrackingBehavior.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "BPDismissStateTrackingBehavior"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessProcessID");
        field.setXmlName(new javax.xml.namespace.QName("", "businessProcessID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        // Nillable, matching the nullable String field.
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
