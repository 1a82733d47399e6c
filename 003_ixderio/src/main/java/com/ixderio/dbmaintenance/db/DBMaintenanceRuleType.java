/*
 * Defines a closed set of rule type constants as a type-safe enumeration. Each constant pairs a
 * public string with a single shared instance, and the constructor records every instance in a
 * static map keyed by that string. fromValue and fromString map a string back to its instance and
 * throw for any other text. readResolve routes Java deserialization through the same lookup.
 * Because each value has one instance, equals is plain identity and hashCode uses the string.
 */
package com.ixderio.dbmaintenance.db;

import java.io.ObjectStreamException;
import java.util.HashMap;

/**
 * Enumeration of the management API's DBMaintenanceRuleType type (namespace
 * http://db.dbmaintenance.ixderio.com): one shared instance per string value; fromValue and
 * fromString look an instance up by its exact string, as the Axis enumeration serializer does.
 */
public class DBMaintenanceRuleType implements java.io.Serializable {
    private String _value_;
    /**
     * Must be declared before the constants. Static initializers run top to bottom, and each
     * constant's constructor writes into this map, which would still be null if it were declared
     * later.
     */
    private static HashMap _table_ = new HashMap();
    public static final String _DBMR_AUDITING = "DBMR_AUDITING";
    public static final DBMaintenanceRuleType DBMR_AUDITING = new DBMaintenanceRuleType(_DBMR_AUDITING);
    public static final String _DBMR_ARCHIVED_ALERTS = "DBMR_ARCHIVED_ALERTS";
    public static final DBMaintenanceRuleType DBMR_ARCHIVED_ALERTS = new DBMaintenanceRuleType(_DBMR_ARCHIVED_ALERTS);
    public static final String _DBMR_REALTIME_STATS = "DBMR_REALTIME_STATS";
    public static final DBMaintenanceRuleType DBMR_REALTIME_STATS = new DBMaintenanceRuleType(_DBMR_REALTIME_STATS);
    public static final String _DBMR_MEGA_HOUR_STATS = "DBMR_MEGA_HOUR_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_HOUR_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_HOUR_STATS);
    public static final String _DBMR_MEGA_DAY_STATS = "DBMR_MEGA_DAY_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_DAY_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_DAY_STATS);
    public static final String _DBMR_MEGA_WEEK_STATS = "DBMR_MEGA_WEEK_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_WEEK_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_WEEK_STATS);
    public static final String _DBMR_MEGA_MONTH_STATS = "DBMR_MEGA_MONTH_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_MONTH_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_MONTH_STATS);
    public static final String _DBMR_MEGA_QUARTER_STATS = "DBMR_MEGA_QUARTER_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_QUARTER_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_QUARTER_STATS);
    public static final String _DBMR_MEGA_YEAR_STATS = "DBMR_MEGA_YEAR_STATS";
    public static final DBMaintenanceRuleType DBMR_MEGA_YEAR_STATS = new DBMaintenanceRuleType(_DBMR_MEGA_YEAR_STATS);
    public static final String _DBMR_RF = "DBMR_RF";
    public static final DBMaintenanceRuleType DBMR_RF = new DBMaintenanceRuleType(_DBMR_RF);
    /**
     * Protected, so only this class or a subclass can add values. Building another instance with
     * an existing string replaces that string's map entry, and later lookups return the new
     * instance.
     */
    protected DBMaintenanceRuleType(String value) {
        _value_ = value;
        _table_.put(_value_,this);
    }
    public String getValue() { return _value_;}
    /**
     * The lookup is exact and case-sensitive: "DBMR_RF" finds DBMR_RF, while "dbmr_rf", an unknown
     * name or null throws an IllegalStateException with no message.
     */
    public static DBMaintenanceRuleType fromValue(String value)
          throws IllegalStateException {
        DBMaintenanceRuleType enum1 = (DBMaintenanceRuleType)
            _table_.get(value);
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static DBMaintenanceRuleType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    /**
     * Identity is enough because fromValue and readResolve hand back the instance stored in the
     * map.
     */
    public boolean equals(Object obj) {return (obj==this);}
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Called by Java deserialization, so the stream's copy is swapped for the stored instance and
     * identity equals stays true. A string not in the map makes this throw IllegalStateException.
     */
    public Object readResolve() throws ObjectStreamException { return fromValue(_value_);}
}
