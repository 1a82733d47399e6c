/*
 * Adds a list of key IDs to a processing message so that Axis can send it over SOAP. equals and
 * hashCode first defer to ProcessingMsgTO for details, message and severity, then fold in the
 * keyIDs array. The static block describes only keyIDs, and the factory methods give that TypeDesc
 * to Axis bean serializers and deserializers.
 */
package com.ixderio.task.to;

/**
 * Axis bean of the management API's ConfigProcessingMsgTO type (namespace http://to.task.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class ConfigProcessingMsgTO  extends com.ixderio.task.to.ProcessingMsgTO implements java.io.Serializable {
    /**
     * May be null. The getter and setter share the array reference itself, not a copy.
     */
    private java.lang.String[] keyIDs;

    public ConfigProcessingMsgTO() {
    }

    public java.lang.String[] getKeyIDs() {
        return keyIDs;
    }

    public void setKeyIDs(java.lang.String[] keyIDs) {
        this.keyIDs = keyIDs;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * The instanceof test already turns null into false. super.equals(obj) compares the inherited
     * properties under the parent's own re-entry marker. keyIDs then match when both are null, or
     * when Arrays.equals finds the same strings in the same order.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ConfigProcessingMsgTO)) return false;
        ConfigProcessingMsgTO other = (ConfigProcessingMsgTO) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.keyIDs==null && other.getKeyIDs()==null) || (this.keyIDs!=null && java.util.Arrays.equals(this.keyIDs, other.getKeyIDs())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds Arrays.hashCode(keyIDs) to the parent's hash. For {"a"} that is 31 * 1 + 97 = 128; a
     * null array adds nothing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getKeyIDs() != null) {
            _hashCode += java.util.Arrays.hashCode(getKeyIDs());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ConfigProcessingMsgTO.class, true);

    static {
        // keyIDs maps to a VectorOfString type and is nillable, so a null array can be sent as
        // nil.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://to.task.ixderio.com", "ConfigProcessingMsgTO"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("keyIDs");
        field.setXmlName(new javax.xml.namespace.QName("", "keyIDs"));
        field.setXmlType(new javax.xml.namespace.QName("http://ixderio.com", "VectorOfString"));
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
        // Each call builds a BeanSerializer over the shared static typeDesc.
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
        // Returns a BeanDeserializer that fills keyIDs from its element according to typeDesc.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
