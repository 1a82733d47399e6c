/*
 * Pairs a JMS consumer and a JMS producer on top of the Transport bean, for exchange through Axis
 * SOAP calls. The static block fills the shared typeDesc once, naming both elements and their XML
 * types. Both factory methods give that descriptor to each BeanSerializer or BeanDeserializer they
 * create. equals and hashCode fold the superclass result together with the two parts. Both use
 * synchronized re-entry guards so that cyclic object graphs do not recurse without end.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsTransport type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsTransport  extends com.ixderio.soapstation.db.Transport  implements java.io.Serializable {
    /**
     * Either endpoint may be null on its own; nothing here requires both to be set.
     */
    private com.ixderio.soapstation.db.JmsConsumer consumer;
    private com.ixderio.soapstation.db.JmsProducer producer;

    public JmsTransport() {
    }

    public com.ixderio.soapstation.db.JmsConsumer getConsumer() {
        return consumer;
    }

    public void setConsumer(com.ixderio.soapstation.db.JmsConsumer consumer) {
        this.consumer = consumer;
    }

    public com.ixderio.soapstation.db.JmsProducer getProducer() {
        return producer;
    }

    public void setProducer(com.ixderio.soapstation.db.JmsProducer producer) {
        this.producer = producer;
    }

    /**
     * Holds the object under comparison during equals; a nested call reaching this instance again
     * returns true only for that same object, and the field is reset to null afterwards.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsTransport)) return false;
        JmsTransport other = (JmsTransport) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The superclass state is compared first, then consumer and producer, each null-safe; the
        // chain stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.consumer==null && other.getConsumer()==null) || 
             (this.consumer!=null &&
              this.consumer.equals(other.getConsumer()))) &&
            ((this.producer==null && other.getProducer()==null) || 
             (this.producer!=null &&
              this.producer.equals(other.getProducer())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, hashCode returns 0, so a cycle leading back here ends.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With only a producer set, the result is super.hashCode() plus the producer's hash; a
        // null consumer adds nothing.
        int _hashCode = super.hashCode();
        if (getConsumer() != null) {
            _hashCode += getConsumer().hashCode();
        }
        if (getProducer() != null) {
            _hashCode += getProducer().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsTransport.class);

    static {
        // This XML type name is what ties the SOAP JmsTransport element to this class's metadata.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsTransport"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("consumer");
        field.setXmlName(new javax.xml.namespace.QName("", "consumer"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsConsumer"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("producer");
        field.setXmlName(new javax.xml.namespace.QName("", "producer"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsProducer"));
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
        // The mechanism argument is ignored; a new serializer is built per call around the shared
        // descriptor.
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
        // As with the serializer, each call returns a new deserializer that fills the bean through
        // the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
