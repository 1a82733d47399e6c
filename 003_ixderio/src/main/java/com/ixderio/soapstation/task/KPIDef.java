/*
 * Pairs a KPI with a MsgField in a serializable bean that Apache Axis converts to and from XML
 * through the static type description below. equals and hashCode take both properties into
 * account. They guard against reference cycles with per-instance flags.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's KPIDef type (namespace http://task.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class KPIDef  implements java.io.Serializable {
    /**
     * By JavaBeans rules, getKPI yields the property name KPI, because a name whose first two
     * letters are upper case keeps its case. The descriptor below uses that same name to pair the
     * field with its accessors.
     */
    private com.ixderio.lg.db.KPI KPI;
    private com.ixderio.lg.db.MsgField msgField;

    public KPIDef() {
    }

    public com.ixderio.lg.db.KPI getKPI() {
        return KPI;
    }

    public void setKPI(com.ixderio.lg.db.KPI KPI) {
        this.KPI = KPI;
    }

    public com.ixderio.lg.db.MsgField getMsgField() {
        return msgField;
    }

    public void setMsgField(com.ixderio.lg.db.MsgField msgField) {
        this.msgField = msgField;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof KPIDef)) return false;
        KPIDef other = (KPIDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each property matches when both sides are null, or when its equals returns true. A null
        // KPI on one side never matches a non-null one on the other.
        _equals = ((this.KPI==null && other.getKPI()==null) || 
             (this.KPI!=null &&
              this.KPI.equals(other.getKPI()))) &&
            ((this.msgField==null && other.getMsgField()==null) || 
             (this.msgField!=null &&
              this.msgField.equals(other.getMsgField())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returns 0 to a nested call made while this instance is already being hashed.
            return 0;
        }
        __hashCodeCalc = true;
        // With both properties null the hash is 1. Otherwise it is 1 plus the hash of each
        // non-null property, and the int sum wraps on overflow.
        int _hashCode = 1;
        if (getKPI() != null) {
            _hashCode += getKPI().hashCode();
        }
        if (getMsgField() != null) {
            _hashCode += getMsgField().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(KPIDef.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "KPIDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("KPI");
        field.setXmlName(new javax.xml.namespace.QName("", "KPI"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgField");
        field.setXmlName(new javax.xml.namespace.QName("", "msgField"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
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
        // Builds a new BeanSerializer on each call, using the shared typeDesc. The mechType
        // argument is not used.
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
