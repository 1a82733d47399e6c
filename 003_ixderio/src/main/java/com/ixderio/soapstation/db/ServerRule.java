/*
 * Adds two optional Integer periods, one for warnings and one for alarms, to the inherited Rule
 * state and describes them to Axis as nillable xsd:int elements. equals and hashCode extend the
 * superclass results with the two periods. Per-instance guards stop recursion through cyclic
 * graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's ServerRule type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ServerRule  extends com.ixderio.soapstation.db.Rule implements java.io.Serializable {
    /**
     * Both periods are Integer, so an unset value stays null rather than 0. The code sets no range
     * or ordering between them.
     */
    private java.lang.Integer warningPeriod;
    private java.lang.Integer alarmPeriod;

    public ServerRule() {
    }

    public java.lang.Integer getWarningPeriod() {
        return warningPeriod;
    }

    public void setWarningPeriod(java.lang.Integer warningPeriod) {
        this.warningPeriod = warningPeriod;
    }

    public java.lang.Integer getAlarmPeriod() {
        return alarmPeriod;
    }

    public void setAlarmPeriod(java.lang.Integer alarmPeriod) {
        this.alarmPeriod = alarmPeriod;
    }

    /**
     * Non-null only while equals runs on this instance. A nested call that reaches it again
     * answers by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ServerRule)) return false;
        ServerRule other = (ServerRule) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Rule's equality is checked first. Each period then matches when both are null or both
        // hold the same number, so 30 against 30 is equal and 30 against null is not.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.warningPeriod==null && other.getWarningPeriod()==null) || (this.warningPeriod!=null && this.warningPeriod.equals(other.getWarningPeriod())));
        _equals = _equals && ((this.alarmPeriod==null && other.getAlarmPeriod()==null) || (this.alarmPeriod!=null && this.alarmPeriod.equals(other.getAlarmPeriod())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * A re-entrant call through a cycle returns 0, because the flag is still set.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is Rule's hash plus each non-null period's value, since Integer.hashCode is the
        // int itself. Warning 30 with alarm 60 adds 90, and so does 60 with 30; equals still tells
        // those two apart.
        int _hashCode = super.hashCode();
        if (getWarningPeriod() != null) {
            _hashCode += getWarningPeriod().hashCode();
        }
        if (getAlarmPeriod() != null) {
            _hashCode += getAlarmPeriod().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServerRule.class, true);

    static {
        // The true given to the TypeDesc constructor lets Axis search superclass type descriptions
        // for fields not listed in this block.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ServerRule"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("warningPeriod");
        field.setXmlName(new javax.xml.namespace.QName("", "warningPeriod"));
        // xsd:int maps to the Integer wrapper, so a present element fills the period and a nil one
        // leaves it null.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("alarmPeriod");
        field.setXmlName(new javax.xml.namespace.QName("", "alarmPeriod"));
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
        // mechType is ignored. Each call returns a new serializer bound to the shared typeDesc.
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
