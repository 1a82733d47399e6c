/*
 * Carries the subject and issuer details, serial number, signature algorithm, validity bounds and
 * version of a certificate, all as strings, in a JavaBean that Apache Axis maps through the static
 * type description. Each of the thirteen properties takes part in equals and hashCode and has an
 * ElementDesc in the static block, so a property added or removed must change all three places.
 * equals and hashCode are synchronized because each sets an instance flag that stops a re-entrant
 * call. getSerializer and getDeserializer hand Axis bean (de)serializers built on the same
 * typeDesc.
 */
package com.ixderio.soapstation.task;

/**
 * Axis bean of the management API's CertificateDef type (namespace
 * http://task.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover every property below.
 */
public class CertificateDef  implements java.io.Serializable {
    /**
     * Every property is a nullable String. A null value is carried as nil and counts as absent in
     * equals and hashCode.
     */
    private java.lang.String commonName;
    private java.lang.String country;
    private java.lang.String emailAddress;
    private java.lang.String issuer;
    private java.lang.String locality;
    private java.lang.String organization;
    private java.lang.String organizationalUnit;
    private java.lang.String serialNumber;
    private java.lang.String signatureAlgorithm;
    private java.lang.String state;
    /**
     * The validity bounds are plain strings. Nothing here parses them or checks that validFrom
     * comes before validTo.
     */
    private java.lang.String validFrom;
    private java.lang.String validTo;
    private java.lang.String version;

    public CertificateDef() {
    }

    public java.lang.String getCommonName() {
        return commonName;
    }

    public void setCommonName(java.lang.String commonName) {
        this.commonName = commonName;
    }

    public java.lang.String getCountry() {
        return country;
    }

    public void setCountry(java.lang.String country) {
        this.country = country;
    }

    public java.lang.String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(java.lang.String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public java.lang.String getIssuer() {
        return issuer;
    }

    public void setIssuer(java.lang.String issuer) {
        this.issuer = issuer;
    }

    public java.lang.String getLocality() {
        return locality;
    }

    public void setLocality(java.lang.String locality) {
        this.locality = locality;
    }

    public java.lang.String getOrganization() {
        return organization;
    }

    public void setOrganization(java.lang.String organization) {
        this.organization = organization;
    }

    public java.lang.String getOrganizationalUnit() {
        return organizationalUnit;
    }

    public void setOrganizationalUnit(java.lang.String organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }

    public java.lang.String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(java.lang.String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public java.lang.String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(java.lang.String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public java.lang.String getState() {
        return state;
    }

    public void setState(java.lang.String state) {
        this.state = state;
    }

    public java.lang.String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(java.lang.String validFrom) {
        this.validFrom = validFrom;
    }

    public java.lang.String getValidTo() {
        return validTo;
    }

    public void setValidTo(java.lang.String validTo) {
        this.validTo = validTo;
    }

    public java.lang.String getVersion() {
        return version;
    }

    public void setVersion(java.lang.String version) {
        this.version = version;
    }

    /**
     * Holds the object under comparison while equals runs. A re-entrant call then answers true
     * only for that same object instead of comparing again.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        // A null argument fails this instanceof test, so null returns false here before any
        // property is read.
        if (!(obj instanceof CertificateDef)) return false;
        CertificateDef other = (CertificateDef) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // All thirteen properties are compared in declaration order. Each matches when both values
        // are null or when String.equals holds, and the chain stops at the first mismatch. Two
        // certificates that differ only in, say, email address are therefore unequal.
        _equals = ((this.commonName==null && other.getCommonName()==null) || 
             (this.commonName!=null &&
              this.commonName.equals(other.getCommonName()))) &&
            ((this.country==null && other.getCountry()==null) || 
             (this.country!=null &&
              this.country.equals(other.getCountry()))) &&
            ((this.emailAddress==null && other.getEmailAddress()==null) || 
             (this.emailAddress!=null &&
              this.emailAddress.equals(other.getEmailAddress()))) &&
            ((this.issuer==null && other.getIssuer()==null) || 
             (this.issuer!=null &&
              this.issuer.equals(other.getIssuer()))) &&
            ((this.locality==null && other.getLocality()==null) || 
             (this.locality!=null &&
              this.locality.equals(other.getLocality()))) &&
            ((this.organization==null && other.getOrganization()==null) || 
             (this.organization!=null &&
              this.organization.equals(other.getOrganization()))) &&
            ((this.organizationalUnit==null && other.getOrganizationalUnit()==null) || 
             (this.organizationalUnit!=null &&
              this.organizationalUnit.equals(other.getOrganizationalUnit()))) &&
            ((this.serialNumber==null && other.getSerialNumber()==null) || 
             (this.serialNumber!=null &&
              this.serialNumber.equals(other.getSerialNumber()))) &&
            ((this.signatureAlgorithm==null && other.getSignatureAlgorithm()==null) || 
             (this.signatureAlgorithm!=null &&
              this.signatureAlgorithm.equals(other.getSignatureAlgorithm()))) &&
            ((this.state==null && other.getState()==null) || 
             (this.state!=null &&
              this.state.equals(other.getState()))) &&
            ((this.validFrom==null && other.getValidFrom()==null) || 
             (this.validFrom!=null &&
              this.validFrom.equals(other.getValidFrom()))) &&
            ((this.validTo==null && other.getValidTo()==null) || 
             (this.validTo!=null &&
              this.validTo.equals(other.getValidTo()))) &&
            ((this.version==null && other.getVersion()==null) || 
             (this.version!=null &&
              this.version.equals(other.getVersion())));
        // Cleared so that later top-level calls compare normally.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode runs, so that a re-entrant call returns 0 instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sum starts at 1, and each non-null property adds its String.hashCode. With
        // commonName "a" (97), country "b" (98) and the rest null, the result is 1 + 97 + 98 =
        // 196. Because the sum ignores which property holds which value, commonName "b" with
        // country "a" hashes the same while equals is false. Large sums wrap in int arithmetic.
        int _hashCode = 1;
        if (getCommonName() != null) {
            _hashCode += getCommonName().hashCode();
        }
        if (getCountry() != null) {
            _hashCode += getCountry().hashCode();
        }
        if (getEmailAddress() != null) {
            _hashCode += getEmailAddress().hashCode();
        }
        if (getIssuer() != null) {
            _hashCode += getIssuer().hashCode();
        }
        if (getLocality() != null) {
            _hashCode += getLocality().hashCode();
        }
        if (getOrganization() != null) {
            _hashCode += getOrganization().hashCode();
        }
        if (getOrganizationalUnit() != null) {
            _hashCode += getOrganizationalUnit().hashCode();
        }
        if (getSerialNumber() != null) {
            _hashCode += getSerialNumber().hashCode();
        }
        if (getSignatureAlgorithm() != null) {
            _hashCode += getSignatureAlgorithm().hashCode();
        }
        if (getState() != null) {
            _hashCode += getState().hashCode();
        }
        if (getValidFrom() != null) {
            _hashCode += getValidFrom().hashCode();
        }
        if (getValidTo() != null) {
            _hashCode += getValidTo().hashCode();
        }
        if (getVersion() != null) {
            _hashCode += getVersion().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CertificateDef.class);

    static {
        // Maps the class to the CertificateDef type of the task namespace. Every element name
        // below is unqualified, with an empty namespace.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://task.soapstation.ixderio.com", "CertificateDef"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        // Each block pairs a Java property name with an element of the same name typed as an XML
        // Schema string. A property whose name differs from its getter's introspected name would
        // not be found by the bean serializer.
        field.setFieldName("commonName");
        field.setXmlName(new javax.xml.namespace.QName("", "commonName"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("country");
        field.setXmlName(new javax.xml.namespace.QName("", "country"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("emailAddress");
        field.setXmlName(new javax.xml.namespace.QName("", "emailAddress"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("issuer");
        field.setXmlName(new javax.xml.namespace.QName("", "issuer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("locality");
        field.setXmlName(new javax.xml.namespace.QName("", "locality"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("organization");
        field.setXmlName(new javax.xml.namespace.QName("", "organization"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("organizationalUnit");
        field.setXmlName(new javax.xml.namespace.QName("", "organizationalUnit"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("serialNumber");
        field.setXmlName(new javax.xml.namespace.QName("", "serialNumber"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("signatureAlgorithm");
        field.setXmlName(new javax.xml.namespace.QName("", "signatureAlgorithm"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("state");
        field.setXmlName(new javax.xml.namespace.QName("", "state"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validFrom");
        field.setXmlName(new javax.xml.namespace.QName("", "validFrom"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("validTo");
        field.setXmlName(new javax.xml.namespace.QName("", "validTo"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("version");
        field.setXmlName(new javax.xml.namespace.QName("", "version"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the one static instance that both factory methods hand to Axis. A change made to
        // it affects every serializer and deserializer built afterwards.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new serializer from the given class and XML type
        // plus the shared typeDesc.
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
        // Builds a new deserializer on the same typeDesc. It fills a new CertificateDef through
        // the setters, leaving properties that are absent from the message null.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
