/*
 * Fixed set of six TimeRangeOrdinalTerm values. Each is a shared instance that registers itself in
 * a static map under its string when its constant is created. fromValue maps strings back to
 * instances, and equality is by identity.
 */
package com.ixderio.soapstation.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's TimeRangeOrdinalTerm type (namespace
 * http://db.soapstation.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class TimeRangeOrdinalTerm implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants. They are built in textual order during class
     * initialization, and each constructor puts itself into this map, which would still be null if
     * it were declared later.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _NONE = "none";
    public static final TimeRangeOrdinalTerm NONE = new TimeRangeOrdinalTerm(_NONE);
    public static final String _FIRST = "first";
    public static final TimeRangeOrdinalTerm FIRST = new TimeRangeOrdinalTerm(_FIRST);
    public static final String _SECOND = "second";
    public static final TimeRangeOrdinalTerm SECOND = new TimeRangeOrdinalTerm(_SECOND);
    public static final String _THIRD = "third";
    public static final TimeRangeOrdinalTerm THIRD = new TimeRangeOrdinalTerm(_THIRD);
    public static final String _FOURTH = "fourth";
    public static final TimeRangeOrdinalTerm FOURTH = new TimeRangeOrdinalTerm(_FOURTH);
    public static final String _LAST = "last";
    public static final TimeRangeOrdinalTerm LAST = new TimeRangeOrdinalTerm(_LAST);
    protected TimeRangeOrdinalTerm(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    public static TimeRangeOrdinalTerm fromValue(String value)
          throws IllegalStateException {
        TimeRangeOrdinalTerm enum1 = (TimeRangeOrdinalTerm)
            _table_.get(value);
        // Lookup is exact and case-sensitive: fromValue("first") returns FIRST, while "First",
        // null or any unregistered string throws IllegalStateException with no message.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static TimeRangeOrdinalTerm fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * After deserialization, swaps the read copy for the registered instance, so identity-based
     * equals keeps holding across serialization.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
