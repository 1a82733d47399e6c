/*
 * Enumerates the ordinal terms for time ranges: none, first through fourth, and last. Lookups by
 * raw value or by string go through the base Enum with this class.
 */
package com.ixderio.soapstation.db;

public class TimeRangeOrdinalTerm extends com.ixderio.Enum {

    public static TimeRangeOrdinalTerm fromValue(String value) {
        return (TimeRangeOrdinalTerm) fromValue(TimeRangeOrdinalTerm.class, value);
    }
    public static TimeRangeOrdinalTerm fromString(String value) {
        return (TimeRangeOrdinalTerm) fromString(TimeRangeOrdinalTerm.class, value);
    }
    
    /**
     * The raw values are lowercase words, unlike the uppercase raw values of TimeRangeType.
     */
    public static final String _NONE = "none";
    public static final String _FIRST = "first";
    public static final String _SECOND = "second";
    public static final String _THIRD = "third";
    public static final String _FOURTH = "fourth";
    public static final String _LAST = "last";
    
    /**
     * Each constant wraps its raw string through the protected constructor, so new values can only
     * be made in this package or in subclasses.
     */
    public static final TimeRangeOrdinalTerm NONE = new TimeRangeOrdinalTerm(_NONE);
    public static final TimeRangeOrdinalTerm FIRST = new TimeRangeOrdinalTerm(_FIRST);
    public static final TimeRangeOrdinalTerm SECOND = new TimeRangeOrdinalTerm(_SECOND);
    public static final TimeRangeOrdinalTerm THIRD = new TimeRangeOrdinalTerm(_THIRD);
    public static final TimeRangeOrdinalTerm FOURTH = new TimeRangeOrdinalTerm(_FOURTH);
    public static final TimeRangeOrdinalTerm LAST = new TimeRangeOrdinalTerm(_LAST);
    
    protected TimeRangeOrdinalTerm(String enumStr) {
        super(enumStr);
    }

}
