package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's HeartBeatType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class HeartBeatType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared before the constants so the table exists when each constructor registers itself.
     * Moving it below them would fail class initialization.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _NONE = "NONE";
    public static final HeartBeatType NONE = new HeartBeatType(_NONE);
    public static final String _CONNECT = "CONNECT";
    public static final HeartBeatType CONNECT = new HeartBeatType(_CONNECT);
    public static final String _SERVICE = "SERVICE";
    public static final HeartBeatType SERVICE = new HeartBeatType(_SERVICE);
    protected HeartBeatType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static HeartBeatType fromValue(String value)
          throws IllegalStateException {
        HeartBeatType enum1 = (HeartBeatType)
            _table_.get(value);
        // Lookup is exact and case-sensitive, so "connect" or any unknown string throws.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static HeartBeatType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a deserialized copy for the shared instance, which identity-based equals needs.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
