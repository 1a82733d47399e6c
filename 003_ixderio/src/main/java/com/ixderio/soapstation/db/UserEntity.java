/*
 * Describes a user as a bean with a description, an enabled flag and a user directory reference,
 * layered on the common base data. Callers fill it through the setters. Axis reads and writes
 * those properties through the static descriptor, whose field list fixes the XML element names and
 * types. Equality and hashing combine the superclass result with each property. Both are guarded
 * per instance so that cyclic object graphs do not recurse forever.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's UserEntity type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class UserEntity  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    private java.lang.String description;
    /**
     * Boxed so that an unset flag stays null and is sent as xsi:nil instead of defaulting to
     * false.
     */
    private java.lang.Boolean isEnabled;
    private com.ixderio.soapstation.db.AuthenticatorLC userDirectory;

    public UserEntity() {
    }

    public java.lang.String getDescription() {
        return description;
    }

    public void setDescription(java.lang.String description) {
        this.description = description;
    }

    public java.lang.Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(java.lang.Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public com.ixderio.soapstation.db.AuthenticatorLC getUserDirectory() {
        return userDirectory;
    }

    public void setUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC userDirectory) {
        this.userDirectory = userDirectory;
    }

    private java.lang.Object __equalsCalc = null;
    /**
     * Two instances match only when the superclass agrees and each property is either null on both
     * sides or equal by its own equals; for example, a null description against an empty string
     * yields false.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof UserEntity)) return false;
        UserEntity other = (UserEntity) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Reached when equals is re-entered while a comparison of this instance is already in
        // progress: only the same partner counts as equal, which ends cyclic comparisons.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        _equals = super.equals(obj) &&
            ((this.description==null && other.getDescription()==null) || 
             (this.description!=null &&
              this.description.equals(other.getDescription()))) &&
            ((this.isEnabled==null && other.getIsEnabled()==null) || 
             (this.isEnabled!=null &&
              this.isEnabled.equals(other.getIsEnabled()))) &&
            ((this.userDirectory==null && other.getUserDirectory()==null) || 
             (this.userDirectory!=null &&
              this.userDirectory.equals(other.getUserDirectory())));
        // Reset even though the result is already known; otherwise every later call would take the
        // re-entry branch above.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the superclass hash and the hash of every non-null property, so null properties add
     * nothing; the int sum wraps silently on overflow.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested call during the same computation contributes 0, which keeps the sum finite
            // for cyclic graphs.
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getDescription() != null) {
            _hashCode += getDescription().hashCode();
        }
        if (getIsEnabled() != null) {
            _hashCode += getIsEnabled().hashCode();
        }
        if (getUserDirectory() != null) {
            _hashCode += getUserDirectory().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(UserEntity.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "UserEntity"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("description");
        // The empty namespace makes the element unqualified in the XML.
        field.setXmlName(new javax.xml.namespace.QName("", "description"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isEnabled");
        field.setXmlName(new javax.xml.namespace.QName("", "isEnabled"));
        // Declared as a SOAP-encoded boolean rather than xsd:boolean and paired with the boxed
        // Boolean property.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userDirectory");
        field.setXmlName(new javax.xml.namespace.QName("", "userDirectory"));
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
