/*
 * Links a role, a set of credentials and a certificate entry on top of BaseData as an Axis SOAP
 * bean. The static block maps the three nested bean properties to unqualified elements in a
 * descriptor created with the flag for consulting parent classes, and the serializer methods wrap
 * that descriptor per call. equals requires BaseData equality and then equality of each nested
 * bean; hashCode adds their hashes together. Each method keeps a per-instance guard, so a call
 * that comes back to this object through the nested beans returns early.
 */
package com.ixderio.soapstation.db;

/**
 * Axis bean of the management API's CredentialMappings type (namespace http://db.soapstation.ixderio.com), mapped by the
 * stubs with the bean serializer. Equality and hashing cover every property below.
 */
public class CredentialMappings  extends com.ixderio.config.BaseData implements java.io.Serializable {
    /**
     * A nested bean compared and hashed through SSTRole's own methods.
     */
    private com.ixderio.soapstation.db.SSTRole role;
    /**
     * Compared through Credentials' equals; null matches only null.
     */
    private com.ixderio.soapstation.db.Credentials credentials;
    /**
     * Compared through CertificateEntry's equals.
     */
    private com.ixderio.soapstation.db.CertificateEntry certificate;

    public CredentialMappings() {
    }

    public com.ixderio.soapstation.db.SSTRole getRole() {
        return role;
    }

    public void setRole(com.ixderio.soapstation.db.SSTRole role) {
        this.role = role;
    }

    public com.ixderio.soapstation.db.Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(com.ixderio.soapstation.db.Credentials credentials) {
        this.credentials = credentials;
    }

    public com.ixderio.soapstation.db.CertificateEntry getCertificate() {
        return certificate;
    }

    public void setCertificate(com.ixderio.soapstation.db.CertificateEntry certificate) {
        this.certificate = certificate;
    }

    /**
     * While equals runs on this instance this holds its argument; a nested call through the role,
     * credentials or certificate answers by identity.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized because the guard is per instance; two threads comparing this bean at once
     * would otherwise read each other's guard.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof CredentialMappings)) return false;
        CredentialMappings other = (CredentialMappings) obj;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        // Begins with BaseData's verdict; each later line only compares while the result is still
        // true.
        boolean _equals = super.equals(obj);
        _equals = _equals && ((this.role==null && other.getRole()==null) || (this.role!=null && this.role.equals(other.getRole())));
        // Set credentials against null gives false, since the both-null case is the only match
        // without equals.
        _equals = _equals && ((this.credentials==null && other.getCredentials()==null) || (this.credentials!=null && this.credentials.equals(other.getCredentials())));
        _equals = _equals && ((this.certificate==null && other.getCertificate()==null) || (this.certificate!=null && this.certificate.equals(other.getCertificate())));
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Adds the three nested hashes to BaseData's; a re-entrant call returns 0, so a loop
     * contributes nothing.
     */
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = super.hashCode();
        if (getRole() != null) {
            _hashCode += getRole().hashCode();
        }
        if (getCredentials() != null) {
            _hashCode += getCredentials().hashCode();
        }
        if (getCertificate() != null) {
            _hashCode += getCertificate().hashCode();
        }
        // Cleared so the next call computes the full sum again.
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(CredentialMappings.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CredentialMappings"));
        org.apache.axis.description.ElementDesc field;
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("role");
        field.setXmlName(new javax.xml.namespace.QName("", "role"));
        // Each nested type lives in this bean's namespace and needs its own mapping for Axis to
        // handle it.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "SSTRole"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("credentials");
        field.setXmlName(new javax.xml.namespace.QName("", "credentials"));
        // The element name matches the property from getCredentials/setCredentials.
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "Credentials"));
        field.setNillable(true);
        typeDesc.addFieldDesc(field);
        field = new org.apache.axis.description.ElementDesc();
        field.setFieldName("certificate");
        field.setXmlName(new javax.xml.namespace.QName("", "certificate"));
        field.setXmlType(new javax.xml.namespace.QName("http://db.soapstation.ixderio.com", "CertificateEntry"));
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
        // mechType is not consulted; each call wraps the shared descriptor in a new serializer.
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
        // Reads with the same descriptor, so each element returns to the property it was written
        // from.
        return
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
