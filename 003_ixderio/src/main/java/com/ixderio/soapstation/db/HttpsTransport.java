/*
 * Pairs an HTTPS listener with an HTTPS sender on top of the general transport state. Equality
 * needs the superclass fields and both parts to match, and the hash is the superclass hash plus
 * the hash of each part that is set. Comparison and hashing recurse into the listener and sender,
 * whose own guards, like the flags here, stop loops in a cyclic graph. The static block registers
 * both parts as elements with their own XML types, and the factories below hand that description
 * to the Axis bean serializer and deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's HttpsTransport type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class HttpsTransport  extends com.ixderio.soapstation.db.Transport  implements java.io.Serializable {
    private com.ixderio.soapstation.db.HttpsListener listener;
    private com.ixderio.soapstation.db.HttpsSender sender;

    public HttpsTransport() {
    }

    public com.ixderio.soapstation.db.HttpsListener getListener() {
        return listener;
    }

    public void setListener(com.ixderio.soapstation.db.HttpsListener listener) {
        this.listener = listener;
    }

    public com.ixderio.soapstation.db.HttpsSender getSender() {
        return sender;
    }

    public void setSender(com.ixderio.soapstation.db.HttpsSender sender) {
        this.sender = sender;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof HttpsTransport)) return false;
        HttpsTransport other = (HttpsTransport) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            // Re-entry during a running comparison, such as a cycle back to this transport, is
            // answered by identity alone.
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Evaluation short-circuits: if the superclass fields differ, listener and sender are
        // never compared, and a listener mismatch skips the sender.
        _equals = super.equals(obj) &&
            ((this.listener==null && other.getListener()==null) || 
             (this.listener!=null &&
              this.listener.equals(other.getListener()))) &&
            ((this.sender==null && other.getSender()==null) || 
             (this.sender!=null &&
              this.sender.equals(other.getSender())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With a superclass hash of 100, listener hash 7 and sender hash 3 the result is 110; a
        // null part adds nothing, so a transport with only that listener hashes to 107.
        int _hashCode = super.hashCode();
        if (getListener() != null) {
            _hashCode += getListener().hashCode();
        }
        if (getSender() != null) {
            _hashCode += getSender().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(HttpsTransport.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HttpsTransport"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listener");
        field.setXmlName(new javax.xml.namespace.QName("", "listener"));
        // Axis looks up the serializer for the listener element by this XML type, here the
        // HttpsListener bean mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HttpsListener"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("sender");
        field.setXmlName(new javax.xml.namespace.QName("", "sender"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "HttpsSender"));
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
