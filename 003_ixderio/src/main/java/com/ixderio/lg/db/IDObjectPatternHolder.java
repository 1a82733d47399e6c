/*
 * Adds an IDObject template and a string array to the IDObjectHolder state, and registers both
 * with Apache Axis through one static type descriptor. The serializer and deserializer factories
 * below share that descriptor. Equality and hashing combine the superclass result with the two
 * properties, and each method is guarded against re-entry through cyclic object graphs.
 */
package com.ixderio.lg.db;

/**
 * Axis bean of the management API's IDObjectPatternHolder type (namespace http://db.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class IDObjectPatternHolder  extends com.ixderio.config.IDObjectHolder implements java.io.Serializable {
    private com.ixderio.config.IDObject template;
    private java.lang.String[] otherNodes;

    public IDObjectPatternHolder() {
    }

    public com.ixderio.config.IDObject getTemplate() {
        return template;
    }

    public void setTemplate(com.ixderio.config.IDObject template) {
        this.template = template;
    }

    public java.lang.String[] getOtherNodes() {
        return otherNodes;
    }

    public void setOtherNodes(java.lang.String[] otherNodes) {
        this.otherNodes = otherNodes;
    }

    /**
     * Set to the argument while a comparison is in progress. A nested call that reaches this
     * instance again then returns at once instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IDObjectPatternHolder)) return false;
        IDObjectPatternHolder other = (IDObjectPatternHolder) obj;
        if (this == obj) return true;
        // On re-entry, the result is true only if the argument is the same object as in the outer
        // call.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.template==null && other.getTemplate()==null) || (this.template!=null && this.template.equals(other.getTemplate())));
        // The array is compared element by element with Arrays.equals, so two distinct arrays with
        // equal contents in the same order match. A null array matches only a null array.
        _equals = _equals && ((this.otherNodes==null && other.getOtherNodes()==null) || (this.otherNodes!=null && java.util.Arrays.equals(this.otherNodes, other.getOtherNodes())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A cycle back into this instance adds 0 rather than recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getTemplate() != null) {
            _hashCode += getTemplate().hashCode();
        }
        if (getOtherNodes() != null) {
            // Arrays.hashCode combines element hashes in order, in line with the ordered
            // comparison in equals, so equal arrays always give equal hashes.
            _hashCode += java.util.Arrays.hashCode(getOtherNodes());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IDObjectPatternHolder.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "IDObjectPatternHolder"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("template");
        field.setXmlName(new javax.xml.namespace.QName("", "template"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("otherNodes");
        field.setXmlName(new javax.xml.namespace.QName("", "otherNodes"));
        // The array travels as the VectorOfString type from a namespace different from this
        // bean's. Because the element is nillable, a null array can still be written.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
        // mechType is not used. A fresh BeanSerializer is built per call around the static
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
