/*
 * Defines a fixed set of string-valued constants with exactly one shared instance per value, in
 * the type-safe enum style. Each constructor call registers its instance in a static lookup table.
 * fromValue and fromString map a string back to that instance, and readResolve stops
 * deserialization from producing extra copies.
 */
package com.ixderio.soapstation.task;

import java.io.ObjectStreamException;
import java.util.HashMap;

public class DirectoryFilterType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants, so the map already exists when their constructors add
     * themselves to it.
     */
    private static HashMap _table_ = new HashMap();
    // _null
    public static final String __null = "_null";
    public static final DirectoryFilterType _null = new DirectoryFilterType(__null);
    // FIRST_NAME
    public static final String _FIRST_NAME = "FIRST_NAME";
    public static final DirectoryFilterType FIRST_NAME = new DirectoryFilterType(_FIRST_NAME);
    // LAST_NAME
    public static final String _LAST_NAME = "LAST_NAME";
    public static final DirectoryFilterType LAST_NAME = new DirectoryFilterType(_LAST_NAME);
    // UID
    public static final String _UID = "UID";
    public static final DirectoryFilterType UID = new DirectoryFilterType(_UID);
    protected DirectoryFilterType(String value) {
        _value_ = value;
        // A second instance with the same value would replace the earlier entry in the table.
        _table_.put(_value_,this);
    };
    public String getValue() { return _value_;}
    public static DirectoryFilterType fromValue(String value)
          throws IllegalStateException {
        DirectoryFilterType enum1 = (DirectoryFilterType)
            _table_.get(value);
        // An unknown string, including null, has no entry and raises IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DirectoryFilterType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison holds as long as instances come only from the constants, fromValue and
     * readResolve.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a deserialized copy with the registered constant, so identity-based equals still
     * works after serialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
