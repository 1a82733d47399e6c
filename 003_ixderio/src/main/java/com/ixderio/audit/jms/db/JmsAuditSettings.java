/*
 * Adds a single JMS transport property to the state inherited from BaseData, and serves as the
 * shared parent of the producer and consumer audit settings beans. equals and hashCode defer to
 * BaseData first and then include the transport, relying on JmsTransport's own equals and
 * hashCode. A TypeDesc built once at class load maps the transport to an element whose XML type
 * lives in a different namespace from this class's own type.
 */
package com.ixderio.audit.jms.db;

/**
 * Axis bean of the management API's JmsAuditSettings type (namespace http://db.jms.audit.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class JmsAuditSettings  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.JmsTransport auditTransport;

    public JmsAuditSettings() {
    }

    public com.ixderio.soapstation.db.JmsTransport getAuditTransport() {
        return auditTransport;
    }

    public void setAuditTransport(com.ixderio.soapstation.db.JmsTransport auditTransport) {
        this.auditTransport = auditTransport;
    }

    /**
     * Holds the compared object while equals runs, so a transport graph that refers back to this
     * instance ends by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof JmsAuditSettings)) return false;
        JmsAuditSettings other = (JmsAuditSettings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // Null matches only null; otherwise the result is whatever JmsTransport.equals reports for
        // the other side's transport.
        _equals = _equals && ((this.auditTransport==null && other.getAuditTransport()==null) || (this.auditTransport!=null && this.auditTransport.equals(other.getAuditTransport())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // A null transport adds nothing, so settings without a transport hash to the same value as
        // BaseData alone.
        int _hashCode = super.hashCode();
        if (getAuditTransport() != null) {
            _hashCode += getAuditTransport().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(JmsAuditSettings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.jms.audit.ixderio.com", "JmsAuditSettings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("auditTransport");
        field.setXmlName(new javax.xml.namespace.QName("", "auditTransport"));
        // The nested transport is described by its own XML type in the soapstation namespace, and
        // the field is nillable, so settings with no transport can still be sent.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "JmsTransport"));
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
