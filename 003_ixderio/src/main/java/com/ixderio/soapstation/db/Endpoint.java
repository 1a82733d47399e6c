/*
 * Stores a service endpoint as a SOAP bean on top of BaseData: an address string, a Long
 * resolution timestamp, a transport, and a UDDI binding template key together with a UDDI server.
 * A static TypeDesc built at class load maps the five properties to unqualified nillable elements.
 * The static factory methods give Axis bean serializers and deserializers that share this
 * descriptor. equals and hashCode combine the superclass result with each property, use
 * per-instance flags to end recursion through reference cycles, and are synchronized so those
 * flags serve one call at a time.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Endpoint type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Endpoint  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String address;
    /**
     * The Long wrapper lets null mean unset; the code applies no unit or range to the value.
     */
    private java.lang.Long lastResolutionTimeStamp;
    /**
     * Transport and UDDIServer are compared with their own equals, so their definitions decide how
     * deep endpoint equality goes.
     */
    private com.ixderio.soapstation.db.Transport transport;
    private java.lang.String uddiBindingTemplateKey;
    private com.ixderio.soapstation.db.UDDIServer uddiServer;

    public Endpoint() {
    }

    public java.lang.String getAddress() {
        return address;
    }

    public void setAddress(java.lang.String address) {
        this.address = address;
    }

    public java.lang.Long getLastResolutionTimeStamp() {
        return lastResolutionTimeStamp;
    }

    public void setLastResolutionTimeStamp(java.lang.Long lastResolutionTimeStamp) {
        this.lastResolutionTimeStamp = lastResolutionTimeStamp;
    }

    public com.ixderio.soapstation.db.Transport getTransport() {
        return transport;
    }

    public void setTransport(com.ixderio.soapstation.db.Transport transport) {
        this.transport = transport;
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

    /**
     * Holds the other object only during an equals call on this instance and is null at all other
     * times.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Subclasses of Endpoint pass this test too; super.equals then decides whether the
        // inherited state matches.
        if (!(obj instanceof Endpoint)) return false;
        Endpoint other = (Endpoint) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry to this instance, answer by identity with the object already being compared
        // instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Five null-aware comparisons joined by &&: a property matches when both sides are null or
        // when this side's value equals the other's; e.g. address "a" against null gives false,
        // and null against null gives true.
        _equals = super.equals(obj) &&
            ((this.address==null && other.getAddress()==null) || 
             (this.address!=null &&
              this.address.equals(other.getAddress()))) &&
            ((this.lastResolutionTimeStamp==null && other.getLastResolutionTimeStamp()==null) || 
             (this.lastResolutionTimeStamp!=null &&
              this.lastResolutionTimeStamp.equals(other.getLastResolutionTimeStamp()))) &&
            ((this.transport==null && other.getTransport()==null) || 
             (this.transport!=null &&
              this.transport.equals(other.getTransport()))) &&
            ((this.uddiBindingTemplateKey==null && other.getUddiBindingTemplateKey()==null) || 
             (this.uddiBindingTemplateKey!=null &&
              this.uddiBindingTemplateKey.equals(other.getUddiBindingTemplateKey()))) &&
            ((this.uddiServer==null && other.getUddiServer()==null) || 
             (this.uddiServer!=null &&
              this.uddiServer.equals(other.getUddiServer())));
        // Reset so that the next call is not mistaken for a re-entry.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry through a cycle adds 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash and adds the hash of each non-null property, wrapping on int
        // overflow, so equal endpoints hash alike.
        int _hashCode = super.hashCode();
        if (getAddress() != null) {
            _hashCode += getAddress().hashCode();
        }
        if (getLastResolutionTimeStamp() != null) {
            // A Long hashes as the XOR of its high and low 32 bits; e.g. 5L adds 5.
            _hashCode += getLastResolutionTimeStamp().hashCode();
        }
        if (getTransport() != null) {
            _hashCode += getTransport().hashCode();
        }
        if (getUddiBindingTemplateKey() != null) {
            _hashCode += getUddiBindingTemplateKey().hashCode();
        }
        if (getUddiServer() != null) {
            _hashCode += getUddiServer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Endpoint.class);

    static {
        // Registers the bean's schema type; the empty-namespace QNames below make each child
        // element unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Endpoint"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("address");
        field.setXmlName(new javax.xml.namespace.QName("", "address"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastResolutionTimeStamp");
        field.setXmlName(new javax.xml.namespace.QName("", "lastResolutionTimeStamp"));
        // SOAP-encoding long rather than xsd:long matches the Long wrapper, so null can be sent as
        // nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("transport");
        field.setXmlName(new javax.xml.namespace.QName("", "transport"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Transport"));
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
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UDDIServer"));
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
        // Each call builds a new serializer around the shared static typeDesc; mechType is not
        // used.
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
        // Uses the same descriptor for reading, so serializing and deserializing agree on element
        // names and types.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
