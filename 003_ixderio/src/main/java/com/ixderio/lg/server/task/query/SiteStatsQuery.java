/*
 * Bundles two network component handles, a stat domain ID string and a time range for Axis as the
 * SiteStatsQuery XML type, each registered as a nillable element. equals compares the properties
 * pairwise and null-safely, in declaration order. hashCode sums their hashes onto a seed of 1.
 * handle and peerHandle share one Java type and one schema type, so only their position tells them
 * apart.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's SiteStatsQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class SiteStatsQuery  implements java.io.Serializable {
    private com.ixderio.lg.server.db.NetworkComponentHandle handle;
    /**
     * Same type as handle; equals matches handle to handle and peer to peer, so swapping the two
     * yields an unequal bean.
     */
    private com.ixderio.lg.server.db.NetworkComponentHandle peerHandle;
    /**
     * Compared with String.equals, so the match is exact and case-sensitive, and an empty string
     * is not the same as null.
     */
    private java.lang.String statDomainID;
    private com.ixderio.lg.server.task.query.TimeRangeQuery timeRange;

    public SiteStatsQuery() {
    }

    public com.ixderio.lg.server.db.NetworkComponentHandle getHandle() {
        return handle;
    }

    public void setHandle(com.ixderio.lg.server.db.NetworkComponentHandle handle) {
        this.handle = handle;
    }

    public com.ixderio.lg.server.db.NetworkComponentHandle getPeerHandle() {
        return peerHandle;
    }

    public void setPeerHandle(com.ixderio.lg.server.db.NetworkComponentHandle peerHandle) {
        this.peerHandle = peerHandle;
    }

    public java.lang.String getStatDomainID() {
        return statDomainID;
    }

    public void setStatDomainID(java.lang.String statDomainID) {
        this.statDomainID = statDomainID;
    }

    public com.ixderio.lg.server.task.query.TimeRangeQuery getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * Holds the object under comparison during this instance's equals, so a nested comparison that
     * reaches this bean again stops at an identity check.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SiteStatsQuery)) return false;
        SiteStatsQuery other = (SiteStatsQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The && chain stops at the first differing property. Each comparison is null-safe: both
        // null is equal, one null is unequal, otherwise the property's equals decides.
        _equals = ((this.handle==null && other.getHandle()==null) || 
             (this.handle!=null &&
              this.handle.equals(other.getHandle()))) &&
            ((this.peerHandle==null && other.getPeerHandle()==null) || 
             (this.peerHandle!=null &&
              this.peerHandle.equals(other.getPeerHandle()))) &&
            ((this.statDomainID==null && other.getStatDomainID()==null) || 
             (this.statDomainID!=null &&
              this.statDomainID.equals(other.getStatDomainID()))) &&
            ((this.timeRange==null && other.getTimeRange()==null) || 
             (this.timeRange!=null &&
              this.timeRange.equals(other.getTimeRange())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry while this instance is already hashing yields 0, so a cycle through a property
        // back to this bean terminates.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Addition commutes, so a bean with handle hashing to 3 and peer hashing to 8 gets 1 + 3 +
        // 8 = 12, as does one with the handles swapped, when the other two fields are null. equals
        // still tells those two apart.
        int _hashCode = 1;
        if (getHandle() != null) {
            _hashCode += getHandle().hashCode();
        }
        if (getPeerHandle() != null) {
            _hashCode += getPeerHandle().hashCode();
        }
        if (getStatDomainID() != null) {
            _hashCode += getStatDomainID().hashCode();
        }
        if (getTimeRange() != null) {
            _hashCode += getTimeRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SiteStatsQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "SiteStatsQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("handle");
        field.setXmlName(new javax.xml.namespace.QName("", "handle"));
        // Both handles use the NetworkComponentHandle schema type from the db namespace and differ
        // only by element name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("peerHandle");
        field.setXmlName(new javax.xml.namespace.QName("", "peerHandle"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statDomainID");
        field.setXmlName(new javax.xml.namespace.QName("", "statDomainID"));
        // The string property is marked nillable as well, so a null ID goes out as xsi:nil rather
        // than as an empty element, keeping null and empty apart.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeRange");
        field.setXmlName(new javax.xml.namespace.QName("", "timeRange"));
        field.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "TimeRangeQuery"));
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
