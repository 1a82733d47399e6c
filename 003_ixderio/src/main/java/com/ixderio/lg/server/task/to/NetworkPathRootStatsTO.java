/*
 * Groups two arrays of NetworkLinkTO, downLinks and upLinks, for transfer through Axis. The static
 * block maps each array to the VectorOfNetworkLinkTO type as a nillable element, and the factory
 * methods bind that description to new bean serializers and deserializers. equals compares each
 * array element by element in order. hashCode sums the element hashes of both arrays, and each of
 * the two methods is guarded against re-entry on the same instance.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's NetworkPathRootStatsTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class NetworkPathRootStatsTO  implements java.io.Serializable {
    /**
     * A null array and an empty array differ under equals but hash the same, since neither adds
     * anything to the sum.
     */
    private com.ixderio.lg.server.task.to.NetworkLinkTO[] downLinks;
    private com.ixderio.lg.server.task.to.NetworkLinkTO[] upLinks;

    public NetworkPathRootStatsTO() {
    }

    public com.ixderio.lg.server.task.to.NetworkLinkTO[] getDownLinks() {
        return downLinks;
    }

    public void setDownLinks(com.ixderio.lg.server.task.to.NetworkLinkTO[] downLinks) {
        this.downLinks = downLinks;
    }

    public com.ixderio.lg.server.task.to.NetworkLinkTO[] getUpLinks() {
        return upLinks;
    }

    public void setUpLinks(com.ixderio.lg.server.task.to.NetworkLinkTO[] upLinks) {
        this.upLinks = upLinks;
    }

    /**
     * Holds the argument while equals runs. A nested call on this instance returns true only for
     * that same object, so re-entry cannot recurse forever.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkPathRootStatsTO)) return false;
        NetworkPathRootStatsTO other = (NetworkPathRootStatsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each pair of arrays must be either both null or of the same length with pairwise-equal
        // elements in the same order. downLinks is only ever matched against downLinks and upLinks
        // against upLinks, so swapping the two arrays breaks equality unless they are equal to
        // each other.
        _equals = ((this.downLinks==null && other.getDownLinks()==null) || 
             (this.downLinks!=null &&
              java.util.Arrays.equals(this.downLinks, other.getDownLinks()))) &&
            ((this.upLinks==null && other.getUpLinks()==null) || 
             (this.upLinks!=null &&
              java.util.Arrays.equals(this.upLinks, other.getUpLinks())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 and adds the hash of each element from both arrays that is neither null nor
        // an array. Because the two sums merge into one, swapping downLinks with upLinks leaves
        // the hash unchanged.
        int _hashCode = 1;
        if (getDownLinks() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getDownLinks());
                 i++) {
                // Array.get reads element i reflectively; for these NetworkLinkTO arrays it
                // returns the element itself.
                java.lang.Object obj = java.lang.reflect.Array.get(getDownLinks(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getUpLinks() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getUpLinks());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getUpLinks(), i);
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
        new org.apache.axis.description.TypeDesc(NetworkPathRootStatsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "NetworkPathRootStatsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("downLinks");
        field.setXmlName(new javax.xml.namespace.QName("", "downLinks"));
        // Both arrays use the VectorOfNetworkLinkTO wrapper type rather than NetworkLinkTO
        // directly.
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfNetworkLinkTO"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("upLinks");
        field.setXmlName(new javax.xml.namespace.QName("", "upLinks"));
        field.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "VectorOfNetworkLinkTO"));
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
        // mechType is unused: each call builds a new BeanSerializer from the given types and the
        // shared description.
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
