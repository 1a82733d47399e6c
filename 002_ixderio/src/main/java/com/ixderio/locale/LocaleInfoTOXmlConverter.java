/*
 * Turns a LocaleInfoTO into an editable XML string. The output is an XML directive, then a fixed
 * explanatory comment, then a localeInfo root element. The root carries the id and customized flag
 * as attributes and contains the month and weekday name groups, quarter and AM/PM names, four
 * patterns and a timeline section. Name lists outside the timeline are joined into one
 * comma-separated text per element, while each timeline format becomes its own repeated element.
 * The comment text is built once in the static initializer and shared by every call.
 */
package com.ixderio.locale;

import com.ixderio.BaseUtil;
import com.ixderio.VectorOfString;
import com.ixderio.io.ChunkStringWriter;
import com.ixderio.util.XmlWriter;

import java.io.IOException;

/**
 * This class generates a xml document from the LocaleInfoTO.This xml document
 * can be modified and invoked locale format can be changed.
 * 
 */

class LocaleInfoTOXmlConverter
{

	/**
	 * The locale info and its timeline formats must be non-null, because both are dereferenced
	 * without checks. Short patterns, the time-util formats, the display name and the 24-hour flag
	 * are not written.
	 */
	public static String convert(LocaleInfoTO localeInfo) throws IOException
	{
		// 256 is only the initial chunk size; the writer grows as output is added.
		ChunkStringWriter out = new ChunkStringWriter(256);
		XmlWriter writer = new XmlWriter(out);
		writer.writeXMLDirective();
		// Written straight to the underlying writer, bypassing XmlWriter, so the comment text is
		// emitted verbatim. It must follow the directive, because the XML declaration has to come
		// first in the document.
		out.write(itsCommentString);
		String localeId = localeInfo.getLocaleId();
		// String.valueOf on a boolean yields exactly "true" or "false".
		String isCustomized = String.valueOf(localeInfo.getIsCustomized());
		// The start tag is opened with false here, unlike the nested groups, so the two attributes
		// can be added before closeCurrentTag finishes it.
		writer.writeStartTag("localeInfo", false);
		writer.writeAttribute("localeId", localeId);
		writer.writeAttribute("isCustomized", isCustomized);
		writer.closeCurrentTag(true);

		writeMonths(writer, localeInfo);
		writeWeekDays(writer, localeInfo);
		// Quarter names Q1 to Q4 would be written as the single text "Q1, Q2, Q3, Q4".
		writer.writeTag("quarters", vectorToString(localeInfo.getQuarterNames()));
		writer.writeTag("ampm", vectorToString(localeInfo.getAmPmStrings()));

		writer.writeTag("dateTimePattern", localeInfo.getDateTimePattern());

		writer.writeTag("dateTimeMsPattern", localeInfo.getDateTimeMsPattern());
		writer.writeTag("timePattern", localeInfo.getTimePattern());
		writer.writeTag("datePattern", localeInfo.getDatePattern());

		// Written last, so the timeline section is the final child before the root end tag.
		writeTimeLineFormats(writer, localeInfo.getTimeLineFormats());
		writer.writeEndTag("localeInfo");
		// The stream is closed before toString so the returned text holds everything written.
		out.close();
		return out.toString();
	}

	/**
	 * Writes full, medium and short children under monthNames, each holding one comma-joined list;
	 * writeWeekDays follows the same layout under weekDays.
	 */
	private static void writeMonths(XmlWriter writer, LocaleInfoTO localeInfo) throws IOException
	{
		writer.writeStartTag("monthNames", true);
		writer.writeTag("full", vectorToString(localeInfo.getFullMonths()));
		writer.writeTag("medium", vectorToString(localeInfo.getMediumMonths()));
		writer.writeTag("short", vectorToString(localeInfo.getShortMonths()));
		writer.writeEndTag("monthNames");
	}

	private static void writeWeekDays(XmlWriter writer, LocaleInfoTO localeInfo) throws IOException
	{
		writer.writeStartTag("weekDays", true);
		writer.writeTag("full", vectorToString(localeInfo.getFullWeekDays()));
		writer.writeTag("medium", vectorToString(localeInfo.getMediumWeekDays()));
		writer.writeTag("short", vectorToString(localeInfo.getShortWeekDays()));
		writer.writeEndTag("weekDays");
	}

	/**
	 * Each time unit gets only certain size groups: quarter has only small, hour has large and
	 * main, and minute has only main. Every format in a list becomes a separate element with the
	 * same tag name, not a joined string.
	 */
	private static void writeTimeLineFormats(XmlWriter writer, TimeLineFormatsTO timeLineTO) throws IOException
	{
		// <timeline>
		// <year> <large></large> <main></main> </year> <quarter> <small></small>
		// </quarter> <month> <large></large> <main></main> <small></small>
		// </month> <week> <large></large> <main></main> <small></small> </week>
		// <day> <large></large> <main></main> <small></small> </day> <hour>
		// <large></large> <main></main> </hour> <minute> <main></main> </minute>
		// </timeline>
		writer.writeStartTag("timeline", true);

		// Year Tag
		writer.writeStartTag("year", true);
		// Year large formats of two entries produce two consecutive large elements inside year.
		write(writer, "large", timeLineTO.getYearLargeFormats());
		write(writer, "main", timeLineTO.getYearMainFormats());
		writer.writeEndTag("year");

		// Quarter Tag
		writer.writeStartTag("quarter", true);
		write(writer, "small", timeLineTO.getQuarterSmallFormats());
		writer.writeEndTag("quarter");

		// Month Tag
		writer.writeStartTag("month", true);
		write(writer, "large", timeLineTO.getMonthLargeFormats());
		write(writer, "main", timeLineTO.getMonthMainFormats());
		write(writer, "small", timeLineTO.getMonthSmallFormats());
		writer.writeEndTag("month");

		// Week Tag
		writer.writeStartTag("week", true);
		write(writer, "large", timeLineTO.getWeekLargeFormats());
		write(writer, "main", timeLineTO.getWeekMainFormats());
		write(writer, "small", timeLineTO.getWeekSmallFormats());
		writer.writeEndTag("week");

		// Day Tag
		writer.writeStartTag("day", true);
		write(writer, "large", timeLineTO.getDayLargeFormats());
		write(writer, "main", timeLineTO.getDayMainFormats());
		write(writer, "small", timeLineTO.getDaySmallFormats());
		writer.writeEndTag("day");

		// Hour Tag
		writer.writeStartTag("hour", true);
		write(writer, "large", timeLineTO.getHourLargeFormats());
		write(writer, "main", timeLineTO.getHourMainFormats());
		writer.writeEndTag("hour");

		// Minute Tag
		writer.writeStartTag("minute", true);
		write(writer, "main", timeLineTO.getMinuteMainFormats());
		writer.writeEndTag("minute");

		writer.writeEndTag("timeline");
	}

	/**
	 * Writes one element per entry, all with the same tag name. When the size is 0, nothing is
	 * written and the enclosing group tag stays empty.
	 */
	private static void write(XmlWriter writer, String tagName, VectorOfString vector) throws IOException
	{
		int size = BaseUtil.size(vector);
		for (int i = 0; i < size; i++) {
			writer.writeTag(tagName, vector.typedGet(i));
		}
	}

	/**
	 * Joins the entries with a comma and a space between them. For example, Jan, Feb, Mar becomes
	 * "Jan, Feb, Mar", a single entry gets no comma, and a size of 0 yields an empty string.
	 */
	private static String vectorToString(VectorOfString vector) throws IOException
	{
		ChunkStringWriter out = new ChunkStringWriter(256);
		int size = BaseUtil.size(vector);
		for (int i = 0; i < size; i++) {
			out.write(vector.typedGet(i));
			// The separator is skipped after the last index, so no comma trails the text.
			if (i < size - 1) {
				out.write(", ");
			}
		}
		return out.toString();
	}

	/**
	 * Assigned once when the class is initialized, then shared by every convert call.
	 */
	private static String itsCommentString;

	static {
		// The text inside an XML comment must not contain a double hyphen, so any new lines added
		// here must avoid "--" or the generated document will not parse.
		StringBuilder comment = new StringBuilder(512);
		comment.append("<!-- \n");
		comment.append('\n');
		comment.append("Modify and upload this file to customize the date formatting in the product.\n");
		comment.append("The uploaded file should be UTF-8 encoded for it to work properly.\n");
		comment.append('\n');
		comment.append("Time Format Syntax:\n");
		comment.append('\n');
		comment.append("To specify the time format use a time pattern string.\n");
		comment.append("Symbols recognized in the pattern and their meanings follow\n");
		comment.append('\n');
		comment.append("Symbol                 Meaning\n");
		comment.append("======                 =======\n");
		comment.append('\n');
		comment.append("yyyy                   - four digit year\n");
		comment.append("q                      - quarter ('Q1', 'Q1' ..)\n");
		comment.append("MMMM                   - Full Month Name (January, February ...)\n");
		comment.append("MMM                    - Medium Month Name (Jan, Feb .....)\n");
		comment.append("MM                     - month number (01, 02, 03 ...)\n");
		comment.append("M                      - short month name in timeline (J, F, M, A, M ...)\n");
		comment.append("M                      - 1 digit month (1, 2, 3, ... 11, 12)\n");
		comment.append("W (only for timeline)  - week of the year (1, 2, 3....)\n");
		comment.append("WW (only for timeline) - 2 digit week of the year (01, 02, 03 ... )\n");
		comment.append("R (only for timeline)  - time range of the week (used in only week format)\n");

		comment.append("d                      - day in month (1, 2, 3, .. 30, 31)\n");
		comment.append("dd                     - day in month (01, 02, 03, .. 30, 31)\n");
		comment.append("EEEE                   - Full WeekDay Name(Sunday, Monday ...)\n");
		comment.append("EEE                    - Medium Week Day(Sun, Mon, .....)\n");
		comment.append("E                      - short week day name (S, M, T, W, T ...)\n");
		comment.append("h                      - hour of day 12hr format (1, 2, 3, .. 11, 12)\n");
		comment.append("hh                     - hour of day 12hr format (01, 02, 03, .. 11, 12)\n");
		comment.append("H                      - hour of day 24hr format (0, 1, 2, .. 22, 23)\n");
		comment.append("HH                     - hour of day 24hr format (00, 01, 02, .. 22, 23)\n");
		comment.append("m                      - minute of the hour (0, 1, 2, 3, .. 58, 59)\n");
		comment.append("mm                     - minute of the hour (01, 02, 03, .. 58, 59)\n");
		comment.append("s                      - seconds in the minute (0, 1, 2, 3, .. 58, 59)\n");
		comment.append("ss                     - seconds in the minute (01, 02, 03, .. 58, 59)\n");
		comment.append("SSS                    - milliseconds (000-999)\n");
		comment.append("aa                     - am/pm\n");

		comment.append('\n');
		comment.append('\n');
		// These lines tie each exported pattern tag to the kind of value it formats, for whoever
		// edits the file.
		comment.append("Formats inside the <timeline> tag are used by the TimeLine Widget.\n");
		comment.append("The <datePattern> pattern is used to format date (year, month and day).\n");
		comment.append("The <timePattern> pattern is used to format time (hour, minute and seconds).\n");
		comment.append("The <dateTimePattern> pattern is used to format date and time.\n");
		comment.append("The <dateTimeMsPattern> pattern is used to format date and time");
		comment.append("(with milliseconds).\n");
		comment.append('\n');
		comment.append("-->\n");

		// Runs once when the class loads, so every later convert call reuses this same string.
		itsCommentString = comment.toString();
	}

}
