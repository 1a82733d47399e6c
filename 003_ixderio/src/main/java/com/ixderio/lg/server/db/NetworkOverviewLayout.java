/*
 * Carries a layout description, made of an array of logical model element prefixes and a one-hop
 * flag, on top of the inherited BaseData state for SOAP transfer. Axis reads and writes both
 * properties through the getters and setters. It is guided by the static type descriptor built at
 * class load, which fixes their element names and XML types. equals and hashCode combine the
 * inherited state with both properties. They use per-instance guards so that a cyclic object graph
 * does not recurse without end.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's NetworkOverviewLayout type (namespace
 * http://db.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class NetworkOverviewLayout  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The setter stores the caller's array reference as is, so later edits to its elements change
     * this bean's equality and hash.
     */
    private java.lang.String[] logicalModelElementPrefixes;
    /**
     * Boxed, so it can be null, which equals and hashCode treat as a third state distinct from
     * true and false.
     */
    private java.lang.Boolean oneHopIncluded;

    public NetworkOverviewLayout() {
    }

    public java.lang.String[] getLogicalModelElementPrefixes() {
        return logicalModelElementPrefixes;
    }

    public void setLogicalModelElementPrefixes(java.lang.String[] logicalModelElementPrefixes) {
        this.logicalModelElementPrefixes = logicalModelElementPrefixes;
    }

    public java.lang.Boolean getOneHopIncluded() {
        return oneHopIncluded;
    }

    public void setOneHopIncluded(java.lang.Boolean oneHopIncluded) {
        this.oneHopIncluded = oneHopIncluded;
    }

    /**
     * Set to the other object for the length of a comparison; a reentrant call on this instance
     * then only checks that its argument is that same object, which ends cycles.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkOverviewLayout)) return false;
        NetworkOverviewLayout other = (NetworkOverviewLayout) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // super.equals runs first and the && chain stops at the first mismatch. Arrays match when
        // both are null, or when Arrays.equals finds equal lengths and pairwise equal elements in
        // order: {"a","b"} matches {"a","b"} but not {"b","a"}.
        _equals = super.equals(obj) &&
            ((this.logicalModelElementPrefixes==null && other.getLogicalModelElementPrefixes()==null) || 
             (this.logicalModelElementPrefixes!=null &&
              java.util.Arrays.equals(this.logicalModelElementPrefixes, other.getLogicalModelElementPrefixes()))) &&
            ((this.oneHopIncluded==null && other.getOneHopIncluded()==null) || 
             (this.oneHopIncluded!=null &&
              this.oneHopIncluded.equals(other.getOneHopIncluded())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while a hash is being computed; a reentrant call returns 0 so a cycle adds nothing
     * instead of overflowing the stack.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Element hashes are summed, so order is lost: {"a","b"} and {"b","a"} both add 97 + 98 =
        // 195 to the inherited hash, though they are not equal. Null and nested-array elements add
        // nothing, and the int sum wraps on overflow.
        if (getLogicalModelElementPrefixes() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getLogicalModelElementPrefixes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getLogicalModelElementPrefixes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getOneHopIncluded() != null) {
            // Boolean.TRUE adds 1231 and Boolean.FALSE adds 1237, while null adds nothing, so the
            // three states usually hash differently.
            _hashCode += getOneHopIncluded().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkOverviewLayout.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayout"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("logicalModelElementPrefixes");
        field.setXmlName(new javax.xml.namespace.QName("", "logicalModelElementPrefixes"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("oneHopIncluded");
        field.setXmlName(new javax.xml.namespace.QName("", "oneHopIncluded"));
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
