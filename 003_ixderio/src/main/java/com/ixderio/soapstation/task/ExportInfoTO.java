/*
 * Holds a parent ExportItem and an array of child ExportItems as a bean that Apache Axis maps to
 * and from the ExportInfoTO XML type, with the array bound to a VectorOfExportItem type. The
 * TypeDesc built when the class loads is handed to the bean serializer and deserializer, which
 * move the values through the getters and setters. equals and hashCode are synchronized and use
 * per-instance guard fields to cut short re-entrant calls on the same object.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's ExportInfoTO type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class ExportInfoTO  implements java.io.Serializable {
    private com.ixderio.soapstation.db.ExportItem[] children;
    private com.ixderio.soapstation.db.ExportItem parent;

    public ExportInfoTO() {
    }

    /**
     * Returns the array itself, so changes a caller makes to its elements show in this bean and in
     * its equals and hashCode.
     */
    public com.ixderio.soapstation.db.ExportItem[] getChildren() {
        return children;
    }

    public void setChildren(com.ixderio.soapstation.db.ExportItem[] children) {
        this.children = children;
    }

    public com.ixderio.soapstation.db.ExportItem getParent() {
        return parent;
    }

    public void setParent(com.ixderio.soapstation.db.ExportItem parent) {
        this.parent = parent;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ExportInfoTO)) return false;
        ExportInfoTO other = (ExportInfoTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Children compare element by element and in order through Arrays.equals, so {a, b} and
        // {b, a} differ; a null array matches only another null array.
        _equals = ((this.children==null && other.getChildren()==null) || 
             (this.children!=null &&
              java.util.Arrays.equals(this.children, other.getChildren()))) &&
            ((this.parent==null && other.getParent()==null) || 
             (this.parent!=null &&
              this.parent.equals(other.getParent())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        // The children add up their element hashes, skipping null elements and nested arrays, so
        // the sum ignores order: {a, b} and {b, a} hash alike though they are unequal, which the
        // hash contract allows.
        if (getChildren() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getChildren());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getChildren(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // The parent's hash is added last; a null parent adds nothing, so a bean with no children
        // and no parent hashes to 1.
        if (getParent() != null) {
            _hashCode += getParent().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ExportInfoTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "ExportInfoTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("children");
        field.setXmlName(new javax.xml.namespace.QName("", "children"));
        // The array is bound to the VectorOfExportItem type, so its layout on the wire follows
        // that type's own mapping.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfExportItem"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("parent");
        field.setXmlName(new javax.xml.namespace.QName("", "parent"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "ExportItem"));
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
