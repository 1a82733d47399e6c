/*
 * Models a closed set of seven certificate encoding names as shared singleton instances keyed by
 * their string. Each constructor call registers its instance in a static map. fromValue and
 * fromString consult that map, and readResolve uses it to swap a deserialized copy for the
 * registered instance. Because of that swap, equals can compare by identity.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's CertificateEncodingType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class CertificateEncodingType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants below, because static initializers run top to bottom
     * and each constructor puts its instance into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _ASN1_DER_ENCODED = "ASN1_DER_ENCODED";
    public static final CertificateEncodingType ASN1_DER_ENCODED = new CertificateEncodingType(_ASN1_DER_ENCODED);
    public static final String _ASN1_PEM_ENCODED = "ASN1_PEM_ENCODED";
    public static final CertificateEncodingType ASN1_PEM_ENCODED = new CertificateEncodingType(_ASN1_PEM_ENCODED);
    public static final String _PKCS7_DER_ENCODED = "PKCS7_DER_ENCODED";
    public static final CertificateEncodingType PKCS7_DER_ENCODED = new CertificateEncodingType(_PKCS7_DER_ENCODED);
    public static final String _PKCS7_PEM_ENCODED = "PKCS7_PEM_ENCODED";
    public static final CertificateEncodingType PKCS7_PEM_ENCODED = new CertificateEncodingType(_PKCS7_PEM_ENCODED);
    public static final String _PKCS12_DER_ENCODED = "PKCS12_DER_ENCODED";
    public static final CertificateEncodingType PKCS12_DER_ENCODED = new CertificateEncodingType(_PKCS12_DER_ENCODED);
    public static final String _PKCS12_PEM_ENCODED = "PKCS12_PEM_ENCODED";
    public static final CertificateEncodingType PKCS12_PEM_ENCODED = new CertificateEncodingType(_PKCS12_PEM_ENCODED);
    public static final String _JKS_ENCODED = "JKS_ENCODED";
    public static final CertificateEncodingType JKS_ENCODED = new CertificateEncodingType(_JKS_ENCODED);
    protected CertificateEncodingType(String value) {
        _value_ = value;
        // A second instance with an existing value would replace the earlier one in the map.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static CertificateEncodingType fromValue(String value)
          throws IllegalStateException {
        CertificateEncodingType enum1 = (CertificateEncodingType)
            _table_.get(value);
        // Throws IllegalStateException, with no message, for any string not among the registered
        // values, including null and differently cased names.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static CertificateEncodingType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Agrees with identity equals, since each value has only one registered instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Deserialization creates a fresh object; returning the registered instance keeps identity
     * equality working across serialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
