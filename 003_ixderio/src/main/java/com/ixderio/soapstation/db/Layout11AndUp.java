/*
 * Fixes four layout values as shared instances, each registered in a static table under its
 * string, so that lookup, equality and deserialization all resolve to those same instances.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's Layout11AndUp type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class Layout11AndUp implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static initializers run in textual order; if it were
     * placed after them, the constructor would find it null.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _Strict = "Strict";
    public static final Layout11AndUp Strict = new Layout11AndUp(_Strict);
    public static final String _Lax = "Lax";
    public static final Layout11AndUp Lax = new Layout11AndUp(_Lax);
    public static final String _LaxTimestampFirst = "LaxTimestampFirst";
    public static final Layout11AndUp LaxTimestampFirst = new Layout11AndUp(_LaxTimestampFirst);
    public static final String _LaxTimestampLast = "LaxTimestampLast";
    public static final Layout11AndUp LaxTimestampLast = new Layout11AndUp(_LaxTimestampLast);
    protected Layout11AndUp(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "strict" or null finds nothing and throws
     * IllegalStateException.
     */
    public static Layout11AndUp fromValue(String value)
          throws IllegalStateException {
        Layout11AndUp enum1 = (Layout11AndUp)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static Layout11AndUp fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Maps a deserialized copy back to the registered instance, which the identity-based equals
     * relies on.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
