/*
 * Builds locale-specific date and time naming data and format patterns, either from ICU or from an
 * XML document. createLocaleInfoTO reads month, weekday, quarter and am/pm names from ICU
 * DateFormatSymbols and turns fixed skeletons into locale patterns through
 * DateTimePatternGenerator. fromXmlContent runs a SAX parse with LocaleXmlHandler, which checks
 * names and counts as elements close and reports every missing section at the end. toBaseData and
 * toLocaleInfoTO copy fields between the transfer and base objects. createLocaleInfoTO,
 * fromXmlContent and toLocaleInfoTO all finish through putExtraInfo, which derives further fields
 * from the locale and the date pattern. A static map from locale id strings to supported ULocales
 * is filled once at class load and read by getULocale.
 */
package com.ixderio.locale;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.IntegrityMessages;
import com.ixderio.catalog.Message;
import com.ixderio.io.ChunkStringWriter;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.text.DateTimePatternGenerator;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public
class LocaleInfoUtil implements ITimeLineDefaultFormats, IDateTimeFormats {
/**
 * Keys are ULocale.toString() ids such as "zh_Hans_CN", plus the short Chinese aliases added by
 * doMap. The HashMap is written only in the static initializer below and is only read afterwards.
 */
private static final Map <String, ULocale> itsLocaleIdToULocaleCache = new HashMap<>();
/**
 * Implemented to Icu API.
 */
public static final int DEFAULT_CONTEXT = 0;
/**
 * Element and attribute names that LocaleXmlHandler matches against qName. The root element
 * carries the localeId and isCustomized attributes, and the other names mark sections and leaf
 * values.
 */
public static final String XML_ROOT = "localeInfo";
public static final String XML_ATTRIBUTE_LOCALE_ID = "localeId";
public static final String XML_ATTRIBUTE_IS_CUSTOMIZED = "isCustomized";
public static final String XML_TIMELINE = "timeline";
public static final String XML_YEAR = "year";
public static final String XML_QUARTER = "quarter";
public static final String XML_MONTH = "month";
public static final String XML_WEEK = "week";
public static final String XML_DAY = "day";
public static final String XML_HOUR = "hour";
public static final String XML_MINUTE = "minute";
public static final String XML_AMPM = "ampm";
public static final String XML_QUARTERS = "quarters";
public static final String XML_MONTH_NAMES = "monthNames";
public static final String XML_WEEKDAYS = "weekDays";
public static final String XML_LARGE = "large";
public static final String XML_MAIN = "main";
public static final String XML_SMALL = "small";
public static final String XML_FULL = "full";
public static final String XML_MEDIUM = "medium";
public static final String XML_SHORT = "short";
public static final String XML_TIME_PATTERN = "timePattern";
public static final String XML_DATE_PATTERN = "datePattern";
public static final String XML_DATE_TIME_PATTERN = "dateTimePattern";
public static final String XML_DATE_TIME_MS_PATTERN = "dateTimeMsPattern";
/**
 * Possible orders in which date elements might be represented ( d=day, m=month, y=year).
 */
private static final char[][] itsDateElementsOders = {
	{'d', 'm', 'y'}, {'y', 'm', 'd'}, {'m', 'd', 'y'}, {'m', 'y', 'd'}, {'y', 'd', 'm'}, {'d', 'y', 'm'}};

static {
	// Registers each supported locale under its own string id, so a lookup by an id of the same
	// form finds it directly.
	ULocale[] locales = SupportedLocales.getSupportedLocales();
	for (int i = 0; i < locales.length; i++) {
		ULocale locale = locales[i];
		itsLocaleIdToULocaleCache.put(locale.toString(), locale);
	}
	// Ids without a script part, such as "zh_CN", get mapped to the script-qualified entry. doMap
	// does nothing when the target is not supported or when the short id is already a key, so a
	// supported locale with that exact id keeps its own entry.
	doMap("zh_CN", itsLocaleIdToULocaleCache.get("zh_Hans_CN"));
	doMap("zh_SG", itsLocaleIdToULocaleCache.get("zh_Hans_SG"));
	doMap("zh_HK", itsLocaleIdToULocaleCache.get("zh_Hant_HK"));
	doMap("zh_TW", itsLocaleIdToULocaleCache.get("zh_Hant_TW"));
	doMap("zh_MO", itsLocaleIdToULocaleCache.get("zh_Hant_MO"));
}

private static
void doMap(String from, ULocale to) {
	if (to != null && !itsLocaleIdToULocaleCache.containsKey(from))
		itsLocaleIdToULocaleCache.put(from, to);
}

public static
ULocale[] getSupportedLocales() {
	return SupportedLocales.getSupportedLocales();
}

/**
 * Fills a transfer object entirely from ICU data for localeId. Widths WIDE, ABBREVIATED and NARROW
 * become the full, medium and short name lists. The display name set here in US English is
 * replaced by putExtraInfo, which sets it again using the default display locale.
 */
public static
LocaleInfoTO createLocaleInfoTO(String localeId, boolean includeTimeLine) {
	LocaleInfoTO localeInfoTO = new LocaleInfoTO();
	localeInfoTO.setLocaleId(localeId);
	ULocale iculocale = new ULocale(localeId);
	DateFormatSymbols dfs = DateFormatSymbols.getInstance(iculocale);
	localeInfoTO.setLocaleDisplayName(iculocale.getDisplayName(ULocale.US));
	// DEFAULT_CONTEXT is 0, the value of ICU's DateFormatSymbols.FORMAT context, so these are the
	// forms used inside formatted dates rather than the standalone forms.
	localeInfoTO.setFullMonths(VectorOfString.create(dfs.getMonths(DEFAULT_CONTEXT, DateFormatSymbols.WIDE)));
	localeInfoTO.setMediumMonths(VectorOfString.create(dfs.getMonths(DEFAULT_CONTEXT, DateFormatSymbols.ABBREVIATED)));
	localeInfoTO.setShortMonths(VectorOfString.create(dfs.getMonths(DEFAULT_CONTEXT, DateFormatSymbols.NARROW)));
	// ICU returns weekdays indexed by Calendar constants, and getWeekDaysFromDateSymbols repacks
	// them into seven entries starting with Sunday.
	localeInfoTO.setFullWeekDays(VectorOfString.create(getWeekDaysFromDateSymbols(dfs, DateFormatSymbols.WIDE)));
	localeInfoTO.setMediumWeekDays(VectorOfString.create(getWeekDaysFromDateSymbols(dfs,
			DateFormatSymbols.ABBREVIATED)));
	localeInfoTO.setShortWeekDays(VectorOfString.create(getWeekDaysFromDateSymbols(dfs, DateFormatSymbols.NARROW)));
	localeInfoTO.setAmPmStrings(VectorOfString.create(dfs.getAmPmStrings()));
	localeInfoTO.setQuarterNames(VectorOfString.create(dfs.getQuarters(DEFAULT_CONTEXT, DateFormatSymbols.ABBREVIATED)));
	// The argument is a skeleton. The generator keeps the requested fields but picks the order and
	// separators of the locale, so the same skeleton gives a different pattern per locale.
	localeInfoTO.setDatePattern(getLocalizedPattern("MM/dd/yyyy", iculocale));
	// The clock style decides which skeleton is used: "HH" for 24-hour locales, or "hh" plus "aa"
	// so that the result keeps an am/pm marker.
	boolean is24HrClock = uses24HourTime(iculocale);
	localeInfoTO.setTimePattern(getLocalizedPattern(is24HrClock? "HH:mm:ss":"hh:mm:ss aa", iculocale));
	localeInfoTO.setDateTimePattern(getLocalizedPattern(is24HrClock? "MM/dd/yyyy HH:mm:ss":"MM/dd/yyyy hh:mm:ss aa", iculocale));
	localeInfoTO.setDateTimeMsPattern(getLocalizedPattern(is24HrClock? "MM/dd/yyyy HH:mm:ss.SSS":"MM/dd/yyyy hh:mm:ss.SSS aa", iculocale));
	// Must run after setDatePattern, because putExtraInfo computes the date element order from the
	// date pattern. Called earlier, that pattern would still be null.
	putExtraInfo(localeInfoTO, iculocale);
	// The timeline formats are built only on request and otherwise stay unset.
	if (includeTimeLine) {
		localeInfoTO.setTimeLineFormats(createTimeLineFormatsTO(iculocale));
	}
	return localeInfoTO;
}

/**
 * Most entries come from skeleton arrays of ITimeLineDefaultFormats, localized one by one. The
 * quarter and week arrays are stored as given. Hour large formats are the base hour pattern
 * followed by each localized qualifier in parentheses, plus the bare base hour as the last entry.
 * Hour main is the bare base hour alone. Minute main is the locale's short time pattern and ":mm".
 */
public static
TimeLineFormatsTO createTimeLineFormatsTO(ULocale locale) {
	TimeLineFormatsTO tlf = new TimeLineFormatsTO();
	tlf.setYearLargeFormats(VectorOfString.create(getLocalizedPatterns(YEAR_LARGE, locale)));
	tlf.setYearMainFormats(VectorOfString.create(getLocalizedPatterns(YEAR_MAIN, locale)));
	tlf.setQuarterSmallFormats(VectorOfString.create(QUARTER_SMALL));
	tlf.setMonthLargeFormats(VectorOfString.create(getLocalizedPatterns(MONTH_LARGE, locale)));
	tlf.setMonthMainFormats(VectorOfString.create(getLocalizedPatterns(MONTH_MAIN, locale)));
	tlf.setMonthSmallFormats(VectorOfString.create(getLocalizedPatterns(MONTH_SMALL, locale)));
	tlf.setWeekLargeFormats(VectorOfString.create(WEEK_LARGE));
	tlf.setWeekMainFormats(VectorOfString.create(WEEK_MAIN));
	tlf.setWeekSmallFormats(VectorOfString.create(WEEK_SMALL));
	tlf.setDayLargeFormats(VectorOfString.create(getLocalizedPatterns(DAY_LARGE, locale)));
	tlf.setDayMainFormats(VectorOfString.create(getLocalizedPatterns(DAY_MAIN, locale)));
	tlf.setDaySmallFormats(VectorOfString.create(getLocalizedPatterns(DAY_SMALL, locale)));
	tlf.setHourLargeFormats(VectorOfString.create(getHourFormats(ITimeLineDefaultFormats.HOUR_LARGE_QUALIFIERS, locale)));
	tlf.setHourMainFormats(VectorOfString.create(new String[]{
			getBaseHourFormat(locale)
	}));
	tlf.setMinuteMainFormats(VectorOfString.create(getMinuteFormats(locale)));
	return tlf;
}

/**
 * Parses the XML into a transfer object and then adds the derived fields. A
 * LocaleParserSAXException from the handler becomes an APIException carrying the same catalog
 * message and arguments. Other SAX, I/O and parser setup failures are wrapped in their own
 * exception types.
 */
public static
LocaleInfoTO fromXmlContent(String xmlString)
	throws APIException {
	LocaleInfoTO localeInfoTO;
	LocaleXmlHandler xmlHandler = new LocaleXmlHandler();
	InputSource is = new InputSource(new StringReader(xmlString));
	try {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// external entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		// The parser drives the handler's startElement, characters and endElement callbacks, and
		// the handler builds the object as it goes.
		parser.parse(is, xmlHandler);
		// getLocaleInfo runs the handler's final completeness check and may throw a
		// LocaleParserSAXException listing every missing section.
		localeInfoTO = xmlHandler.getLocaleInfo();
		// The derived fields use the localeId attribute and the date pattern read from the XML.
		// The handler has already required the localeId attribute to be present.
		putExtraInfo(localeInfoTO, new ULocale(localeInfoTO.getLocaleId()));
	} catch (SAXException ex) {
		// The catalog message and arguments are rethrown as they are, so the caller gets the
		// specific integrity message rather than the generic SAX one.
		if (ex instanceof LocaleParserSAXException) {
			LocaleParserSAXException sax = (LocaleParserSAXException) ex;
			throw new APIException(sax.getCatalogMessage(), sax.getArgs());
		}
		throw new com.ixderio.APIException(ex, ApplicationMessages.SAX_EX);
	} catch (java.io.IOException ex) {
		throw new APIIOException(ex);
	} catch (ParserConfigurationException ex) {
		throw new APIException(ex, ApplicationMessages.PARSER_CONGIGURATION_EX);
	}
	return localeInfoTO;
}


public static
String toXmlString(LocaleInfoTO localeInfoTO)
	throws java.io.IOException {
	return LocaleInfoTOXmlConverter.convert(localeInfoTO);
}

/**
 * Copies only the stored fields. The display name, clock flag, short patterns, date element order
 * and the patterns set by putExtraInfo are not carried over, and toLocaleInfoTO recomputes them.
 */
protected static
LocaleInfo toBaseData(final LocaleInfoTO localeInfoTO)
	throws APIException {
	LocaleInfo rtn = new LocaleInfo();
	rtn.setLocaleId(localeInfoTO.getLocaleId());
	rtn.setFullMonths(localeInfoTO.getFullMonths());
	rtn.setMediumMonths(localeInfoTO.getMediumMonths());
	rtn.setShortMonths(localeInfoTO.getShortMonths());
	rtn.setFullWeekDays(localeInfoTO.getFullWeekDays());
	rtn.setMediumWeekDays(localeInfoTO.getMediumWeekDays());
	rtn.setShortWeekDays(localeInfoTO.getShortWeekDays());
	rtn.setAmPmStrings(localeInfoTO.getAmPmStrings());
	rtn.setQuarterNames(localeInfoTO.getQuarterNames());
	// Delegates to the private overload, which returns null when BaseUtil.isBlank treats the
	// timeline formats as blank.
	rtn.setTimeLineFormats(toBaseData(localeInfoTO.getTimeLineFormats()));
	rtn.setDatePattern(localeInfoTO.getDatePattern());
	rtn.setTimePattern(localeInfoTO.getTimePattern());
	rtn.setDateTimePattern(localeInfoTO.getDateTimePattern());
	rtn.setDateTimeMsPattern(localeInfoTO.getDateTimeMsPattern());
	return rtn;
}

/**
 * Field-by-field copy of the timeline formats into the base type. Each list object is handed over
 * as returned by the getter.
 */
private static
TimeLineFormats toBaseData(final TimeLineFormatsTO tlfTO)
	throws APIException {
	if (BaseUtil.isBlank(tlfTO))
		return null;
	TimeLineFormats timeLineFormats = new TimeLineFormats();
	timeLineFormats.setYearLargeFormats(tlfTO.getYearLargeFormats());
	timeLineFormats.setYearMainFormats(tlfTO.getYearMainFormats());
	timeLineFormats.setQuarterSmallFormats(tlfTO.getQuarterSmallFormats());

	timeLineFormats.setMonthLargeFormats(tlfTO.getMonthLargeFormats());
	timeLineFormats.setMonthMainFormats(tlfTO.getMonthMainFormats());
	timeLineFormats.setMonthSmallFormats(tlfTO.getMonthSmallFormats());
	timeLineFormats.setWeekLargeFormats(tlfTO.getWeekLargeFormats());
	timeLineFormats.setWeekMainFormats(tlfTO.getWeekMainFormats());
	timeLineFormats.setWeekSmallFormats(tlfTO.getWeekSmallFormats());
	timeLineFormats.setDayLargeFormats(tlfTO.getDayLargeFormats());
	timeLineFormats.setDayMainFormats(tlfTO.getDayMainFormats());
	timeLineFormats.setDaySmallFormats(tlfTO.getDaySmallFormats());

	timeLineFormats.setHourLargeFormats(tlfTO.getHourLargeFormats());
	timeLineFormats.setHourMainFormats(tlfTO.getHourMainFormats());

	timeLineFormats.setMinuteMainFormats(tlfTO.getMinuteMainFormats());
	return timeLineFormats;
}

/**
 * Reverse of toBaseData. The derived fields are rebuilt from the stored locale id and date pattern
 * rather than read from localeInfo.
 */
protected static
LocaleInfoTO toLocaleInfoTO(final LocaleInfo localeInfo)
	throws APIException {
	LocaleInfoTO rtn = new LocaleInfoTO();
	String localeId = localeInfo.getLocaleId();
	rtn.setLocaleId(localeId);
	rtn.setFullMonths(localeInfo.getFullMonths());
	rtn.setMediumMonths(localeInfo.getMediumMonths());
	rtn.setShortMonths(localeInfo.getShortMonths());
	rtn.setFullWeekDays(localeInfo.getFullWeekDays());
	rtn.setMediumWeekDays(localeInfo.getMediumWeekDays());
	rtn.setShortWeekDays(localeInfo.getShortWeekDays());
	rtn.setAmPmStrings(localeInfo.getAmPmStrings());
	rtn.setQuarterNames(localeInfo.getQuarterNames());
	rtn.setTimeLineFormats(toTimeLineFormatsTO(localeInfo.getTimeLineFormats()));
	// Built from the stored id. putExtraInfo at the end needs both this locale and the date
	// pattern set just below.
	ULocale iculocale = new ULocale(localeId);
	rtn.setDatePattern(localeInfo.getDatePattern());
	rtn.setTimePattern(localeInfo.getTimePattern());
	rtn.setDateTimePattern(localeInfo.getDateTimePattern());
	rtn.setDateTimeMsPattern(localeInfo.getDateTimeMsPattern());
	putExtraInfo(rtn, iculocale);
	return rtn;
}

/**
 * Fills the fields that depend only on the locale and the date pattern. Several values are
 * computed from the clock style. The short patterns come from ICU's SHORT styles, where the locale
 * id string is parsed into a ULocale again.
 */
private static
void putExtraInfo(LocaleInfoTO localeInfoTO, ULocale iculocale) {
	String localeId = localeInfoTO.getLocaleId();
	// getDisplayName() without an argument names the locale in ICU's default display locale. This
	// replaces any name set earlier.
	localeInfoTO.setLocaleDisplayName(iculocale.getDisplayName());
	final boolean is24HrClock = uses24HourTime(iculocale);
	localeInfoTO.setHas24HrClock(is24HrClock);
	// The same clock rule as the main patterns: the 12-hour skeleton adds "aa" so that the am/pm
	// marker survives localization.
	final String portalAlertDatePattern = is24HrClock? "MM dd HH:mm":"MM dd hh:mm aa";
	localeInfoTO.setPortalAlertsDatePattern(getLocalizedPattern(portalAlertDatePattern, iculocale));
	localeInfoTO.setShortDatePattern(getDatePattern(DateFormat.SHORT, localeId));
	localeInfoTO.setShortTimePattern(getTimePattern(DateFormat.SHORT, localeId));
	localeInfoTO.setShortDateTimePattern(getDateTimePattern(DateFormat.SHORT, DateFormat.SHORT, localeId));
	// The date pattern must be non-null here, because computeDateElementOrder calls toLowerCase on
	// it.
	localeInfoTO.setDateElementOrder(computeDateElementOrder(localeInfoTO.getDatePattern()));
	localeInfoTO.setTimeUtilFullDate(getLocalizedPattern("MMM dd yyyy", iculocale));
	localeInfoTO.setTimeUtilFullDateNoYear(getLocalizedPattern("MMM dd", iculocale));
	localeInfoTO.setTimeUtilFullDateNoMonth(getLocalizedPattern("dd yyyy", iculocale));
	localeInfoTO.setTimeUtilFullDateNoMonthYear(getLocalizedPattern("dd", iculocale));
	// These skeletons are localized whatever the clock style, so both the 12-hour and the 24-hour
	// variants are always filled.
	localeInfoTO.setTimeUtilFullTime(getLocalizedPattern("hh:mm:ssaa", iculocale));
	localeInfoTO.setTimeUtilFullTimeNoSec(getLocalizedPattern("hh:mmaa", iculocale));
	// Stored as a literal pattern with no localization, as is the "HH" value below.
	localeInfoTO.setTimeUtilFullTimeNoMinSec("hhaa");
	localeInfoTO.setTimeUtilFullTime24(getLocalizedPattern("HH:mm:ss", iculocale));
	localeInfoTO.setTimeUtilFullTimeNoSec24(getLocalizedPattern("HH:mm", iculocale));
	localeInfoTO.setTimeUtilFullTimeNoMinSec24("HH");
}

/**
 * Returns the first entry of itsDateElementsOders whose three letters appear in that order in the
 * lowercased pattern. For "dd.MM.yyyy" the lowercased text is "dd.mm.yyyy", the regex
 * ".*d.*m.*y.*" matches, and the result is "dmy". For "yyyy/MM/dd" the first candidate fails and
 * ".*y.*m.*d.*" gives "ymd". Lowercasing also turns minute 'm' into 'm', so only the order of
 * first matches counts.
 */
private static
String computeDateElementOrder(String datePattern) {
	String simplifiedPattern = datePattern.toLowerCase();
	// Quoted literals are removed after lowercasing, so letters inside quotes cannot count as date
	// fields.
	simplifiedPattern = simplifiedPattern.replaceAll("'[^']*'", "");//remove all quoted parts at it might contain date elements
	String rtn = null;
	for (int i = 0; i < itsDateElementsOders.length; i++) {
		char[] candidate = itsDateElementsOders[i];
		String regExp = ".*" + candidate[0] + ".*" + candidate[1] + ".*" + candidate[2] + ".*";
		if (simplifiedPattern.matches(regExp)) {
			rtn = new String(candidate);
			break;
		}
	}
	// When no candidate matches, for example in a pattern without a year, the method returns null.
	// The assert stops this only when assertions are enabled.
	assert rtn != null : "Date Element Order could not be computed for " + simplifiedPattern;
	return rtn;
}


/**
 * Mirror of the private toBaseData overload, from base type to transfer type. Like it, it returns
 * null when BaseUtil.isBlank treats the source as blank.
 */
private static
TimeLineFormatsTO toTimeLineFormatsTO(final TimeLineFormats alFormats) throws APIException {
	if (BaseUtil.isBlank(alFormats))
		return null;
	TimeLineFormatsTO timeLineFormats = new TimeLineFormatsTO();
	timeLineFormats.setYearLargeFormats(alFormats.getYearLargeFormats());
	timeLineFormats.setYearMainFormats(alFormats.getYearMainFormats());
	timeLineFormats.setQuarterSmallFormats(alFormats.getQuarterSmallFormats());

	timeLineFormats.setMonthLargeFormats(alFormats.getMonthLargeFormats());
	timeLineFormats.setMonthMainFormats(alFormats.getMonthMainFormats());
	timeLineFormats.setMonthSmallFormats(alFormats.getMonthSmallFormats());

	timeLineFormats.setWeekLargeFormats(alFormats.getWeekLargeFormats());
	timeLineFormats.setWeekMainFormats(alFormats.getWeekMainFormats());
	timeLineFormats.setWeekSmallFormats(alFormats.getWeekSmallFormats());

	timeLineFormats.setDayLargeFormats(alFormats.getDayLargeFormats());
	timeLineFormats.setDayMainFormats(alFormats.getDayMainFormats());
	timeLineFormats.setDaySmallFormats(alFormats.getDaySmallFormats());

	timeLineFormats.setHourLargeFormats(alFormats.getHourLargeFormats());
	timeLineFormats.setHourMainFormats(alFormats.getHourMainFormats());

	timeLineFormats.setMinuteMainFormats(alFormats.getMinuteMainFormats());
	return timeLineFormats;
}


/**
 * The cast expects ICU to return a SimpleDateFormat for this locale, and the same holds for the
 * date-only and time-only helpers below. getShortTimePattern checks this with instanceof instead.
 */
private static
String getDateTimePattern(int dateStyle, int timeStyle, String localeId) {
	SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance(dateStyle, timeStyle, new ULocale(localeId));
	return sdf.toPattern();
}

private static
String getDatePattern(int dateStyle, String localeId) {
	SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(dateStyle, new ULocale(localeId));
	return sdf.toPattern();
}

private static
String getTimePattern(int timeStyle, String localeId) {
	SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getTimeInstance(timeStyle, new ULocale(localeId));
	return sdf.toPattern();
}

/**
 * Walks the request locales in the order the request lists them and returns the first one whose
 * toString() id is a cache key. Plain ids such as "zh_TW" resolve through the aliases added at
 * class load. ULocale.US is returned when none of them matches.
 */
public static
ULocale getULocale(HttpServletRequest request) {
	Enumeration locales = request.getLocales();
	while (locales.hasMoreElements()) {
		String localeId = locales.nextElement().toString();
		ULocale locale = itsLocaleIdToULocaleCache.get(localeId);
		if (!BaseUtil.isBlank(locale)) {
			return locale;
		}
	}
	return ULocale.US;
}

/**
 * Two minute formats: the locale's short time pattern, and ":mm" stored literally.
 */
private static
String[] getMinuteFormats(ULocale locale) {
	return new String[]{
			getShortTimePattern(locale), ":mm"
	};
}

/**
 * Falls back to fixed patterns only when ICU returns a formatter that is not a SimpleDateFormat.
 * In that case the fallback follows the same 24-hour test as the other helpers.
 */
public static
String getShortTimePattern(ULocale locale) {
	DateFormat shortFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
	if (shortFormat instanceof SimpleDateFormat) {
		return ((SimpleDateFormat) shortFormat).toPattern();
	}
	return uses24HourTime(locale)? "H:mm":"h:mm aa";
}

/**
 * Localizes each skeleton in place of its index, so the result has the same length and order as
 * the input.
 */
public static
String[] getLocalizedPatterns(String[] qualifierPatterns, ULocale locale) {
	String[] rtn = new String[qualifierPatterns.length];
	for (int i = 0, max = qualifierPatterns.length; i < max; i++) {
		rtn[i] = getLocalizedPattern(qualifierPatterns[i], locale);
	}
	return rtn;
}

/**
 * Gives "H" for 24-hour locales. Otherwise it gives "aah" or "haa", depending on whether am/pm
 * comes before the hour in the locale's FULL time pattern.
 */
public static
String getBaseHourFormat(ULocale locale) {
	String rtn;
	if (uses24HourTime(locale)) {
		rtn = "H";
	} else {
		rtn = ampmPrecedesHour(locale)? "aah":"haa";
	}
	return rtn;
}

/**
 * Compares the first positions of 'a' and 'h'. indexOf returns -1 for a missing letter, so a
 * pattern with 'h' but no 'a' gives -1 < index of 'h', which is true. When ICU does not return a
 * SimpleDateFormat, the result is false.
 */
private static
boolean ampmPrecedesHour(ULocale locale) {
	boolean rtn = false;
	DateFormat format = DateFormat.getTimeInstance(DateFormat.FULL, locale);
	if (format instanceof SimpleDateFormat) {
		String timePattern = ((SimpleDateFormat) format).toPattern();
		// Quotes are removed before lowercasing. Lowercasing makes 'H' count as 'h' and 'A' count
		// as 'a' in the comparison below.
		timePattern = timePattern.replaceAll("'[^']*'", "");//remove all quoted parts at it might contain h and a
		timePattern = timePattern.toLowerCase();
		rtn = timePattern.indexOf('a') < timePattern.indexOf('h');
	}
	return rtn;
}

/**
 * Figures out whether the specified locale uses a 24 hr clock.
 *
 * @param locale
 * @return true if icu pattern specifies 24 hr clock. 'K' suggests 12Hr clock.
 * @see com.ibm.icu.text.SimpleDateFormat
 */
public static
boolean uses24HourTime(ULocale locale) {
	boolean rtn = false;
	DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.FULL, locale);
	if (timeFormat instanceof SimpleDateFormat) {
		String timePattern = ((SimpleDateFormat) timeFormat).toPattern();
			// Quoted literals are removed first so that an 'H' inside quoted text does not count.
			timePattern = timePattern.replaceAll("'[^']*'", "");//remove all quoted parts at it might contain special symbols like H
		// Only an uppercase 'H' marks 24-hour time. A pattern using 'k' or 'K', or a formatter
		// that is not a SimpleDateFormat, yields false.
		rtn = timePattern.indexOf('H') > -1;
	}
	return rtn;
}

/**
 * The result has one slot per qualifier plus one. With base "haa" and two qualifiers it holds "haa
 * (q1)", "haa (q2)" and "haa", where q1 and q2 are the localized qualifiers. The last slot uses
 * hourQualifiers.length directly, so the array must be non-null.
 */
private static
String[] getHourFormats(String[] hourQualifiers, ULocale locale) {
	String baseHourFormat = getBaseHourFormat(locale);
	int qualifiersCount = BaseUtil.length(hourQualifiers);
	String[] rtn = new String[qualifiersCount + 1];
	rtn[hourQualifiers.length] = baseHourFormat;
	for (int i = 0; i < qualifiersCount; i++) {
		StringBuffer b = new StringBuffer();
		b.append(baseHourFormat).append(" ");
		b.append("(")
						.append(getLocalizedPattern(hourQualifiers[i], locale))
						.append(")");
		rtn[i] = b.toString();
	}
	return rtn;
}

/**
 * Asks ICU for the locale's best pattern containing the skeleton's fields. The lock makes calls on
 * this generator instance run one at a time.
 */
public static
String getLocalizedPattern(String qualifierPattern, ULocale locale) {
	DateTimePatternGenerator dtpg = DateTimePatternGenerator.getInstance(locale);
	synchronized (dtpg) {
		return dtpg.getBestPattern(qualifierPattern);
	}
}

/**
 * Returns a new formatter on each call, built from the localized pattern rather than from
 * icuPattern itself.
 */
public static
DateFormat getLocalizedFormat(String icuPattern, ULocale locale) {
	String localizedPattern = getLocalizedPattern(icuPattern, locale);
	return new SimpleDateFormat(localizedPattern, locale);
}

/**
 * Uses the same skeleton choice as the dateTimeMs pattern in createLocaleInfoTO, so both produce
 * the same pattern for a given locale.
 */
static
String getDateTimeMsPattern(String localeId) {
	ULocale locale = new ULocale(localeId);
	if (uses24HourTime(locale)) {
		return getLocalizedPattern("MM/dd/yyyy HH:mm:ss.SSS", locale);
	} else {
		return getLocalizedPattern("MM/dd/yyyy hh:mm:ss.SSS aa", locale);
	}
}

/**
 * Unlike getLocalizedFormat, the pattern is used exactly as given, with no localization.
 */
public static
DateFormat getFormatter(String suggestedDateFormatPattern, String localeId) {
	return new SimpleDateFormat(suggestedDateFormatPattern, new ULocale(localeId));
}

/**
 * ICU's weekday array is indexed by Calendar.SUNDAY through Calendar.SATURDAY, which are 1 to 7.
 * Index 0 is not copied, and the result runs Sunday at 0 through Saturday at 6.
 */
private static
String[] getWeekDaysFromDateSymbols(final DateFormatSymbols dfs, final int style) {
	String[] arr = dfs.getWeekdays(DEFAULT_CONTEXT, style);
	String[] rtn = new String[7];
	rtn[0] = arr[Calendar.SUNDAY];
	rtn[1] = arr[Calendar.MONDAY];
	rtn[2] = arr[Calendar.TUESDAY];
	rtn[3] = arr[Calendar.WEDNESDAY];
	rtn[4] = arr[Calendar.THURSDAY];
	rtn[5] = arr[Calendar.FRIDAY];
	rtn[6] = arr[Calendar.SATURDAY];
	return rtn;
}

/**
 * SAX callback handler that builds one LocaleInfoTO per parse. Section flags record whether
 * parsing is inside timeline, monthNames or weekDays. Text is collected across characters calls
 * and consumed when an element closes. getLocaleInfo must be called after parsing, because it runs
 * the final completeness check.
 */
private static
class LocaleXmlHandler extends DefaultHandler {
private LocaleInfoTO itsLocaleInfo = new LocaleInfoTO();
private Locator itsLocator;
private boolean inTimeLineFormats;
/**
 * Filled unit by unit as timeline elements close, and attached to itsLocaleInfo when the timeline
 * element ends.
 */
private TimeLineFormatsTO itsTimeLineFormatsTO = new TimeLineFormatsTO();
private boolean inMonths;
private boolean inWeekDays;
/**
 * Values of large, main and small leaves for the current timeline unit. They are cleared when the
 * next unit starts.
 */
private List<String> itsLargeFormats = new ArrayList<>();
private List<String> itsMainFormats = new ArrayList<>();
private List<String> itsSmallFormats = new ArrayList<>();
/**
 * Cleared only at the end of each element, so whitespace between elements also ends up here. The
 * trim in endElement removes it.
 */
private StringBuffer itsCollectedString = new StringBuffer();

/**
 * The locator supplies the current line number used in every integrity error message.
 */
@Override
public
void setDocumentLocator(Locator locator) {
	this.itsLocator = locator;
}

@Override
public
void startElement(String namespaceURI, String localName, String qName, Attributes attributes)
	throws SAXException {
	// Reads the root attributes in any order. After the loop a missing or blank localeId fails the
	// parse, and the error reports the line of the root tag.
	if (XML_ROOT.equals(qName)) {
		for (int i = 0, max = attributes.getLength(); i < max; i++) {
			String name = attributes.getQName(i);
			String value = attributes.getValue(i);
			if (XML_ATTRIBUTE_LOCALE_ID.equals(name)) {
				itsLocaleInfo.setLocaleId(value);
			}
			if (XML_ATTRIBUTE_IS_CUSTOMIZED.equals(name)) {
				itsLocaleInfo.setIsCustomized(BaseUtil.booleanValue(value));
			}
		}
		if (BaseUtil.isBlank(itsLocaleInfo.getLocaleId()))
			throw new LocaleParserSAXException(IntegrityMessages.LOCALE_FORMAT_NOT_FOUND, new Object[]{"attribute '"
					+ XML_ATTRIBUTE_LOCALE_ID + "'", BaseUtil.IntegerValue(itsLocator.getLineNumber())});
	}
	if (XML_TIMELINE.equals(qName)) {
		inTimeLineFormats = true;
	} else if (XML_MONTH_NAMES.equals(qName)) {
		inMonths = true;
	}
	else if (XML_WEEKDAYS.equals(qName)) {
		inWeekDays = true;
	}
	else if (inTimeLineFormats && (XML_YEAR.equals(qName)
			|| XML_QUARTER.equals(qName)
			|| XML_MONTH.equals(qName)
			|| XML_WEEK.equals(qName)
			|| XML_DAY.equals(qName)
			|| XML_HOUR.equals(qName)
			|| XML_MINUTE.equals(qName))) {
		// Starting a new unit clears the three lists, so values from the previous unit are not
		// carried into this one.
		itsLargeFormats.clear();
		itsMainFormats.clear();
		itsSmallFormats.clear();
	}
}

@Override
public
void characters(char ch[], int start, int length)
	throws SAXException {
	// SAX may deliver one text node in several chunks, so the text is appended rather than
	// replaced.
	itsCollectedString.append(ch, start, length);
}

@Override
public
void endElement(String namespaceURI, String simpleName, String qName)
	throws SAXException {
	// Text of the closing element, including any text collected since the last closing tag.
	String charachters = itsCollectedString.toString().trim();
	if (XML_TIMELINE.equals(qName)) {
		inTimeLineFormats = false;
		itsLocaleInfo.setTimeLineFormats(itsTimeLineFormatsTO);
	}
	else if (inTimeLineFormats) {
		// Inside the timeline, large, main and small leaves only collect values. Any other closing
		// element there is handled as the end of a unit, and one whose name matches no unit builds
		// the vectors but stores nothing.
		if (XML_LARGE.equals(qName)) {
			itsLargeFormats.add(charachters);
		} else if (XML_MAIN.equals(qName)) {
			itsMainFormats.add(charachters);
		} else if (XML_SMALL.equals(qName)) {
			itsSmallFormats.add(charachters);
		} else {
			VectorOfString large = new VectorOfString(itsLargeFormats);
			VectorOfString main = new VectorOfString(itsMainFormats);
			VectorOfString small = new VectorOfString(itsSmallFormats);
			if (XML_YEAR.equals(qName)) {
				// The two-argument check uses the vector's own size as the expected size. It
				// therefore only rejects a blank vector or a blank entry, and places no limit on
				// the count.
				validateNotNull(large, "timeline->year->large formats");
				validateNotNull(main, "timeline->year->main formats");
				itsTimeLineFormatsTO.setYearLargeFormats(large);
				itsTimeLineFormatsTO.setYearMainFormats(main);
			} else if (XML_QUARTER.equals(qName)) {
				validateNotNull(small, "timeline->quarter->small formats");
				itsTimeLineFormatsTO.setQuarterSmallFormats(small);
			} else if (XML_MONTH.equals(qName)) {
				validateNotNull(large, "timeline->month->large formats");
				validateNotNull(main, "timeline->month->main formats");
				validateNotNull(small, "timeline->month->small formats");
				itsTimeLineFormatsTO.setMonthLargeFormats(large);
				itsTimeLineFormatsTO.setMonthMainFormats(main);
				itsTimeLineFormatsTO.setMonthSmallFormats(small);
			} else if (XML_WEEK.equals(qName)) {
				validateNotNull(large, "timeline->week->large formats");
				validateNotNull(main, "timeline->week->main formats");
				validateNotNull(small, "timeline->week->small formats");
				itsTimeLineFormatsTO.setWeekLargeFormats(large);
				itsTimeLineFormatsTO.setWeekMainFormats(main);
				itsTimeLineFormatsTO.setWeekSmallFormats(small);
			} else if (XML_DAY.equals(qName)) {
				validateNotNull(large, "timeline->day->large formats");
				validateNotNull(main, "timeline->day->main formats");
				validateNotNull(small, "timeline->day->small formats");
				itsTimeLineFormatsTO.setDayLargeFormats(large);
				itsTimeLineFormatsTO.setDayMainFormats(main);
				itsTimeLineFormatsTO.setDaySmallFormats(small);
			} else if (XML_HOUR.equals(qName)) {
				validateNotNull(large, "timeline->hour->large formats");
				validateNotNull(main, "timeline->hour->main formats");
				itsTimeLineFormatsTO.setHourLargeFormats(large);
				itsTimeLineFormatsTO.setHourMainFormats(main);
			} else if (XML_MINUTE.equals(qName)) {
				validateNotNull(main, "timeline->minute->main formats");
				itsTimeLineFormatsTO.setMinuteMainFormats(main);
			}
		}
	}
	else if (XML_FULL.equals(qName)) {
		// Full, medium and short values are comma-separated lists that are kept only inside
		// monthNames (12 entries) or weekDays (7 entries). Months are checked first when both
		// flags are set, and outside both sections the values are dropped.
		VectorOfString monthWeekDaysArray = getArrayOfStrings(charachters);
		if (inMonths) {
			validateNotNull(monthWeekDaysArray, "monthNames->full", 12);
			itsLocaleInfo.setFullMonths(monthWeekDaysArray);
		} else if (inWeekDays) {
			validateNotNull(monthWeekDaysArray, "weekDays->full", 7);
			itsLocaleInfo.setFullWeekDays(monthWeekDaysArray);
		}
	} else if (XML_MEDIUM.equals(qName)) {
		VectorOfString monthWeekDaysArray = getArrayOfStrings(charachters);
		if (inMonths) {
			validateNotNull(monthWeekDaysArray, "monthNames->medium", 12);
			itsLocaleInfo.setMediumMonths(monthWeekDaysArray);
		} else if (inWeekDays) {
			validateNotNull(monthWeekDaysArray, "weekDays->medium", 7);
			itsLocaleInfo.setMediumWeekDays(monthWeekDaysArray);
		}
	} else if (XML_SHORT.equals(qName)) {
		VectorOfString monthWeekDaysArray = getArrayOfStrings(charachters);
		if (inMonths) {
			validateNotNull(monthWeekDaysArray, "monthNames->short", 12);
			itsLocaleInfo.setShortMonths(monthWeekDaysArray);
		} else if (inWeekDays) {
			validateNotNull(monthWeekDaysArray, "weekDays->short", 7);
			itsLocaleInfo.setShortWeekDays(monthWeekDaysArray);
		}
	} else if (XML_MONTH_NAMES.equals(qName)) {
		inMonths = false;
	} else if (XML_WEEKDAYS.equals(qName)) {
		inWeekDays = false;
	} else if (XML_QUARTERS.equals(qName)) {
		// Exactly four quarter names and two am/pm strings are required.
		VectorOfString quarters = getArrayOfStrings(charachters);
		validateNotNull(quarters, "quarters", 4);
		itsLocaleInfo.setQuarterNames(quarters);
	} else if (XML_AMPM.equals(qName)) {
		VectorOfString ampm = getArrayOfStrings(charachters);
		validateNotNull(ampm, "ampm", 2);
		itsLocaleInfo.setAmPmStrings(ampm);
	} else if (XML_DATE_TIME_PATTERN.equals(qName)) {
		itsLocaleInfo.setDateTimePattern(charachters);
	} else if (XML_DATE_TIME_MS_PATTERN.equals(qName)) {
		itsLocaleInfo.setDateTimeMsPattern(charachters);
	} else if (XML_DATE_PATTERN.equals(qName)) {
		itsLocaleInfo.setDatePattern(charachters);
	} else if (XML_TIME_PATTERN.equals(qName)) {
		itsLocaleInfo.setTimePattern(charachters);
	}
	// The buffer is reset after every closing tag, whatever its name, so each text value belongs
	// only to the element that closes next.
	itsCollectedString.setLength(0);
}

/**
 * Splits on commas and trims each part. "Jan, Feb ,Mar" gives ["Jan","Feb","Mar"]. String.split
 * drops trailing empty parts, so "a,b," gives two entries and fails a size check, while empty text
 * gives one empty entry, which the blank check rejects.
 */
private
VectorOfString getArrayOfStrings(String charachters) {
	String[] splitted = charachters.split(",");
	for (int i = 0, max = splitted.length; i < max; i++) {
		splitted[i] = splitted[i].trim();
	}
	return VectorOfString.create(splitted);
}

public
LocaleInfoTO getLocaleInfo()
	throws SAXException, IOException {
	verify();
	return itsLocaleInfo;
}

/**
 * Checks every required section and writes all missing ones into a single message rather than
 * stopping at the first. For the timeline only one list per unit is checked: year large, quarter
 * small, month large, week large, day large, hour large and minute main.
 */
private
void verify()
	throws SAXException, IOException {
	boolean emptyFound = false;
	ChunkStringWriter writer = new ChunkStringWriter(512);
	if (BaseUtil.isBlank(itsLocaleInfo.getFullMonths())) {
		writer.write("monthNames->full names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getMediumMonths())) {
		// The separator is written only after an earlier entry. With full month names and ampm
		// both missing, the message text is "monthNames->full names, ampm names".
		comaIfRequired(emptyFound, writer);
		writer.write("monthNames->medium names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getShortMonths())) {
		comaIfRequired(emptyFound, writer);
		writer.write("monthNames->short names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getFullWeekDays())) {
		comaIfRequired(emptyFound, writer);
		writer.write("weekDays->full names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getMediumWeekDays())) {
		comaIfRequired(emptyFound, writer);
		writer.write("weekDays->medium names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getShortWeekDays())) {
		comaIfRequired(emptyFound, writer);
		writer.write("weekDays->short names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getQuarterNames())) {
		comaIfRequired(emptyFound, writer);
		writer.write("quarters names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getAmPmStrings())) {
		comaIfRequired(emptyFound, writer);
		writer.write("ampm names");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getDateTimePattern())) {
		comaIfRequired(emptyFound, writer);
		writer.write("dateTime pattern");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getDateTimeMsPattern())) {
		comaIfRequired(emptyFound, writer);
		writer.write("dateTimeMs pattern");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getDatePattern())) {
		comaIfRequired(emptyFound, writer);
		writer.write("date pattern");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsLocaleInfo.getTimePattern())) {
		comaIfRequired(emptyFound, writer);
		writer.write("time pattern");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getYearLargeFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->year formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getQuarterSmallFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->quarter formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getMonthLargeFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->month formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getWeekLargeFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->week formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getDayLargeFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->day formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getHourLargeFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->hour formats");
		emptyFound = true;
	}
	if (BaseUtil.isBlank(itsTimeLineFormatsTO.getMinuteMainFormats())) {
		comaIfRequired(emptyFound, writer);
		writer.write("timeline->minute formats");
		emptyFound = true;
	}
	// A single exception carries the whole list as its only argument.
	if (emptyFound) {
		throw new LocaleParserSAXException(IntegrityMessages.LOCALE_FORMATS_NOT_FOUND, new Object[]{writer.toString()});
	}
}

private
void comaIfRequired(boolean addComa, Writer writer)
	throws IOException {
	if (addComa) {
		writer.write(", ");
	}
}

/**
 * Delegates with the vector's own size, so the size check below cannot fail.
 */
private
void validateNotNull(VectorOfString vectorOfString, String identificationString)
	throws SAXException {
	validateNotNull(vectorOfString, identificationString, BaseUtil.size(vectorOfString));
}

/**
 * Checks run in order: a blank vector, then a size different from expectedSize, then any blank
 * entry. The size error reports the expected count, and all errors report the parser's current
 * line, which is the line of the closing tag.
 */
private
void validateNotNull(VectorOfString vectorOfString, String identificationString, int expectedSize)
	throws SAXException {
	if (BaseUtil.isBlank(vectorOfString)) {
		throw new LocaleParserSAXException(IntegrityMessages.LOCALE_FORMAT_NOT_FOUND, new Object[]{identificationString, BaseUtil.IntegerValue(itsLocator.getLineNumber())});
	}
	if (BaseUtil.size(vectorOfString) != expectedSize) {
		throw new LocaleParserSAXException(IntegrityMessages.LOCALE_NAMES_INVALID_SIZE, new Object[]{identificationString, BaseUtil.IntegerValue(expectedSize), BaseUtil.IntegerValue(itsLocator.getLineNumber())});
	}
	for (int i = 0, max = BaseUtil.size(vectorOfString); i < max; i++) {
		String s = vectorOfString.typedGet(i);
		if (BaseUtil.isBlank(s)) {
			throw new LocaleParserSAXException(IntegrityMessages.LOCALE_FORMAT_NOT_FOUND, new Object[]{identificationString, BaseUtil.IntegerValue(itsLocator.getLineNumber())});
		}
	}
}

}

/**
 * Keeps the catalog message and its arguments next to the formatted text, so fromXmlContent can
 * rethrow an APIException with the same message.
 */
private static
class LocaleParserSAXException extends SAXException {
private Message itsMessage;
private Object[] itsArgs;

public
LocaleParserSAXException(Message message, Object[] args) {
	// The formatted text becomes the SAXException message, so the error stays readable even where
	// it is not unwrapped.
	super(message.formatText(args));//message formatted
	itsMessage = message;
	itsArgs = args;
}

public
Message getCatalogMessage() {
	return itsMessage;
}

public
Object[] getArgs() {
	return itsArgs;
}

}

}
