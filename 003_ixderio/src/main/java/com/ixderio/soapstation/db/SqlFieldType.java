/*
 * Fixes the allowed SqlFieldType values as shared constants, each registered in a static map by
 * its string when built. Lookups, serialization round-trips and equality all go through those
 * single instances.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SqlFieldType type (namespace http://db.soapstation.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class SqlFieldType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants: static fields initialize top down, and each
     * constructor puts itself into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _STRING = "STRING";
    public static final SqlFieldType STRING = new SqlFieldType(_STRING);
    public static final String _NUMERIC = "NUMERIC";
    public static final SqlFieldType NUMERIC = new SqlFieldType(_NUMERIC);
    public static final String _INTEGER = "INTEGER";
    public static final SqlFieldType INTEGER = new SqlFieldType(_INTEGER);
    public static final String _DATETIME = "DATETIME";
    public static final SqlFieldType DATETIME = new SqlFieldType(_DATETIME);
    public static final String _BLOB = "BLOB";
    public static final SqlFieldType BLOB = new SqlFieldType(_BLOB);
    public static final String _ENUMERATION = "ENUMERATION";
    public static final SqlFieldType ENUMERATION = new SqlFieldType(_ENUMERATION);
    public static final String _PK_AUTO_INC = "PK_AUTO_INC";
    public static final SqlFieldType PK_AUTO_INC = new SqlFieldType(_PK_AUTO_INC);
    protected SqlFieldType(String value) {
        _value_ = value;
        // Registering a value a second time replaces the earlier map entry.
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SqlFieldType fromValue(String value)
          throws IllegalStateException {
        SqlFieldType enum1 = (SqlFieldType)
            _table_.get(value);
        // An unknown string, or null, throws with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static SqlFieldType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison holds only while each value has a single instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * Hashes the value string, which stays consistent with identity equality because each string
     * has one instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered constant so identity equality keeps working; an
     * unregistered value throws here.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
