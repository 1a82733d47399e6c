/*
 * Groups the values a JMS producer is described by as a serializable bean. These are a connection
 * factory, a destination, JNDI settings, priority, delivery mode, time to live, a JmsProperty
 * array and three boolean switches. Axis maps it through the static TypeDesc and the factory
 * methods below, which build serializers around that one shared description. equals compares
 * superclass state and then all ten properties in one short-circuit chain, and hashCode sums their
 * hashes. The nested connection factory, destination and jndi beans take part through their own
 * equals and hashCode.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's JmsProducer type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class JmsProducer  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * A nested bean, compared with its own equals and hashed with its own hashCode. A reference
     * cycle that leads back to this producer would re-enter equals, which the __equalsCalc guard
     * cuts off.
     */
    private com.ixderio.soapstation.db.JmsConnectionFactory connectionFactory;
    /**
     * deliveryMode, priority and timeToLiveMs are boxed, so each can be null. A null one is left
     * out of the hash and matches only another null.
     */
    private java.lang.Integer deliveryMode;
    /**
     * Compared through JmsDestination.equals, which checks that bean's superclass state and its
     * own three properties, so two producers match only when those match too.
     */
    private com.ixderio.soapstation.db.JmsDestination destination;
    /**
     * Each of the three Boolean switches has three states (TRUE, FALSE and null), and in equals
     * null differs from FALSE.
     */
    private java.lang.Boolean doNotSetCorrelationIDOnRequests;
    private java.lang.Boolean isDeadLetter;
    private java.lang.Boolean isEnabled;
    private com.ixderio.soapstation.db.Jndi jndi;
    private java.lang.Integer priority;
    /**
     * Stored by reference, so later changes to the caller's array change this producer's equality
     * and hash.
     */
    private com.ixderio.soapstation.db.JmsProperty[] properties;
    private java.lang.Long timeToLiveMs;

    public JmsProducer() {
    }

    public com.ixderio.soapstation.db.JmsConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public void setConnectionFactory(com.ixderio.soapstation.db.JmsConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public java.lang.Integer getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(java.lang.Integer deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public com.ixderio.soapstation.db.JmsDestination getDestination() {
        return destination;
    }

    public void setDestination(com.ixderio.soapstation.db.JmsDestination destination) {
        this.destination = destination;
    }

    public java.lang.Boolean getDoNotSetCorrelationIDOnRequests() {
        return doNotSetCorrelationIDOnRequests;
    }

    public void setDoNotSetCorrelationIDOnRequests(java.lang.Boolean doNotSetCorrelationIDOnRequests) {
        this.doNotSetCorrelationIDOnRequests = doNotSetCorrelationIDOnRequests;
    }

    public java.lang.Boolean getIsDeadLetter() {
        return isDeadLetter;
    }

    public void setIsDeadLetter(java.lang.Boolean isDeadLetter) {
        this.isDeadLetter = isDeadLetter;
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

    public java.lang.Integer getPriority() {
        return priority;
    }

    public void setPriority(java.lang.Integer priority) {
        this.priority = priority;
    }

    public com.ixderio.soapstation.db.JmsProperty[] getProperties() {
        return properties;
    }

    public void setProperties(com.ixderio.soapstation.db.JmsProperty[] properties) {
        this.properties = properties;
    }

    public java.lang.Long getTimeToLiveMs() {
        return timeToLiveMs;
    }

    public void setTimeToLiveMs(java.lang.Long timeToLiveMs) {
        this.timeToLiveMs = timeToLiveMs;
    }

    /**
     * Non-null only while equals runs. During that time a re-entrant call with the same argument
     * returns true, and with any other argument returns false, instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsProducer)) return false;
        JmsProducer other = (JmsProducer) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The first failing clause stops the rest. Example: two producers that differ only in
        // priority, 4 against 9, fail at the priority clause, so properties and timeToLiveMs are
        // never compared. The properties array, when reached, is compared position by position
        // with Arrays.equals.
        _equals = super.equals(obj) &&
            ((this.connectionFactory==null && other.getConnectionFactory()==null) || 
             (this.connectionFactory!=null &&
              this.connectionFactory.equals(other.getConnectionFactory()))) &&
            ((this.deliveryMode==null && other.getDeliveryMode()==null) || 
             (this.deliveryMode!=null &&
              this.deliveryMode.equals(other.getDeliveryMode()))) &&
            ((this.destination==null && other.getDestination()==null) || 
             (this.destination!=null &&
              this.destination.equals(other.getDestination()))) &&
            ((this.doNotSetCorrelationIDOnRequests==null && other.getDoNotSetCorrelationIDOnRequests()==null) || 
             (this.doNotSetCorrelationIDOnRequests!=null &&
              this.doNotSetCorrelationIDOnRequests.equals(other.getDoNotSetCorrelationIDOnRequests()))) &&
            ((this.isDeadLetter==null && other.getIsDeadLetter()==null) || 
             (this.isDeadLetter!=null &&
              this.isDeadLetter.equals(other.getIsDeadLetter()))) &&
            ((this.isEnabled==null && other.getIsEnabled()==null) || 
             (this.isEnabled!=null &&
              this.isEnabled.equals(other.getIsEnabled()))) &&
            ((this.jndi==null && other.getJndi()==null) || 
             (this.jndi!=null &&
              this.jndi.equals(other.getJndi()))) &&
            ((this.priority==null && other.getPriority()==null) || 
             (this.priority!=null &&
              this.priority.equals(other.getPriority()))) &&
            ((this.properties==null && other.getProperties()==null) || 
             (this.properties!=null &&
              java.util.Arrays.equals(this.properties, other.getProperties()))) &&
            ((this.timeToLiveMs==null && other.getTimeToLiveMs()==null) || 
             (this.timeToLiveMs!=null &&
              this.timeToLiveMs.equals(other.getTimeToLiveMs())));
        // Cleared before returning, so the next call performs a full comparison rather than the
        // identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        // Set before the nested hashCode calls below, so a reference cycle back to this producer
        // returns 0 rather than recursing without end.
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Nested beans contribute their full hashes, so this producer's hash changes whenever its
        // connection factory, destination or jndi bean changes.
        if (getConnectionFactory() != null) {
            _hashCode += getConnectionFactory().hashCode();
        }
        if (getDeliveryMode() != null) {
            _hashCode += getDeliveryMode().hashCode();
        }
        if (getDestination() != null) {
            _hashCode += getDestination().hashCode();
        }
        if (getDoNotSetCorrelationIDOnRequests() != null) {
            // Boolean hashes are 1231 for TRUE and 1237 for FALSE. Example:
            // doNotSetCorrelationIDOnRequests TRUE, isDeadLetter FALSE and isEnabled TRUE add 1231
            // + 1237 + 1231 = 3699.
            _hashCode += getDoNotSetCorrelationIDOnRequests().hashCode();
        }
        if (getIsDeadLetter() != null) {
            _hashCode += getIsDeadLetter().hashCode();
        }
        if (getIsEnabled() != null) {
            _hashCode += getIsEnabled().hashCode();
        }
        if (getJndi() != null) {
            _hashCode += getJndi().hashCode();
        }
        if (getPriority() != null) {
            // An Integer's hash is its value, so priority 4 adds 4 and deliveryMode 2 adds 2.
            _hashCode += getPriority().hashCode();
        }
        // Null elements add nothing and element order is ignored, so [p1, p2] and [p2, p1] hash
        // alike, though the positional equals tells them apart.
        if (getProperties() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getProperties());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getProperties(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getTimeToLiveMs() != null) {
            // Long.hashCode XORs the high and low 32 bits. For timeToLiveMs 60000 the high half is
            // 0, so it adds 60000.
            _hashCode += getTimeToLiveMs().hashCode();
        }
        // Reset so that later calls compute the hash again instead of returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsProducer.class);

    static {
        // Each ElementDesc below pairs the bean property named by setFieldName, reached through
        // its getter and setter, with an unqualified element of the same name and the given XML
        // type.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsProducer"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("connectionFactory");
        field.setXmlName(new javax.xml.namespace.QName("", "connectionFactory"));
        // Nested beans are typed by their own names in the db.soapstation namespace rather than by
        // an XML Schema type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsConnectionFactory"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("deliveryMode");
        field.setXmlName(new javax.xml.namespace.QName("", "deliveryMode"));
        // The boxed Integer properties use the SOAP-encoding int type, just as the boxed Boolean
        // switches use the SOAP-encoding boolean type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("destination");
        field.setXmlName(new javax.xml.namespace.QName("", "destination"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsDestination"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("doNotSetCorrelationIDOnRequests");
        field.setXmlName(new javax.xml.namespace.QName("", "doNotSetCorrelationIDOnRequests"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isDeadLetter");
        field.setXmlName(new javax.xml.namespace.QName("", "isDeadLetter"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        field.setFieldName("priority");
        field.setXmlName(new javax.xml.namespace.QName("", "priority"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("properties");
        field.setXmlName(new javax.xml.namespace.QName("", "properties"));
        // The array is carried as one element named properties, of the VectorOfJmsProperty type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfJmsProperty"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeToLiveMs");
        field.setXmlName(new javax.xml.namespace.QName("", "timeToLiveMs"));
        // Uses the SOAP-encoding long type to match its Long property, so values beyond the int
        // range are carried whole.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description that every instance and both factory methods share.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not read. Each call makes a new BeanSerializer for the caller's Java and XML
        // types around the shared typeDesc.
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
        // The matching BeanDeserializer creates the bean through its no-argument constructor and
        // fills it through the setters named in the same typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
