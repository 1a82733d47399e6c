/*
 * Wraps a single IDObject location as an Axis bean. The static block describes location as an
 * unqualified, nillable element whose XML type lives in a configuration namespace. getSerializer
 * and getDeserializer hand that TypeDesc to Axis's bean serializer and deserializer. Equality and
 * hashing rest entirely on the location, with two null locations counting as equal.
 */
package com.ixderio.lg.server.task.to;

/**
 * Axis bean of the management API's UserDefinedTransitionTO type (namespace
 * http://to.task.server.lg.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover every property below.
 */
public class UserDefinedTransitionTO  implements java.io.Serializable {
    private com.ixderio.config.IDObject location;

    public UserDefinedTransitionTO() {
    }

    public com.ixderio.config.IDObject getLocation() {
        return location;
    }

    public void setLocation(com.ixderio.config.IDObject location) {
        this.location = location;
    }

    /**
     * Records the other object for the length of an equals call, so that a recursive comparison
     * returning to this bean through IDObject's own equals answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UserDefinedTransitionTO)) return false;
        UserDefinedTransitionTO other = (UserDefinedTransitionTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Equal when both locations are null or this location's equals accepts the other's; a null
        // location here against a set one there is unequal.
        _equals = ((this.location==null && other.getLocation()==null) || 
             (this.location!=null &&
              this.location.equals(other.getLocation())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Yields 0 on reentry during the same computation, ending any cycle through the location.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Seeded with 1 and raised by the location's hash when one is set, so a transition without
        // a location hashes to exactly 1, which UserDefinedStateTO adds per element.
        int _hashCode = 1;
        if (getLocation() != null) {
            _hashCode += getLocation().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UserDefinedTransitionTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.server.lg.ixderio.com", "UserDefinedTransitionTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("location");
        field.setXmlName(new javax.xml.namespace.QName("", "location"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "IDObject"));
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
