/*
 * Defines a fixed set of twelve named monitoring statistics as instances of an enumeration base
 * class. Each instance pairs a string key with catalog messages for its display name, description
 * and unit. Six statistics measure time in milliseconds and four measure sizes in bytes, while the
 * request status and failure reason carry no unit. Lookups by key go through the inherited
 * enumeration helpers, and the display getters read the message text on each call. ALL gathers
 * every instance in one array for callers that iterate over them.
 */
package com.ixderio.soapstation.db;

import com.ixderio.catalog.Message;
import com.ixderio.catalog.MonitoringMessages;

public class MonitoringStatistics extends com.ixderio.Enum
{
    /**
     * String keys handed to the base enumeration constructor; each constant below is built from
     * its matching key here, so these are the values that fromValue and fromString look up.
     */
    public static final String _TOTAL_EXECUTION_TIME = "TOTAL_EXECUTION_TIME";
    public static final String _TIME_IN_SOAPSTATION = "TIME_IN_SOAPSTATION";
    public static final String _TIME_IN_QUEUE = "TIME_IN_QUEUE";
    public static final String _TIME_IN_INITIALIZATION = "TIME_IN_INITIALIZATION";
    public static final String _TIME_IN_MANAGED_SERVICE = "TIME_IN_MANAGED_SERVICE";
    public static final String _TIME_IN_PLUG_INS = "TIME_IN_PLUG_INS";
    public static final String _REQUEST_STATUS = "REQUEST_STATUS";
    public static final String _FAILURE_REASON = "FAILURE_REASON";
    public static final String _IN_REQUEST_SIZE = "IN_REQUEST_SIZE";
    public static final String _OUT_REQUEST_SIZE = "OUT_REQUEST_SIZE";
    public static final String _IN_REPLY_SIZE = "IN_REPLY_SIZE";
    public static final String _OUT_REPLY_SIZE = "OUT_REPLY_SIZE";     


    /**
     * Each instance holds its key plus name, description and unit messages; none of these can be
     * changed after construction.
     */
    public static final MonitoringStatistics TOTAL_EXECUTION_TIME =
        new MonitoringStatistics (_TOTAL_EXECUTION_TIME, MonitoringMessages.TOTAL_EXECUTION_TIME_NAME, MonitoringMessages.TOTAL_EXECUTION_TIME_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    public static final MonitoringStatistics TIME_IN_SOAPSTATION =
        new MonitoringStatistics (_TIME_IN_SOAPSTATION, MonitoringMessages.TIME_IN_SOAPSTATION_NAME, MonitoringMessages.TIME_IN_SOAPSTATION_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    public static final MonitoringStatistics TIME_IN_QUEUE =
        new MonitoringStatistics (_TIME_IN_QUEUE, MonitoringMessages.TIME_IN_QUEUE_NAME, MonitoringMessages.TIME_IN_QUEUE_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    public static final MonitoringStatistics TIME_IN_INITIALIZATION =
        new MonitoringStatistics (_TIME_IN_INITIALIZATION, MonitoringMessages.TIME_CONNECTING_NAME, MonitoringMessages.TIME_CONNECTING_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    public static final MonitoringStatistics TIME_IN_MANAGED_SERVICE =
        new MonitoringStatistics (_TIME_IN_MANAGED_SERVICE, MonitoringMessages.TIME_IN_MANAGED_SERVICE_NAME, MonitoringMessages.TIME_IN_MANAGED_SERVICE_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    public static final MonitoringStatistics TIME_IN_PLUG_INS =
        new MonitoringStatistics (_TIME_IN_PLUG_INS, MonitoringMessages.TIME_IN_PLUG_INS_NAME, MonitoringMessages.TIME_IN_PLUG_INS_DESC,
            MonitoringMessages.UNIT_MILLISECOND);
    /**
     * Both of these pass a null unit message, which is the case getUnit handles.
     */
    public static final MonitoringStatistics REQUEST_STATUS =
        new MonitoringStatistics (_REQUEST_STATUS, MonitoringMessages.REQUEST_STATUS_NAME, MonitoringMessages.REQUEST_STATUS_DESC, null);
    public static final MonitoringStatistics FAILURE_REASON =
        new MonitoringStatistics (_FAILURE_REASON, MonitoringMessages.FAILURE_REASON_NAME, MonitoringMessages.FAILURE_REASON_DESC, null);
    public static final MonitoringStatistics IN_REQUEST_SIZE =
        new MonitoringStatistics (_IN_REQUEST_SIZE, MonitoringMessages.IN_REQUEST_SIZE_NAME, MonitoringMessages.IN_REQUEST_SIZE_DESC,
            MonitoringMessages.UNIT_BYTE);
    public static final MonitoringStatistics OUT_REQUEST_SIZE =
        new MonitoringStatistics (_OUT_REQUEST_SIZE, MonitoringMessages.OUT_REQUEST_SIZE_NAME, MonitoringMessages.OUT_REQUEST_SIZE_DESC,
            MonitoringMessages.UNIT_BYTE);
    public static final MonitoringStatistics IN_REPLY_SIZE =
        new MonitoringStatistics (_IN_REPLY_SIZE, MonitoringMessages.IN_REPLY_SIZE_NAME, MonitoringMessages.IN_REPLY_SIZE_DESC,
            MonitoringMessages.UNIT_BYTE);
    public static final MonitoringStatistics OUT_REPLY_SIZE =
        new MonitoringStatistics (_OUT_REPLY_SIZE, MonitoringMessages.OUT_REPLY_SIZE_NAME, MonitoringMessages.OUT_REPLY_SIZE_DESC,
            MonitoringMessages.UNIT_BYTE);

    /**
     * Holds all twelve constants, in the order timings, then status and reason, then sizes; a
     * statistic added above is missing from this array unless it is also listed here.
     */
    public static final MonitoringStatistics[] ALL =
    {
            TOTAL_EXECUTION_TIME, TIME_IN_SOAPSTATION, TIME_IN_QUEUE,
            TIME_IN_INITIALIZATION, TIME_IN_MANAGED_SERVICE, TIME_IN_PLUG_INS,
            REQUEST_STATUS, FAILURE_REASON,
            IN_REQUEST_SIZE, OUT_REQUEST_SIZE, IN_REPLY_SIZE, OUT_REPLY_SIZE
    };

    /**
     * Protected, so only this class and its subclasses create instances; the key goes to the base
     * class and the three messages stay here for the getters.
     */
    protected MonitoringStatistics (String name, Message itsName, Message itsDescription, Message itsUnit)
    {
        super (name);
        this.itsName = itsName;
        this.itsDescription = itsDescription;
        this.itsUnit = itsUnit;
    }

    /**
     * Both lookups delegate to the base class helper with this class literal and cast the returned
     * instance to this type.
     */
    public static MonitoringStatistics fromValue (String value)
    {
        return (MonitoringStatistics) fromValue (MonitoringStatistics.class, value);
    }

    public static MonitoringStatistics fromString (String s)
    {
        return (MonitoringStatistics) fromString (MonitoringStatistics.class, s);
    }

    /**
     * Name and description text are read from the message on every call and are not stored.
     */
    public String getName ()
    {
        return itsName.text ();
    }

    public String getDescription ()
    {
        return itsDescription.text ();
    }

    /**
     * @return unit to display this statistics. An empty string if no unit.
     */
    public String getUnit ()
    {
        return itsUnit == null ? "" : itsUnit.text ();
    }

    /**
     * Catalog messages set once by the constructor; only itsUnit may be null.
     */
    private Message itsName;
    private Message itsDescription;
    private Message itsUnit;
}
