/*
 * Defines four license status values as shared instances keyed by their string. The constructors
 * register each constant in the static table during class loading, and fromValue and fromString
 * return the instance for an exact string. readResolve replaces a deserialized copy with that
 * shared instance, so identity-based equals still holds.
 */
package com.ixderio.license.management;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LicenseStatusType type (namespace
 * http://management.license.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class LicenseStatusType implements java.io.Serializable {
    private String _value_;
    /**
     * Must precede the constants, since their constructors write into it and static fields
     * initialize top to bottom.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _OK = "OK";
    public static final LicenseStatusType OK = new LicenseStatusType(_OK);
    public static final String _ERROR_EXPIRED = "ERROR_EXPIRED";
    public static final LicenseStatusType ERROR_EXPIRED = new LicenseStatusType(_ERROR_EXPIRED);
    public static final String _ERROR_INVALID = "ERROR_INVALID";
    public static final LicenseStatusType ERROR_INVALID = new LicenseStatusType(_ERROR_INVALID);
    public static final String _ERROR_NONE = "ERROR_NONE";
    public static final LicenseStatusType ERROR_NONE = new LicenseStatusType(_ERROR_NONE);
    protected LicenseStatusType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LicenseStatusType fromValue(String value)
          throws IllegalStateException {
        LicenseStatusType enum1 = (LicenseStatusType)
            _table_.get(value);
        // "OK" returns OK; "ok", an unknown string or null throws an IllegalStateException with no
        // message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LicenseStatusType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Identical instances share a value, so hashing the value string stays consistent with
     * identity equals.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
