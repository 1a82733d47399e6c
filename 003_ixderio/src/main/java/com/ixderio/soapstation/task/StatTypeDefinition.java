/*
 * Defines one statistic type: its name, description, unit, default unit factor, a KPI identifier,
 * an aggregate flag and a StatType value from another package. Six of the seven properties are
 * objects and may be null, while isAggregate is a primitive that starts false. Values travel
 * through the bean serializer using the static TypeDesc, whose element list mirrors the
 * properties. Equals and hashCode walk the same seven properties under synchronized re-entry
 * guards.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's StatTypeDefinition type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class StatTypeDefinition  implements java.io.Serializable {
    /**
     * A Double so that the factor can be absent. No sign or range is checked, and zero or NaN pass
     * through unchanged.
     */
    private java.lang.Double defaultUnitFactor;
    private java.lang.String description;
    /**
     * Exposed as isIsAggregate and setIsAggregate because the bean accessor prefix is added to a
     * name that already starts with is; the XML element keeps the plain name isAggregate.
     */
    private boolean isAggregate;
    private java.lang.String kpiStatisticID;
    private java.lang.String name;
    /**
     * Kept as an object, so comparisons rely on StatType's own equals, and a null type matches
     * only another null type.
     */
    private com.ixderio.lg.db.StatType type;
    private java.lang.String unit;

    public StatTypeDefinition() {
    }

    public java.lang.Double getDefaultUnitFactor() {
        return defaultUnitFactor;
    }

    public void setDefaultUnitFactor(java.lang.Double defaultUnitFactor) {
        this.defaultUnitFactor = defaultUnitFactor;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public boolean isIsAggregate() {
        return isAggregate;
    }

    public void setIsAggregate(boolean isAggregate) {
        this.isAggregate = isAggregate;
    }

    public java.lang.String getKpiStatisticID() {
        return kpiStatisticID;
    }

    public void setKpiStatisticID(java.lang.String kpiStatisticID) {
        this.kpiStatisticID = kpiStatisticID;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public com.ixderio.lg.db.StatType getType() {
        return type;
    }

    public void setType(com.ixderio.lg.db.StatType type) {
        this.type = type;
    }

    public java.lang.String getUnit() {
        return unit;
    }

    public void setUnit(java.lang.String unit) {
        this.unit = unit;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * defaultUnitFactor is compared with Double.equals, which treats two NaN values as equal and
     * 0.0 and -0.0 as different, unlike ==. The other objects use their own equals with null
     * matching only null, and isAggregate is compared with ==. The chain stops at the first
     * mismatch.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof StatTypeDefinition)) return false;
        StatTypeDefinition other = (StatTypeDefinition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = ((this.defaultUnitFactor==null && other.getDefaultUnitFactor()==null) || 
             (this.defaultUnitFactor!=null &&
              this.defaultUnitFactor.equals(other.getDefaultUnitFactor()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            this.isAggregate == other.isIsAggregate() &&
            ((this.kpiStatisticID==null && other.getKpiStatisticID()==null) || 
             (this.kpiStatisticID!=null &&
              this.kpiStatisticID.equals(other.getKpiStatisticID()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.type==null && other.getType()==null) || 
             (this.type!=null &&
              this.type.equals(other.getType()))) &&
            ((this.unit==null && other.getUnit()==null) || 
             (this.unit!=null &&
              this.unit.equals(other.getUnit())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Sums the non-null property hashes onto 1, plus 1231 or 1237 for the flag. With only name
        // "x" set and the flag false, the result is 1 + 1237 + 120 = 1358. With every object null
        // and the flag true, it is 1232.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getDefaultUnitFactor() != null) {
            _hashCode += getDefaultUnitFactor().hashCode();
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        _hashCode += (isIsAggregate() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        if (getKpiStatisticID() != null) {
            _hashCode += getKpiStatisticID().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getType() != null) {
            _hashCode += getType().hashCode();
        }
        if (getUnit() != null) {
            _hashCode += getUnit().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(StatTypeDefinition.class);

    static {
        // Relies on the typeDesc initializer above having run first, which holds because Java runs
        // static initializers in source order.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "StatTypeDefinition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("defaultUnitFactor");
        field.setXmlName(new javax.xml.namespace.QName("", "defaultUnitFactor"));
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "double"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isAggregate");
        field.setXmlName(new javax.xml.namespace.QName("", "isAggregate"));
        // isAggregate gets no nillable flag because a primitive boolean always has a value to
        // write.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("kpiStatisticID");
        field.setXmlName(new javax.xml.namespace.QName("", "kpiStatisticID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("type");
        field.setXmlName(new javax.xml.namespace.QName("", "type"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "StatType"));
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
        // mechType is ignored. Every call makes a new serializer around the shared typeDesc, so a
        // change to that description reaches all of them.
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
        // The deserializer builds the bean through the no-argument constructor and the setters, so
        // isAggregate stays false when its element is absent.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
