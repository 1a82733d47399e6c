/*
 * Models a business-entity node that adds an array of services to the UDDINodeDef properties.
 * equals and hashCode start from the superclass result and then fold in the services array element
 * by element. Services can point back to their owning business, so the re-entrancy guards here and
 * in UDDIServiceDef together stop infinite recursion across that two-way link.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDIBusinessEntityDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDIBusinessEntityDef  extends com.ixderio.soapstation.task.UDDINodeDef implements java.io.Serializable {
    /**
     * Stored by reference: the setter keeps the caller's array, so changes made to it later alter
     * this bean's equality and hash.
     */
    private com.ixderio.soapstation.task.UDDIServiceDef[] services;

    public UDDIBusinessEntityDef() {
    }

    public com.ixderio.soapstation.task.UDDIServiceDef[] getServices() {
        return services;
    }

    public void setServices(com.ixderio.soapstation.task.UDDIServiceDef[] services) {
        this.services = services;
    }

    /**
     * Holds the object under comparison while equals runs; when a service's owningBusiness leads
     * back to this entity, the nested call returns early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIBusinessEntityDef)) return false;
        UDDIBusinessEntityDef other = (UDDIBusinessEntityDef) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Superclass properties are checked first; the services comparison only runs when they all
        // match.
        boolean _equals = super.equals(obj);
        // A null array matches only null; otherwise Arrays.equals compares lengths and then each
        // service in order, so the same services in a different order are not equal.
        _equals = _equals && ((this.services==null && other.getServices()==null) || (this.services!=null && java.util.Arrays.equals(this.services, other.getServices())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry through a service whose owningBusiness is this entity yields 0 instead of
        // recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getServices() != null) {
            // Arrays.hashCode combines element hashes in order, so reordering services changes the
            // hash, consistent with the order-sensitive equals.
            _hashCode += java.util.Arrays.hashCode(getServices());
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIBusinessEntityDef.class, true);

    static {
        // typeDesc was built with parent searching enabled, so inherited UDDINodeDef descriptors
        // can be found through the superclass; only services is declared here.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDIBusinessEntityDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("services");
        field.setXmlName(new javax.xml.namespace.QName("", "services"));
        // Serialized as the named array type VectorOfUDDIServiceDef.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfUDDIServiceDef"));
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
        // mechType is ignored; the serializer is driven entirely by typeDesc.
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
        // Uses the same typeDesc, so XML written by the serializer reads back into the same
        // properties.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
