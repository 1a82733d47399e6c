/*
 * Describes one stored certificate revocation list on top of BaseData's state: its binary content
 * as a Blob, its source URL, its issuer and two date values kept as plain strings. A static
 * TypeDesc, built once at class load, lists the five properties for Axis, and getSerializer and
 * getDeserializer hand it to new bean (de)serializers. equals requires the superclass to agree and
 * then each property to be equal or both null. hashCode adds each non-null property's hash to the
 * superclass hash. Per-instance flags keep both methods from recursing without end when they are
 * re-entered on the same object.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CRLEntry type (namespace http://db.soapstation.ixderio.com),
 * mapped by the stubs with the bean serializer. Equality and hashing cover the superclass state
 * plus every property below.
 */
public class CRLEntry  extends com.ixderio.config.BaseData  implements java.io.Serializable {
    /**
     * Equality and hashing of this field rely on Blob's own equals and hashCode.
     */
    private com.ixderio.config.Blob CRL;
    private java.lang.String crlURL;
    /**
     * Held as a string, not a date type, so equality is exact text equality: two strings naming
     * the same instant in different formats compare unequal.
     */
    private java.lang.String effectiveDate;
    private java.lang.String issuer;
    /**
     * Same rule as effectiveDate: compared as text, with no parsing.
     */
    private java.lang.String nextUpdateDate;

    public CRLEntry() {
    }

    public com.ixderio.config.Blob getCRL() {
        return CRL;
    }

    public void setCRL(com.ixderio.config.Blob CRL) {
        this.CRL = CRL;
    }

    public java.lang.String getCrlURL() {
        return crlURL;
    }

    public void setCrlURL(java.lang.String crlURL) {
        this.crlURL = crlURL;
    }

    public java.lang.String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(java.lang.String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public java.lang.String getIssuer() {
        return issuer;
    }

    public void setIssuer(java.lang.String issuer) {
        this.issuer = issuer;
    }

    public java.lang.String getNextUpdateDate() {
        return nextUpdateDate;
    }

    public void setNextUpdateDate(java.lang.String nextUpdateDate) {
        this.nextUpdateDate = nextUpdateDate;
    }

    /**
     * Holds the other object only for the duration of one equals call and is reset to null before
     * that call returns.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CRLEntry)) return false;
        CRLEntry other = (CRLEntry) obj;
        // Already ruled out by instanceof, which is false for null.
        if (obj == null) return false;
        if (this == obj) return true;
        // Non-null only when equals is re-entered on this instance, for example through a cycle
        // via the superclass or the Blob; it then answers by identity.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each clause returns true when both sides are null, false when only one is, and otherwise
        // the field's own equals result. The whole chain stops at the first mismatch.
        _equals = super.equals(obj) &&
            ((this.CRL==null && other.getCRL()==null) || 
             (this.CRL!=null &&
              this.CRL.equals(other.getCRL()))) &&
            ((this.crlURL==null && other.getCrlURL()==null) || 
             (this.crlURL!=null &&
              this.crlURL.equals(other.getCrlURL()))) &&
            ((this.effectiveDate==null && other.getEffectiveDate()==null) || 
             (this.effectiveDate!=null &&
              this.effectiveDate.equals(other.getEffectiveDate()))) &&
            ((this.issuer==null && other.getIssuer()==null) || 
             (this.issuer!=null &&
              this.issuer.equals(other.getIssuer()))) &&
            ((this.nextUpdateDate==null && other.getNextUpdateDate()==null) || 
             (this.nextUpdateDate!=null &&
              this.nextUpdateDate.equals(other.getNextUpdateDate())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A re-entrant hashCode on this instance contributes 0 rather than looping.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The sums wrap on int overflow, which is harmless for a hash code.
        int _hashCode = super.hashCode();
        if (getCRL() != null) {
            _hashCode += getCRL().hashCode();
        }
        if (getCrlURL() != null) {
            // For example, with only crlURL set to "a", the result is the superclass hash plus 97.
            _hashCode += getCrlURL().hashCode();
        }
        if (getEffectiveDate() != null) {
            _hashCode += getEffectiveDate().hashCode();
        }
        if (getIssuer() != null) {
            _hashCode += getIssuer().hashCode();
        }
        if (getNextUpdateDate() != null) {
            _hashCode += getNextUpdateDate().hashCode();
        }
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CRLEntry.class);

    static {
        // Runs once when the class loads, so every serializer built below sees the same five
        // descriptors.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CRLEntry"));
        org.apache.axis.description.ElementDesc field;
        // Object-typed properties are nillable: a null value is sent as xsi:nil, where the bean
        // serializer would otherwise refuse it.
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("CRL");
        field.setXmlName(new javax.xml.namespace.QName("", "CRL"));
        // The CRL content travels as the Blob type of the config namespace, not in the db
        // namespace used for this bean.
        field.setXmlType(new javax.xml.namespace.QName("http://config.ixderio.com", "Blob"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("crlURL");
        field.setXmlName(new javax.xml.namespace.QName("", "crlURL"));
        field.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("effectiveDate");
        field.setXmlName(new javax.xml.namespace.QName("", "effectiveDate"));
        // Both dates are declared as xsd:string, matching their Java String type.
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
        field.setFieldName("nextUpdateDate");
        field.setXmlName(new javax.xml.namespace.QName("", "nextUpdateDate"));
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
