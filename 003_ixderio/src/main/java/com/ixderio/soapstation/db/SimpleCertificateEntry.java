/*
 * Holds one certificate record (hash bytes, a certificate blob, an expiry string, a validity flag,
 * issuer and subject) as a JavaBean that Axis converts to XML and back. The static block builds
 * one TypeDesc that gives each property its XML element and schema type. getSerializer and
 * getDeserializer pass that same descriptor to Axis's bean serializer and deserializer, so its
 * field names must match the getter/setter pairs. equals and hashCode fold in every property, and
 * each keeps a per-instance guard field that stops endless recursion when object graphs loop back.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's SimpleCertificateEntry type (namespace
 * http://db.soapstation.ixderio.com), mapped by the stubs with the bean serializer. Equality and
 * hashing cover the superclass state plus every property below.
 */
public class SimpleCertificateEntry  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * The hash array is stored and returned by reference, with no copy in the setter or getter, so
     * a later change to the caller's array changes this bean's equality and hash.
     */
    private byte[] SHA1Hash;
    private com.ixderio.config.Blob certificate;
    /**
     * Kept as text and compared with String.equals, so two different spellings of the same moment
     * count as unequal.
     */
    private java.lang.String expiryDate;
    /**
     * Three-state: null differs from FALSE in equals and adds nothing to hashCode, while FALSE
     * adds Boolean.FALSE's hash.
     */
    private java.lang.Boolean isValid;
    private java.lang.String issuer;
    private java.lang.String subject;

    public SimpleCertificateEntry() {
    }

    public byte[] getSHA1Hash() {
        return SHA1Hash;
    }

    public void setSHA1Hash(byte[] SHA1Hash) {
        this.SHA1Hash = SHA1Hash;
    }

    public com.ixderio.config.Blob getCertificate() {
        return certificate;
    }

    public void setCertificate(com.ixderio.config.Blob certificate) {
        this.certificate = certificate;
    }

    public java.lang.String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(java.lang.String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public java.lang.Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(java.lang.Boolean isValid) {
        this.isValid = isValid;
    }

    public java.lang.String getIssuer() {
        return issuer;
    }

    public void setIssuer(java.lang.String issuer) {
        this.issuer = issuer;
    }

    public java.lang.String getSubject() {
        return subject;
    }

    public void setSubject(java.lang.String subject) {
        this.subject = subject;
    }

    /**
     * Holds the object under comparison while equals runs on this instance, and null otherwise. A
     * nested call that finds it set returns true only for that same object, which ends a
     * comparison cycle instead of recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this bean, so a second thread's call waits rather than seeing the guard set
     * by the first.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof SimpleCertificateEntry)) return false;
        SimpleCertificateEntry other = (SimpleCertificateEntry) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // A property matches when both sides are null, or when this side is non-null and its
        // equals accepts the other. The hash bytes use Arrays.equals, which compares content. The
        // && chain runs super.equals first and skips later properties once one differs.
        _equals = super.equals(obj) &&
            ((this.SHA1Hash==null && other.getSHA1Hash()==null) || 
             (this.SHA1Hash!=null &&
              java.util.Arrays.equals(this.SHA1Hash, other.getSHA1Hash()))) &&
            ((this.certificate==null && other.getCertificate()==null) || 
             (this.certificate!=null &&
              this.certificate.equals(other.getCertificate()))) &&
            ((this.expiryDate==null && other.getExpiryDate()==null) || 
             (this.expiryDate!=null &&
              this.expiryDate.equals(other.getExpiryDate()))) &&
            ((this.isValid==null && other.getIsValid()==null) || 
             (this.isValid!=null &&
              this.isValid.equals(other.getIsValid()))) &&
            ((this.issuer==null && other.getIssuer()==null) || 
             (this.issuer!=null &&
              this.issuer.equals(other.getIssuer()))) &&
            ((this.subject==null && other.getSubject()==null) || 
             (this.subject!=null &&
              this.subject.equals(other.getSubject())));
        __equalsCalc = null;
        return _equals;
    }

    /**
     * Set while hashCode runs on this instance, so a re-entrant call through a cyclic graph gets 0
     * instead of recursing.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Starts from the superclass hash and adds each non-null property's hash. A null property
        // adds nothing, and the int sum wraps on overflow.
        int _hashCode = super.hashCode();
        if (getSHA1Hash() != null) {
            for (int i=0;
                 i<java.lang.reflect.Array.getLength(getSHA1Hash());
                 i++) {
                // Array.get boxes each byte to a Byte, whose hash is the byte value, so the loop
                // adds the signed sum of the bytes: {1, -2, 5} adds 4. The same bytes in another
                // order give the same sum, though equals tells them apart.
                java.lang.Object obj = java.lang.reflect.Array.get(getSHA1Hash(), i);
                if (obj != null &&
                    !obj.getClass().isArray()) {
                    _hashCode += obj.hashCode();
                }
            }
        }
        if (getCertificate() != null) {
            _hashCode += getCertificate().hashCode();
        }
        if (getExpiryDate() != null) {
            _hashCode += getExpiryDate().hashCode();
        }
        if (getIsValid() != null) {
            _hashCode += getIsValid().hashCode();
        }
        if (getIssuer() != null) {
            _hashCode += getIssuer().hashCode();
        }
        if (getSubject() != null) {
            _hashCode += getSubject().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SimpleCertificateEntry.class);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SimpleCertificateEntry"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("SHA1Hash");
        field.setXmlName(new javax.xml.namespace.QName("", "SHA1Hash"));
        // base64Binary carries the byte[] hash as Base64 text.
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificate");
        field.setXmlName(new javax.xml.namespace.QName("", "certificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("expiryDate");
        field.setXmlName(new javax.xml.namespace.QName("", "expiryDate"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("isValid");
        field.setXmlName(new javax.xml.namespace.QName("", "isValid"));
        // The SOAP-encoding boolean maps to the nullable java.lang.Boolean, while the text
        // properties use plain XML Schema string.
        field.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "boolean"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("issuer");
        field.setXmlName(new javax.xml.namespace.QName("", "issuer"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("subject");
        field.setXmlName(new javax.xml.namespace.QName("", "subject"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Returns the shared static descriptor itself, not a copy, so a caller's change to it
        // affects every later serialization of this class.
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored. Each call builds a new BeanSerializer bound to the one static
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
        // The new deserializer fills a bean through its setters, matching elements by the names
        // recorded in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
