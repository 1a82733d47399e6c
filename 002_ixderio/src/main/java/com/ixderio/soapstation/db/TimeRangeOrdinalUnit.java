/*
 * Enumerates the units an ordinal term can apply to in a time range: none, any day, weekdays,
 * weekends, or one named day of the week. Like the other time-range enums, it resolves raw values
 * and strings through the base Enum with this class.
 */
package com.ixderio.soapstation.db;

public class TimeRangeOrdinalUnit extends com.ixderio.Enum {

    public static TimeRangeOrdinalUnit fromValue(String value) {
        return (TimeRangeOrdinalUnit) fromValue(TimeRangeOrdinalUnit.class, value);
    }
    public static TimeRangeOrdinalUnit fromString(String value) {
        return (TimeRangeOrdinalUnit) fromString(TimeRangeOrdinalUnit.class, value);
    }
    
    public static final String _NONE = "none";
    /**
     * The general units use lowercase words, while the seven days use capitalized abbreviations.
     */
    public static final String _DAY = "day";
    public static final String _WEEKDAY = "weekday";
    public static final String _WEEKEND = "weekend";
    public static final String _SUNDAY = "Sun";
    public static final String _MONDAY = "Mon";
    public static final String _TUESDAY = "Tue";
    public static final String _WEDNESDAY = "Wed";
    /**
     * Thursday's raw value is Thur, four letters, while the other days use three.
     */
    public static final String _THURSDAY = "Thur";
    public static final String _FRIDAY = "Fri";
    public static final String _SATURDAY = "Sat";
    
    /**
     * The constants are created once when the class loads, and the protected constructor limits
     * new values to this package and subclasses.
     */
    public static final TimeRangeOrdinalUnit NONE = new TimeRangeOrdinalUnit(_NONE);
    public static final TimeRangeOrdinalUnit DAY = new TimeRangeOrdinalUnit(_DAY);
    public static final TimeRangeOrdinalUnit WEEKDAY = new TimeRangeOrdinalUnit(_WEEKDAY);
    public static final TimeRangeOrdinalUnit WEEKEND = new TimeRangeOrdinalUnit(_WEEKEND);
    public static final TimeRangeOrdinalUnit SUNDAY = new TimeRangeOrdinalUnit(_SUNDAY);
    public static final TimeRangeOrdinalUnit MONDAY = new TimeRangeOrdinalUnit(_MONDAY);
    public static final TimeRangeOrdinalUnit TUESDAY = new TimeRangeOrdinalUnit(_TUESDAY);
    public static final TimeRangeOrdinalUnit WEDNESDAY = new TimeRangeOrdinalUnit(_WEDNESDAY);
    public static final TimeRangeOrdinalUnit THURSDAY = new TimeRangeOrdinalUnit(_THURSDAY);
    public static final TimeRangeOrdinalUnit FRIDAY = new TimeRangeOrdinalUnit(_FRIDAY);
    public static final TimeRangeOrdinalUnit SATURDAY = new TimeRangeOrdinalUnit(_SATURDAY);

    
    protected TimeRangeOrdinalUnit(String enumStr) {
        super(enumStr);
    }

}
