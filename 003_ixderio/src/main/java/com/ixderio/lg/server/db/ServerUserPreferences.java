/*
 * Adds no properties of its own to UserPreferences; it gives the inherited data a distinct SOAP
 * type name in the server namespace. equals and hashCode forward to the superclass behind the same
 * per-instance reentrancy guards. The descriptor is created with parent searching on, so Axis can
 * find the inherited fields.
 */
package com.ixderio.lg.server.db;

/**
 * Axis bean of the management API's ServerUserPreferences type (namespace http://db.server.lg.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ServerUserPreferences  extends com.ixderio.db.UserPreferences implements java.io.Serializable {

    public ServerUserPreferences() {
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails the instanceof test and returns false.
        if (!(obj instanceof ServerUserPreferences)) return false;
        ServerUserPreferences other = (ServerUserPreferences) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The whole result comes from the superclass. It is computed while the guard is set, so a
        // cycle back here answers by identity.
        boolean _equals = super.equals(obj);
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Forwards to the superclass; a nested call made during that computation returns 0.
        int _hashCode = super.hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ServerUserPreferences.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.server.lg.ixderio.com", "ServerUserPreferences"));
        org.apache.axis.description.ElementDesc field;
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
