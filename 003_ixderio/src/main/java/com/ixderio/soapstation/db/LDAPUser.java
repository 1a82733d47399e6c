/*
 * Carries an LDAP user's first name, last name and unique ID as an Axis bean, on top of the DN and
 * UserEntity state inherited through LDAPEntity. The static block describes the three strings as
 * unqualified, nillable xsd:string elements in one shared TypeDesc, which the static factory
 * methods hand to each new bean serializer and deserializer. equals and hashCode extend the
 * inherited versions field by field, guarded against reentrant calls on the same instance.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's LDAPUser type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class LDAPUser  extends com.ixderio.soapstation.db.LDAPEntity  implements java.io.Serializable {
    /**
     * Every property is a plain string with no validation, and any of them may be null.
     */
    private java.lang.String firstName;
    private java.lang.String lastName;
    private java.lang.String userUniqueID;

    public LDAPUser() {
    }

    public java.lang.String getFirstName() {
        return firstName;
    }

    public void setFirstName(java.lang.String firstName) {
        this.firstName = firstName;
    }

    public java.lang.String getLastName() {
        return lastName;
    }

    public void setLastName(java.lang.String lastName) {
        this.lastName = lastName;
    }

    public java.lang.String getUserUniqueID() {
        return userUniqueID;
    }

    public void setUserUniqueID(java.lang.String userUniqueID) {
        this.userUniqueID = userUniqueID;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Equal only when super.equals holds and each of firstName, lastName and userUniqueID matches,
     * with two nulls counting as a match; evaluation stops at the first mismatch. While a
     * comparison runs, __equalsCalc holds the other object, so a nested call answers by identity
     * with that object instead of comparing again.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LDAPUser)) return false;
        LDAPUser other = (LDAPUser) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.firstName==null && other.getFirstName()==null) || 
             (this.firstName!=null &&
              this.firstName.equals(other.getFirstName()))) &&
            ((this.lastName==null && other.getLastName()==null) || 
             (this.lastName!=null &&
              this.lastName.equals(other.getLastName()))) &&
            ((this.userUniqueID==null && other.getUserUniqueID()==null) || 
             (this.userUniqueID!=null &&
              this.userUniqueID.equals(other.getUserUniqueID())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash with the hash of each non-null string, so equal objects hash alike.
     * Example: firstName "a" (97) and lastName "b" (98), with userUniqueID null, add 195 to the
     * superclass hash. Because it is a sum, swapping the first and last names yields the same
     * hash.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getUserUniqueID() != null) {
            _hashCode += getUserUniqueID().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LDAPUser.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "LDAPUser"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // The field name ties this descriptor to the firstName property derived from
        // getFirstName/setFirstName, and the XML element name is kept identical to it.
        field.setFieldName("firstName");
        field.setXmlName(new javax.xml.namespace.QName("", "firstName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastName");
        field.setXmlName(new javax.xml.namespace.QName("", "lastName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userUniqueID");
        field.setXmlName(new javax.xml.namespace.QName("", "userUniqueID"));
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
        // mechType is ignored; a fresh BeanSerializer is built on each call around the shared
        // static typeDesc.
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
