/*
 * Describes one role as a bean Axis can turn into and out of SOAP XML: the user entities it
 * allows, a description, a user directory and a membership filter string. The static block
 * registers all four properties in a shared TypeDesc when the class loads. The serializer
 * factories pass that TypeDesc to each new bean serializer or deserializer. equals and hashCode
 * walk every property, guarding against cyclic object graphs with per-instance flags that are set
 * and cleared under the object's lock.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SSTRole type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class SSTRole  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Compared with Arrays.equals, so element order matters for equality, while hashCode sums
     * element hashes and ignores order.
     */
    private com.ixderio.soapstation.db.UserEntity[] allowedEntities;
    private java.lang.String description;
    private com.ixderio.soapstation.db.AuthenticatorLC userDirectory;
    private java.lang.String userMembershipFilter;

    public SSTRole() {
    }

    public com.ixderio.soapstation.db.UserEntity[] getAllowedEntities() {
        return allowedEntities;
    }

    public void setAllowedEntities(com.ixderio.soapstation.db.UserEntity[] allowedEntities) {
        this.allowedEntities = allowedEntities;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public com.ixderio.soapstation.db.AuthenticatorLC getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDirectory) {
        this.userDirectory = userDirectory;
    }

    public java.lang.String getUserMembershipFilter() {
        return userMembershipFilter;
    }

    public void setUserMembershipFilter(java.lang.String userMembershipFilter) {
        this.userMembershipFilter = userMembershipFilter;
    }

    /**
     * Non-null only while equals is running on this instance; it records which object is being
     * compared.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SSTRole)) return false;
        SSTRole other = (SSTRole) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // While a comparison is already under way on this object, a repeat visit counts as equal
        // only if it is the very object being compared. This stops infinite recursion when the
        // object graph loops back.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Every property follows the same rule: both null counts as equal, exactly one null does
        // not, and otherwise the value's own equals decides. The && chain stops at the first
        // mismatch.
        _equals = super.equals(obj) &&
            ((this.allowedEntities==null && other.getAllowedEntities()==null) || 
             (this.allowedEntities!=null &&
              java.util.Arrays.equals(this.allowedEntities, other.getAllowedEntities()))) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.userDirectory==null && other.getUserDirectory()==null) || 
             (this.userDirectory!=null &&
              this.userDirectory.equals(other.getUserDirectory()))) &&
            ((this.userMembershipFilter==null && other.getUserMembershipFilter()==null) || 
             (this.userMembershipFilter!=null &&
              this.userMembershipFilter.equals(other.getUserMembershipFilter())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // Returning 0 here keeps a cyclic graph from recursing forever; the outer call still
            // adds the real values.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds the hash of each non-null property; int
        // addition wraps on overflow, which does not matter for a hash.
        int _hashCode = super.hashCode();
        if (getAllowedEntities() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getAllowedEntities());
                 i++) {
                java.lang.Object obj = java.lang.reflect.Array.get(getAllowedEntities(), i);
                // Nulls and nested arrays are skipped, so [e, null] and [e] hash alike even though
                // equals tells them apart.
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getUserDirectory() != null) {
            _hashCode += getUserDirectory().hashCode();
        }
        if (getUserMembershipFilter() != null) {
            _hashCode += getUserMembershipFilter().hashCode();
        }
        // The flag must be cleared before returning; left set, every later call on this object
        // would return 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SSTRole.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSTRole"));
        // Each ElementDesc links a Java property to its unqualified XML element name and schema
        // type; the order of addFieldDesc calls is the order the properties appear in the
        // metadata.
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("allowedEntities");
        field.setXmlName(new javax.xml.namespace.QName("", "allowedEntities"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "VectorOfUserEntity"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userDirectory");
        field.setXmlName(new javax.xml.namespace.QName("", "userDirectory"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userMembershipFilter");
        field.setXmlName(new javax.xml.namespace.QName("", "userMembershipFilter"));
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
        // mechType is ignored; every call returns a new BeanSerializer built on the one shared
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
