/*
 * Holds an array of DBMaintenanceRule entries and a nullable Long named runClockTime, on top of
 * the state inherited from BaseData, as a bean that Axis maps to the DBMaintenanceConfig XML type.
 * The static block describes both properties on the shared TypeDesc, which the serializer and
 * deserializer factories hand to Axis bean (de)serializers. equals and hashCode first defer to
 * BaseData, then fold in the rules array and runClockTime. Synchronized per-instance guards stop
 * re-entrant calls on the same object.
 */
package com.ixderio.dbmaintenance.db;

/**
 * Axis bean of the management API's DBMaintenanceConfig type (namespace
 * http://db.dbmaintenance.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class DBMaintenanceConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * equals treats null and an empty array as different values. The array is sent under the
     * VectorOfDBMaintenanceRule XML type.
     */
    private com.ixderio.dbmaintenance.db.DBMaintenanceRule[] rules;
    /**
     * Boxed so that it can be absent, and null equals only null.
     */
    private java.lang.Long runClockTime;

    public DBMaintenanceConfig() {
    }

    public com.ixderio.dbmaintenance.db.DBMaintenanceRule[] getRules() {
        return rules;
    }

    public void setRules(com.ixderio.dbmaintenance.db.DBMaintenanceRule[] rules) {
        this.rules = rules;
    }

    public java.lang.Long getRunClockTime() {
        return runClockTime;
    }

    public void setRunClockTime(java.lang.Long runClockTime) {
        this.runClockTime = runClockTime;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DBMaintenanceConfig)) return false;
        DBMaintenanceConfig other = (DBMaintenanceConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // BaseData's equals runs first and short-circuits the rest. The rules are then compared in
        // order by Arrays.equals, which calls each DBMaintenanceRule's equals, so rules {r1,r2}
        // and {r2,r1} make the configs unequal.
        _equals = super.equals(obj) &&
            ((this.rules==null && other.getRules()==null) || 
             (this.rules!=null &&
              java.util.Arrays.equals(this.rules, other.getRules()))) &&
            ((this.runClockTime==null && other.getRunClockTime()==null) || 
             (this.runClockTime!=null &&
              this.runClockTime.equals(other.getRunClockTime())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from BaseData's hash, then adds each rule's hash and runClockTime's hash,
        // wrapping on overflow. For example, base hash h, no rules and runClockTime 3600L give h +
        // 3600, since a Long whose high 32 bits are zero hashes to its own value.
        int _hashCode = super.hashCode();
        if (getRules() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRules());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRules(), i);
                // Null rules and nested arrays are skipped and add nothing.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getRunClockTime() != null) {
            _hashCode += getRunClockTime().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DBMaintenanceConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("rules");
        field.setXmlName(new javax.xml.namespace.QName("", "rules"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.dbmaintenance.ixderio.com", "VectorOfDBMaintenanceRule"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("runClockTime");
        field.setXmlName(new javax.xml.namespace.QName("", "runClockTime"));
        // The boxed Long is mapped to the SOAP-encoding long type.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "long"));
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
        // Each call builds a new serializer over the shared typeDesc; the mechType argument is not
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
        // Builds a new deserializer over the same descriptor the serializer uses.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
