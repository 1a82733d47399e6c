/*
 * Fixes four license kinds as shared instances keyed by their string. Each constant's constructor
 * puts it into the static table during class loading, and fromValue and fromString return the
 * instance for an exact string. readResolve swaps a Java-deserialized copy for that shared
 * instance, so identity-based equals keeps working.
 */
package com.ixderio.license;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's LicenseType type (namespace http://license.ixderio.com): one
 * shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class LicenseType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because each constructor call writes into it, and static
     * fields initialize in textual order.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _ANALYZER = "ANALYZER";
    public static final LicenseType ANALYZER = new LicenseType(_ANALYZER);
    public static final String _INTERMEDIARY = "INTERMEDIARY";
    public static final LicenseType INTERMEDIARY = new LicenseType(_INTERMEDIARY);
    public static final String _OP_VIS_POINT = "OP_VIS_POINT";
    public static final LicenseType OP_VIS_POINT = new LicenseType(_OP_VIS_POINT);
    public static final String _FLEX_POINT = "FLEX_POINT";
    public static final LicenseType FLEX_POINT = new LicenseType(_FLEX_POINT);
    protected LicenseType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static LicenseType fromValue(String value)
          throws IllegalStateException {
        LicenseType enum1 = (LicenseType)
            _table_.get(value);
        // Lookup is exact: "ANALYZER" returns ANALYZER, while "analyzer" or null throws an
        // IllegalStateException with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static LicenseType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
