/*
 * Adds a string-array path to the superclass state and lets Axis map it to and from the
 * IDObjectHolder XML type. The static block fills one TypeDesc at class load, and getTypeDesc,
 * getSerializer and getDeserializer all hand out or wrap that same descriptor. equals and hashCode
 * each chain to the superclass first, then fold in path. Each keeps a per-instance flag so a
 * reference cycle through this object ends instead of recursing. Both are synchronized, so two
 * threads' calls never share that flag at once.
 */
package com.ixderio.config;

/**
 * Axis bean of the management API's IDObjectHolder type (namespace http://config.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class IDObjectHolder  extends com.ixderio.config.IDObject  implements java.io.Serializable {
    /**
     * Null and an empty array are distinct states: equals matches null only with null and an empty
     * array only with another empty array, while hashCode adds nothing for either.
     */
    private java.lang.String[] path;

    public IDObjectHolder() {
    }

    public java.lang.String[] getPath() {
        return path;
    }

    public void setPath(java.lang.String[] path) {
        this.path = path;
    }

    /**
     * Holds the object under comparison while equals runs and null otherwise; it is set before the
     * superclass and array checks, so a nested call back into equals during those checks sees it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof IDObjectHolder)) return false;
        IDObjectHolder other = (IDObjectHolder) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry during a running comparison answers by identity against the partner already in
        // progress instead of descending again, so a cycle yields true only for that same partner.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays are compared element by element in order: {"a","b"} equals {"a","b"} but not
        // {"b","a"}, and a non-null path never equals a null one because Arrays.equals returns
        // false then.
        _equals = super.equals(obj) &&
            ((this.path==null && other.getPath()==null) || 
             (this.path!=null &&
              java.util.Arrays.equals(this.path, other.getPath())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while a hash is being computed, so a cyclic call back into hashCode returns 0 instead of
     * recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Element hashes are summed, so order does not count: {"a","b"} and {"b","a"} both add 97
        // + 98 = 195 to the superclass hash. Equal objects still hash equally, though unequal ones
        // may collide; null elements add nothing and the sum wraps silently on int overflow.
        if (getPath() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getPath());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getPath(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset before returning so the next independent call computes the hash again rather than
        // getting 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(IDObjectHolder.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObjectHolder"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Must match the bean property behind getPath and setPath; the XML element name is the
        // same and unqualified.
        field.setFieldName("path");
        field.setXmlName(new javax.xml.namespace.QName("", "path"));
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
        // mechType is ignored; each call builds a new BeanSerializer over the one shared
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
        // Like the serializer factory, this wraps the shared descriptor in a fresh
        // BeanDeserializer per call, ignoring mechType.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
