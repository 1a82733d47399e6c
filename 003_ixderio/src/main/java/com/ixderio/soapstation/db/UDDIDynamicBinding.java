/*
 * Wraps a single optional refresh-rate setting in a SOAP-mapped bean built on the shared base data
 * type. Its equals and hashCode first defer to the superclass and then account for that one
 * property. The static type descriptor, filled once at class load, lets the Axis bean codecs map
 * the property to an unqualified XML element.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UDDIDynamicBinding type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class UDDIDynamicBinding  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * This is an Integer, so it can be unset: null is sent as nil and adds nothing to the hash. No
     * range is enforced, so zero or a negative value is stored as given.
     */
    private java.lang.Integer refreshRateMin;

    public UDDIDynamicBinding() {
    }

    public java.lang.Integer getRefreshRateMin() {
        return refreshRateMin;
    }

    public void setRefreshRateMin(java.lang.Integer refreshRateMin) {
        this.refreshRateMin = refreshRateMin;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIDynamicBinding)) return false;
        UDDIDynamicBinding other = (UDDIDynamicBinding) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call returns identity with the object already under comparison, which stops
        // recursion through cyclic references.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both the superclass state and refreshRateMin must match: 5 against 5 is equal, 5 against
        // null is not, and null against null is.
        _equals = super.equals(obj) &&
            ((this.refreshRateMin==null && other.getRefreshRateMin()==null) || 
             (this.refreshRateMin!=null &&
              this.refreshRateMin.equals(other.getRefreshRateMin())));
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
        // An Integer hashes to its value, so a refreshRateMin of 5 raises the superclass hash by
        // 5.
        if (getRefreshRateMin() != null) {
            _hashCode += getRefreshRateMin().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIDynamicBinding.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIDynamicBinding"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("refreshRateMin");
        field.setXmlName(new javax.xml.namespace.QName("", "refreshRateMin"));
        // The property is declared with the SOAP-encoding int type, pairing the Integer field with
        // its XML form.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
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
