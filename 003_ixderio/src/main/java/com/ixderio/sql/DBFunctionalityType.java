/*
 * Defines a closed set of four string-valued constants, each built once at class load and
 * registered in a static map keyed by its string. Lookups by string return the registered
 * instance, and equals compares by identity. readResolve swaps a deserialized copy back for the
 * registered one, so == comparisons against the constants still hold after a serialization round
 * trip.
 */
package com.ixderio.sql;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DBFunctionalityType type (namespace http://sql.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class DBFunctionalityType implements java.io.Serializable {
    private String _value_;
    /**
     * This must be initialised before the constants below, because each constructor call puts into
     * it. If it were declared after them, it would still be null when they are built, and class
     * loading would fail.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _SERVER = "SERVER";
    public static final DBFunctionalityType SERVER = new DBFunctionalityType(_SERVER);
    public static final String _AGENT = "AGENT";
    public static final DBFunctionalityType AGENT = new DBFunctionalityType(_AGENT);
    public static final String _INTERMEDIARY = "INTERMEDIARY";
    public static final DBFunctionalityType INTERMEDIARY = new DBFunctionalityType(_INTERMEDIARY);
    public static final String _OTHER = "OTHER";
    public static final DBFunctionalityType OTHER = new DBFunctionalityType(_OTHER);
    protected DBFunctionalityType(String value) {
        _value_ = value;
        // The map is keyed by value, so a second instance with the same string would replace the
        // first entry.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static DBFunctionalityType fromValue(String value)
          throws IllegalStateException {
        DBFunctionalityType enum1 = (DBFunctionalityType)
            _table_.get(value);
        // The match is exact and case-sensitive: "server", an unknown string or null finds nothing
        // and throws.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DBFunctionalityType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashing the string is consistent with identity equality, since equal references always share
     * one string.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
