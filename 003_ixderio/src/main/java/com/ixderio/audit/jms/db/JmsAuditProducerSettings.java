/*
 * Adds five nullable integer tuning values for audit writing to the transport inherited from
 * JmsAuditSettings, as an Axis SOAP bean. Plain accessors hold the values. equals chains the
 * superclass check with one null-aware comparison per property, and hashCode adds each non-null
 * value to the superclass hash. A TypeDesc filled once at class load maps every property to an
 * unqualified, nillable xsd:int element, and the static factories wrap it in a new BeanSerializer
 * or BeanDeserializer per call. The class imposes no range on any value: negatives, zero and null
 * are stored and sent as given.
 */
package com.ixderio.audit.jms.db;

/**
 * Axis bean of the management API's JmsAuditProducerSettings type (namespace http://db.jms.audit.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class JmsAuditProducerSettings  extends com.ixderio.audit.jms.db.JmsAuditSettings implements java.io.Serializable {
    /**
     * Every tuning value is an Integer, so an unset value stays null and can be sent as nil
     * instead of being forced to 0.
     */
    private java.lang.Integer maxWriteThreads;
    private java.lang.Integer maxWriteThreadsQueueSize;
    private java.lang.Integer maxAuditPayloadSize;
    private java.lang.Integer maxWaitToWriteMS;
    private java.lang.Integer jmsProducerDownAlertWaitMS;

    public JmsAuditProducerSettings() {
    }

    public java.lang.Integer getMaxWriteThreads() {
        return maxWriteThreads;
    }

    public void setMaxWriteThreads(java.lang.Integer maxWriteThreads) {
        this.maxWriteThreads = maxWriteThreads;
    }

    public java.lang.Integer getMaxWriteThreadsQueueSize() {
        return maxWriteThreadsQueueSize;
    }

    public void setMaxWriteThreadsQueueSize(java.lang.Integer maxWriteThreadsQueueSize) {
        this.maxWriteThreadsQueueSize = maxWriteThreadsQueueSize;
    }

    public java.lang.Integer getMaxAuditPayloadSize() {
        return maxAuditPayloadSize;
    }

    public void setMaxAuditPayloadSize(java.lang.Integer maxAuditPayloadSize) {
        this.maxAuditPayloadSize = maxAuditPayloadSize;
    }

    public java.lang.Integer getMaxWaitToWriteMS() {
        return maxWaitToWriteMS;
    }

    public void setMaxWaitToWriteMS(java.lang.Integer maxWaitToWriteMS) {
        this.maxWaitToWriteMS = maxWaitToWriteMS;
    }

    public java.lang.Integer getJmsProducerDownAlertWaitMS() {
        return jmsProducerDownAlertWaitMS;
    }

    public void setJmsProducerDownAlertWaitMS(java.lang.Integer jmsProducerDownAlertWaitMS) {
        this.jmsProducerDownAlertWaitMS = jmsProducerDownAlertWaitMS;
    }

    /**
     * Set to the argument for the length of one equals call; if comparing properties leads back
     * into this instance's equals, the nested call returns whether it was handed that same object
     * instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsAuditProducerSettings)) return false;
        JmsAuditProducerSettings other = (JmsAuditProducerSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass state, which includes the audit transport, is compared first. Each line below
        // runs its comparison only while _equals is still true, so the first mismatch fixes the
        // result.
        boolean _equals = super.equals(obj);
        // Integer.equals compares values, so two separately created Integers holding 4 match,
        // while null matches only null.
        _equals = _equals && ((this.maxWriteThreads==null && other.getMaxWriteThreads()==null) || (this.maxWriteThreads!=null && this.maxWriteThreads.equals(other.getMaxWriteThreads())));
        _equals = _equals && ((this.maxWriteThreadsQueueSize==null && other.getMaxWriteThreadsQueueSize()==null) || (this.maxWriteThreadsQueueSize!=null && this.maxWriteThreadsQueueSize.equals(other.getMaxWriteThreadsQueueSize())));
        _equals = _equals && ((this.maxAuditPayloadSize==null && other.getMaxAuditPayloadSize()==null) || (this.maxAuditPayloadSize!=null && this.maxAuditPayloadSize.equals(other.getMaxAuditPayloadSize())));
        _equals = _equals && ((this.maxWaitToWriteMS==null && other.getMaxWaitToWriteMS()==null) || (this.maxWaitToWriteMS!=null && this.maxWaitToWriteMS.equals(other.getMaxWaitToWriteMS())));
        _equals = _equals && ((this.jmsProducerDownAlertWaitMS==null && other.getJmsProducerDownAlertWaitMS()==null) || (this.jmsProducerDownAlertWaitMS!=null && this.jmsProducerDownAlertWaitMS.equals(other.getJmsProducerDownAlertWaitMS())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A call that re-enters hashCode while this instance is already hashing gets 0, which
        // stops recursion; the flag is cleared once the sum is done.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Each non-null Integer contributes its int value, so maxWriteThreads 4 and
        // maxWriteThreadsQueueSize 100 with the rest null give super.hashCode() + 104; large
        // values wrap around on overflow without error.
        int _hashCode = super.hashCode();
        if (getMaxWriteThreads() != null) {
            _hashCode += getMaxWriteThreads().hashCode();
        }
        if (getMaxWriteThreadsQueueSize() != null) {
            _hashCode += getMaxWriteThreadsQueueSize().hashCode();
        }
        if (getMaxAuditPayloadSize() != null) {
            _hashCode += getMaxAuditPayloadSize().hashCode();
        }
        if (getMaxWaitToWriteMS() != null) {
            _hashCode += getMaxWaitToWriteMS().hashCode();
        }
        if (getJmsProducerDownAlertWaitMS() != null) {
            _hashCode += getJmsProducerDownAlertWaitMS().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsAuditProducerSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.jms.audit.ixderio.com", "JmsAuditProducerSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Each field name must match a bean property of this class, so the serializer can read and
        // write the value through its getter and setter.
        field.setFieldName("maxWriteThreads");
        field.setXmlName(new javax.xml.namespace.QName("", "maxWriteThreads"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxWriteThreadsQueueSize");
        field.setXmlName(new javax.xml.namespace.QName("", "maxWriteThreadsQueueSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxAuditPayloadSize");
        field.setXmlName(new javax.xml.namespace.QName("", "maxAuditPayloadSize"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("maxWaitToWriteMS");
        field.setXmlName(new javax.xml.namespace.QName("", "maxWaitToWriteMS"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("jmsProducerDownAlertWaitMS");
        field.setXmlName(new javax.xml.namespace.QName("", "jmsProducerDownAlertWaitMS"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // The mechType argument is unused; the Java and XML types passed by the caller go into the
        // serializer together with the shared typeDesc.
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
        // Mirrors getSerializer: each call returns a fresh deserializer that fills a new bean
        // through its setters, using the same field metadata.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
