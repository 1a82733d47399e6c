/*
 * Pairs a list of MsgField entries with a creator string on top of BaseData as an Axis SOAP bean.
 * A static descriptor, built once with the flag for consulting parent classes, maps both
 * properties to unqualified elements, and the serializer methods wrap it in fresh bean
 * serializers. equals compares the list element by element in order, and hashCode uses
 * Arrays.hashCode, so order counts there as well.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CorrelationConfig type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CorrelationConfig  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * Compared element by element through each MsgField's equals, in order: {a, b} and {b, a} are
     * different lists.
     */
    private com.ixderio.lg.db.MsgField[] msgFields;
    private java.lang.String creator;

    public CorrelationConfig() {
    }

    public com.ixderio.lg.db.MsgField[] getMsgFields() {
        return msgFields;
    }

    public void setMsgFields(com.ixderio.lg.db.MsgField[] msgFields) {
        this.msgFields = msgFields;
    }

    public java.lang.String getCreator() {
        return creator;
    }

    public void setCreator(java.lang.String creator) {
        this.creator = creator;
    }

    /**
     * Holds the argument of an equals call in progress so a nested call through the MsgField graph
     * answers by identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CorrelationConfig)) return false;
        CorrelationConfig other = (CorrelationConfig) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals = super.equals(obj);
        // An empty array against null fails, since Arrays.equals of a non-null array and null is
        // false.
        _equals = _equals && ((this.msgFields==null && other.getMsgFields()==null) || (this.msgFields!=null && java.util.Arrays.equals(this.msgFields, other.getMsgFields())));
        _equals = _equals && ((this.creator==null && other.getCreator()==null) || (this.creator!=null && this.creator.equals(other.getCreator())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums BaseData's hash with the list and creator hashes; a re-entrant call returns 0.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getMsgFields() != null) {
            // Arrays.hashCode gives 1 for an empty array and weighs each element by position, so
            // an empty list adds 1 while null adds nothing.
            _hashCode += java.util.Arrays.hashCode(getMsgFields());
        }
        if (getCreator() != null) {
            _hashCode += getCreator().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CorrelationConfig.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CorrelationConfig"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgFields");
        field.setXmlName(new javax.xml.namespace.QName("", "msgFields"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "VectorOfMsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("creator");
        field.setXmlName(new javax.xml.namespace.QName("", "creator"));
        // Plain XML Schema string; a null creator is sent as a nil element.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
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
        // A new serializer per call over the shared descriptor; mechType is not consulted.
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
