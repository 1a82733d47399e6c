/*
 * Fixed set of purge rule types, each holding the display units, display name, default threshold
 * and PurgeGenerator flag for that kind of data. DBMaintenanceConfig uses the flag and a rule's
 * threshold to build arguments such as "-week=20", and uses the default threshold for new rules.
 */
package com.ixderio.dbmaintenance.db;

public class DBMaintenanceRuleType
        extends com.ixderio.Enum
{
    /**
     * These plain strings match the value passed to each constant below.
     */
    public static final String _DBMR_AUDITING = "DBMR_AUDITING";
    public static final String _DBMR_ARCHIVED_ALERTS = "DBMR_ARCHIVED_ALERTS";
    public static final String _DBMR_REALTIME_STATS = "DBMR_REALTIME_STATS";
    public static final String _DBMR_MEGA_HOUR_STATS = "DBMR_MEGA_HOUR_STATS";
    public static final String _DBMR_MEGA_DAY_STATS = "DBMR_MEGA_DAY_STATS";
    public static final String _DBMR_MEGA_WEEK_STATS = "DBMR_MEGA_WEEK_STATS";
    public static final String _DBMR_MEGA_MONTH_STATS = "DBMR_MEGA_MONTH_STATS";
    public static final String _DBMR_MEGA_QUARTER_STATS = "DBMR_MEGA_QUARTER_STATS";
    public static final String _DBMR_MEGA_YEAR_STATS = "DBMR_MEGA_YEAR_STATS";
    public static final String _DBMR_RF = "DBMR_RF";

    /**
     * Constructor order is value, units, name, default threshold, generator flag. The threshold
     * comes before the flag, unlike the field order.
     */
    public static final DBMaintenanceRuleType DBMR_AUDITING = new DBMaintenanceRuleType("DBMR_AUDITING", "day(s)", "audit records", 90, "-audit");
    public static final DBMaintenanceRuleType DBMR_ARCHIVED_ALERTS = new DBMaintenanceRuleType("DBMR_ARCHIVED_ALERTS", "day(s)", "archived alerts", 90, "-alert");
    public static final DBMaintenanceRuleType DBMR_REALTIME_STATS = new DBMaintenanceRuleType("DBMR_REALTIME_STATS", "day(s)", "real-time statistics", 30, "-gather");
    public static final DBMaintenanceRuleType DBMR_MEGA_HOUR_STATS = new DBMaintenanceRuleType("DBMR_MEGA_HOUR_STATS", "day(s)", "hourly statistics", 60, "-hour");
    public static final DBMaintenanceRuleType DBMR_MEGA_DAY_STATS = new DBMaintenanceRuleType("DBMR_MEGA_DAY_STATS", "day(s)", "daily statistics", 90, "-day");
    public static final DBMaintenanceRuleType DBMR_MEGA_WEEK_STATS = new DBMaintenanceRuleType("DBMR_MEGA_WEEK_STATS", "week(s)", "weekly statistics", 20, "-week");
    public static final DBMaintenanceRuleType DBMR_MEGA_MONTH_STATS = new DBMaintenanceRuleType("DBMR_MEGA_MONTH_STATS", "month(s)", "monthly statistics", 4, "-month");
    public static final DBMaintenanceRuleType DBMR_MEGA_QUARTER_STATS = new DBMaintenanceRuleType("DBMR_MEGA_QUARTER_STATS", "quarter(s)", "quarterly statistics", 5, "-quarter");
    public static final DBMaintenanceRuleType DBMR_MEGA_YEAR_STATS = new DBMaintenanceRuleType("DBMR_MEGA_YEAR_STATS", "year(s)", "yearly statistics", 1, "-year");
    /**
     * The RF default threshold is 0, measured in hours.
     */
    public static final DBMaintenanceRuleType DBMR_RF = new DBMaintenanceRuleType("DBMR_RF", "hour(s)", "reconnected flows", 0, "-rf");

    private String itsDisplayUnits;
    private String itsDisplayName;
    /**
     * The flag is joined to a rule's threshold with "=" when purge arguments are built.
     */
    private String itsQueryGenParam;
    private int itsDefaultThresholdValue;

    protected DBMaintenanceRuleType(String value, String aDisplayUnits, String aDisplayName, int aDefaultThresholdValue, String aQueryGenParam) {
        super(value);

        itsDisplayUnits = aDisplayUnits;
        itsDisplayName = aDisplayName;
        itsDefaultThresholdValue = aDefaultThresholdValue;
        itsQueryGenParam = aQueryGenParam;
    }

    public String _getDisplayUnits() {
        return itsDisplayUnits;
    }

    public String _getDisplayName() {
        return itsDisplayName;
    }

    public String _getQueryGenParam() {
        return itsQueryGenParam;
    }

    public int _getDefaultThresholdValue() {
        return itsDefaultThresholdValue;
    }

    /**
     * Both lookups hand off to the base Enum's class-based search and cast the result.
     */
    public static DBMaintenanceRuleType fromValue(String aValue) { return (DBMaintenanceRuleType)fromValue(DBMaintenanceRuleType.class, aValue); }
    public static DBMaintenanceRuleType fromString(String aStringValue) { return (DBMaintenanceRuleType)fromString(DBMaintenanceRuleType.class, aStringValue); }
    /**
     * Checks only for null and does not look at the value.
     */
    public static boolean _isInvalid(DBMaintenanceRuleType aDMRT)       { return (aDMRT == null); }


}
