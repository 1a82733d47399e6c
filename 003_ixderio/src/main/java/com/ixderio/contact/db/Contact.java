/*
 * Adds five nullable string properties to the superclass state and maps them to the Contact XML
 * type through Axis. equals first defers to the superclass, then compares each property in turn.
 * hashCode adds each non-null property's hash to the superclass hash. Per-instance flags guard
 * both methods against recursing through a reference cycle, and synchronization keeps one thread's
 * flag out of another's call. The static TypeDesc is built once at class load and shared by
 * getTypeDesc and the serializer and deserializer factories.
 */
package com.ixderio.contact.db;

/**
 * Axis bean of the management API's Contact type (namespace http://db.contact.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class Contact  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * No value is checked or normalised by this class; whatever the setters receive is what
     * equals, hashCode and the serializer see.
     */
    private java.lang.String userUniqueID;
    private java.lang.String firstName;
    private java.lang.String lastName;
    private java.lang.String email;
    private java.lang.String phoneNumber;

    public Contact() {
    }

    public java.lang.String getUserUniqueID() {
        return userUniqueID;
    }

    public void setUserUniqueID(java.lang.String userUniqueID) {
        this.userUniqueID = userUniqueID;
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

    public java.lang.String getEmail() {
        return email;
    }

    public void setEmail(java.lang.String email) {
        this.email = email;
    }

    public java.lang.String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(java.lang.String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Holds the object under comparison while equals runs, so a nested call back into this method
     * can detect the cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof also rejects null, so the cast below never sees a null obj.
        if (!(obj instanceof Contact)) return false;
        Contact other = (Contact) obj;
        if (this == obj) return true;
        // Reentry answers true only for the same object already in progress, and false for any
        // other, instead of descending again.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // The superclass verdict seeds the result; each following line can only turn it false, and
        // && skips a property's comparison once an earlier one has failed.
        boolean _equals = super.equals(obj);
        // Comparison is exact String.equals, so "Ann" and "ann" differ; null matches only null.
        _equals = _equals && ((this.userUniqueID==null && other.getUserUniqueID()==null) || (this.userUniqueID!=null && this.userUniqueID.equals(other.getUserUniqueID())));
        _equals = _equals && ((this.firstName==null && other.getFirstName()==null) || (this.firstName!=null && this.firstName.equals(other.getFirstName())));
        _equals = _equals && ((this.lastName==null && other.getLastName()==null) || (this.lastName!=null && this.lastName.equals(other.getLastName())));
        _equals = _equals && ((this.email==null && other.getEmail()==null) || (this.email!=null && this.email.equals(other.getEmail())));
        _equals = _equals && ((this.phoneNumber==null && other.getPhoneNumber()==null) || (this.phoneNumber!=null && this.phoneNumber.equals(other.getPhoneNumber())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starting from the superclass hash means two contacts with identical properties here
        // still hash apart when their superclass state differs.
        int _hashCode = super.hashCode();
        // Null properties contribute nothing, so a contact with only userUniqueID "a" set hashes
        // to super.hashCode() + 97; every addition wraps silently on int overflow.
        if (getUserUniqueID() != null) {
            _hashCode += getUserUniqueID().hashCode();
        }
        if (getFirstName() != null) {
            _hashCode += getFirstName().hashCode();
        }
        if (getLastName() != null) {
            _hashCode += getLastName().hashCode();
        }
        if (getEmail() != null) {
            _hashCode += getEmail().hashCode();
        }
        if (getPhoneNumber() != null) {
            _hashCode += getPhoneNumber().hashCode();
        }
        // Reset before returning so the next independent call computes the hash again rather than
        // returning 0.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Contact.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.contact.ixderio.com", "Contact"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        // Must match the bean property behind getUserUniqueID and setUserUniqueID; the XML element
        // has the same, unqualified name.
        field.setFieldName("userUniqueID");
        field.setXmlName(new javax.xml.namespace.QName("", "userUniqueID"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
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
        field.setFieldName("email");
        field.setXmlName(new javax.xml.namespace.QName("", "email"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        // The last of the five descriptors, all typed as xsd:string and nillable.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("phoneNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "phoneNumber"));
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
        // mechType is ignored; each call returns a new BeanSerializer around the shared
        // descriptor.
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
        // Same as the serializer factory, with a fresh BeanDeserializer per call.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
