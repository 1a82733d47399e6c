/*
 * Wraps an array of PortletQuery objects for Axis, whose bean serializer and deserializer read the
 * static TypeDesc to map that array to and from the XML element queries. The static block builds
 * the descriptor once, when the class loads. getTypeDesc returns that same instance, and
 * getSerializer and getDeserializer wrap it. equals and hashCode work on the array contents, and
 * each uses a per-instance marker field to stop endless recursion when a comparison or hash loops
 * back to the same object.
 */
package com.ixderio.lg.server.task.query;

/**
 * Axis bean of the management API's PortalStatsQuery type (namespace
 * http://query.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class PortalStatsQuery  implements java.io.Serializable {
    /**
     * Stored and returned as the caller's own array, not a copy. For equals, null and an empty
     * array differ, yet both hash to 1.
     */
    private com.ixderio.lg.server.task.query.PortletQuery[] queries;

    public PortalStatsQuery() {
    }

    public com.ixderio.lg.server.task.query.PortletQuery[] getQueries() {
        return queries;
    }

    public void setQueries(com.ixderio.lg.server.task.query.PortletQuery[] queries) {
        this.queries = queries;
    }

    /**
     * Holds the object being compared while equals runs on this instance, and null otherwise.
     * Because the method is synchronized, two threads cannot share the marker mid-call.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof PortalStatsQuery)) return false;
        PortalStatsQuery other = (PortalStatsQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A set marker means this is a nested call reached through the object graph itself. The
        // answer then falls back to identity with the object already under comparison instead of
        // recursing again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Both null counts as equal. Otherwise Arrays.equals needs the same length and
        // element-wise equals in order, so a non-null array against a null one gives false.
        _equals = ((this.queries==null && other.getQueries()==null) || 
             (this.queries!=null &&
              java.util.Arrays.equals(this.queries, other.getQueries())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant call made while this instance is already hashing returns 0, so a cycle adds
        // nothing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Element hashes are summed, so order does not matter: elements hashing to 5 and 7 give 1
        // + 5 + 7 = 13 either way. Null elements and nested arrays add nothing.
        int _hashCode = 1;
        if (getQueries() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getQueries());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getQueries(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(PortalStatsQuery.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "PortalStatsQuery"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("queries");
        field.setXmlName(new javax.xml.namespace.QName("", "queries"));
        field.setXmlType(new javax.xml.namespace.QName("http://query.task.server.lg.ixderio.com", "VectorOfPortletQuery"));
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
