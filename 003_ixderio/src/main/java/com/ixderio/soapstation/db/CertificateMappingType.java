/*
 * Keeps one shared instance for each of seven certificate mapping names and maps each name string
 * back to its instance through a static table. The constructor registers every new instance in
 * that table, so fromValue, fromString and readResolve all hand back the registered object, and
 * comparing by identity still works after Java deserialization.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's CertificateMappingType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class CertificateMappingType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay declared before the constants: static initializers run in text order, and each
     * constant's constructor puts itself into this map, which would still be null if it were
     * declared after them.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _UID_FIELD_MAPPING = "UID_FIELD_MAPPING";
    public static final CertificateMappingType UID_FIELD_MAPPING = new CertificateMappingType(_UID_FIELD_MAPPING);
    public static final String _CN_FIELD_MAPPING = "CN_FIELD_MAPPING";
    public static final CertificateMappingType CN_FIELD_MAPPING = new CertificateMappingType(_CN_FIELD_MAPPING);
    public static final String _SN_FIELD_MAPPING = "SN_FIELD_MAPPING";
    public static final CertificateMappingType SN_FIELD_MAPPING = new CertificateMappingType(_SN_FIELD_MAPPING);
    public static final String _OU_FIELD_MAPPING = "OU_FIELD_MAPPING";
    public static final CertificateMappingType OU_FIELD_MAPPING = new CertificateMappingType(_OU_FIELD_MAPPING);
    public static final String _O_FIELD_MAPPING = "O_FIELD_MAPPING";
    public static final CertificateMappingType O_FIELD_MAPPING = new CertificateMappingType(_O_FIELD_MAPPING);
    public static final String _SUBJECT_MAPPING = "SUBJECT_MAPPING";
    public static final CertificateMappingType SUBJECT_MAPPING = new CertificateMappingType(_SUBJECT_MAPPING);
    public static final String _EMAIL_FIELD_MAPPING = "EMAIL_FIELD_MAPPING";
    public static final CertificateMappingType EMAIL_FIELD_MAPPING = new CertificateMappingType(_EMAIL_FIELD_MAPPING);
    protected CertificateMappingType(String value) {
        _value_ = value;
        // A later instance built with the same string, as a subclass could do through this
        // protected constructor, replaces the earlier entry.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static CertificateMappingType fromValue(String value)
          throws IllegalStateException {
        CertificateMappingType enum1 = (CertificateMappingType)
            _table_.get(value);
        // Unknown strings, null, and strings that differ only in case, such as "cn_field_mapping",
        // find no entry and throw here.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static CertificateMappingType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough because the table holds one instance per value, and hashCode uses the
     * value's string hash, so equal objects always hash alike.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
