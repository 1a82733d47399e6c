/*
 * Adds a business entity key to the inherited name and row-limit criteria. Equality and hashing
 * first delegate to SearchCriteriaDef and then fold in the key. Each class keeps its own private
 * re-entry guard, so the superclass check runs under its own guard rather than this one. The type
 * description declares only the new element and is created with parent lookup enabled for the two
 * inherited ones.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ServiceCriteriaDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ServiceCriteriaDef  extends com.ixderio.soapstation.task.SearchCriteriaDef implements java.io.Serializable {
    private java.lang.String businessEntityKey;

    public ServiceCriteriaDef() {
    }

    public java.lang.String getBusinessEntityKey() {
        return businessEntityKey;
    }

    public void setBusinessEntityKey(java.lang.String businessEntityKey) {
        this.businessEntityKey = businessEntityKey;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * True only when super.equals finds matching maxRows and name and the keys also match, with
     * null matching only null. The instanceof test already returns false for a null argument.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ServiceCriteriaDef)) return false;
        ServiceCriteriaDef other = (ServiceCriteriaDef) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.businessEntityKey==null && other.getBusinessEntityKey()==null) || (this.businessEntityKey!=null && this.businessEntityKey.equals(other.getBusinessEntityKey())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass sum rather than 1, so maxRows 10, a null name and key "k"
        // give 11 + "k".hashCode() = 11 + 107 = 118.
        int _hashCode = super.hashCode();
        if (getBusinessEntityKey() != null) {
            _hashCode += getBusinessEntityKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServiceCriteriaDef.class, true);

    static {
        // The true passed to the TypeDesc constructor lets Axis search the parent class's
        // description. That is how maxRows and name are still serialized, though only
        // businessEntityKey is added below.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ServiceCriteriaDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("businessEntityKey");
        field.setXmlName(new javax.xml.namespace.QName("", "businessEntityKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
