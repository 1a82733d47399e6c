/*
 * Adds five nullable strings and a nested AuthenticatorLC object to the superclass state and maps
 * them to the ContactSettingsTO XML type through Axis. equals joins the superclass result with
 * each property comparison in one && expression, so evaluation stops at the first mismatch.
 * hashCode adds every non-null property's hash to the superclass hash. For the nested object both
 * methods defer to that type's own equals and hashCode. Per-instance flags stop reentry through a
 * reference cycle, and the static TypeDesc, built once at class load, is shared by getTypeDesc and
 * the factories.
 */
package com.ixderio.contact.task;

/**
 * Axis bean of the management API's ContactSettingsTO type (namespace
 * http://task.contact.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class ContactSettingsTO  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Stored exactly as set; no method here checks or trims it, and null matches only null in
     * equals.
     */
    private java.lang.String emailAttr;
    private java.lang.String firstNameAttr;
    private java.lang.String lastNameAttr;
    private java.lang.String name;
    private java.lang.String phoneNumberAttr;
    /**
     * The only non-string property; equality and hashing go through AuthenticatorLC's own methods,
     * so how two settings objects compare depends on how that type defines equality.
     */
    private com.ixderio.soapstation.db.AuthenticatorLC userDirectory;

    public ContactSettingsTO() {
    }

    public java.lang.String getEmailAttr() {
        return emailAttr;
    }

    public void setEmailAttr(java.lang.String emailAttr) {
        this.emailAttr = emailAttr;
    }

    public java.lang.String getFirstNameAttr() {
        return firstNameAttr;
    }

    public void setFirstNameAttr(java.lang.String firstNameAttr) {
        this.firstNameAttr = firstNameAttr;
    }

    public java.lang.String getLastNameAttr() {
        return lastNameAttr;
    }

    public void setLastNameAttr(java.lang.String lastNameAttr) {
        this.lastNameAttr = lastNameAttr;
    }

    public java.lang.String getName() {
        return name;
    }

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.String getPhoneNumberAttr() {
        return phoneNumberAttr;
    }

    public void setPhoneNumberAttr(java.lang.String phoneNumberAttr) {
        this.phoneNumberAttr = phoneNumberAttr;
    }

    public com.ixderio.soapstation.db.AuthenticatorLC getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDirectory) {
        this.userDirectory = userDirectory;
    }

    /**
     * Non-null only while this instance is comparing; read by nested calls to end a cycle.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ContactSettingsTO)) return false;
        ContactSettingsTO other = (ContactSettingsTO) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reentry answers by identity against the partner already in progress rather than
        // recursing.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        // Set before the chained comparison so that if comparing the superclass state or
        // userDirectory leads back into this equals, the guard above ends the recursion.
        __equalsCalc = obj;
        boolean _equals;
        // Properties are checked in declaration order after the superclass; for two objects
        // differing only in phoneNumberAttr, the first four string checks pass, the fifth fails,
        // and userDirectory is never compared.
        _equals = super.equals(obj) &&
            ((this.emailAttr==null && other.getEmailAttr()==null) || 
             (this.emailAttr!=null &&
              this.emailAttr.equals(other.getEmailAttr()))) &&
            ((this.firstNameAttr==null && other.getFirstNameAttr()==null) || 
             (this.firstNameAttr!=null &&
              this.firstNameAttr.equals(other.getFirstNameAttr()))) &&
            ((this.lastNameAttr==null && other.getLastNameAttr()==null) || 
             (this.lastNameAttr!=null &&
              this.lastNameAttr.equals(other.getLastNameAttr()))) &&
            ((this.name==null && other.getName()==null) || 
             (this.name!=null &&
              this.name.equals(other.getName()))) &&
            ((this.phoneNumberAttr==null && other.getPhoneNumberAttr()==null) || 
             (this.phoneNumberAttr!=null &&
              this.phoneNumberAttr.equals(other.getPhoneNumberAttr()))) &&
            ((this.userDirectory==null && other.getUserDirectory()==null) || 
             (this.userDirectory!=null &&
              this.userDirectory.equals(other.getUserDirectory())));
        // Cleared once the result is known so later, unrelated calls run a full comparison.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // On reentry the object contributes 0, so a cycle through userDirectory ends instead of
        // overflowing the stack.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is the superclass hash plus one term per non-null property; with only name "a"
        // set it is super.hashCode() + 97, and sums wrap on int overflow.
        int _hashCode = super.hashCode();
        if (getEmailAttr() != null) {
            _hashCode += getEmailAttr().hashCode();
        }
        if (getFirstNameAttr() != null) {
            _hashCode += getFirstNameAttr().hashCode();
        }
        if (getLastNameAttr() != null) {
            _hashCode += getLastNameAttr().hashCode();
        }
        if (getName() != null) {
            _hashCode += getName().hashCode();
        }
        if (getPhoneNumberAttr() != null) {
            _hashCode += getPhoneNumberAttr().hashCode();
        }
        // Delegates to AuthenticatorLC.hashCode; if that reaches back into this object, the flag
        // set above makes the inner call return 0.
        if (getUserDirectory() != null) {
            _hashCode += getUserDirectory().hashCode();
        }
        // Reset so the next independent call computes the hash afresh.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ContactSettingsTO.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.contact.ixderio.com", "ContactSettingsTO"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each fieldName must name a bean property of this class, here the one behind getEmailAttr
        // and setEmailAttr; the XML name is the same and unqualified.
        field.setFieldName("emailAttr");
        field.setXmlName(new javax.xml.namespace.QName("", "emailAttr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("firstNameAttr");
        field.setXmlName(new javax.xml.namespace.QName("", "firstNameAttr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("lastNameAttr");
        field.setXmlName(new javax.xml.namespace.QName("", "lastNameAttr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("name");
        field.setXmlName(new javax.xml.namespace.QName("", "name"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("phoneNumberAttr");
        field.setXmlName(new javax.xml.namespace.QName("", "phoneNumberAttr"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userDirectory");
        field.setXmlName(new javax.xml.namespace.QName("", "userDirectory"));
        // The only property whose XML type is a complex type rather than an XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "AuthenticatorLC"));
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
        // mechType is ignored; each call builds a new BeanSerializer over the shared descriptor.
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
        // Mirrors the serializer factory, returning a fresh BeanDeserializer per call.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
