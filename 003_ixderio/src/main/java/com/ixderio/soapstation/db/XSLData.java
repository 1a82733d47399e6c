/*
 * Pairs a Blob of XSL content with a file name on top of the BaseData state it inherits, in the
 * shape Axis needs to move it as the XSLData XML type. One static TypeDesc lists both properties,
 * and getSerializer and getDeserializer hand it to Axis's bean serializer and deserializer. equals
 * and hashCode extend the superclass result with the two fields, using a per-instance marker to
 * stop recursion through cycles.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's XSLData type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class XSLData  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * The field has the same name as the class; its getter and setter make a bean property that is
     * also named XSLData, which the field descriptor below must match.
     */
    private com.ixderio.config.Blob XSLData;
    private java.lang.String XSLFileName;

    public XSLData() {
    }

    public com.ixderio.config.Blob getXSLData() {
        return XSLData;
    }

    public void setXSLData(com.ixderio.config.Blob XSLData) {
        this.XSLData = XSLData;
    }

    public java.lang.String getXSLFileName() {
        return XSLFileName;
    }

    public void setXSLFileName(java.lang.String XSLFileName) {
        this.XSLFileName = XSLFileName;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because __equalsCalc is shared per instance; a null argument fails instanceof
     * and returns false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof XSLData)) return false;
        XSLData other = (XSLData) obj;
        if (this == obj) return true;
        // A re-entrant call through a cycle answers true only for the object already being
        // compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starts from BaseData's equality, so two beans whose XSL fields match but whose inherited
        // state differs are unequal.
        boolean _equals = super.equals(obj);
        // Both null counts as equal, and once _equals is false the && skips the remaining tests.
        _equals = _equals && ((this.XSLData==null && other.getXSLData()==null) || (this.XSLData!=null && this.XSLData.equals(other.getXSLData())));
        _equals = _equals && ((this.XSLFileName==null && other.getXSLFileName()==null) || (this.XSLFileName!=null && this.XSLFileName.equals(other.getXSLFileName())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A cyclic call adds 0 rather than recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The result is the superclass hash plus the hash of each non-null field; a null Blob and
        // a file name with hash f give super.hashCode() + f.
        int _hashCode = super.hashCode();
        if (getXSLData() != null) {
            _hashCode += getXSLData().hashCode();
        }
        if (getXSLFileName() != null) {
            _hashCode += getXSLFileName().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(XSLData.class, true);

    static {
        // Runs after typeDesc is created, because the static field initializer comes first in the
        // source.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "XSLData"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("XSLData");
        field.setXmlName(new javax.xml.namespace.QName("", "XSLData"));
        // The Blob element is typed in a separate config namespace, so it is written with whatever
        // mapping is registered for that QName.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("XSLFileName");
        field.setXmlName(new javax.xml.namespace.QName("", "XSLFileName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The one static descriptor, shared by every serializer built for this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Located by Axis factories through this exact static signature; mechType is ignored.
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
        // The deserializer creates the bean with the no-argument constructor and fills it through
        // the setters named in typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
