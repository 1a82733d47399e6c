/*
 * Holds a listener's disabled flag, port and service location as wrapper properties, so an unset
 * value stays null instead of defaulting to false or 0. The static block describes each property
 * in typeDesc, and the serializer and deserializer factories pass that one description to each new
 * Axis bean handler. equals and hashCode are synchronized and set a per-instance marker while they
 * run, so a call that reaches the same object again returns early instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's HTTPListener type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class HTTPListener  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.Boolean isDisabled;
    private java.lang.Integer port;
    private java.lang.String serviceLocation;

    public HTTPListener() {
    }

    public java.lang.Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(java.lang.Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public java.lang.Integer getPort() {
        return port;
    }

    public void setPort(java.lang.Integer port) {
        this.port = port;
    }

    public java.lang.String getServiceLocation() {
        return serviceLocation;
    }

    public void setServiceLocation(java.lang.String serviceLocation) {
        this.serviceLocation = serviceLocation;
    }

    /**
     * Set to the object under comparison while equals runs and null otherwise; this marker is what
     * lets a nested call on the same pair end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails instanceof, so it yields false here; a subclass instance passes
        // and is judged on this class's properties.
        if (!(obj instanceof HTTPListener)) return false;
        HTTPListener other = (HTTPListener) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // During an ongoing comparison, a.equals(b) that leads back to a.equals(b) answers true,
        // while a.equals(c) at that moment answers false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first and short-circuits the rest; each property then matches when
        // both sides are null or this side's value equals the other's getter result.
        _equals = super.equals(obj) &&
            ((this.isDisabled==null && other.getIsDisabled()==null) || 
             (this.isDisabled!=null &&
              this.isDisabled.equals(other.getIsDisabled()))) &&
            ((this.port==null && other.getPort()==null) || 
             (this.port!=null &&
              this.port.equals(other.getPort()))) &&
            ((this.serviceLocation==null && other.getServiceLocation()==null) || 
             (this.serviceLocation!=null &&
              this.serviceLocation.equals(other.getServiceLocation())));
        // Cleared before returning so the next call compares afresh instead of taking the re-entry
        // shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the superclass hash and each non-null property's hash, with int wrap-around on
        // overflow. Example: isDisabled false (Boolean hash 1237), port 8080 (Integer hash 8080)
        // and a null serviceLocation give super.hashCode() + 9317.
        int _hashCode = super.hashCode();
        if (getIsDisabled() != null) {
            _hashCode += getIsDisabled().hashCode();
        }
        if (getPort() != null) {
            _hashCode += getPort().hashCode();
        }
        if (getServiceLocation() != null) {
            _hashCode += getServiceLocation().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(HTTPListener.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HTTPListener"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name must match the bean property behind the getter and setter; the empty
        // namespace makes the element unqualified.
        field.setFieldName("isDisabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isDisabled"));
        // The boolean and int properties use SOAP-encoding types, while serviceLocation uses the
        // XML Schema string type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("port");
        field.setXmlName(new javax.xml.namespace.QName("", "port"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceLocation");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceLocation"));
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
        // mechType is not used; each call builds a new serializer that shares the static typeDesc.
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
