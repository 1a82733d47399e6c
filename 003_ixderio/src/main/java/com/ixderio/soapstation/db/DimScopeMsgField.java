/*
 * Extends DimScopeExprSC with one MsgField reference. equals and hashCode run through the chain
 * DimScopeExprSC, then DimScopeExpr, then BaseData, before the msgField property is considered.
 * The TypeDesc lists only msgField, tagged with the schema type from the db.lg namespace.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's DimScopeMsgField type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class DimScopeMsgField  extends com.ixderio.soapstation.db.DimScopeExprSC implements java.io.Serializable {
    /**
     * Nullable reference. A null only matches another null in equals, and it adds nothing to
     * hashCode.
     */
    private com.ixderio.lg.db.MsgField msgField;

    public DimScopeMsgField() {
    }

    public com.ixderio.lg.db.MsgField getMsgField() {
        return msgField;
    }

    public void setMsgField(com.ixderio.lg.db.MsgField msgField) {
        this.msgField = msgField;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // Objects of other DimScopeExpr subtypes fail this test and are never equal from this
        // side.
        if (!(obj instanceof DimScopeMsgField)) return false;
        DimScopeMsgField other = (DimScopeMsgField) obj;
        if (this == obj) return true;
        // If comparing msgField or inherited properties leads back to this bean, the nested call
        // is a match only when it is about the same other object.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // All inherited properties are compared before msgField. The && chain skips the msgField
        // comparison if they already differ.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.msgField==null && other.getMsgField()==null) || (this.msgField!=null && this.msgField.equals(other.getMsgField())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The inherited hash sum comes first, and msgField's hash is then added.
        int _hashCode = super.hashCode();
        if (getMsgField() != null) {
            _hashCode += getMsgField().hashCode();
        }
        // The flag is reset so the next call computes normally.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(DimScopeMsgField.class, true);

    static {
        // Registers the subtype's own schema name.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "DimScopeMsgField"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("msgField");
        field.setXmlName(new javax.xml.namespace.QName("", "msgField"));
        // The element's type lives in a different namespace from this bean's own type.
        field.setXmlType(new javax.xml.namespace.QName("http://db.lg.ixderio.com", "MsgField"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the static descriptor, which holds the single msgField descriptor.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // mechType is not used. The serializer is bound to this class's metadata.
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
        // mechType is not used. The deserializer fills msgField through its setter.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
