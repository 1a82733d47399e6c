/*
 * Serializable holder for one locale's date and time formatting data: pattern strings, lists of
 * month, weekday, quarter and AM/PM names, timeline formats and two flags. Every getter and setter
 * only returns or assigns its field, with no checks or conversion. A new instance starts with
 * every reference null and both flags false, and it stays that way until callers fill it through
 * the setters. LocaleInfoTOXmlConverter reads a subset of these values to build an editable XML
 * document. LocaleTask caches instances under a key computed from the locale id. The nested
 * VectorOf carries lists of these objects, for example the customized locales passed to
 * updateLocaleInfos.
 */
package com.ixderio.locale;

import com.ixderio.TypedVector;
import com.ixderio.VectorOfString;

import java.io.Serializable;
import java.util.Collection;

/**
 * This class stores Locale wise date format information.
 */
public class LocaleInfoTO implements Serializable
{

	/**
	 * Typed list of locale infos, used by LocaleTask both to return the customized locales and to
	 * receive the replacement list in updateLocaleInfos.
	 */
	public static class VectorOf extends TypedVector<LocaleInfoTO>
	{

		public VectorOf()
		{
			super();
		}

		public VectorOf(int size)
		{
			super(size);
		}

		public VectorOf(Collection<? extends LocaleInfoTO> coll)
		{
			super(coll);
		}

		/**
		 * Returns the element from get unchanged; the element type is already fixed by the
		 * TypedVector type argument.
		 */
		public LocaleInfoTO typedGet(int i)
		{
			return get(i);
		}

	}

	// Pattern for short date time
	private String itsShortDateTimePattern = null;

	// Pattern for short date
	private String itsShortDatePattern = null;

	// Pattern for short time
	private String itsShortTimePattern = null;

	/**
	 * LocaleTask derives the stored key from this id, and the converter writes it as the localeId
	 * attribute of the root element.
	 */
	private String itsLocaleId;
	/**
	 * Not read by the XML converter, so it does not appear in the exported document.
	 */
	private String itsLocaleDisplayName;

	/**
	 * Starts false; the converter writes it as the text "true" or "false", and LocaleTask forces
	 * it to true on every entry saved through updateLocaleInfos.
	 */
	private boolean itIsCustomized;

	/**
	 * The converter calls the getters on this object directly, so it must be set before the object
	 * is exported.
	 */
	private TimeLineFormatsTO itsTimeLineFormats;

	/**
	 * Each name list holds one entry per month; the converter joins an entire list into one
	 * comma-separated element.
	 */
	private VectorOfString itsFullMonths;
	private VectorOfString itsMediumMonths;
	private VectorOfString itsShortMonths;

	private VectorOfString itsFullWeekDays;
	private VectorOfString itsMediumWeekDays;
	private VectorOfString itsShortWeekDays;

	/**
	 * Exported as a single comma-joined value under the ampm tag.
	 */
	private VectorOfString itsAmPmStrings;
	/**
	 * Exported as a single comma-joined value under the quarters tag.
	 */
	private VectorOfString itsQuarterNames;

	/**
	 * Starts false; it is not part of the exported XML.
	 */
	private boolean itHas24HrClock;

	/**
	 * Exported as datePattern; the converter leaves out the short patterns and the date element
	 * order.
	 */
	private String itsDatePattern;
	private String itsDateElementOrder;

	private String itsTimePattern;
	private String itsDateTimePattern;

	// The below pattern will contain milliseconds
	private String itsDateTimeMsPattern;

	// Pattern for portal alerts
	private String itsPortalAlertsDatePattern;

	// Full Date Format
	private String itsTimeUtilFullDate;
	/**
	 * Variants of the full date with the year, the month or both left out; none of these is
	 * exported by the converter.
	 */
	private String itsTimeUtilFullDateNoYear;
	private String itsTimeUtilFullDateNoMonth;
	private String itsTimeUtilFullDateNoMonthYear;

	// Full Time Format
	private String itsTimeUtilFullTime;
	/**
	 * 12-hour full time variants without seconds, or without both minutes and seconds.
	 */
	private String itsTimeUtilFullTimeNoSec;
	private String itsTimeUtilFullTimeNoMinSec;

	// Full Time 24 Format
	private String itsTimeUtilFullTime24;
	/**
	 * The 24-hour counterparts of the time variants above.
	 */
	private String itsTimeUtilFullTimeNoSec24;
	private String itsTimeUtilFullTimeNoMinSec24;

	/**
	 * Leaves every pattern and list null and both flags false; callers populate the object through
	 * the setters.
	 */
	public LocaleInfoTO()
	{

	}

	public String getLocaleId()
	{
		return itsLocaleId;
	}

	public void setLocaleId(String localeId)
	{
		itsLocaleId = localeId;
	}

	public String getLocaleDisplayName()
	{
		return itsLocaleDisplayName;
	}

	public void setLocaleDisplayName(String localeDisplayName)
	{
		itsLocaleDisplayName = localeDisplayName;
	}

	public TimeLineFormatsTO getTimeLineFormats()
	{
		return itsTimeLineFormats;
	}

	public void setTimeLineFormats(TimeLineFormatsTO timeLineFormats)
	{
		itsTimeLineFormats = timeLineFormats;
	}

	public VectorOfString getFullMonths()
	{
		return itsFullMonths;
	}

	/**
	 * Stores the caller's vector reference as given, so later changes to that vector show through
	 * getFullMonths; the other list setters behave the same way.
	 */
	public void setFullMonths(VectorOfString fullMonths)
	{
		itsFullMonths = fullMonths;
	}

	public VectorOfString getMediumMonths()
	{
		return itsMediumMonths;
	}

	public void setMediumMonths(VectorOfString mediumMonths)
	{
		itsMediumMonths = mediumMonths;
	}

	public VectorOfString getShortMonths()
	{
		return itsShortMonths;
	}

	public void setShortMonths(VectorOfString shortMonths)
	{
		itsShortMonths = shortMonths;
	}

	public VectorOfString getFullWeekDays()
	{
		return itsFullWeekDays;
	}

	public void setFullWeekDays(VectorOfString fullWeekDays)
	{
		itsFullWeekDays = fullWeekDays;
	}

	public VectorOfString getMediumWeekDays()
	{
		return itsMediumWeekDays;
	}

	public void setMediumWeekDays(VectorOfString mediumWeekDays)
	{
		itsMediumWeekDays = mediumWeekDays;
	}

	public VectorOfString getShortWeekDays()
	{
		return itsShortWeekDays;
	}

	public void setShortWeekDays(VectorOfString shortWeekDays)
	{
		itsShortWeekDays = shortWeekDays;
	}

	public VectorOfString getAmPmStrings()
	{
		return itsAmPmStrings;
	}

	public void setAmPmStrings(VectorOfString amPmStrings)
	{
		itsAmPmStrings = amPmStrings;
	}

	public VectorOfString getQuarterNames()
	{
		return itsQuarterNames;
	}

	public void setQuarterNames(VectorOfString quarterNames)
	{
		itsQuarterNames = quarterNames;
	}

	public boolean getIsCustomized()
	{
		return itIsCustomized;
	}

	public void setIsCustomized(boolean isCustomized)
	{
		itIsCustomized = isCustomized;
	}

	public void setShortDateTimePattern(String aShortDateTimePattern)
	{
		itsShortDateTimePattern = aShortDateTimePattern;
	}

	public String getShortDateTimePattern()
	{
		return itsShortDateTimePattern;
	}

	public void setShortDatePattern(String aShortDatePattern)
	{
		itsShortDatePattern = aShortDatePattern;
	}

	public String getShortDatePattern()
	{
		return itsShortDatePattern;
	}

	public void setShortTimePattern(String aShortTimePattern)
	{
		itsShortTimePattern = aShortTimePattern;
	}

	public String getShortTimePattern()
	{
		return itsShortTimePattern;
	}

	/**
	 * Despite the parameter name, this fills the plain date pattern that the converter exports as
	 * datePattern.
	 */
	public void setDatePattern(String aLongDatePattern)
	{
		itsDatePattern = aLongDatePattern;
	}

	public String getDatePattern()
	{
		return itsDatePattern;
	}

	public void setDateElementOrder(String aDateElementOrder)
	{
		itsDateElementOrder = aDateElementOrder;
	}

	public String getDateElementOrder()
	{
		return itsDateElementOrder;
	}

	public void setTimePattern(String aLongTimePattern)
	{
		itsTimePattern = aLongTimePattern;
	}

	public String getTimePattern()
	{
		return itsTimePattern;
	}

	public void setDateTimePattern(String aLongDateTimePattern)
	{
		itsDateTimePattern = aLongDateTimePattern;
	}

	public String getDateTimePattern()
	{
		return itsDateTimePattern;
	}

	public String getDateTimeMsPattern()
	{
		return itsDateTimeMsPattern;
	}

	public void setDateTimeMsPattern(String dateTimeMsPattern)
	{
		itsDateTimeMsPattern = dateTimeMsPattern;
	}

	public void setPortalAlertsDatePattern(String aPortalAlertsDatePattern)
	{
		itsPortalAlertsDatePattern = aPortalAlertsDatePattern;
	}

	public String getPortalAlertsDatePattern()
	{
		return itsPortalAlertsDatePattern;
	}

	public void setTimeUtilFullDate(String fullDate)
	{
		itsTimeUtilFullDate = fullDate;
	}

	public String getTimeUtilFullDate()
	{
		return itsTimeUtilFullDate;
	}

	public void setTimeUtilFullDateNoYear(String fullDate)
	{
		itsTimeUtilFullDateNoYear = fullDate;
	}

	public String getTimeUtilFullDateNoYear()
	{
		return itsTimeUtilFullDateNoYear;
	}

	public void setTimeUtilFullDateNoMonth(String fullDate)
	{
		itsTimeUtilFullDateNoMonth = fullDate;
	}

	public String getTimeUtilFullDateNoMonth()
	{
		return itsTimeUtilFullDateNoMonth;
	}

	public void setTimeUtilFullDateNoMonthYear(String fullDate)
	{
		itsTimeUtilFullDateNoMonthYear = fullDate;
	}

	public String getTimeUtilFullDateNoMonthYear()
	{
		return itsTimeUtilFullDateNoMonthYear;
	}

	public void setTimeUtilFullTime(String fullTime)
	{
		itsTimeUtilFullTime = fullTime;
	}

	public String getTimeUtilFullTime()
	{
		return itsTimeUtilFullTime;
	}

	public void setTimeUtilFullTimeNoSec(String fullTime)
	{
		itsTimeUtilFullTimeNoSec = fullTime;
	}

	public String getTimeUtilFullTimeNoSec()
	{
		return itsTimeUtilFullTimeNoSec;
	}

	public void setTimeUtilFullTimeNoMinSec(String fullTime)
	{
		itsTimeUtilFullTimeNoMinSec = fullTime;
	}

	public String getTimeUtilFullTimeNoMinSec()
	{
		return itsTimeUtilFullTimeNoMinSec;
	}

	public void setTimeUtilFullTime24(String fullTime)
	{
		itsTimeUtilFullTime24 = fullTime;
	}

	public String getTimeUtilFullTime24()
	{
		return itsTimeUtilFullTime24;
	}

	public void setTimeUtilFullTimeNoSec24(String fullTime)
	{
		itsTimeUtilFullTimeNoSec24 = fullTime;
	}

	public String getTimeUtilFullTimeNoSec24()
	{
		return itsTimeUtilFullTimeNoSec24;
	}

	public void setTimeUtilFullTimeNoMinSec24(String fullTime)
	{
		itsTimeUtilFullTimeNoMinSec24 = fullTime;
	}

	public String getTimeUtilFullTimeNoMinSec24()
	{
		return itsTimeUtilFullTimeNoMinSec24;
	}

	public void setHas24HrClock(boolean has24HrClock)
	{
		itHas24HrClock = has24HrClock;
	}

	public boolean getHas24HrClock()
	{
		return itHas24HrClock;
	}
}
