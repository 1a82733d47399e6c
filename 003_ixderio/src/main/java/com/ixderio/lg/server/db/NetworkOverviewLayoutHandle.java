/*
 * Wraps a single string key in a SOAP data type. Axis moves the key through getKey and setKey,
 * following the static descriptor, which maps it to an unqualified xsd:string element. equals and
 * hashCode depend on the key alone, behind per-instance reentrancy guards.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's NetworkOverviewLayoutHandle type (namespace
 * http://db.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class NetworkOverviewLayoutHandle  implements java.io.Serializable {
    /**
     * May be null; a null key equals only another null key and leaves the hash at its base of 1.
     */
    private java.lang.String key;

    public NetworkOverviewLayoutHandle() {
    }

    public java.lang.String getKey() {
        return key;
    }

    public void setKey(java.lang.String key) {
        this.key = key;
    }

    /**
     * Guard for reentrant comparisons on this instance: while set, equals answers only by identity
     * with the stored object.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkOverviewLayoutHandle)) return false;
        NetworkOverviewLayoutHandle other = (NetworkOverviewLayoutHandle) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // String equality is case-sensitive, so keys "Ab" and "ab" give unequal handles.
        _equals = ((this.key==null && other.getKey()==null) || 
             (this.key!=null &&
              this.key.equals(other.getKey())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Reentrancy flag for hashCode; a nested call during the computation returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Worked example: key "a" gives 1 + 97 = 98, and a null key leaves 1.
        int _hashCode = 1;
        if (getKey() != null) {
            _hashCode += getKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkOverviewLayoutHandle.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("key");
        field.setXmlName(new javax.xml.namespace.QName("", "key"));
        // A plain XML Schema string, unlike the SOAP-encoded boolean that NetworkOverviewLayout
        // declares for its flag.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // Each call creates a new serializer and ignores the mechanism type; the shared static
        // descriptor supplies the key mapping.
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
