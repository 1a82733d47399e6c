/*
 * Pairs a KPIDef with a Dimension as a serializable bean and gives Apache Axis the metadata that
 * maps each property to an unqualified XML element. Axis reads the static descriptor through
 * getTypeDesc and gets a new serializer or deserializer on each call, all sharing that one
 * descriptor. equals and hashCode each keep a per-instance flag while they run, so a call that
 * loops back into the same object ends instead of recursing.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UpdateDimensionDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class UpdateDimensionDef  implements java.io.Serializable {
    private com.ixderio.soapstation.task.KPIDef KPIDef;
    private com.ixderio.soapstation.db.Dimension dimension;

    public UpdateDimensionDef() {
    }

    public com.ixderio.soapstation.task.KPIDef getKPIDef() {
        return KPIDef;
    }

    public void setKPIDef(com.ixderio.soapstation.task.KPIDef KPIDef) {
        this.KPIDef = KPIDef;
    }

    public com.ixderio.soapstation.db.Dimension getDimension() {
        return dimension;
    }

    public void setDimension(com.ixderio.soapstation.db.Dimension dimension) {
        this.dimension = dimension;
    }

    /**
     * Holds the argument of the comparison now running, or null when none is. A re-entrant call
     * made while a property graph leads back here returns true only for that same argument, which
     * ends the cycle. The method is synchronized so that two threads never share one guard
     * mid-comparison.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UpdateDimensionDef)) return false;
        UpdateDimensionDef other = (UpdateDimensionDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null or when this side's value equals the
        // other's. A null here against a non-null there fails both clauses, so the beans are
        // unequal.
        _equals = ((this.KPIDef==null && other.getKPIDef()==null) || 
             (this.KPIDef!=null &&
              this.KPIDef.equals(other.getKPIDef()))) &&
            ((this.dimension==null && other.getDimension()==null) || 
             (this.dimension!=null &&
              this.dimension.equals(other.getDimension())));
        // The guard is cleared before returning so the next top-level comparison runs in full and
        // is not answered by the guard.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call on this instance during a hash returns 0, which stops a cycle and adds
        // nothing to the outer sum.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash starts at 1 and adds each non-null property's hash, so a bean with both
        // properties null hashes to 1.
        int _hashCode = 1;
        if (getKPIDef() != null) {
            _hashCode += getKPIDef().hashCode();
        }
        if (getDimension() != null) {
            _hashCode += getDimension().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UpdateDimensionDef.class);

    static {
        // The static typeDesc field above is initialised first because static initialisers run in
        // textual order, so moving this block above the field would dereference null.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UpdateDimensionDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // This name must match the property that JavaBeans derives from getKPIDef. A name whose
        // first two letters are capitals stays unchanged, so the property is KPIDef, not kPIDef.
        field.setFieldName("KPIDef");
        field.setXmlName(new javax.xml.namespace.QName("", "KPIDef"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "KPIDef"));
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
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new serializer bound to the shared descriptor,
        // so element names and XML types come from the static block.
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
