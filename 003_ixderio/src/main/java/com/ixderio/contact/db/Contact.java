package com.ixderio.contact.db;

/**
 * Axis bean of the management API's Contact type (namespace http://db.contact.ixderio.com): the
 * person to contact about a call site, mapped by the stubs with the bean serializer.
 */
public class Contact  extends com.ixderio.config.BaseData  implements java.io.Serializable {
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

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Contact.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.contact.ixderio.com", "Contact"));
        for (String name : new String[] { "userUniqueID", "firstName", "lastName", "email", "phoneNumber" }) {
            org.apache.axis.description.ElementDesc field = new org.apache.axis.description.ElementDesc();
            field.setFieldName(name);
            field.setXmlName(new javax.xml.namespace.QName("", name));
            field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
            field.setNillable(true);
            typeDesc.addFieldDesc(field);
        }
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
