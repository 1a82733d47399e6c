/*
 * Fixed set of eleven TimeRangeOrdinalUnit values: none, day, weekday, weekend and the seven days
 * of the week. Each is a shared instance entered in a static map under its string as its constant
 * is built. fromValue maps strings back to instances, and equality is by identity.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's TimeRangeOrdinalUnit type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class TimeRangeOrdinalUnit implements java.io.Serializable {
    private String _value_;
    /**
     * Declared ahead of the constants so the map exists when each constructor registers itself.
     * Values must stay distinct, because a repeated string would replace the earlier entry in this
     * map.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _NONE = "none";
    public static final TimeRangeOrdinalUnit NONE = new TimeRangeOrdinalUnit(_NONE);
    public static final String _DAY = "day";
    public static final TimeRangeOrdinalUnit DAY = new TimeRangeOrdinalUnit(_DAY);
    public static final String _WEEKDAY = "weekday";
    public static final TimeRangeOrdinalUnit WEEKDAY = new TimeRangeOrdinalUnit(_WEEKDAY);
    public static final String _WEEKEND = "weekend";
    public static final TimeRangeOrdinalUnit WEEKEND = new TimeRangeOrdinalUnit(_WEEKEND);
    public static final String _SUNDAY = "Sun";
    public static final TimeRangeOrdinalUnit SUNDAY = new TimeRangeOrdinalUnit(_SUNDAY);
    public static final String _MONDAY = "Mon";
    public static final TimeRangeOrdinalUnit MONDAY = new TimeRangeOrdinalUnit(_MONDAY);
    public static final String _TUESDAY = "Tue";
    public static final TimeRangeOrdinalUnit TUESDAY = new TimeRangeOrdinalUnit(_TUESDAY);
    public static final String _WEDNESDAY = "Wed";
    public static final TimeRangeOrdinalUnit WEDNESDAY = new TimeRangeOrdinalUnit(_WEDNESDAY);
    /**
     * Thursday's string is "Thur", four letters where the other days use three, so
     * fromValue("Thu") throws and only "Thur" yields THURSDAY.
     */
    public static final String _THURSDAY = "Thur";
    public static final TimeRangeOrdinalUnit THURSDAY = new TimeRangeOrdinalUnit(_THURSDAY);
    public static final String _FRIDAY = "Fri";
    public static final TimeRangeOrdinalUnit FRIDAY = new TimeRangeOrdinalUnit(_FRIDAY);
    public static final String _SATURDAY = "Sat";
    public static final TimeRangeOrdinalUnit SATURDAY = new TimeRangeOrdinalUnit(_SATURDAY);
    protected TimeRangeOrdinalUnit(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static TimeRangeOrdinalUnit fromValue(String value)
          throws IllegalStateException {
        TimeRangeOrdinalUnit enum1 = (TimeRangeOrdinalUnit)
            _table_.get(value);
        // Unknown or null strings, including full day names such as "Sunday", fail here with
        // IllegalStateException.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static TimeRangeOrdinalUnit fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    /**
     * The hash comes from the string value. This is consistent with identity equals because each
     * value has exactly one instance.
     */
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Returns the registered instance after deserialization, so == comparisons against the
     * constants keep holding.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
