/*
 * Represents six comparison operators as shared singleton instances, each registered by its string
 * in a static table as the constant is built. Lookup by exact string returns the registered
 * instance, and equality is by reference. readResolve returns the registered instance after
 * deserialization, so reference equality still holds.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's RangeOp type (namespace http://db.soapstation.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class RangeOp implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants because each constructor writes into it during static
     * initialization. Constructing a second instance with an existing string would replace that
     * entry.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _LT = "LT";
    public static final RangeOp LT = new RangeOp(_LT);
    public static final String _LE = "LE";
    public static final RangeOp LE = new RangeOp(_LE);
    public static final String _EQ = "EQ";
    public static final RangeOp EQ = new RangeOp(_EQ);
    public static final String _GE = "GE";
    public static final RangeOp GE = new RangeOp(_GE);
    public static final String _GT = "GT";
    public static final RangeOp GT = new RangeOp(_GT);
    public static final String _INVALID = "INVALID";
    public static final RangeOp INVALID = new RangeOp(_INVALID);
    protected RangeOp(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static RangeOp fromValue(String value)
          throws IllegalStateException {
        RangeOp enum1 = (RangeOp)
            _table_.get(value);
        // Any miss throws with no message, including null or a lowercase string such as "lt".
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static RangeOp fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
