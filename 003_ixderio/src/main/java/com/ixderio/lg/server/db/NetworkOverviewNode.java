/*
 * Holds one node reference, a NetworkComponentHandle, on top of the inherited BaseData state for
 * SOAP transfer. The static descriptor maps the reference to an unqualified element of the
 * NetworkComponentHandle XML type. Axis uses that descriptor both when writing and when rebuilding
 * the bean. equals and hashCode consult the superclass first, then the handle's own equals and
 * hashCode.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's NetworkOverviewNode type (namespace
 * http://db.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class NetworkOverviewNode  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Stored by reference; the handle's own equals decides whether two nodes match on this
     * property.
     */
    private com.ixderio.lg.server.db.NetworkComponentHandle nodeKey;

    public NetworkOverviewNode() {
    }

    public com.ixderio.lg.server.db.NetworkComponentHandle getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(com.ixderio.lg.server.db.NetworkComponentHandle nodeKey) {
        this.nodeKey = nodeKey;
    }

    /**
     * Holds the object under comparison, so that a cyclic call back into this instance returns by
     * identity rather than looping.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof NetworkOverviewNode)) return false;
        NetworkOverviewNode other = (NetworkOverviewNode) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The handle comparison only runs when super.equals succeeds; two nodes whose keys are
        // both null match if their inherited state does.
        _equals = super.equals(obj) &&
            ((this.nodeKey==null && other.getNodeKey()==null) || 
             (this.nodeKey!=null &&
              this.nodeKey.equals(other.getNodeKey())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While true, hashCode returns 0, which cuts recursion through cyclic references.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the inherited hash and adds the handle's hash when present, so a null key
        // leaves the inherited value unchanged.
        int _hashCode = super.hashCode();
        if (getNodeKey() != null) {
            _hashCode += getNodeKey().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NetworkOverviewNode.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkOverviewNode"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("nodeKey");
        field.setXmlName(new javax.xml.namespace.QName("", "nodeKey"));
        // Names the NetworkComponentHandle type of the same namespace, so the nested handle is
        // encoded by whatever mapping Axis holds for that type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "NetworkComponentHandle"));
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
