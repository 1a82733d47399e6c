/*
 * Defines seven fixed time units, GATHER through YEAR, as shared instances keyed by their string
 * value. Each constructor call registers its instance in a static map, and fromValue and
 * fromString read that map to turn a string back into the one matching instance. Equality is
 * identity, and readResolve maps a deserialized copy back to the registered instance.
 */
package com.ixderio.util;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's TimeUnitType type (namespace http://util.ixderio.com): one
 * shared instance per string value; fromValue and fromString look an instance up by its exact
 * string, as the Axis enumeration serializer does.
 */
public class TimeUnitType implements java.io.Serializable {
    private String _value_;
    /**
     * The map is declared before the constants because static initialisers run top to bottom, so
     * the map exists when each constructor puts into it. Placed below the constants, the first put
     * would hit a null map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _GATHER = "GATHER";
    public static final TimeUnitType GATHER = new TimeUnitType(_GATHER);
    public static final String _HOUR = "HOUR";
    public static final TimeUnitType HOUR = new TimeUnitType(_HOUR);
    public static final String _DAY = "DAY";
    public static final TimeUnitType DAY = new TimeUnitType(_DAY);
    public static final String _WEEK = "WEEK";
    public static final TimeUnitType WEEK = new TimeUnitType(_WEEK);
    public static final String _MONTH = "MONTH";
    public static final TimeUnitType MONTH = new TimeUnitType(_MONTH);
    public static final String _QUARTER = "QUARTER";
    public static final TimeUnitType QUARTER = new TimeUnitType(_QUARTER);
    public static final String _YEAR = "YEAR";
    public static final TimeUnitType YEAR = new TimeUnitType(_YEAR);
    protected TimeUnitType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "DAY" yields DAY, while "day", an unknown string or
     * null finds no entry and throws IllegalStateException.
     */
    public static TimeUnitType fromValue(String value)
          throws IllegalStateException {
        TimeUnitType enum1 = (TimeUnitType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static TimeUnitType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity works as equality because each value has one registered instance.
     */
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * The hash is the hash of the value string, for example "DAY" gives 67452, so it agrees with
     * identity equality.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
