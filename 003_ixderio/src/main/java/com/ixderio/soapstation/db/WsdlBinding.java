/*
 * Describes a WSDL binding: its qualified name, attached metadata and the UDDI server and keys
 * tied to it, on top of the BaseData state. The static block lists the five properties for Axis in
 * a fixed order. Each is an unqualified, nillable element typed from one of three ixderio
 * namespaces or XML Schema. equals compares BaseData first and then each property with null-aware
 * checks. hashCode sums the superclass hash with each non-null property hash. Both use
 * per-instance flags so that cyclic references, such as through uddiServer or metadata, end and do
 * not recurse.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's WsdlBinding type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class WsdlBinding  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The field is named QName and shares its simple name with the javax class. The static block
     * therefore spells out javax.xml.namespace.QName whenever it means the XML name.
     */
    private com.ixderio.db.QName QName;
    private com.ixderio.ws.db.WsMetadata metadata;
    /**
     * Sent as a plain xsd:string; null is allowed and is written as nil.
     */
    private java.lang.String uddiBindingTemplateKey;
    private com.ixderio.soapstation.db.UDDIServer uddiServer;
    private java.lang.String uddiTModelKey;

    public WsdlBinding() {
    }

    public com.ixderio.db.QName getQName() {
        return QName;
    }

    public void setQName(com.ixderio.db.QName QName) {
        this.QName = QName;
    }

    public com.ixderio.ws.db.WsMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(com.ixderio.ws.db.WsMetadata metadata) {
        this.metadata = metadata;
    }

    public java.lang.String getUddiBindingTemplateKey() {
        return uddiBindingTemplateKey;
    }

    public void setUddiBindingTemplateKey(java.lang.String uddiBindingTemplateKey) {
        this.uddiBindingTemplateKey = uddiBindingTemplateKey;
    }

    public com.ixderio.soapstation.db.UDDIServer getUddiServer() {
        return uddiServer;
    }

    public void setUddiServer(com.ixderio.soapstation.db.UDDIServer uddiServer) {
        this.uddiServer = uddiServer;
    }

    public java.lang.String getUddiTModelKey() {
        return uddiTModelKey;
    }

    public void setUddiTModelKey(java.lang.String uddiTModelKey) {
        this.uddiTModelKey = uddiTModelKey;
    }

    /**
     * Holds the argument of the equals call in progress, so that a cycle back into this instance
     * can be answered without recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof WsdlBinding)) return false;
        WsdlBinding other = (WsdlBinding) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry on this instance during the same comparison returns identity with the
        // remembered argument. For example, a uddiServer graph that points back at this binding is
        // treated as equal when it loops to the same pair.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property counts as equal when it is null on both sides, or when this side's value
        // equals the other's; null here against a non-null value there is unequal. The chain stops
        // at the first mismatch, so once super.equals or an earlier property fails, later getters
        // on other are not called.
        _equals = super.equals(obj) &&
            ((this.QName==null && other.getQName()==null) || 
             (this.QName!=null &&
              this.QName.equals(other.getQName()))) &&
            ((this.metadata==null && other.getMetadata()==null) || 
             (this.metadata!=null &&
              this.metadata.equals(other.getMetadata()))) &&
            ((this.uddiBindingTemplateKey==null && other.getUddiBindingTemplateKey()==null) || 
             (this.uddiBindingTemplateKey!=null &&
              this.uddiBindingTemplateKey.equals(other.getUddiBindingTemplateKey()))) &&
            ((this.uddiServer==null && other.getUddiServer()==null) || 
             (this.uddiServer!=null &&
              this.uddiServer.equals(other.getUddiServer()))) &&
            ((this.uddiTModelKey==null && other.getUddiTModelKey()==null) || 
             (this.uddiTModelKey!=null &&
              this.uddiTModelKey.equals(other.getUddiTModelKey())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts from the BaseData hash and adds each non-null property; null properties
        // add 0, and the int sum wraps on overflow. For example, with superclass hash h, only
        // uddiTModelKey set to "a", and the rest null, the result is h + 97.
        int _hashCode = super.hashCode();
        if (getQName() != null) {
            _hashCode += getQName().hashCode();
        }
        if (getMetadata() != null) {
            _hashCode += getMetadata().hashCode();
        }
        if (getUddiBindingTemplateKey() != null) {
            _hashCode += getUddiBindingTemplateKey().hashCode();
        }
        if (getUddiServer() != null) {
            _hashCode += getUddiServer().hashCode();
        }
        if (getUddiTModelKey() != null) {
            _hashCode += getUddiTModelKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlBinding.class);

    static {
        // Field descriptions are added in the order QName, metadata, uddiBindingTemplateKey,
        // uddiServer, uddiTModelKey, which is the order in which they sit in typeDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "WsdlBinding"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("QName");
        field.setXmlName(new javax.xml.namespace.QName("", "QName"));
        // The QName property's schema type lives in the db.ixderio.com namespace, distinct from
        // the soapstation namespace of the binding itself.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ixderio.com", "QName"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("metadata");
        field.setXmlName(new javax.xml.namespace.QName("", "metadata"));
        // The metadata element takes its type from the ws namespace, so a matching mapping for
        // WsMetadata must be registered for it to (de)serialize.
        field.setXmlType(new javax.xml.namespace.QName("http://db.ws.ixderio.com", "WsMetadata"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uddiBindingTemplateKey");
        field.setXmlName(new javax.xml.namespace.QName("", "uddiBindingTemplateKey"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uddiServer");
        field.setXmlName(new javax.xml.namespace.QName("", "uddiServer"));
        // The UDDI server is nested as a full UDDIServer bean element, and the two keys beside it
        // are plain strings.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServer"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("uddiTModelKey");
        field.setXmlName(new javax.xml.namespace.QName("", "uddiTModelKey"));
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
        // The serializer is created per call from the supplied types plus typeDesc, and mechType
        // is ignored.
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
        // The deserializer reads elements using the same five field descriptions that the
        // serializer writes.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
