/*
 * Bundles a connection-factory bean, a destination, a Jndi bean, a listener count, a subscription
 * name, an enabled flag and a correlation-ID transform, and maps them to SOAP through Apache Axis.
 * Nested beans appear in the mapping only by their XML type name. The static typeDesc feeds both
 * serializer factories. Both equals and hashCode use per-instance flags to stop recursion in
 * cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsConsumer type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsConsumer  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Nested beans are held by reference, and their own equals and hashCode take part in this
     * bean's.
     */
    private com.ixderio.soapstation.db.JmsConnectionFactory connectionFactory;
    private com.ixderio.soapstation.db.JmsDestination destination;
    private java.lang.Boolean isEnabled;
    private com.ixderio.soapstation.db.Jndi jndi;
    /**
     * A nullable Integer, so an unset count stays distinct from 0 in equals and hashCode.
     */
    private java.lang.Integer listenersCount;
    private java.lang.String subscriptionName;
    /**
     * A property added here must also be added to equals, hashCode and the static block, as this
     * one is, or it is left out of comparison and hashing.
     */
    private com.ixderio.soapstation.db.JmsCorrelationIDTransform correlationIDTransform;

    public JmsConsumer() {
    }

    public com.ixderio.soapstation.db.JmsConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public void setConnectionFactory(com.ixderio.soapstation.db.JmsConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public com.ixderio.soapstation.db.JmsDestination getDestination() {
        return destination;
    }

    public void setDestination(com.ixderio.soapstation.db.JmsDestination destination) {
        this.destination = destination;
    }

    public java.lang.Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(java.lang.Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public com.ixderio.soapstation.db.Jndi getJndi() {
        return jndi;
    }

    public void setJndi(com.ixderio.soapstation.db.Jndi jndi) {
        this.jndi = jndi;
    }

    public java.lang.Integer getListenersCount() {
        return listenersCount;
    }

    public void setListenersCount(java.lang.Integer listenersCount) {
        this.listenersCount = listenersCount;
    }

    public java.lang.String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(java.lang.String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public com.ixderio.soapstation.db.JmsCorrelationIDTransform getCorrelationIDTransform() {
        return correlationIDTransform;
    }

    public void setCorrelationIDTransform(com.ixderio.soapstation.db.JmsCorrelationIDTransform correlationIDTransform) {
        this.correlationIDTransform = correlationIDTransform;
    }

    /**
     * Object under comparison while the field checks run; it is set before them and cleared after,
     * so a comparison that cycles back to this instance gets an identity answer instead of
     * recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsConsumer)) return false;
        JmsConsumer other = (JmsConsumer) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // For example, if comparing destination leads back to this.equals(other) with the same
        // other, the answer is true; a nested call with a different object answers false.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both are null or this side equals the other's, so a null
        // listenersCount against 4 fails, as does 4 against null; super.equals is checked first
        // and short-circuits the rest.
        _equals = super.equals(obj) &&
            ((this.connectionFactory==null && other.getConnectionFactory()==null) || 
             (this.connectionFactory!=null &&
              this.connectionFactory.equals(other.getConnectionFactory()))) &&
            ((this.destination==null && other.getDestination()==null) || 
             (this.destination!=null &&
              this.destination.equals(other.getDestination()))) &&
            ((this.isEnabled==null && other.getIsEnabled()==null) || 
             (this.isEnabled!=null &&
              this.isEnabled.equals(other.getIsEnabled()))) &&
            ((this.jndi==null && other.getJndi()==null) || 
             (this.jndi!=null &&
              this.jndi.equals(other.getJndi()))) &&
            ((this.listenersCount==null && other.getListenersCount()==null) || 
             (this.listenersCount!=null &&
              this.listenersCount.equals(other.getListenersCount()))) &&
            ((this.subscriptionName==null && other.getSubscriptionName()==null) || 
             (this.subscriptionName!=null &&
              this.subscriptionName.equals(other.getSubscriptionName())));
        // Joined with && so the correlation-ID transform is compared only when everything above
        // already matched.
        _equals = _equals && ((this.correlationIDTransform==null && other.getCorrelationIDTransform()==null) || (this.correlationIDTransform!=null && this.correlationIDTransform.equals(other.getCorrelationIDTransform())));
        // Clearing the guard lets the next comparison do the full field checks again instead of an
        // identity test.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hash computation in progress; a reentrant call returns 0 instead of recursing
     * through a cycle.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Superclass hash plus each non-null property's hash, with int wraparound; isEnabled TRUE
        // and listenersCount 4 add 1231 + 4 = 1235, while null properties add nothing.
        int _hashCode = super.hashCode();
        if (getConnectionFactory() != null) {
            _hashCode += getConnectionFactory().hashCode();
        }
        if (getDestination() != null) {
            _hashCode += getDestination().hashCode();
        }
        if (getIsEnabled() != null) {
            _hashCode += getIsEnabled().hashCode();
        }
        if (getJndi() != null) {
            _hashCode += getJndi().hashCode();
        }
        if (getListenersCount() != null) {
            _hashCode += getListenersCount().hashCode();
        }
        if (getSubscriptionName() != null) {
            _hashCode += getSubscriptionName().hashCode();
        }
        if (getCorrelationIDTransform() != null) {
            _hashCode += getCorrelationIDTransform().hashCode();
        }
        // Reset so the next call computes the full sum.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsConsumer.class);

    static {
        // The qualified XML type name this bean is written and read as.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsConsumer"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Bean-typed elements carry the XML type of the nested bean, so that bean needs its own
        // Axis type mapping for this element to be written or read.
        field.setFieldName("connectionFactory");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionFactory"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsConnectionFactory"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destination");
        field.setXmlName(new javax.xml.namespace.QName("", "destination"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsDestination"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isEnabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isEnabled"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jndi");
        field.setXmlName(new javax.xml.namespace.QName("", "jndi"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Jndi"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("listenersCount");
        field.setXmlName(new javax.xml.namespace.QName("", "listenersCount"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subscriptionName");
        field.setXmlName(new javax.xml.namespace.QName("", "subscriptionName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("correlationIDTransform");
        field.setXmlName(new javax.xml.namespace.QName("", "correlationIDTransform"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsCorrelationIDTransform"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Shared static descriptor, the same object that both factories below use.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // A new BeanSerializer on each call, built from the passed Java and XML types and this
        // class's typeDesc.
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
        // Deserializer counterpart built on the same typeDesc, so the element names it reads match
        // those written.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
