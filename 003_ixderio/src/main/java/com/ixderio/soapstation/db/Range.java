/*
 * Holds two comparison operators, two bound values and an optional value list, as a bean that Axis
 * maps to XML with the field descriptions built in its static block. The bounds and list entries
 * are untyped Objects sent as XML anyType, so their runtime class decides how they are written.
 * equals and hashCode fold in the inherited state and every property, with per-instance guards
 * against recursion through cyclic graphs.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's Range type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class Range  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private com.ixderio.soapstation.db.RangeOp op1;
    private com.ixderio.soapstation.db.RangeOp op2;
    /**
     * Compared with the stored value's own equals, so an Integer 5 bound and a Long 5 bound are
     * not equal.
     */
    private java.lang.Object val1;
    private java.lang.Object val2;
    /**
     * Kept as passed to setValList, with no copy made, so later changes to the array are seen by
     * equals and hashCode.
     */
    private java.lang.Object[] valList;

    public Range() {
    }

    public com.ixderio.soapstation.db.RangeOp getOp1() {
        return op1;
    }

    public void setOp1(com.ixderio.soapstation.db.RangeOp op1) {
        this.op1 = op1;
    }

    public com.ixderio.soapstation.db.RangeOp getOp2() {
        return op2;
    }

    public void setOp2(com.ixderio.soapstation.db.RangeOp op2) {
        this.op2 = op2;
    }

    public java.lang.Object getVal1() {
        return val1;
    }

    public void setVal1(java.lang.Object val1) {
        this.val1 = val1;
    }

    public java.lang.Object getVal2() {
        return val2;
    }

    public void setVal2(java.lang.Object val2) {
        this.val2 = val2;
    }

    public java.lang.Object[] getValList() {
        return valList;
    }

    public void setValList(java.lang.Object[] valList) {
        this.valList = valList;
    }

    /**
     * Refers to the object under comparison only while equals is running. A nested call that
     * reaches this bean again answers by identity with that object instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof Range)) return false;
        Range other = (Range) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // One short-circuit chain, so the first mismatch stops evaluation. valList is compared
        // with Arrays.equals, element by element and in order.
        _equals = super.equals(obj) &&
            ((this.op1==null && other.getOp1()==null) || 
             (this.op1!=null &&
              this.op1.equals(other.getOp1()))) &&
            ((this.op2==null && other.getOp2()==null) || 
             (this.op2!=null &&
              this.op2.equals(other.getOp2()))) &&
            ((this.val1==null && other.getVal1()==null) || 
             (this.val1!=null &&
              this.val1.equals(other.getVal1()))) &&
            ((this.val2==null && other.getVal2()==null) || 
             (this.val2!=null &&
              this.val2.equals(other.getVal2()))) &&
            ((this.valList==null && other.getValList()==null) || 
             (this.valList!=null &&
              java.util.Arrays.equals(this.valList, other.getValList())));
        // Reset before returning so later comparisons are computed in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Marks a hashCode call in progress on this instance; a re-entrant call through a cycle
     * returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the inherited hash and adds the hash of each non-null property; a null
        // operator or bound adds nothing.
        int _hashCode = super.hashCode();
        if (getOp1() != null) {
            _hashCode += getOp1().hashCode();
        }
        if (getOp2() != null) {
            _hashCode += getOp2().hashCode();
        }
        if (getVal1() != null) {
            _hashCode += getVal1().hashCode();
        }
        if (getVal2() != null) {
            _hashCode += getVal2().hashCode();
        }
        // Adds the hash of each element that is neither null nor an array, and skips the rest, so
        // the sum ignores order. For example, {"a","b"} adds 97 + 98 = 195, and so does {"b","a"}.
        // Arrays that Arrays.equals treats as equal therefore still hash alike.
        if (getValList() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getValList());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getValList(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Range.class);

    static {
        // Registers five element descriptions: the two operators by the enumeration's type, the
        // two bounds as anyType, and valList as a vector of objects from another namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Range"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("op1");
        field.setXmlName(new javax.xml.namespace.QName("", "op1"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RangeOp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("op2");
        field.setXmlName(new javax.xml.namespace.QName("", "op2"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "RangeOp"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("val1");
        field.setXmlName(new javax.xml.namespace.QName("", "val1"));
        // With anyType, the runtime class of the value decides how it is serialized.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("val2");
        field.setXmlName(new javax.xml.namespace.QName("", "val2"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "anyType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("valList");
        field.setXmlName(new javax.xml.namespace.QName("", "valList"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Every serializer and deserializer this class hands out shares this description.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new BeanSerializer around the shared
        // description.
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
        // Likewise, each call builds a new BeanDeserializer, which fills the bean through its
        // setters.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
