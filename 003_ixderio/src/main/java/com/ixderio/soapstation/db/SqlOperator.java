/*
 * Fixes the allowed SqlOperator values, comparisons plus two sort directions, as shared constants,
 * each registered by its string in a static map when constructed. fromValue and fromString resolve
 * strings to those instances, and readResolve restores them after Java deserialization, so
 * identity-based equality holds throughout.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's SqlOperator type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class SqlOperator implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants because static fields initialize top down, and each
     * constructor writes into this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _EQUAL_TO = "EQUAL_TO";
    public static final SqlOperator EQUAL_TO = new SqlOperator(_EQUAL_TO);
    public static final String _NOT_EQUAL_TO = "NOT_EQUAL_TO";
    public static final SqlOperator NOT_EQUAL_TO = new SqlOperator(_NOT_EQUAL_TO);
    public static final String _LESS_THAN = "LESS_THAN";
    public static final SqlOperator LESS_THAN = new SqlOperator(_LESS_THAN);
    public static final String _LESS_THAN_OR_EQUAL_TO = "LESS_THAN_OR_EQUAL_TO";
    public static final SqlOperator LESS_THAN_OR_EQUAL_TO = new SqlOperator(_LESS_THAN_OR_EQUAL_TO);
    public static final String _GREATER_THAN = "GREATER_THAN";
    public static final SqlOperator GREATER_THAN = new SqlOperator(_GREATER_THAN);
    public static final String _GREATER_THAN_OR_EQUAL_TO = "GREATER_THAN_OR_EQUAL_TO";
    public static final SqlOperator GREATER_THAN_OR_EQUAL_TO = new SqlOperator(_GREATER_THAN_OR_EQUAL_TO);
    public static final String _CONTAINS = "CONTAINS";
    public static final SqlOperator CONTAINS = new SqlOperator(_CONTAINS);
    public static final String _DOES_NOT_CONTAIN = "DOES_NOT_CONTAIN";
    public static final SqlOperator DOES_NOT_CONTAIN = new SqlOperator(_DOES_NOT_CONTAIN);
    public static final String _SORT_ASCENDING = "SORT_ASCENDING";
    public static final SqlOperator SORT_ASCENDING = new SqlOperator(_SORT_ASCENDING);
    public static final String _SORT_DESCENDING = "SORT_DESCENDING";
    public static final SqlOperator SORT_DESCENDING = new SqlOperator(_SORT_DESCENDING);
    /**
     * Protected, so a subclass can register further values; reusing an existing string replaces
     * that map entry.
     */
    protected SqlOperator(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static SqlOperator fromValue(String value)
          throws IllegalStateException {
        SqlOperator enum1 = (SqlOperator)
            _table_.get(value);
        // A string outside the registered set, including null, throws IllegalStateException with
        // no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    /**
     * An alias for fromValue, kept alongside it for the enumeration serializer.
     */
    public static SqlOperator fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity comparison, which is correct only while every value has a single instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Replaces a deserialized copy with the registered constant, keeping == and equals valid for
     * values read back from a stream.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
