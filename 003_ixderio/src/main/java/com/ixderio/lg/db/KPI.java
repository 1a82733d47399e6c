/*
 * Holds a description, a unit and a MsgField on top of BaseData, and describes them to Apache Axis
 * for bean serialization. One static type descriptor, built when the class loads, backs
 * getTypeDesc and both factories. equals and hashCode are synchronized per instance, and each uses
 * a guard field so cyclic references end instead of recursing without limit.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's KPI type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover the superclass state plus every
 * property below.
 */
public class KPI  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String description;
    private com.ixderio.lg.db.MsgField msgField;
    private java.lang.String unit;

    public KPI() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.lg.db.MsgField getMsgField() {
        return msgField;
    }

    public void setMsgField(com.ixderio.lg.db.MsgField msgField) {
        this.msgField = msgField;
    }

    public java.lang.String getUnit() {
        return unit;
    }

    public void setUnit(java.lang.String unit) {
        this.unit = unit;
    }

    /**
     * Records the argument of the comparison in progress on this instance, and is null between
     * calls.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof KPI)) return false;
        KPI other = (KPI) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A call that re-enters during a comparison treats only the same argument as equal, which
        // breaks cycles.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // This is one short-circuiting chain. super.equals runs first, then description, msgField
        // and unit. Example: with equal superclass state but descriptions "a" and "b", msgField
        // and unit are never compared.
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.msgField==null && other.getMsgField()==null) || 
             (this.msgField!=null &&
              this.msgField.equals(other.getMsgField()))) &&
            ((this.unit==null && other.getUnit()==null) || 
             (this.unit!=null &&
              this.unit.equals(other.getUnit())));
        // The guard is cleared only on normal return. If a property's equals throws, the guard
        // stays set, and later calls on this instance compare by identity with that argument.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A re-entrant call adds 0, so the outer sum still completes.
            return 0;
        }
        __hashCodeCalc = true;
        // Sums the superclass hash and the hashes of the non-null properties, and int overflow
        // wraps. Example: description null, msgField null and unit "s" (115) give super.hashCode()
        // + 115.
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getMsgField() != null) {
            _hashCode += getMsgField().hashCode();
        }
        if (getUnit() != null) {
            _hashCode += getUnit().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(KPI.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "KPI"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgField");
        field.setXmlName(new javax.xml.namespace.QName("", "msgField"));
        // msgField is typed with the MsgField QName from the same namespace as KPI itself.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("unit");
        field.setXmlName(new javax.xml.namespace.QName("", "unit"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // The mechType argument is ignored. Every call gets a new BeanSerializer tied to the
        // shared typeDesc.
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
        // Every call gets a new BeanDeserializer. It instantiates KPI through the public
        // no-argument constructor and fills it through the described setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
