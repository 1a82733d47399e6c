/*
 * Holds one locale's display strings and date/time patterns as a published configuration record
 * keyed by locale ID. Every getter calls get() before returning its field, and every setter wraps
 * the assignment in preSet() and postSet(), so fields should be read and written only through
 * these accessors. When data written before version 8.2000 is read, finishConversion fills the
 * millisecond date-time pattern from LocaleInfoUtil before the base class finishes its own
 * conversion.
 */
package com.ixderio.locale;

import com.ixderio.APIException;
import com.ixderio.VectorOfString;
import com.ixderio.config.BaseData;
import com.ixderio.config.ConfigReader;

import java.util.Map;

/**
 * This represents locale-specific formatting properties: month, weekday,
 * am/pm and quarter strings, date/time patterns and time line formats.
 */
public class LocaleInfo extends BaseData {

    /**
     * The type prefix for locale IDs
     */
    public static final String LOCALE_INFO_TYPE_PREFIX = "LocaleInfo.";

    /**
     * Holds the bare locale ID; computeKeyId adds the "LocaleInfo." prefix to form the key.
     */
    private String itsLocaleId;                   // Unique name.

    /**
     * Boolean object, so it can be null as well as true or false, and getIsCustomized returns it
     * unchanged.
     */
    private Boolean itIsCustomized;
    private TimeLineFormats itsTimeLineFormats;

    private VectorOfString itsFullMonths;         // Full month names.
    private VectorOfString itsMediumMonths;       // Medium month names.
    private VectorOfString itsShortMonths;       // Short month names.

    private VectorOfString itsFullWeekDays;       // Full weekday names.
    private VectorOfString itsMediumWeekDays;       // Medium weekday names.
    private VectorOfString itsShortWeekDays;      // Short weekday names.

    private VectorOfString itsAmPmStrings;            // am/pm strings.


    private VectorOfString itsQuarterNames;     // Quarter names.

    private String itsDatePattern;             // Date format string.
    private String itsTimePattern;             // Time format string.
    private String itsDateTimePattern;         // Date and time format string
    /**
     * Filled in by convertTo82000 when the record comes from data older than 8.2000.
     */
    private String itsDateTimeMsPattern;       // Date and time with milliseconds format string


    /**
     * Provides canonical formatted ID for the specified locale ID
     */
    public static String computeKeyId( String theExternalId ) {
        // Example: "fr_FR" gives "LocaleInfo.fr_FR"; there is no null check, so a null ID gives
        // "LocaleInfo.null".
        return LOCALE_INFO_TYPE_PREFIX + theExternalId;
    }


    /**
     * Default constructor.
     */
    public LocaleInfo() {
        super();
        // Flags the record as published when it is built, so callers do not need to set it
        // themselves.
        _setIsPublished(true);
    }



    // --- Field properties ---

    public String getLocaleId() throws APIException { get(); return itsLocaleId; }
    public void setLocaleId( String theValue ) throws APIException { preSet(); itsLocaleId = theValue; postSet(); }

    public TimeLineFormats getTimeLineFormats() throws APIException { get(); return itsTimeLineFormats; }
    public void setTimeLineFormats( TimeLineFormats theValue ) throws APIException { preSet(); itsTimeLineFormats = theValue; postSet(); }

    public Boolean getIsCustomized() throws APIException { get(); return itIsCustomized; }
    public void setIsCustomized( Boolean theIsCustomized ) throws APIException { preSet(); itIsCustomized = theIsCustomized; postSet(); }

    public VectorOfString getFullMonths() throws APIException { get(); return itsFullMonths; }
    public void setFullMonths( VectorOfString theValue ) throws APIException { preSet(); itsFullMonths = theValue; postSet(); }

    public VectorOfString getMediumMonths() throws APIException { get(); return itsMediumMonths; }
    public void setMediumMonths( VectorOfString theValue ) throws APIException { preSet(); itsMediumMonths = theValue; postSet(); }

    public VectorOfString getShortMonths() throws APIException { get(); return itsShortMonths; }
    public void setShortMonths( VectorOfString theValue ) throws APIException { preSet(); itsShortMonths = theValue; postSet(); }

    public VectorOfString getFullWeekDays() throws APIException { get(); return itsFullWeekDays; }
    public void setFullWeekDays( VectorOfString theValue ) throws APIException { preSet(); itsFullWeekDays = theValue; postSet(); }

    public VectorOfString getMediumWeekDays() throws APIException { get(); return itsMediumWeekDays; }
    public void setMediumWeekDays( VectorOfString theValue ) throws APIException { preSet(); itsMediumWeekDays = theValue; postSet(); }

    public VectorOfString getShortWeekDays() throws APIException { get(); return itsShortWeekDays; }
    public void setShortWeekDays( VectorOfString theValue ) throws APIException { preSet(); itsShortWeekDays = theValue; postSet(); }

    public VectorOfString getAmPmStrings() throws APIException { get(); return itsAmPmStrings; }
    public void setAmPmStrings( VectorOfString theValue ) throws APIException { preSet(); itsAmPmStrings = theValue; postSet(); }

    public VectorOfString getQuarterNames() throws APIException { get(); return itsQuarterNames; }
    public void setQuarterNames( VectorOfString theValue ) throws APIException { preSet(); itsQuarterNames = theValue; postSet(); }

    public String getDatePattern() throws APIException { get(); return itsDatePattern; }
    public void setDatePattern( String theValue ) throws APIException { preSet(); itsDatePattern = theValue; postSet(); }

    public String getTimePattern() throws APIException { get(); return itsTimePattern; }
    public void setTimePattern( String theValue ) throws APIException { preSet(); itsTimePattern = theValue; postSet(); }

    public String getDateTimePattern() throws APIException { get(); return itsDateTimePattern; }
    public void setDateTimePattern( String theValue ) throws APIException { preSet(); itsDateTimePattern = theValue; postSet(); }

    public String getDateTimeMsPattern() throws APIException { get(); return itsDateTimeMsPattern; }
    public void setDateTimeMsPattern( String theValue ) throws APIException { preSet(); itsDateTimeMsPattern = theValue; postSet(); }




    /**
     * Lifecycle event, called immediately after conversion.
     */
    @Override
    public void finishConversion( ConfigReader theReader, Map<String,Object> theContext )
                    throws APIException {
        // The upgrade runs before super.finishConversion, so the base class already sees the
        // filled-in millisecond pattern.
        if ( theReader.versionOlderThan( "8.2000" ) ) {
            convertTo82000();
        }
        super.finishConversion( theReader, theContext );
    }



    /*
     * Older than 8.2000: fill in the date/time milliseconds pattern based on the locale.
     */
    private void convertTo82000() throws APIException {
        // Overwrites any stored millisecond pattern with the value LocaleInfoUtil gives for this
        // locale ID, so the locale ID must already be set when this runs.
        setDateTimeMsPattern( LocaleInfoUtil.getDateTimeMsPattern( getLocaleId() ) );
    }

}
