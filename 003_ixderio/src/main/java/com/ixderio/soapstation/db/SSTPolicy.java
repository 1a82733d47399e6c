/*
 * Carries a policy's list of roles between Java objects and SOAP XML. At class load, the static
 * block builds the Axis type metadata that maps the roles array to a VectorOfSSTRole element.
 * getTypeDesc and the two factory methods hand that same shared metadata to Axis. equals and
 * hashCode each keep a per-instance flag, set and cleared under the object's lock, so a cycle that
 * leads back to this object ends the recursion instead of overflowing the stack.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SSTPolicy type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class SSTPolicy  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Null and an empty array are distinct states: equals treats null as matching only null, and
     * hashCode adds nothing for a null array.
     */
    private com.ixderio.soapstation.db.SSTRole[] roles;

    public SSTPolicy() {
    }

    public com.ixderio.soapstation.db.SSTRole[] getRoles() {
        return roles;
    }

    public void setRoles(com.ixderio.soapstation.db.SSTRole[] roles) {
        this.roles = roles;
    }

    /**
     * Holds the object being compared while a comparison is running. A nested call reached through
     * a cycle is answered by identity against it, and it is reset to null before equals returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SSTPolicy)) return false;
        SSTPolicy other = (SSTPolicy) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Arrays.equals compares element by element in order using each SSTRole's equals, so [a,
        // b] and [b, a] are unequal.
        _equals = super.equals(obj) &&
            ((this.roles==null && other.getRoles()==null) || 
             (this.roles!=null &&
              java.util.Arrays.equals(this.roles, other.getRoles())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // Re-entry through a cycle contributes 0 instead of recursing again.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        // Element hashes are summed, so order does not matter here: [a, b] and [b, a] hash alike,
        // and null elements or nested arrays add nothing.
        if (getRoles() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getRoles());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getRoles(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SSTPolicy.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSTPolicy"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("roles");
        field.setXmlName(new javax.xml.namespace.QName("", "roles"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfSSTRole"));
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
        // mechType is not used; each call builds a new BeanSerializer that shares the static
        // typeDesc.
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
