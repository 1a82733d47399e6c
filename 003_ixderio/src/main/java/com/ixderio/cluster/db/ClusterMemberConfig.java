/*
 * Identifies one cluster member by an id string and a url string on top of the superclass data,
 * and maps both to nillable XML string elements for Axis. ClusterConfig holds these in its members
 * array, so its equality and hash depend on the equals and hashCode defined here. A static block
 * fills the shared type description at class load, and each factory call wraps it in a new bean
 * serializer or deserializer. Both strings are compared exactly as stored.
 */
package com.ixderio.cluster.db;

/**
 * Axis bean of the management API's ClusterMemberConfig type (namespace
 * http://db.cluster.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ClusterMemberConfig  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String memberId;
    private java.lang.String url;

    public ClusterMemberConfig() {
    }

    public java.lang.String getMemberId() {
        return memberId;
    }

    public void setMemberId(java.lang.String memberId) {
        this.memberId = memberId;
    }

    public java.lang.String getUrl() {
        return url;
    }

    public void setUrl(java.lang.String url) {
        this.url = url;
    }

    /**
     * Holds the argument of an equals call in progress on this instance, and is cleared before
     * returning.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof turns away null and other types before the cast.
        if (!(obj instanceof ClusterMemberConfig)) return false;
        ClusterMemberConfig other = (ClusterMemberConfig) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A re-entrant call returns identity with the pending argument instead of comparing fields
        // again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A member with the same memberId but a different url is unequal, and null matches only
        // null.
        _equals = super.equals(obj) &&
            ((this.memberId==null && other.getMemberId()==null) || 
             (this.memberId!=null &&
              this.memberId.equals(other.getMemberId()))) &&
            ((this.url==null && other.getUrl()==null) || 
             (this.url!=null &&
              this.url.equals(other.getUrl())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // With superclass hash h, memberId "a" (97) and url "ab" (3105), the result is h + 3202.
        int _hashCode = super.hashCode();
        if (getMemberId() != null) {
            _hashCode += getMemberId().hashCode();
        }
        if (getUrl() != null) {
            _hashCode += getUrl().hashCode();
        }
        // Reset so that each later call computes the hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ClusterMemberConfig.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.cluster.ixderio.com", "ClusterMemberConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("memberId");
        field.setXmlName(new javax.xml.namespace.QName("", "memberId"));
        // Both properties are xsd:string elements in the empty namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("url");
        field.setXmlName(new javax.xml.namespace.QName("", "url"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static description built above.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored, and each call builds a new BeanSerializer over typeDesc.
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
        // memberId and url elements are matched back to properties through the registered
        // descriptions.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
