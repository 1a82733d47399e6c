/*
 * Default Time Line label patterns for each zoom level and label size; every array with several
 * entries runs from most to least detailed, e.g. MONTH_LARGE goes from "MMMM yyyy" down to "MMM",
 * while the hour and minute labels are single patterns.
 */
package com.ixderio.locale;

/**
 * A collection of short string public constants used by Time Line to format date/time data
 * according to zoom level. These are defaults.
 */
public interface ITimeLineDefaultFormats {

    //
    // zoom larger
    //
    public static final String[] YEAR_LARGE = new String[] { "yyyy" };
    public static final String[] YEAR_MAIN = new String[] { "yyyy" };

    //
    // zoom medium
    //
    public static final String[] QUARTER_SMALL = new String[] { "q" };

    public static final String[] MONTH_LARGE = new String[] { "MMMM yyyy", "MMMM yy", "MMMM", "MMM" };
    public static final String[] MONTH_MAIN = new String[] { "MMMM", "MMM" };
    public static final String[] MONTH_SMALL = new String[] { "MMM", "M" };

    /**
     * Text inside single quotes is literal, so "Week " is printed as is before the week number ww.
     */
    public static final String[] WEEK_LARGE = new String[] { "'Week 'ww, R", "'Week 'ww", "'Wk 'ww", "'W'ww" };
    public static final String[] WEEK_MAIN = new String[] { "'Week 'ww, R", "'Week 'ww", "'Wk 'ww" };
    public static final String[] WEEK_SMALL = new String[] { "'W'ww" };

    public static final String[] DAY_LARGE = new String[] { "EEEE, MMMM d yyyy", "EEE, MMMM d yyyy",
        "MMMM d yyyy", "MMM d yyyy", "MMMM d", "MMM d", "MM/d", "d" };
    public static final String[] DAY_MAIN = new String[] { "EEEE, MMMM d", "EEE, MMM d", "EEEE d", "EEE d", "MM/d", "d" };
    public static final String[] DAY_SMALL = new String[] { "d" };

    //
    // zoom small
    //

    public static final String HOUR = "haa";
    public static final String AM_HOUR = "aah";
    public static final String HOUR_24 = "H";

    /**
     * Date-only patterns with no time fields, again ordered from longest to shortest.
     */
    public static final String[] HOUR_LARGE_QUALIFIERS = new String[] { "EEEE, MMMM d yyyy",
        "EEE, MMMM d yyyy", "MMMM d yyyy", "MMM d yyyy", "MMM d" };

    public static final String MINUTE = ":mm";


}
