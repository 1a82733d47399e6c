/*
 * Extends the portlet query base with a filter, a metric grouping, a dimension-member grouping and
 * a time range, and registers all four for Axis as nillable elements of the
 * ProfilingGroupingPortletQuery XML type. The setters keep whatever reference is passed, with no
 * copy. equals runs PortletQuery's check first, then compares the four properties in declaration
 * order, stopping at the first mismatch. hashCode adds their hashes onto the base seed of 1.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's ProfilingGroupingPortletQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class ProfilingGroupingPortletQuery  extends com.ixderio.lg.server.task.query.PortletQuery  implements java.io.Serializable {
    private com.ixderio.lg.server.busdel.filter.QueryFilter filter;
    /**
     * Typed MetricGroupingQuery, while summaryGrouping is a DimMemberGroupingQuery, so the
     * compiler keeps the two groupings from being passed to each other's setter.
     */
    private com.ixderio.lg.server.task.query.MetricGroupingQuery portletGrouping;
    private com.ixderio.lg.server.task.query.DimMemberGroupingQuery summaryGrouping;
    private com.ixderio.lg.server.task.query.TimeRangeQuery timeRange;

    public ProfilingGroupingPortletQuery() {
    }

    public com.ixderio.lg.server.busdel.filter.QueryFilter getFilter() {
        return filter;
    }

    public void setFilter(com.ixderio.lg.server.busdel.filter.QueryFilter filter) {
        this.filter = filter;
    }

    public com.ixderio.lg.server.task.query.MetricGroupingQuery getPortletGrouping() {
        return portletGrouping;
    }

    public void setPortletGrouping(com.ixderio.lg.server.task.query.MetricGroupingQuery portletGrouping) {
        this.portletGrouping = portletGrouping;
    }

    public com.ixderio.lg.server.task.query.DimMemberGroupingQuery getSummaryGrouping() {
        return summaryGrouping;
    }

    public void setSummaryGrouping(com.ixderio.lg.server.task.query.DimMemberGroupingQuery summaryGrouping) {
        this.summaryGrouping = summaryGrouping;
    }

    public com.ixderio.lg.server.task.query.TimeRangeQuery getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(com.ixderio.lg.server.task.query.TimeRangeQuery timeRange) {
        this.timeRange = timeRange;
    }

    /**
     * Marker for this class's equals only; the base class guards its own call with a separate
     * private field.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ProfilingGroupingPortletQuery)) return false;
        ProfilingGroupingPortletQuery other = (ProfilingGroupingPortletQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The conditions are joined with &&, so evaluation stops at the first differing property.
        // Each one is null-safe in the same way: both null is equal, one null is unequal,
        // otherwise the property's equals decides.
        _equals = super.equals(obj) &&
            ((this.filter==null && other.getFilter()==null) || 
             (this.filter!=null &&
              this.filter.equals(other.getFilter()))) &&
            ((this.portletGrouping==null && other.getPortletGrouping()==null) || 
             (this.portletGrouping!=null &&
              this.portletGrouping.equals(other.getPortletGrouping()))) &&
            ((this.summaryGrouping==null && other.getSummaryGrouping()==null) || 
             (this.summaryGrouping!=null &&
              this.summaryGrouping.equals(other.getSummaryGrouping()))) &&
            ((this.timeRange==null && other.getTimeRange()==null) || 
             (this.timeRange!=null &&
              this.timeRange.equals(other.getTimeRange())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry while this instance is already hashing returns 0, so a reference cycle back to
        // this bean ends instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // A plain sum: filter 4, portletGrouping 6, summaryGrouping null and timeRange 9 give 1 +
        // 4 + 6 + 9 = 20. Different property hashes with the same total therefore collide, and
        // equals still tells such beans apart.
        int _hashCode = super.hashCode();
        if (getFilter() != null) {
            _hashCode += getFilter().hashCode();
        }
        if (getPortletGrouping() != null) {
            _hashCode += getPortletGrouping().hashCode();
        }
        if (getSummaryGrouping() != null) {
            _hashCode += getSummaryGrouping().hashCode();
        }
        if (getTimeRange() != null) {
            _hashCode += getTimeRange().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ProfilingGroupingPortletQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "ProfilingGroupingPortletQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("filter");
        field.setXmlName(new javax.xml.namespace.QName("", "filter"));
        field.setXmlType(new javax.xml.namespace.QName("http://filter.busdel.server.lg.ixderio.com", "QueryFilter"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The two grouping descriptors differ in schema type, MetricGroupingQuery for the portlet
        // and DimMemberGroupingQuery for the summary, mirroring the Java field types.
        field.setFieldName("portletGrouping");
        field.setXmlName(new javax.xml.namespace.QName("", "portletGrouping"));
        field.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "MetricGroupingQuery"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("summaryGrouping");
        field.setXmlName(new javax.xml.namespace.QName("", "summaryGrouping"));
        field.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "DimMemberGroupingQuery"));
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
