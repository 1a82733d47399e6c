/*
 * Carries a scope expression: an IDObjectGroup scope, a string value, a tri-state consumer flag
 * and a Dimension reference. It is the base of DimScopeExprCheckpoint and DimScopeExprSC. Their
 * equals and hashCode set their own guards and then call the versions here, which in turn start
 * from BaseData. A Dimension holds an array of these expressions in scopeData, so the dimension
 * property can close a loop. Guards in equals and hashCode cut that loop. Axis converts instances
 * to and from XML using the static TypeDesc.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimScopeExpr type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class DimScopeExpr  extends com.ixderio.config.BaseData implements java.io.Serializable {
    private com.ixderio.soapstation.db.IDObjectGroup scope;
    private java.lang.String value;
    private java.lang.Boolean isConsumer;
    /**
     * Can point to a Dimension whose scopeData contains this same expression, forming a cycle that
     * equals and hashCode must end.
     */
    private com.ixderio.soapstation.db.Dimension dimension;

    public DimScopeExpr() {
    }

    public com.ixderio.soapstation.db.IDObjectGroup getScope() {
        return scope;
    }

    public void setScope(com.ixderio.soapstation.db.IDObjectGroup scope) {
        this.scope = scope;
    }

    public java.lang.String getValue() {
        return value;
    }

    public void setValue(java.lang.String value) {
        this.value = value;
    }

    public java.lang.Boolean getIsConsumer() {
        return isConsumer;
    }

    public void setIsConsumer(java.lang.Boolean isConsumer) {
        this.isConsumer = isConsumer;
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    /**
     * Worked cycle example: a.equals(b), where a.dimension.scopeData holds a and
     * b.dimension.scopeData holds b. The guard is set to b, and comparing the dimensions calls
     * a.equals(b) again. The guard equals b, so that inner call returns true, and the outer call
     * decides on the remaining fields.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Subclasses reach this method through super.equals after setting their own private guards.
     * This class's guard is a separate field, so each level of the class chain detects re-entry on
     * its own.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DimScopeExpr)) return false;
        DimScopeExpr other = (DimScopeExpr) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The BaseData comparison comes first, and the && chain skips every later field once the
        // result is false.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.scope==null && other.getScope()==null) || (this.scope!=null && this.scope.equals(other.getScope())));
        // String.equals is case-sensitive, so values that differ only in letter case are unequal.
        _equals = _equals && ((this.value==null && other.getValue()==null) || (this.value!=null && this.value.equals(other.getValue())));
        // A null isConsumer matches only another null, not FALSE.
        _equals = _equals && ((this.isConsumer==null && other.getIsConsumer()==null) || (this.isConsumer!=null && this.isConsumer.equals(other.getIsConsumer())));
        _equals = _equals && ((this.dimension==null && other.getDimension()==null) || (this.dimension!=null && this.dimension.equals(other.getDimension())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Worked cycle example: a.hashCode() sets the flag and hashes dimension. Dimension.hashCode
     * runs Arrays.hashCode over scopeData, which calls a.hashCode() again. That nested call
     * returns 0, so a counts as 0 inside its dimension's hash.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The property hashes are added to the BaseData hash, and the int sum may wrap on
        // overflow.
        int _hashCode = super.hashCode();
        if (getScope() != null) {
            _hashCode += getScope().hashCode();
        }
        if (getValue() != null) {
            _hashCode += getValue().hashCode();
        }
        if (getIsConsumer() != null) {
            _hashCode += getIsConsumer().hashCode();
        }
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        // The flag must be reset, or every later call would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimScopeExpr.class, true);

    static {
        // This is the schema type name that the stubs map to this class.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimScopeExpr"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("scope");
        field.setXmlName(new javax.xml.namespace.QName("", "scope"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "IDObjectGroup"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("value");
        field.setXmlName(new javax.xml.namespace.QName("", "value"));
        // Sent as a nillable XML Schema string, so a null value is kept as null rather than turned
        // into an empty element value.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isConsumer");
        field.setXmlName(new javax.xml.namespace.QName("", "isConsumer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimension");
        field.setXmlName(new javax.xml.namespace.QName("", "dimension"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Dimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor that the serializer factories below bind to.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. A new serializer is made for each call.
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
        // mechType is ignored. A new bean deserializer is made for each call, bound to this
        // class's metadata.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
