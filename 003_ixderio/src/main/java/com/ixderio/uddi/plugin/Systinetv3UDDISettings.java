/*
 * Extends the UDDISettings bean with one more string property, wsdl2UddiURL, for exchange through
 * Axis SOAP calls. equals and hashCode first delegate to UDDISettings for the inherited properties
 * and then add this one. Each class keeps its own private re-entry markers, so the subclass
 * markers and the superclass markers are separate fields. The static TypeDesc here describes only
 * the added element.
 */
package com.ixderio.uddi.plugin;

/**
 * Axis bean of the management API's Systinetv3UDDISettings type (namespace
 * http://plugin.uddi.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class Systinetv3UDDISettings  extends com.ixderio.uddi.plugin.UDDISettings  implements java.io.Serializable {
    private java.lang.String wsdl2UddiURL;

    public Systinetv3UDDISettings() {
    }

    public java.lang.String getWsdl2UddiURL() {
        return wsdl2UddiURL;
    }

    public void setWsdl2UddiURL(java.lang.String wsdl2UddiURL) {
        this.wsdl2UddiURL = wsdl2UddiURL;
    }

    /**
     * This marker is separate from the one UDDISettings keeps, since each class's private field is
     * its own. super.equals sets and clears the inherited marker within the same call, and because
     * both methods lock the same instance and Java monitors are re-entrant, that inner call does
     * not block.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Systinetv3UDDISettings)) return false;
        Systinetv3UDDISettings other = (Systinetv3UDDISettings) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals compares the ten inherited properties first. The && short-circuits, so when
        // the inherited comparison fails, wsdl2UddiURL is never looked at.
        _equals = super.equals(obj) &&
            ((this.wsdl2UddiURL==null && other.getWsdl2UddiURL()==null) || 
             (this.wsdl2UddiURL!=null &&
              this.wsdl2UddiURL.equals(other.getWsdl2UddiURL())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from the superclass hash, which is 1 plus the hashes of the non-null
        // inherited properties, and then adds the URL's hash. Example: if every property is null
        // except wsdl2UddiURL "A", the result is 1 + 65 = 66.
        int _hashCode = super.hashCode();
        if (getWsdl2UddiURL() != null) {
            _hashCode += getWsdl2UddiURL().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Systinetv3UDDISettings.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://plugin.uddi.ixderio.com", "Systinetv3UDDISettings"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the getWsdl2UddiURL/setWsdl2UddiURL pair so that the bean
        // serializer can read and write the property. The empty namespace in the XML name makes
        // the element unqualified.
        field.setFieldName("wsdl2UddiURL");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdl2UddiURL"));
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
        // mechType is ignored. Each call returns a new BeanSerializer over the descriptor, which
        // holds the added field.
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
        // mechType is ignored here too, and each call returns a new BeanDeserializer over the same
        // static descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
