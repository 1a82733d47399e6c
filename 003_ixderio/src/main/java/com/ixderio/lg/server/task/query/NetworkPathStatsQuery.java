/*
 * Bundles the parameters of a path statistics request: a component handle, an array of link
 * prefixes, a layout handle, a statistic type and a time range. Axis reads and writes each
 * parameter through its getter and setter, guided by the element descriptions that the static
 * block builds. All five descriptions are nillable. equals compares every property, using
 * element-wise comparison for the array. hashCode adds up the hashes of the non-null properties,
 * so beans that are equal also hash alike.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's NetworkPathStatsQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class NetworkPathStatsQuery  implements java.io.Serializable {
    /**
     * All five properties start as null. A null property compares equal only to a null on the
     * other bean and adds nothing to the hash.
     */
    private com.ixderio.lg.server.db.NetworkComponentHandle handle;
    private java.lang.String[] linkPrefixes;
    private com.ixderio.lg.server.db.NetworkOverviewLayoutHandle networkLayoutHandle;
    private com.ixderio.lg.server.db.LGStatType statType;
    private com.ixderio.lg.server.task.query.TimeRangeQuery timeRange;

    public NetworkPathStatsQuery() {
    }

    public com.ixderio.lg.server.db.NetworkComponentHandle getHandle() {
        return handle;
    }

    public void setHandle(com.ixderio.lg.server.db.NetworkComponentHandle handle) {
        this.handle = handle;
    }

    /**
     * Returns the stored array itself, so later writes into it change this bean's equality and
     * hash.
     */
    public java.lang.String[] getLinkPrefixes() {
        return linkPrefixes;
    }

    /**
     * Keeps the caller's array reference as given. Null is allowed, and in equals it differs from
     * an empty array.
     */
    public void setLinkPrefixes(java.lang.String[] linkPrefixes) {
        this.linkPrefixes = linkPrefixes;
    }

    public com.ixderio.lg.server.db.NetworkOverviewLayoutHandle getNetworkLayoutHandle() {
        return networkLayoutHandle;
    }

    public void setNetworkLayoutHandle(com.ixderio.lg.server.db.NetworkOverviewLayoutHandle networkLayoutHandle) {
        this.networkLayoutHandle = networkLayoutHandle;
    }

    public com.ixderio.lg.server.db.LGStatType getStatType() {
        return statType;
    }

    public void setStatType(com.ixderio.lg.server.db.LGStatType statType) {
        this.statType = statType;
    }

    public com.ixderio.lg.server.task.query.TimeRangeQuery getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery timeRange) {
        this.timeRange = timeRange;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * The method is synchronized because the re-entry guard is per instance. Two beans are equal
     * only when all five properties match, with null matching null.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkPathStatsQuery)) return false;
        NetworkPathStatsQuery other = (NetworkPathStatsQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A nested call made while this instance is already comparing, for example through a cycle
        // among the handles, answers by identity instead of recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // For each property, both null counts as a match; otherwise this side must be non-null and
        // equal to the other. Arrays.equals compares the prefixes element by element in order, so
        // {"a","b"} equals another {"a","b"} but not {"b","a"}.
        _equals = ((this.handle==null && other.getHandle()==null) || 
             (this.handle!=null &&
              this.handle.equals(other.getHandle()))) &&
            ((this.linkPrefixes==null && other.getLinkPrefixes()==null) || 
             (this.linkPrefixes!=null &&
              java.util.Arrays.equals(this.linkPrefixes, other.getLinkPrefixes()))) &&
            ((this.networkLayoutHandle==null && other.getNetworkLayoutHandle()==null) || 
             (this.networkLayoutHandle!=null &&
              this.networkLayoutHandle.equals(other.getNetworkLayoutHandle()))) &&
            ((this.statType==null && other.getStatType()==null) || 
             (this.statType!=null &&
              this.statType.equals(other.getStatType()))) &&
            ((this.timeRange==null && other.getTimeRange()==null) || 
             (this.timeRange!=null &&
              this.timeRange.equals(other.getTimeRange())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made during the computation returns 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each non-null property in turn. The int addition wraps
        // silently if the sum overflows.
        int _hashCode = 1;
        if (getHandle() != null) {
            _hashCode += getHandle().hashCode();
        }
        if (getLinkPrefixes() != null) {
            // Adds each element's hash, skipping null elements and any element that is itself an
            // array. With only linkPrefixes = {"a"} set, the result is 1 + 97 = 98. Because
            // addition ignores order, {"a","b"} and {"b","a"} share a hash even though equals
            // tells them apart.
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getLinkPrefixes());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getLinkPrefixes(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getNetworkLayoutHandle() != null) {
            _hashCode += getNetworkLayoutHandle().hashCode();
        }
        if (getStatType() != null) {
            _hashCode += getStatType().hashCode();
        }
        if (getTimeRange() != null) {
            _hashCode += getTimeRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkPathStatsQuery.class);

    static {
        // Runs once at class initialisation, so every caller of getTypeDesc sees all five element
        // descriptions.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "NetworkPathStatsQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("handle");
        field.setXmlName(new javax.xml.namespace.QName("", "handle"));
        // Each setXmlType names the schema type whose registered mapping handles that element,
        // while setFieldName ties the description to the bean property of the same name.
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("linkPrefixes");
        field.setXmlName(new javax.xml.namespace.QName("", "linkPrefixes"));
        // The String array is described with the VectorOfString schema type, so the mapping
        // registered under that name decides how the prefixes are encoded.
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("networkLayoutHandle");
        field.setXmlName(new javax.xml.namespace.QName("", "networkLayoutHandle"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewLayoutHandle"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("statType");
        field.setXmlName(new javax.xml.namespace.QName("", "statType"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "LGStatType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("timeRange");
        field.setXmlName(new javax.xml.namespace.QName("", "timeRange"));
        // The time range is itself a bean of this package's namespace, and its own equals and
        // hashCode feed into this bean's.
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
        // mechType is ignored. Each call returns a new serializer over the shared descriptor that
        // holds the five element descriptions.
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
        // Each call returns a new deserializer over the same shared descriptor, whatever mechType
        // is.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
