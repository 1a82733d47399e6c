/*
 * Models a service node that adds an array of binding templates and a reference to its owning
 * business. Because the business in turn lists services, the object graph can contain a two-way
 * link. The re-entrancy guards in equals and hashCode, together with those in
 * UDDIBusinessEntityDef, cut such loops. A static Axis type description maps both properties to
 * XML for the serializer factories.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's UDDIServiceDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class UDDIServiceDef  extends com.ixderio.soapstation.task.UDDINodeDef implements java.io.Serializable {
    /**
     * The caller's array is stored as is, with no copy made.
     */
    private com.ixderio.soapstation.task.UDDIBindingTemplateDef[] bindings;
    /**
     * Back reference that can close a cycle with UDDIBusinessEntityDef.services.
     */
    private com.ixderio.soapstation.task.UDDIBusinessEntityDef owningBusiness;

    public UDDIServiceDef() {
    }

    public com.ixderio.soapstation.task.UDDIBindingTemplateDef[] getBindings() {
        return bindings;
    }

    public void setBindings(com.ixderio.soapstation.task.UDDIBindingTemplateDef[] bindings) {
        this.bindings = bindings;
    }

    public com.ixderio.soapstation.task.UDDIBusinessEntityDef getOwningBusiness() {
        return owningBusiness;
    }

    public void setOwningBusiness(com.ixderio.soapstation.task.UDDIBusinessEntityDef owningBusiness) {
        this.owningBusiness = owningBusiness;
    }

    /**
     * Marks the comparison in progress so that a nested call through owningBusiness can stop
     * early.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UDDIServiceDef)) return false;
        UDDIServiceDef other = (UDDIServiceDef) obj;
        if (this == obj) return true;
        // Re-entry returns true only if the nested call compares against the same object as the
        // outer call.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Inherited node properties are checked first, and each later line short-circuits on a
        // mismatch.
        boolean _equals = super.equals(obj);
        // Order-sensitive and element-by-element; null matches only null, and an empty array does
        // not equal null.
        _equals = _equals && ((this.bindings==null && other.getBindings()==null) || (this.bindings!=null && java.util.Arrays.equals(this.bindings, other.getBindings())));
        // Example: service S owned by business X with X.services holding S, compared with T owned
        // by Y with Y.services holding T. S marks T, X.equals(Y) compares the services arrays,
        // S.equals(T) re-enters, finds S marked with T and returns true.
        _equals = _equals && ((this.owningBusiness==null && other.getOwningBusiness()==null) || (this.owningBusiness!=null && this.owningBusiness.equals(other.getOwningBusiness())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry through owningBusiness and back to this service contributes 0, so the hash
        // computation ends.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // UDDINodeDef hash plus the hashes of the non-null bindings array and owning business;
        // null properties add nothing.
        int _hashCode = super.hashCode();
        if (getBindings() != null) {
            _hashCode += java.util.Arrays.hashCode(getBindings());
        }
        if (getOwningBusiness() != null) {
            // Calls into UDDIBusinessEntityDef.hashCode, which hashes its services and may reach
            // this service again, where the guard returns 0.
            _hashCode += getOwningBusiness().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UDDIServiceDef.class, true);

    static {
        // typeDesc was built with parent searching enabled, so inherited node descriptors can be
        // resolved through the superclass; only the two new properties are added.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDIServiceDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("bindings");
        field.setXmlName(new javax.xml.namespace.QName("", "bindings"));
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "VectorOfUDDIBindingTemplateDef"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("owningBusiness");
        field.setXmlName(new javax.xml.namespace.QName("", "owningBusiness"));
        // Serialized with the full business-entity type, so the owning business is written as a
        // nested element.
        field.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "UDDIBusinessEntityDef"));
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
        // mechType is ignored; the serializer reads its element layout from typeDesc.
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
        // Deserialization uses the same descriptors as serialization.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
