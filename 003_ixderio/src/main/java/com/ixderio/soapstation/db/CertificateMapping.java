/*
 * Pairs a certificate issuer string with a CertificateMappingType value and a primitive flag, with
 * no superclass, and describes the three to Axis through a TypeDesc built at class load.
 * getSerializer and getDeserializer hand that descriptor to new bean (de)serializers. equals
 * compares all three fields, the mapping type through its own equals. hashCode starts from 1 and
 * adds each field's hash. Both use per-instance flags to stop recursion on re-entry.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CertificateMapping type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class CertificateMapping  implements java.io.Serializable {
    private java.lang.String certificateIssuer;
    /**
     * Nullable: null equals only null and adds nothing to hashCode.
     */
    private com.ixderio.soapstation.db.CertificateMappingType certificateMappingType;
    /**
     * A primitive, so it defaults to false and can never be absent; equals compares it with ==.
     */
    private boolean requiresMatchingCertificate;

    public CertificateMapping() {
    }

    public java.lang.String getCertificateIssuer() {
        return certificateIssuer;
    }

    public void setCertificateIssuer(java.lang.String certificateIssuer) {
        this.certificateIssuer = certificateIssuer;
    }

    public com.ixderio.soapstation.db.CertificateMappingType getCertificateMappingType() {
        return certificateMappingType;
    }

    public void setCertificateMappingType(com.ixderio.soapstation.db.CertificateMappingType certificateMappingType) {
        this.certificateMappingType = certificateMappingType;
    }

    public boolean isRequiresMatchingCertificate() {
        return requiresMatchingCertificate;
    }

    public void setRequiresMatchingCertificate(boolean requiresMatchingCertificate) {
        this.requiresMatchingCertificate = requiresMatchingCertificate;
    }

    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CertificateMapping)) return false;
        CertificateMapping other = (CertificateMapping) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Non-null only while equals is already running on this instance; the nested call then
        // reports identity with the object in progress.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // No superclass comparison: only these three fields decide equality. The flag is checked
        // last, so it is reached only when issuer and mapping type already match.
        _equals = ((this.certificateIssuer==null && other.getCertificateIssuer()==null) || 
             (this.certificateIssuer!=null &&
              this.certificateIssuer.equals(other.getCertificateIssuer()))) &&
            ((this.certificateMappingType==null && other.getCertificateMappingType()==null) || 
             (this.certificateMappingType!=null &&
              this.certificateMappingType.equals(other.getCertificateMappingType()))) &&
            this.requiresMatchingCertificate == other.isRequiresMatchingCertificate();
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts at 1 rather than a superclass hash, since this bean extends only Object.
        int _hashCode = 1;
        if (getCertificateIssuer() != null) {
            _hashCode += getCertificateIssuer().hashCode();
        }
        if (getCertificateMappingType() != null) {
            _hashCode += getCertificateMappingType().hashCode();
        }
        // Boxes the flag to use Boolean's fixed hashes, 1231 for true and 1237 for false. For
        // example, with issuer and mapping type both null and the flag false, the result is 1 +
        // 1237 = 1238.
        _hashCode += (isRequiresMatchingCertificate() ? Boolean.TRUE : Boolean.FALSE).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CertificateMapping.class);

    static {
        // Runs once at class load; the type name must match the one the stubs register for
        // CertificateMapping.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateMapping"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificateIssuer");
        field.setXmlName(new javax.xml.namespace.QName("", "certificateIssuer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificateMappingType");
        field.setXmlName(new javax.xml.namespace.QName("", "certificateMappingType"));
        // The mapping type is written under its own XML type in the db namespace.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateMappingType"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("requiresMatchingCertificate");
        field.setXmlName(new javax.xml.namespace.QName("", "requiresMatchingCertificate"));
        // No setNillable call follows: the primitive boolean always has a value to write, so this
        // element is never nil.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "boolean"));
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
