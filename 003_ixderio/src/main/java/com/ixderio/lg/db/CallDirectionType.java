package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's CallDirectionType type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class CallDirectionType implements java.io.Serializable {
    private String _value_;
    /**
     * This must be declared before the constants. Static fields initialize in textual order, and
     * each constructor registers itself in this map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _REQUEST = "REQUEST";
    public static final CallDirectionType REQUEST = new CallDirectionType(_REQUEST);
    public static final String _REQUEST_REPLY = "REQUEST_REPLY";
    public static final CallDirectionType REQUEST_REPLY = new CallDirectionType(_REQUEST_REPLY);
    public static final String _MIXED = "MIXED";
    public static final CallDirectionType MIXED = new CallDirectionType(_MIXED);
    protected CallDirectionType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static CallDirectionType fromValue(String value)
          throws IllegalStateException {
        CallDirectionType enum1 = (CallDirectionType)
            _table_.get(value);
        // Unknown strings, a differing case, and null all throw here instead of returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static CallDirectionType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity equality holds because readResolve replaces deserialized copies with the shared
     * instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
