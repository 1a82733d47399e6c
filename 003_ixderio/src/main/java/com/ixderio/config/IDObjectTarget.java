/*
 * Adds a string-array path and a nullable Integer revision to the superclass state and maps them
 * to the IDObjectTarget XML type through Axis. One static TypeDesc, filled once at class load,
 * feeds getTypeDesc and every serializer or deserializer the factory methods create. equals and
 * hashCode call the superclass first and then fold in path and revision. Per-instance flags stop a
 * reference cycle from recursing, and both methods are synchronized on the instance.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's IDObjectTarget type (namespace http://config.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class IDObjectTarget  extends com.ixderio.config.IDObject implements java.io.Serializable {
    /**
     * Compared element-wise by Arrays.equals and hashed by Arrays.hashCode, so a separate array
     * holding the same strings in the same order matches.
     */
    private java.lang.String[] path;
    /**
     * Boxed so an absent revision stays null; null matches only null in equals and adds nothing to
     * the hash.
     */
    private java.lang.Integer revision;

    public IDObjectTarget() {
    }

    public java.lang.String[] getPath() {
        return path;
    }

    public void setPath(java.lang.String[] path) {
        this.path = path;
    }

    public java.lang.Integer getRevision() {
        return revision;
    }

    public void setRevision(java.lang.Integer revision) {
        this.revision = revision;
    }

    /**
     * Non-null only while a comparison is running on this instance; nested equals calls read it to
     * detect a cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IDObjectTarget)) return false;
        IDObjectTarget other = (IDObjectTarget) obj;
        if (this == obj) return true;
        // A reentrant call answers by identity against the object already being compared, ending
        // the recursion.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass verdict seeds the result; each following line can only turn it false, and
        // && skips a property's comparison once an earlier one has failed.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.path==null && other.getPath()==null) || (this.path!=null && java.util.Arrays.equals(this.path, other.getPath())));
        _equals = _equals && ((this.revision==null && other.getRevision()==null) || (this.revision!=null && this.revision.equals(other.getRevision())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getPath() != null) {
            // Arrays.hashCode is order-sensitive: {"a"} adds 31*1 + 97 = 128, while {"a","b"} adds
            // 31*128 + 98 = 4066.
            _hashCode += java.util.Arrays.hashCode(getPath());
        }
        if (getRevision() != null) {
            // An Integer hashes to its own value, so revision 5 adds exactly 5; the running total
            // wraps on int overflow without error.
            _hashCode += getRevision().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IDObjectTarget.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObjectTarget"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Ties the descriptor to the bean property read by getPath and written by setPath.
        field.setFieldName("path");
        field.setXmlName(new javax.xml.namespace.QName("", "path"));
        field.setXmlType(new javax.xml.namespace.QName("http://IRFTask.task.soapstation.ixderio.com", "ArrayOf_xsd_string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The XML type is xsd:int while the Java field is the boxed Integer, so null is a legal
        // value here alongside any int.
        field.setFieldName("revision");
        field.setXmlName(new javax.xml.namespace.QName("", "revision"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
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
        // mechType is ignored; a new BeanSerializer is built per call around the shared
        // descriptor.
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
        // Same pattern as the serializer factory, with a fresh BeanDeserializer per call.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
