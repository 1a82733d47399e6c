/*
 * Describes one managed license: an enterprise flag, an expiry time, the encrypted license value
 * and its kind, on top of BaseData state. The static initializer registers all four as nillable
 * elements with their XML types on the shared type description, which the factories give to bean
 * serializers. equals needs superclass equality plus a match on each property. hashCode adds each
 * set property's hash to the superclass hash, so both methods look at the same fields.
 */
package com.ixderio.license.management;

/**
 * Axis bean of the management API's ManagedLicense type (namespace
 * http://management.license.ixderio.com), mapped by the stubs with the bean serializer. Equality
 * and hashing cover the superclass state plus every property below.
 */
public class ManagedLicense  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Boxed, so it has three states: null, TRUE and FALSE; null and FALSE are not equal.
     */
    private java.lang.Boolean enterpriseLicense;
    /**
     * Calendar.equals also compares calendar settings such as time zone, so the same instant held
     * in two zones makes the beans unequal.
     */
    private java.util.Calendar expirationDate;
    private com.ixderio.config.EncryptedString license;
    /**
     * LicenseType.equals is identity, so only the shared constants returned by fromValue compare
     * equal here.
     */
    private com.ixderio.license.LicenseType licenseType;

    public ManagedLicense() {
    }

    /**
     * Returns the boxed value, which may be null, so unboxing it directly throws
     * NullPointerException.
     */
    public java.lang.Boolean getEnterpriseLicense() {
        return enterpriseLicense;
    }

    public void setEnterpriseLicense(java.lang.Boolean enterpriseLicense) {
        this.enterpriseLicense = enterpriseLicense;
    }

    /**
     * Returns the stored Calendar itself; changing it through the caller alters equals and
     * hashCode, so a bean already in a hash-based collection could no longer be found.
     */
    public java.util.Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(java.util.Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    public com.ixderio.config.EncryptedString getLicense() {
        return license;
    }

    public void setLicense(com.ixderio.config.EncryptedString license) {
        this.license = license;
    }

    public com.ixderio.license.LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(com.ixderio.license.LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Holds the argument during equals; a nested call on this instance, reached through
     * super.equals or a property's equals, answers by identity with it.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof ManagedLicense)) return false;
        ManagedLicense other = (ManagedLicense) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Properties are checked in declaration order after super.equals, stopping at the first
        // mismatch; each pair counts as equal when both are null, and a null here against a set
        // value is unequal.
        _equals = super.equals(obj) &&
            ((this.enterpriseLicense==null && other.getEnterpriseLicense()==null) || 
             (this.enterpriseLicense!=null &&
              this.enterpriseLicense.equals(other.getEnterpriseLicense()))) &&
            ((this.expirationDate==null && other.getExpirationDate()==null) || 
             (this.expirationDate!=null &&
              this.expirationDate.equals(other.getExpirationDate()))) &&
            ((this.license==null && other.getLicense()==null) || 
             (this.license!=null &&
              this.license.equals(other.getLicense()))) &&
            ((this.licenseType==null && other.getLicenseType()==null) || 
             (this.licenseType!=null &&
              this.licenseType.equals(other.getLicenseType())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * While set, a nested hashCode returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Null properties add nothing: a superclass hash of 10 plus Boolean TRUE hashing to 1231,
        // with the rest null, gives 1241.
        int _hashCode = super.hashCode();
        if (getEnterpriseLicense() != null) {
            _hashCode += getEnterpriseLicense().hashCode();
        }
        if (getExpirationDate() != null) {
            _hashCode += getExpirationDate().hashCode();
        }
        if (getLicense() != null) {
            _hashCode += getLicense().hashCode();
        }
        if (getLicenseType() != null) {
            _hashCode += getLicenseType().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ManagedLicense.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://management.license.ixderio.com", "ManagedLicense"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("enterpriseLicense");
        field.setXmlName(new javax.xml.namespace.QName("", "enterpriseLicense"));
        // The flag uses the SOAP encoding boolean type and the expiry uses the XML Schema dateTime
        // type, which Axis maps to Calendar.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expirationDate");
        field.setXmlName(new javax.xml.namespace.QName("", "expirationDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("license");
        field.setXmlName(new javax.xml.namespace.QName("", "license"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "EncryptedString"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("licenseType");
        field.setXmlName(new javax.xml.namespace.QName("", "licenseType"));
        field.setXmlType(new javax.xml.namespace.QName("http://license.ixderio.com", "LicenseType"));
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
