/*
 * Enumerates how a time range repeats: daily, weekly or monthly, with uppercase raw values.
 * Lookups by raw value or by string go through the base Enum with this class.
 */
package com.ixderio.soapstation.db;

public class TimeRangeType extends com.ixderio.Enum {

    public static TimeRangeType fromValue(String value) {
        return (TimeRangeType) fromValue(TimeRangeType.class, value);
    }
    public static TimeRangeType fromString(String value) {
        return (TimeRangeType) fromString(TimeRangeType.class, value);
    }
    
    public static final String _DAILY = "DAILY";
    public static final String _WEEKLY = "WEEKLY";
    public static final String _MONTHLY = "MONTHLY";
    
    public static final TimeRangeType DAILY = new TimeRangeType(_DAILY);
    public static final TimeRangeType WEEKLY = new TimeRangeType(_WEEKLY);
    public static final TimeRangeType MONTHLY = new TimeRangeType(_MONTHLY);
    
    protected TimeRangeType(String enumStr) {
        super(enumStr);
    }

}
