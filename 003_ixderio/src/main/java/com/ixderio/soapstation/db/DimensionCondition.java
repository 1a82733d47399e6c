/*
 * Holds a dimension-based condition as a SOAP bean: an array of dimension members, an array of
 * dimensions and a three-state mustMatchAll flag, on top of the state inherited from Condition. A
 * static TypeDesc is built once at class load and maps each property to an unqualified element.
 * getSerializer and getDeserializer give new Axis bean (de)serializers that all share that
 * descriptor. equals and hashCode are synchronized and use per-instance flags to stop endless
 * recursion when an object graph refers back to itself.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimensionCondition type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class DimensionCondition  extends com.ixderio.soapstation.db.Condition  implements java.io.Serializable {
    /**
     * Stored by reference, not copied: the setter keeps the caller's array, so changing its
     * elements later changes this bean's equality and hash.
     */
    private com.ixderio.soapstation.db.DimMember[] dimMembers;
    private com.ixderio.soapstation.db.Dimension[] dimensions;
    /**
     * The Boolean wrapper makes null a third state, separate from false; equals treats null as
     * equal only to null.
     */
    private java.lang.Boolean mustMatchAll;

    public DimensionCondition() {
    }

    public com.ixderio.soapstation.db.DimMember[] getDimMembers() {
        return dimMembers;
    }

    public void setDimMembers(com.ixderio.soapstation.db.DimMember[] dimMembers) {
        this.dimMembers = dimMembers;
    }

    public com.ixderio.soapstation.db.Dimension[] getDimensions() {
        return dimensions;
    }

    public void setDimensions(com.ixderio.soapstation.db.Dimension[] dimensions) {
        this.dimensions = dimensions;
    }

    public java.lang.Boolean getMustMatchAll() {
        return mustMatchAll;
    }

    public void setMustMatchAll(java.lang.Boolean mustMatchAll) {
        this.mustMatchAll = mustMatchAll;
    }

    /**
     * Non-null only while equals runs on this instance; it remembers the object being compared so
     * that a re-entrant call on the same pair can end at once.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof DimensionCondition)) return false;
        DimensionCondition other = (DimensionCondition) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // On re-entry through a cycle, the pair already under comparison counts as equal and any
        // other object as unequal, so the comparison does not recurse again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares element by element in order using each element's equals, so {a,
        // b} and {b, a} differ; two null arrays match, but one null and one non-null array do not.
        _equals = super.equals(obj) &&
            ((this.dimMembers==null && other.getDimMembers()==null) || 
             (this.dimMembers!=null &&
              java.util.Arrays.equals(this.dimMembers, other.getDimMembers()))) &&
            ((this.dimensions==null && other.getDimensions()==null) || 
             (this.dimensions!=null &&
              java.util.Arrays.equals(this.dimensions, other.getDimensions()))) &&
            ((this.mustMatchAll==null && other.getMustMatchAll()==null) || 
             (this.mustMatchAll!=null &&
              this.mustMatchAll.equals(other.getMustMatchAll())));
        // Cleared before returning so the next, independent comparison is not taken for a
        // re-entry.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call through a cycle contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Property hashes are summed with int overflow wrapping, so the result ignores element
        // order; equal arrays still give equal sums, which keeps it consistent with equals.
        int _hashCode = super.hashCode();
        if (getDimMembers() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDimMembers());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDimMembers(), i);
                // Null elements and elements that are themselves arrays add nothing; e.g. an array
                // holding one member whose hash is 7 and one null element adds 7.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDimensions() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDimensions());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getDimensions(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getMustMatchAll() != null) {
            // Boolean.TRUE adds 1231 and Boolean.FALSE adds 1237; null adds nothing.
            _hashCode += getMustMatchAll().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimensionCondition.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimensionCondition"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The bean serializer writes child elements in the order these descriptors are registered.
        field.setFieldName("dimMembers");
        field.setXmlName(new javax.xml.namespace.QName("", "dimMembers"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimMember"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("dimensions");
        field.setXmlName(new javax.xml.namespace.QName("", "dimensions"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfDimension"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("mustMatchAll");
        field.setXmlName(new javax.xml.namespace.QName("", "mustMatchAll"));
        // SOAP-encoding boolean rather than xsd:boolean matches the Boolean wrapper, so a null
        // flag can be sent as nil.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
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
        // Builds a new serializer on every call and ignores mechType; every instance shares the
        // one static typeDesc, so a change to it affects all of them.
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
