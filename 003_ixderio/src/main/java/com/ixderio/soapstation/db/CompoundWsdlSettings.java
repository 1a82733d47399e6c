/*
 * Serializable SOAP bean holding five naming strings: binding, port type, service, service port
 * and target namespace. Axis reads and writes them through the getters and setters and maps each
 * to an unqualified XML Schema string element through the static type descriptor. With no
 * superclass state, equals compares just these five values, and hashCode sums their hashes from a
 * base of 1; both methods are guarded against re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CompoundWsdlSettings type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CompoundWsdlSettings  implements java.io.Serializable {
    /**
     * All five are plain strings that may be null; nothing here checks their format or whether
     * they are empty.
     */
    private java.lang.String bindingName;
    private java.lang.String portTypeName;
    private java.lang.String serviceName;
    private java.lang.String servicePortName;
    private java.lang.String targetNameSpace;

    /**
     * Leaves every property null. Axis builds the bean with this constructor and then applies the
     * setters.
     */
    public CompoundWsdlSettings() {
    }

    public java.lang.String getBindingName() {
        return bindingName;
    }

    public void setBindingName(java.lang.String bindingName) {
        this.bindingName = bindingName;
    }

    public java.lang.String getPortTypeName() {
        return portTypeName;
    }

    public void setPortTypeName(java.lang.String portTypeName) {
        this.portTypeName = portTypeName;
    }

    public java.lang.String getServiceName() {
        return serviceName;
    }

    public void setServiceName(java.lang.String serviceName) {
        this.serviceName = serviceName;
    }

    public java.lang.String getServicePortName() {
        return servicePortName;
    }

    public void setServicePortName(java.lang.String servicePortName) {
        this.servicePortName = servicePortName;
    }

    public java.lang.String getTargetNameSpace() {
        return targetNameSpace;
    }

    public void setTargetNameSpace(java.lang.String targetNameSpace) {
        this.targetNameSpace = targetNameSpace;
    }

    /**
     * Remembers the argument of an equals call in progress. A re-entrant call with that same
     * argument returns true, and any other argument returns false, until the outer call clears it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CompoundWsdlSettings)) return false;
        CompoundWsdlSettings other = (CompoundWsdlSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = true;
        // Each line keeps _equals false once any earlier property has differed. Two nulls count as
        // equal, but an empty string and null do not, so "" against null yields false.
        _equals = _equals && ((this.bindingName==null && other.getBindingName()==null) || (this.bindingName!=null && this.bindingName.equals(other.getBindingName())));
        _equals = _equals && ((this.portTypeName==null && other.getPortTypeName()==null) || (this.portTypeName!=null && this.portTypeName.equals(other.getPortTypeName())));
        _equals = _equals && ((this.serviceName==null && other.getServiceName()==null) || (this.serviceName!=null && this.serviceName.equals(other.getServiceName())));
        _equals = _equals && ((this.servicePortName==null && other.getServicePortName()==null) || (this.servicePortName!=null && this.servicePortName.equals(other.getServicePortName())));
        _equals = _equals && ((this.targetNameSpace==null && other.getTargetNameSpace()==null) || (this.targetNameSpace!=null && this.targetNameSpace.equals(other.getTargetNameSpace())));
        // Cleared before returning, so a later comparison of this instance with any object runs in
        // full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Re-entry guard for hashCode: a nested call made while the sum is being computed returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1, so an all-null bean hashes to 1. The sum ignores which property holds a
        // value: bindingName "a" with portTypeName "b" and the same pair swapped both give 1 + 97
        // + 98 = 196. equals still tells the two apart, which is how hash-based collections
        // separate them.
        int _hashCode = 1;
        if (getBindingName() != null) {
            _hashCode += getBindingName().hashCode();
        }
        if (getPortTypeName() != null) {
            _hashCode += getPortTypeName().hashCode();
        }
        if (getServiceName() != null) {
            _hashCode += getServiceName().hashCode();
        }
        if (getServicePortName() != null) {
            _hashCode += getServicePortName().hashCode();
        }
        if (getTargetNameSpace() != null) {
            _hashCode += getTargetNameSpace().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CompoundWsdlSettings.class, true);

    static {
        // Maps this class to its XML type name. Each descriptor below pairs a Java property with
        // an unqualified, nillable element of XML Schema string type, so a null string is sent as
        // xsi:nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CompoundWsdlSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingName");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("portTypeName");
        field.setXmlName(new javax.xml.namespace.QName("", "portTypeName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serviceName");
        field.setXmlName(new javax.xml.namespace.QName("", "serviceName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("servicePortName");
        field.setXmlName(new javax.xml.namespace.QName("", "servicePortName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("targetNameSpace");
        field.setXmlName(new javax.xml.namespace.QName("", "targetNameSpace"));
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
        // Returns a fresh BeanSerializer on each call, driven by typeDesc for element names and
        // types; mechType does not affect the result.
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
        // Returns a fresh BeanDeserializer, which creates the bean with the no-argument
        // constructor and applies each element through the setter named in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
