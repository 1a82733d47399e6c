/*
 * Carries a query filter and a time range on top of the inherited PortletQuery state, with getters
 * and setters that the bean serializer uses for the two properties named in the static descriptor.
 * Equality needs the superclass comparison to hold and each property to be null on both sides or
 * equal by its own equals; hashing adds the property hashes to the superclass hash, so equal
 * objects keep equal hashes. Both methods lock this instance and guard against re-entry, which
 * stops a cycle through filter or timeRange back to this object from recursing without end.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's ItemListPortletQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class ItemListPortletQuery  extends com.ixderio.lg.server.task.query.PortletQuery  implements java.io.Serializable {
    /**
     * Null is allowed and treated as an absent value; the setter keeps the reference it is given,
     * so later changes to that object show up in equals and hashCode.
     */
    private com.ixderio.lg.server.busdel.filter.QueryFilter filter;
    /**
     * Same null handling as filter; its XML type lies in this bean's own namespace, not in the
     * filter namespace.
     */
    private com.ixderio.lg.server.task.query.TimeRangeQuery timeRange;

    public ItemListPortletQuery() {
    }

    public com.ixderio.lg.server.busdel.filter.QueryFilter getFilter() {
        return filter;
    }

    public void setFilter(com.ixderio.lg.server.busdel.filter.QueryFilter filter) {
        this.filter = filter;
    }

    public com.ixderio.lg.server.task.query.TimeRangeQuery getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * Holds the object under comparison while the property equals calls run, so a cycle that comes
     * back into this method on the same thread gets an identity answer.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ItemListPortletQuery)) return false;
        ItemListPortletQuery other = (ItemListPortletQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Reads this side's fields directly and the other side through its getters. Example:
        // this.filter null and other.getFilter() non-null fails both the both-null branch and the
        // non-null branch, so the objects differ even if everything else matches.
        _equals = super.equals(obj) &&
            ((this.filter==null && other.getFilter()==null) || 
             (this.filter!=null &&
              this.filter.equals(other.getFilter()))) &&
            ((this.timeRange==null && other.getTimeRange()==null) || 
             (this.timeRange!=null &&
              this.timeRange.equals(other.getTimeRange())));
        // Cleared before returning, so the next top-level call compares fully instead of using the
        // identity shortcut.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry on the same instance during the property hash calls returns 0, cutting off a
        // cycle.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Start from the superclass hash and add each non-null property's hash; a null property
        // adds nothing, so a null filter and a filter whose hash is 0 give the same sum, and large
        // sums wrap around in int arithmetic.
        int _hashCode = super.hashCode();
        if (getFilter() != null) {
            _hashCode += getFilter().hashCode();
        }
        if (getTimeRange() != null) {
            _hashCode += getTimeRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ItemListPortletQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "ItemListPortletQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name ties this element to the filter property's getter and setter in the bean
        // serializer.
        field.setFieldName("filter");
        field.setXmlName(new javax.xml.namespace.QName("", "filter"));
        // The filter's schema type sits in a different namespace from this bean's own type.
        field.setXmlType(new javax.xml.namespace.QName("http://filter.busdel.server.lg.ixderio.com", "QueryFilter"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // Same pattern as filter: the timeRange property, an unqualified element, and a type in
        // this bean's own namespace.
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
        // Ignores mechType; each call creates a serializer over the static descriptor, which lists
        // both properties.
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
        // Each call creates a deserializer that fills filter and timeRange through their setters,
        // as the shared descriptor directs.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
