/*
 * Holds the cluster's member configurations as an array on top of the superclass data, and maps it
 * to XML for Axis as a single nillable element. Equality compares the superclass state and then
 * the members array in order with Arrays.equals, which calls each ClusterMemberConfig.equals.
 * Hashing sums the superclass hash with each member's hash. Both methods are synchronized and
 * guard against re-entry on the same instance.
 */
package com.ixderio.cluster.db;

/**
 * Axis bean of the management API's ClusterConfig type (namespace http://db.cluster.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class ClusterConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Null and an empty array differ: null equals only null, two empty arrays compare equal, and
     * neither adds anything to the hash.
     */
    private com.ixderio.cluster.db.ClusterMemberConfig[] members;

    public ClusterConfig() {
    }

    public com.ixderio.cluster.db.ClusterMemberConfig[] getMembers() {
        return members;
    }

    public void setMembers(com.ixderio.cluster.db.ClusterMemberConfig[] members) {
        this.members = members;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Null and other types fail instanceof, so they yield false.
        if (!(obj instanceof ClusterConfig)) return false;
        ClusterConfig other = (ClusterConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call answers by identity with the object already under comparison.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The comparison is order-sensitive, so members [a, b] and [b, a] are unequal even though
        // their hashes match.
        _equals = super.equals(obj) &&
            ((this.members==null && other.getMembers()==null) || 
             (this.members!=null &&
              java.util.Arrays.equals(this.members, other.getMembers())));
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
        if (getMembers() != null) {
            // Summing makes the hash independent of order, and null entries and nested arrays add
            // nothing. Members hashing to 10 and 20 add 30.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getMembers());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getMembers(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        // Reset so later calls compute again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ClusterConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.cluster.ixderio.com", "ClusterConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("members");
        field.setXmlName(new javax.xml.namespace.QName("", "members"));
        // The members array is declared with the VectorOfClusterMemberConfig XML type in this
        // bean's own namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.cluster.ixderio.com", "VectorOfClusterMemberConfig"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static description shared by all serializers.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each call creates a new BeanSerializer, and mechType is not used.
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
        // The members element is read back through the description registered above.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
