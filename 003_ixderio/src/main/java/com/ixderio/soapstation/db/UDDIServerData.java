/*
 * Holds four nullable strings with no superclass, so equality and hashing depend on them alone.
 * Setters store values as given. equals and hashCode use per-instance markers so that calls
 * looping back through other beans end. The static TypeDesc, shared by the serializer and
 * deserializer from the two factory methods, maps each string to an unqualified xsd:string
 * element.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UDDIServerData type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDIServerData  implements java.io.Serializable {
    private java.lang.String description;
    private java.lang.String keyName;
    private java.lang.String soapEndpoint;
    private java.lang.String wsdlURL;

    public UDDIServerData() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.String getKeyName() {
        return keyName;
    }

    public void setKeyName(java.lang.String keyName) {
        this.keyName = keyName;
    }

    public java.lang.String getSoapEndpoint() {
        return soapEndpoint;
    }

    public void setSoapEndpoint(java.lang.String soapEndpoint) {
        this.soapEndpoint = soapEndpoint;
    }

    public java.lang.String getWsdlURL() {
        return wsdlURL;
    }

    public void setWsdlURL(java.lang.String wsdlURL) {
        this.wsdlURL = wsdlURL;
    }

    /**
     * Holds the argument of the running equals call, or null between calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIServerData)) return false;
        UDDIServerData other = (UDDIServerData) obj;
        if (this == obj) return true;
        // During a running comparison, a reentrant call answers true only for that same argument.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Seeded with true so every property line has the same && shape. After the first mismatch
        // the remaining lines short-circuit.
        boolean _equals = true;
        // Both null counts as a match; a null on only one side fails.
        _equals = _equals && ((this.description==null && other.getDescription()==null) || (this.description!=null && this.description.equals(other.getDescription())));
        _equals = _equals && ((this.keyName==null && other.getKeyName()==null) || (this.keyName!=null && this.keyName.equals(other.getKeyName())));
        _equals = _equals && ((this.soapEndpoint==null && other.getSoapEndpoint()==null) || (this.soapEndpoint!=null && this.soapEndpoint.equals(other.getSoapEndpoint())));
        _equals = _equals && ((this.wsdlURL==null && other.getWsdlURL()==null) || (this.wsdlURL!=null && this.wsdlURL.equals(other.getWsdlURL())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, so an all-null instance hashes to 1. With only keyName set to "a" the sum
        // is 1 + 97 = 98, and with only description set to "a" it is also 98, since the sum does
        // not record which property contributed.
        int _hashCode = 1;
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getKeyName() != null) {
            _hashCode += getKeyName().hashCode();
        }
        if (getSoapEndpoint() != null) {
            _hashCode += getSoapEndpoint().hashCode();
        }
        if (getWsdlURL() != null) {
            _hashCode += getWsdlURL().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIServerData.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServerData"));
        org.apache.axis.description.ElementDesc field;
        // The addFieldDesc calls run in the order the bean serializer writes these four elements.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyName");
        field.setXmlName(new javax.xml.namespace.QName("", "keyName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("soapEndpoint");
        field.setXmlName(new javax.xml.namespace.QName("", "soapEndpoint"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("wsdlURL");
        field.setXmlName(new javax.xml.namespace.QName("", "wsdlURL"));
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
        // mechType is ignored; each call wraps the shared static typeDesc in a new BeanSerializer.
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
        // Each call returns a new BeanDeserializer using the same typeDesc to map elements back to
        // properties.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
