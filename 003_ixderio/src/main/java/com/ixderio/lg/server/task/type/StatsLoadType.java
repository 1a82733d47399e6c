package com.ixderio.lg.server.task.type;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's StatsLoadType type (namespace
 * http://type.task.server.lg.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class StatsLoadType implements java.io.Serializable {
    private String _value_;
    private static HashMap _table_ = new HashMap();
    /**
     * Registers this instance under its string. A later instance with the same string takes over
     * the lookup entry.
     */
    protected StatsLoadType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static StatsLoadType fromValue(String value)
          throws IllegalStateException {
        StatsLoadType enum1 = (StatsLoadType)
            _table_.get(value);
        // An unregistered string throws instead of returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static StatsLoadType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps a Java-deserialized copy for the registered instance so identity equals still holds.
     * It throws if the value is unregistered.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
