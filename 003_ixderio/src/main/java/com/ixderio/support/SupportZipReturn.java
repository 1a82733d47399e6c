/*
 * Returns the content of a support archive as a byte array. Axis sends the array as one
 * xsd:base64Binary element that may be nil. equals compares the bytes by content, and hashCode
 * sums the byte values onto a base of 1. Both run under re-entrancy guards. The static descriptor
 * and serializer factories tell Axis how to map the bean.
 */
package com.ixderio.support;

/**
 * Axis bean of the management API's SupportZipReturn type (namespace http://support.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class SupportZipReturn  implements java.io.Serializable {
    /**
     * The setter stores the caller's array reference as given, so later changes to that array show
     * through the getter.
     */
    private byte[] zipFileContent;

    public SupportZipReturn() {
    }

    public byte[] getZipFileContent() {
        return zipFileContent;
    }

    public void setZipFileContent(byte[] zipFileContent) {
        this.zipFileContent = zipFileContent;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SupportZipReturn)) return false;
        SupportZipReturn other = (SupportZipReturn) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Two null arrays are equal. A null array never equals a non-null one. Otherwise
        // Arrays.equals requires the same length and the same bytes in order.
        _equals = ((this.zipFileContent==null && other.getZipFileContent()==null) || 
             (this.zipFileContent!=null &&
              java.util.Arrays.equals(this.zipFileContent, other.getZipFileContent())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call during an outer hash returns 0.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        if (getZipFileContent() != null) {
            // Each element comes back through reflection as a boxed Byte, whose hash is its signed
            // value. The skip for null or array elements never applies to a byte array.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getZipFileContent());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getZipFileContent(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        // For example, bytes {1, 2} hash to 1 + 1 + 2 = 4, and {-1} hashes to 0. Arrays with the
        // same bytes in a different order get the same hash.
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SupportZipReturn.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://support.ixderio.com", "SupportZipReturn"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("zipFileContent");
        field.setXmlName(new javax.xml.namespace.QName("", "zipFileContent"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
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
