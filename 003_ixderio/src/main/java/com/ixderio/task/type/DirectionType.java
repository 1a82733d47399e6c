package com.ixderio.task.type;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DirectionType type (namespace http://type.task.ixderio.com):
 * one shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class DirectionType implements java.io.Serializable {
    private String _value_;
    /**
     * This must stay above the constants: static fields initialize in textual order, and each
     * constructor call puts itself into this table.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _UP = "UP";
    public static final DirectionType UP = new DirectionType(_UP);
    public static final String _DOWN = "DOWN";
    public static final DirectionType DOWN = new DirectionType(_DOWN);
    public static final String _BOTH = "BOTH";
    public static final DirectionType BOTH = new DirectionType(_BOTH);
    protected DirectionType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static DirectionType fromValue(String value)
          throws IllegalStateException {
        DirectionType enum1 = (DirectionType)
            _table_.get(value);
        // Null or unknown strings throw. Matching is exact and case-sensitive, so "up" is
        // rejected.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DirectionType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because readResolve below swaps deserialized copies for the shared
     * instances.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
