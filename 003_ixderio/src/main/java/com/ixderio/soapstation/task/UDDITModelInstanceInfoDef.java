/*
 * Models a node that links a binding template to a single tModel, adding that tModel reference to
 * the UDDINodeDef properties. equals and hashCode extend the superclass result with the tModel's
 * own equals and hashCode, which in turn include its node properties. A static Axis type
 * description maps the reference as a nested tModel element.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDITModelInstanceInfoDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDITModelInstanceInfoDef  extends com.ixderio.soapstation.task.UDDINodeDef implements java.io.Serializable {
    /**
     * Single reference, held directly and not copied; null means no tModel is attached.
     */
    private com.ixderio.soapstation.task.UDDITModelDef TModel;

    public UDDITModelInstanceInfoDef() {
    }

    public com.ixderio.soapstation.task.UDDITModelDef getTModel() {
        return TModel;
    }

    public void setTModel(com.ixderio.soapstation.task.UDDITModelDef TModel) {
        this.TModel = TModel;
    }

    /**
     * Holds the object under comparison while equals runs, so that a re-entrant call on this
     * instance returns early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDITModelInstanceInfoDef)) return false;
        UDDITModelInstanceInfoDef other = (UDDITModelInstanceInfoDef) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The inherited node properties decide first, and the tModel is compared only if they
        // match.
        boolean _equals = super.equals(obj);
        // Delegates to UDDITModelDef.equals, so two info beans are equal only if their tModels
        // match on all node and tModel properties, or if both are null.
        _equals = _equals && ((this.TModel==null && other.getTModel()==null) || (this.TModel!=null && this.TModel.equals(other.getTModel())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant hash call returns 0 rather than recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Superclass hash plus the tModel's hash when one is set; a missing tModel adds 0.
        int _hashCode = super.hashCode();
        if (getTModel() != null) {
            _hashCode += getTModel().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDITModelInstanceInfoDef.class, true);

    static {
        // typeDesc was built with parent searching enabled, so inherited node descriptors resolve
        // through the superclass; only TModel is declared here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDITModelInstanceInfoDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("TModel");
        field.setXmlName(new javax.xml.namespace.QName("", "TModel"));
        // Written as a nested element of the full UDDITModelDef type, carrying all of its
        // properties.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDITModelDef"));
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
        // mechType is not consulted; the serializer is driven by the shared typeDesc.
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
        // Uses the same typeDesc, so a nested TModel element reads back into a UDDITModelDef.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
