/*
 * Holds a statistic ID string and a StatType on top of the BaseData state, so that the SOAP stubs
 * can move it to and from the StatSelector XML element. A static TypeDesc is built once when the
 * class loads. It names the element's QName and gives each property's XML name and type.
 * getSerializer and getDeserializer pass that shared TypeDesc to new Axis bean serializers, so the
 * mapping exists before any instance does. equals and hashCode each keep a per-instance marker
 * while they run, so a reference chain that leads back to this object ends instead of recursing.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's StatSelector type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class StatSelector  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String kpiStatisticID;
    private com.ixderio.lg.db.StatType type;

    public StatSelector() {
    }

    public java.lang.String getKpiStatisticID() {
        return kpiStatisticID;
    }

    public void setKpiStatisticID(java.lang.String kpiStatisticID) {
        this.kpiStatisticID = kpiStatisticID;
    }

    public com.ixderio.lg.db.StatType getType() {
        return type;
    }

    public void setType(com.ixderio.lg.db.StatType type) {
        this.type = type;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Runs under this instance's lock, and Java locks are reentrant, so only the same thread can
     * find __equalsCalc set. It does so when a property's equals leads back here. It then answers
     * by identity with the object already being compared, which ends a cycle instead of
     * overflowing the stack.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and objects of other classes return false here. Subclass instances pass and are
        // compared on these properties.
        if (!(obj instanceof StatSelector)) return false;
        StatSelector other = (StatSelector) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // The marker is set before any property is compared, so a nested call that comes back to
        // this object sees it.
        __equalsCalc = obj;
        boolean _equals;
        // super.equals is evaluated first, so the properties are read only when the BaseData state
        // already matches. For each property, null matches only null.
        _equals = super.equals(obj) &&
            ((this.kpiStatisticID==null && other.getKpiStatisticID()==null) || 
             (this.kpiStatisticID!=null &&
              this.kpiStatisticID.equals(other.getKpiStatisticID()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds each non-null property's hash to the superclass hash. A null property adds nothing, and
     * int overflow wraps silently. A re-entrant call made during the sum returns 0, so a cycle
     * adds nothing rather than recursing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getKpiStatisticID() != null) {
            _hashCode += getKpiStatisticID().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StatSelector.class);

    static {
        // Runs once at class load. Every serializer and deserializer created later shares this
        // TypeDesc.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "StatSelector"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("kpiStatisticID");
        // An empty namespace URI leaves the child elements unqualified, while the StatSelector
        // type's own QName carries a namespace.
        field.setXmlName(new javax.xml.namespace.QName("", "kpiStatisticID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "StatType"));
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
        // mechType is not read. Each call builds a new BeanSerializer around the single static
        // typeDesc.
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
