package com.ixderio.soapstation.security.util;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Times as the security headers write them: XML Schema dateTime values in UTC ("Z").
 */
public class DateTimeUtil
{
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * A new format on each call: SimpleDateFormat is not thread-safe, so none is shared.
     */
    private static SimpleDateFormat format(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // Without UTC the literal Z would be written after local time.
        format.setTimeZone(UTC);
        return format;
    }

    /** The time in UTC to the second, as 2006-01-31T12:00:00Z. */
    public static String formatDateTimeAsGMT(Date date)
    {
        return format("yyyy-MM-dd'T'HH:mm:ss'Z'").format(date);
    }

    /** The time in UTC to the millisecond, as 2006-01-31T12:00:00.000Z. */
    public static String getTimeAsString(long timeMs)
    {
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(new Date(timeMs));
    }

    /**
     * Reads an XML Schema dateTime (fractional seconds and a time zone are optional; a value
     * without a zone is taken as UTC).
     *
     * @throws APIException when the text is no dateTime
     */
    public static Date parseDateTime(String text) throws APIException
    {
        try {
            XMLGregorianCalendar calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim());
            // newXMLGregorianCalendar also accepts other XML Schema forms, such as a bare date.
            // Only a full dateTime passes this check.
            if (calendar.getXMLSchemaType() != DatatypeConstants.DATETIME)
                throw new IllegalArgumentException(text);
            // A value without a zone gets offset 0: 2006-01-31T12:00:00 reads as 12:00 UTC, not as
            // local time.
            if (calendar.getTimezone() == DatatypeConstants.FIELD_UNDEFINED)
                calendar.setTimezone(0);
            GregorianCalendar gregorian = calendar.toGregorianCalendar();
            return gregorian.getTime();
        }
        catch (IllegalArgumentException | DatatypeConfigurationException e) {
            throw new APIException(e, SecurityMessages.RT_INVALID_TIMESTAMP_FORMAT, new Object[] { text });
        }
    }
}
