package com.ixderio.lg.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's NetworkIconSizeType type (namespace http://db.lg.ixderio.com): one shared
 * instance per string value; fromValue and fromString look an instance up by its exact string, as
 * the Axis enumeration serializer does.
 */
public class NetworkIconSizeType implements java.io.Serializable {
    private String _value_;
    /**
     * Must stay above SMALL and LARGE: their constructors put into this table during static
     * initialization, which runs in textual order.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _SMALL = "SMALL";
    public static final NetworkIconSizeType SMALL = new NetworkIconSizeType(_SMALL);
    public static final String _LARGE = "LARGE";
    public static final NetworkIconSizeType LARGE = new NetworkIconSizeType(_LARGE);
    protected NetworkIconSizeType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static NetworkIconSizeType fromValue(String value)
          throws IllegalStateException {
        NetworkIconSizeType enum1 = (NetworkIconSizeType)
            _table_.get(value);
        // Any string other than the exact names, including another case or null, throws instead of
        // returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static NetworkIconSizeType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the registered instance, so identity equals still holds.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
