/*
 * Date and time pattern strings, most in a 12-hour form with an am/pm marker (hh with aa) plus a
 * matching _24 form that uses HH.
 */
package com.ixderio.locale;

/**
 * A collection of short string public constants used for formatting and parsing date/time data.
 */
public interface IDateTimeFormats {

    public static final String DATE_PATTERN = "MM/dd/yyyy";
    public static final String TIME_PATTERN = "hh:mm:ss aa";
    public static final String TIME_PATTERN_24 = "HH:mm:ss";


    // The following include milliseconds.
    public static final String TIME_MS_PATTERN = "hh:mm:ss.SSS aa";
    public static final String TIME_MS_PATTERN_24 = "HH:mm:ss.SSS";


    /**
     * Built by concatenation, so editing DATE_PATTERN or either time pattern also changes these
     * two and LOG_CSV_EXPORT_PATTERN.
     */
    public static final String DATE_TIME_PATTERN = DATE_PATTERN + " " + TIME_PATTERN;
    public static final String DATE_TIME_PATTERN_24 = DATE_PATTERN + " " + TIME_PATTERN_24;


    /**
     * Written out literally rather than composed from DATE_PATTERN and TIME_MS_PATTERN, so they do
     * not follow changes to those constants.
     */
    public static final String DATE_TIME_MS_PATTERN = "MM/dd/yyyy hh:mm:ss.SSS aa";
    public static final String DATE_TIME_MS_PATTERN_24 = "MM/dd/yyyy HH:mm:ss.SSS";


    public static final String PORTAL_ALERTS_DATE_PATTERN = "MM dd hh:mm aa";
    public static final String PORTAL_ALERTS_DATE_PATTERN_24 = "MM dd HH:mm";


    // Log export patterns
    public static final String LOG_XML_EXPORT_PATTERN = "yyyy-MM-dd'T'HH:mmZ";
    /**
     * CSV export reuses the 24-hour date-time pattern, while the XML pattern above drops the
     * seconds and adds a zone offset through Z.
     */
    public static final String LOG_CSV_EXPORT_PATTERN = DATE_TIME_PATTERN_24;

    //
    // TIME LINE :-
    //

    public static final String TIMEUTIL_FULLDATE = "MMM dd yyyy";
    public static final String TIMEUTIL_FULLDATE_NO_YEAR = "MMM dd";
    public static final String TIMEUTIL_FULLDATE_NO_MONTH = "dd yyyy";
    public static final String TIMEUTIL_FULLDATE_NO_MONTH_YEAR = "dd";

    /**
     * Unlike TIME_PATTERN there is no space before aa, so the am/pm marker sits right after the
     * time.
     */
    public static final String TIMEUTIL_FULLTIME = "hh:mm:ssaa";
    public static final String TIMEUTIL_FULLTIME_NO_SEC = "hh:mmaa";
    public static final String TIMEUTIL_FULLTIME_NO_MIN_SEC = "hhaa";

    public static final String TIMEUTIL_FULLTIME_24 = "HH:mm:ss";
    public static final String TIMEUTIL_FULLTIME_NO_SEC_24 = "HH:mm";
    public static final String TIMEUTIL_FULLTIME_NO_MIN_SEC_24 = "HH";


}
