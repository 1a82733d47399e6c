/*
 * Carries five nullable properties, four strings and a Boolean, with no superclass, so equality
 * and hashing rest on these fields alone. Setters store the given values as they are. equals and
 * hashCode guard against cycles with per-instance markers. The static TypeDesc tells the bean
 * serializer and deserializer made by the two factory methods which element and XML type belong to
 * each property.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UDDIRedirectData type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class UDDIRedirectData  implements java.io.Serializable {
    /**
     * Named with two leading capitals, so the decapitalize rule keeps the property name TModelKey,
     * and the field description must spell it that way.
     */
    private java.lang.String TModelKey;
    private java.lang.String accessPointText;
    private java.lang.String accessPointUrlType;
    private java.lang.String bindingTemplateKey;
    /**
     * A wrapper rather than a primitive, so null is a third state that equals keeps apart from
     * both TRUE and FALSE. The getter getIsPopulated gives the introspected property name
     * isPopulated.
     */
    private java.lang.Boolean isPopulated;

    public UDDIRedirectData() {
    }

    public java.lang.String getTModelKey() {
        return TModelKey;
    }

    public void setTModelKey(java.lang.String TModelKey) {
        this.TModelKey = TModelKey;
    }

    public java.lang.String getAccessPointText() {
        return accessPointText;
    }

    public void setAccessPointText(java.lang.String accessPointText) {
        this.accessPointText = accessPointText;
    }

    public java.lang.String getAccessPointUrlType() {
        return accessPointUrlType;
    }

    public void setAccessPointUrlType(java.lang.String accessPointUrlType) {
        this.accessPointUrlType = accessPointUrlType;
    }

    public java.lang.String getBindingTemplateKey() {
        return bindingTemplateKey;
    }

    public void setBindingTemplateKey(java.lang.String bindingTemplateKey) {
        this.bindingTemplateKey = bindingTemplateKey;
    }

    public java.lang.Boolean getIsPopulated() {
        return isPopulated;
    }

    public void setIsPopulated(java.lang.Boolean isPopulated) {
        this.isPopulated = isPopulated;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test and returns false before the cast.
        if (!(obj instanceof UDDIRedirectData)) return false;
        UDDIRedirectData other = (UDDIRedirectData) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is already running on this instance, only the same argument counts as
        // equal, which ends cycles through the other beans.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // One && chain compares the fields in declaration order and stops at the first mismatch.
        // Both null counts as equal; a null on one side only does not.
        _equals = ((this.TModelKey==null && other.getTModelKey()==null) || 
             (this.TModelKey!=null &&
              this.TModelKey.equals(other.getTModelKey()))) &&
            ((this.accessPointText==null && other.getAccessPointText()==null) || 
             (this.accessPointText!=null &&
              this.accessPointText.equals(other.getAccessPointText()))) &&
            ((this.accessPointUrlType==null && other.getAccessPointUrlType()==null) || 
             (this.accessPointUrlType!=null &&
              this.accessPointUrlType.equals(other.getAccessPointUrlType()))) &&
            ((this.bindingTemplateKey==null && other.getBindingTemplateKey()==null) || 
             (this.bindingTemplateKey!=null &&
              this.bindingTemplateKey.equals(other.getBindingTemplateKey()))) &&
            ((this.isPopulated==null && other.getIsPopulated()==null) || 
             (this.isPopulated!=null &&
              this.isPopulated.equals(other.getIsPopulated())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 with no superclass part. An instance with every property null hashes to 1.
        // With only isPopulated set to TRUE the sum is 1 + 1231 = 1232, and with FALSE it is 1 +
        // 1237 = 1238.
        int _hashCode = 1;
        if (getTModelKey() != null) {
            _hashCode += getTModelKey().hashCode();
        }
        if (getAccessPointText() != null) {
            _hashCode += getAccessPointText().hashCode();
        }
        if (getAccessPointUrlType() != null) {
            _hashCode += getAccessPointUrlType().hashCode();
        }
        if (getBindingTemplateKey() != null) {
            _hashCode += getBindingTemplateKey().hashCode();
        }
        if (getIsPopulated() != null) {
            _hashCode += getIsPopulated().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIRedirectData.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIRedirectData"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("TModelKey");
        field.setXmlName(new javax.xml.namespace.QName("", "TModelKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointText");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointText"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("accessPointUrlType");
        field.setXmlName(new javax.xml.namespace.QName("", "accessPointUrlType"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindingTemplateKey");
        field.setXmlName(new javax.xml.namespace.QName("", "bindingTemplateKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isPopulated");
        field.setXmlName(new javax.xml.namespace.QName("", "isPopulated"));
        // The SOAP-encoding boolean is the type Axis maps to java.lang.Boolean, matching this
        // wrapper field. xsd:boolean would map to the primitive.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        // mechType is ignored; every call returns a new BeanSerializer sharing the one static
        // typeDesc.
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
        // Returns a fresh BeanDeserializer per call, driven by the same shared typeDesc that maps
        // element names to properties.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
