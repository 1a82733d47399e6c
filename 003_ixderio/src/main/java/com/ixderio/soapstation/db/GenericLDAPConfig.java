/*
 * Carries a GenericLDAPConfig SOAP value, extending LDAPConfig with nine String properties that
 * hold attribute and schema names. The class does no parsing or validation: setters store what
 * they get, and the bean deserializer fills them from the message. equals accepts only when
 * LDAPConfig's equals agrees and each of the nine strings matches under null-equals-null rules;
 * hashCode adds the superclass hash to the hash of every non-null string. Both methods set a
 * per-instance flag to stop re-entry on the same object and are synchronized to protect it. The
 * static block declares all nine as nillable XML Schema strings in declaration order, and the
 * static factories wrap that descriptor in a bean serializer or deserializer.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's GenericLDAPConfig type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class GenericLDAPConfig  extends com.ixderio.soapstation.db.LDAPConfig  implements java.io.Serializable {
    /**
     * Each of the nine properties below is a plain String that may be null; nothing here checks or
     * trims it.
     */
    private java.lang.String groupAttribute;
    private java.lang.String groupMembershipAttribute;
    private java.lang.String groupSchema;
    private java.lang.String userAccountLockAttribute;
    private java.lang.String userCertificateAttribute;
    private java.lang.String userFirstnameAttribute;
    private java.lang.String userLastnameAttribute;
    private java.lang.String userSchema;
    private java.lang.String userUIDAttribute;

    /**
     * Leaves all nine properties null until setters or the deserializer assign them.
     */
    public GenericLDAPConfig() {
    }

    public java.lang.String getGroupAttribute() {
        return groupAttribute;
    }

    public void setGroupAttribute(java.lang.String groupAttribute) {
        this.groupAttribute = groupAttribute;
    }

    public java.lang.String getGroupMembershipAttribute() {
        return groupMembershipAttribute;
    }

    public void setGroupMembershipAttribute(java.lang.String groupMembershipAttribute) {
        this.groupMembershipAttribute = groupMembershipAttribute;
    }

    public java.lang.String getGroupSchema() {
        return groupSchema;
    }

    public void setGroupSchema(java.lang.String groupSchema) {
        this.groupSchema = groupSchema;
    }

    public java.lang.String getUserAccountLockAttribute() {
        return userAccountLockAttribute;
    }

    public void setUserAccountLockAttribute(java.lang.String userAccountLockAttribute) {
        this.userAccountLockAttribute = userAccountLockAttribute;
    }

    public java.lang.String getUserCertificateAttribute() {
        return userCertificateAttribute;
    }

    public void setUserCertificateAttribute(java.lang.String userCertificateAttribute) {
        this.userCertificateAttribute = userCertificateAttribute;
    }

    public java.lang.String getUserFirstnameAttribute() {
        return userFirstnameAttribute;
    }

    public void setUserFirstnameAttribute(java.lang.String userFirstnameAttribute) {
        this.userFirstnameAttribute = userFirstnameAttribute;
    }

    public java.lang.String getUserLastnameAttribute() {
        return userLastnameAttribute;
    }

    public void setUserLastnameAttribute(java.lang.String userLastnameAttribute) {
        this.userLastnameAttribute = userLastnameAttribute;
    }

    public java.lang.String getUserSchema() {
        return userSchema;
    }

    public void setUserSchema(java.lang.String userSchema) {
        this.userSchema = userSchema;
    }

    public java.lang.String getUserUIDAttribute() {
        return userUIDAttribute;
    }

    public void setUserUIDAttribute(java.lang.String userUIDAttribute) {
        this.userUIDAttribute = userUIDAttribute;
    }

    /**
     * Non-null only while equals runs on this instance; it holds the object that comparison began
     * with.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // instanceof is false for null and for classes outside this hierarchy, so the cast cannot
        // fail.
        if (!(obj instanceof GenericLDAPConfig)) return false;
        GenericLDAPConfig other = (GenericLDAPConfig) obj;
        if (obj == null) return false;
        // Comparing an object with itself returns true before the flag is ever touched.
        if (this == obj) return true;
        // A nested call on this instance during an outer comparison returns true only for that
        // same argument, which breaks any cycle.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // LDAPConfig is compared first and the nine strings follow in declaration order; the &&
        // chain stops at the first mismatch. Example: groupSchema null on both sides passes, but
        // null here and "" on the other fails, because the first branch needs both null and the
        // second needs this side non-null.
        _equals = super.equals(obj) &&
            ((this.groupAttribute==null && other.getGroupAttribute()==null) || 
             (this.groupAttribute!=null &&
              this.groupAttribute.equals(other.getGroupAttribute()))) &&
            ((this.groupMembershipAttribute==null && other.getGroupMembershipAttribute()==null) || 
             (this.groupMembershipAttribute!=null &&
              this.groupMembershipAttribute.equals(other.getGroupMembershipAttribute()))) &&
            ((this.groupSchema==null && other.getGroupSchema()==null) || 
             (this.groupSchema!=null &&
              this.groupSchema.equals(other.getGroupSchema()))) &&
            ((this.userAccountLockAttribute==null && other.getUserAccountLockAttribute()==null) || 
             (this.userAccountLockAttribute!=null &&
              this.userAccountLockAttribute.equals(other.getUserAccountLockAttribute()))) &&
            ((this.userCertificateAttribute==null && other.getUserCertificateAttribute()==null) || 
             (this.userCertificateAttribute!=null &&
              this.userCertificateAttribute.equals(other.getUserCertificateAttribute()))) &&
            ((this.userFirstnameAttribute==null && other.getUserFirstnameAttribute()==null) || 
             (this.userFirstnameAttribute!=null &&
              this.userFirstnameAttribute.equals(other.getUserFirstnameAttribute()))) &&
            ((this.userLastnameAttribute==null && other.getUserLastnameAttribute()==null) || 
             (this.userLastnameAttribute!=null &&
              this.userLastnameAttribute.equals(other.getUserLastnameAttribute()))) &&
            ((this.userSchema==null && other.getUserSchema()==null) || 
             (this.userSchema!=null &&
              this.userSchema.equals(other.getUserSchema()))) &&
            ((this.userUIDAttribute==null && other.getUserUIDAttribute()==null) || 
             (this.userUIDAttribute!=null &&
              this.userUIDAttribute.equals(other.getUserUIDAttribute())));
        // Cleared before returning so the next top-level equals compares normally.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Synchronized because the re-entry flag below is per-instance state that two threads could
     * otherwise interleave.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            // A nested hashCode on this instance adds 0 instead of recursing.
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from LDAPConfig's hash; each non-null string is then added to it.
        int _hashCode = super.hashCode();
        if (getGroupAttribute() != null) {
            // Example: groupAttribute "cn" adds 99 * 31 + 110 = 3179, so with only that property
            // set the result is h + 3179 over a superclass hash h.
            _hashCode += getGroupAttribute().hashCode();
        }
        if (getGroupMembershipAttribute() != null) {
            _hashCode += getGroupMembershipAttribute().hashCode();
        }
        if (getGroupSchema() != null) {
            _hashCode += getGroupSchema().hashCode();
        }
        if (getUserAccountLockAttribute() != null) {
            _hashCode += getUserAccountLockAttribute().hashCode();
        }
        if (getUserCertificateAttribute() != null) {
            _hashCode += getUserCertificateAttribute().hashCode();
        }
        if (getUserFirstnameAttribute() != null) {
            _hashCode += getUserFirstnameAttribute().hashCode();
        }
        if (getUserLastnameAttribute() != null) {
            _hashCode += getUserLastnameAttribute().hashCode();
        }
        if (getUserSchema() != null) {
            // Because addition ignores which property holds a value, userSchema "x" with
            // userUIDAttribute null hashes the same as the reverse; equals still tells them apart.
            _hashCode += getUserSchema().hashCode();
        }
        if (getUserUIDAttribute() != null) {
            _hashCode += getUserUIDAttribute().hashCode();
        }
        // Reset before returning so later calls compute the full sum; int addition wraps silently
        // on overflow.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(GenericLDAPConfig.class);

    static {
        // The XML type sits in the db namespace, the same as this package's other beans.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "GenericLDAPConfig"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("groupAttribute");
        // An empty namespace URI makes each element name unqualified, matching the property name
        // exactly.
        field.setXmlName(new javax.xml.namespace.QName("", "groupAttribute"));
        // All nine properties map to XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("groupMembershipAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "groupMembershipAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("groupSchema");
        field.setXmlName(new javax.xml.namespace.QName("", "groupSchema"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userAccountLockAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "userAccountLockAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userCertificateAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "userCertificateAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userFirstnameAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "userFirstnameAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userLastnameAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "userLastnameAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("userSchema");
        field.setXmlName(new javax.xml.namespace.QName("", "userSchema"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        // The field name must equal the bean property: getUserUIDAttribute drops "get" and
        // lowercases only the first letter, giving userUIDAttribute.
        field.setFieldName("userUIDAttribute");
        field.setXmlName(new javax.xml.namespace.QName("", "userUIDAttribute"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, so any change made through it reaches every
        // serializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Each request builds a new BeanSerializer around the nine-field descriptor above.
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
        // The matching BeanDeserializer fills the properties through their setters using the same
        // descriptor.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
