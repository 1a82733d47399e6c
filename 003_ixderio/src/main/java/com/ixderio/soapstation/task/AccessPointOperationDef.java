/*
 * Wraps a single SvcOperation, and AccessPointDef keeps its operations as an array of these. The
 * static TypeDesc lets Axis's bean serializer and deserializer map the one property to the
 * AccessPointOperationDef XML type. equals and hashCode depend on that property alone and carry
 * the same per-instance guard against recursing through cycles.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's AccessPointOperationDef type (namespace http://task.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class AccessPointOperationDef  implements java.io.Serializable {
    private com.ixderio.soapstation.db.SvcOperation operation;

    public AccessPointOperationDef() {
    }

    public com.ixderio.soapstation.db.SvcOperation getOperation() {
        return operation;
    }

    public void setOperation(com.ixderio.soapstation.db.SvcOperation operation) {
        this.operation = operation;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because __equalsCalc is per-instance; null or an unrelated type returns false
     * at the instanceof test.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof AccessPointOperationDef)) return false;
        AccessPointOperationDef other = (AccessPointOperationDef) obj;
        if (this == obj) return true;
        // A re-entrant call through a cycle answers true only for the object already being
        // compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Starting from true lets the single property test use the same chained form as beans that
        // have several fields.
        boolean _equals = true;
        // Two wrappers whose operations are both null compare equal, and AccessPointDef's
        // Arrays.equals relies on this method for each array element.
        _equals = _equals && ((this.operation==null && other.getOperation()==null) || (this.operation!=null && this.operation.equals(other.getOperation())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Returns 0 when re-entered, so a cyclic graph still yields a value.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The base is 1, so a wrapper with a null operation hashes to 1, and one with an operation
        // of hash k hashes to 1 + k, with int overflow wrapping.
        int _hashCode = 1;
        if (getOperation() != null) {
            _hashCode += getOperation().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(AccessPointOperationDef.class, true);

    static {
        // Runs after typeDesc is created, because the field initializer comes first in the source.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "AccessPointOperationDef"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("operation");
        field.setXmlName(new javax.xml.namespace.QName("", "operation"));
        // The operation element is typed in the db namespace, so the mapping registered for that
        // QName writes and reads it.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SvcOperation"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // The one static descriptor shared by every serializer and deserializer of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType,
           java.lang.Class _javaType,
           javax.xml.namespace.QName _xmlType) {
        // Axis factories look this method up by its static signature; mechType is ignored, and a
        // new serializer is built on each call.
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
        // The deserializer builds the bean through the no-argument constructor and then calls
        // setOperation as typeDesc describes.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
