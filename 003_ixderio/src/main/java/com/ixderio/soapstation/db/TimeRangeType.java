package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's TimeRangeType type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class TimeRangeType implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants, which register themselves here as they are built.
     */
    private static HashMap _table_ = new HashMap();
    /**
     * Values are uppercase and lookups are case-sensitive, so fromValue("daily") throws
     * IllegalStateException.
     */
    public static final String _DAILY = "DAILY";
    public static final TimeRangeType DAILY = new TimeRangeType(_DAILY);
    public static final String _WEEKLY = "WEEKLY";
    public static final TimeRangeType WEEKLY = new TimeRangeType(_WEEKLY);
    public static final String _MONTHLY = "MONTHLY";
    public static final TimeRangeType MONTHLY = new TimeRangeType(_MONTHLY);
    protected TimeRangeType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static TimeRangeType fromValue(String value)
          throws IllegalStateException {
        TimeRangeType enum1 = (TimeRangeType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static TimeRangeType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the shared instance, so a deserialized value stays == to DAILY, WEEKLY or MONTHLY.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
