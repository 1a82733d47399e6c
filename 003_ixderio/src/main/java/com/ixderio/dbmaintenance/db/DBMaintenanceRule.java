/*
 * Describes one maintenance rule as a bean that Axis maps to the DBMaintenanceRule XML type. It
 * holds a nullable enabled flag, a nullable integer threshold and a DBMaintenanceRuleType value,
 * added to the state inherited from BaseData. The static block registers all three properties on
 * the shared TypeDesc used by the serializer and deserializer factories. equals and hashCode
 * combine BaseData's result with the three properties. Because DBMaintenanceRuleType compares by
 * identity, two rules match on type only when they hold the same shared constant.
 */
package com.ixderio.dbmaintenance.db;

/**
 * Axis bean of the management API's DBMaintenanceRule type (namespace
 * http://db.dbmaintenance.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class DBMaintenanceRule  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * A boxed three-state flag (true, false or null), where null is equal only to null.
     */
    private java.lang.Boolean isEnabled;
    /**
     * No range is checked here; any int value or null is accepted and passed through.
     */
    private java.lang.Integer threshold;
    /**
     * Holds one of the shared DBMaintenanceRuleType constants or null, and equality on this field
     * is identity, through DBMaintenanceRuleType.equals.
     */
    private com.ixderio.dbmaintenance.db.DBMaintenanceRuleType type;

    public DBMaintenanceRule() {
    }

    public java.lang.Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(java.lang.Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public java.lang.Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(java.lang.Integer threshold) {
        this.threshold = threshold;
    }

    public com.ixderio.dbmaintenance.db.DBMaintenanceRuleType getType() {
        return type;
    }

    public void setType(com.ixderio.dbmaintenance.db.DBMaintenanceRuleType type) {
        this.type = type;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DBMaintenanceRule)) return false;
        DBMaintenanceRule other = (DBMaintenanceRule) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Chained with && so the first mismatch ends the comparison, starting with BaseData's
        // equals; the type check relies on the shared constants being compared by identity.
        _equals = super.equals(obj) &&
            ((this.isEnabled==null && other.getIsEnabled()==null) || 
             (this.isEnabled!=null &&
              this.isEnabled.equals(other.getIsEnabled()))) &&
            ((this.threshold==null && other.getThreshold()==null) || 
             (this.threshold!=null &&
              this.threshold.equals(other.getThreshold()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of BaseData's hash and the hashes of the non-null properties. Boolean.TRUE adds
        // 1231, threshold 30 adds 30, and a type adds its string's hash. So base hash h, true, 30
        // and no type give h + 1261.
        int _hashCode = super.hashCode();
        if (getIsEnabled() != null) {
            _hashCode += getIsEnabled().hashCode();
        }
        if (getThreshold() != null) {
            _hashCode += getThreshold().hashCode();
        }
        if (getType() != null) {
            // DBMaintenanceRuleType hashes by its string value, so the same constant always adds
            // the same amount, also across runs.
            _hashCode += getType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DBMaintenanceRule.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceRule"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isEnabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isEnabled"));
        // The boxed Boolean and Integer are mapped to the SOAP-encoding boolean and int types.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("threshold");
        field.setXmlName(new javax.xml.namespace.QName("", "threshold"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "int"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        // The rule type is written under its own enumeration XML type, from the same namespace as
        // this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://db.dbmaintenance.ixderio.com", "DBMaintenanceRuleType"));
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
        // mechType is ignored; a new BeanSerializer is built per call over the shared descriptor.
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
        // Reads the same three elements described for writing, through a new BeanDeserializer per
        // call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
