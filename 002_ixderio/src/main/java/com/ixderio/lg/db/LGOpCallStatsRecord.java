package com.ixderio.lg.db;

import com.ixderio.sql.Record;
import com.ixderio.sql.SqlFieldType;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics of the LG op calls (the calls of one call site to another) in the logging
 * database, a row per gather: the upstream site (the caller), the downstream site (the callee),
 * which of them counted the calls (U: the caller, D: the callee), then the columns of the
 * call data (CallData.addRDBFields, entity tracking columns included).
 */
public class LGOpCallStatsRecord extends Record
{
    private static final long serialVersionUID = 1L;

    public static final String NAME = "act_lgoc_stats_g";

    /**
     * The values of the direction column, telling which side counted the calls.
     */
    public static final String UPSTREAM = "U";
    public static final String DOWNSTREAM = "D";

    public static final SqlField[] FIELDS = fields(NAME,
        StringSqlField.create(NAME, "fk_up_site", 50),
        StringSqlField.create(NAME, "fk_down_site", 50),
        StringSqlField.create(NAME, "direction", 1));

    /** The key columns given, then the columns of a call data. */
    static SqlField[] fields(String _table, SqlField... _keys)
    {
        List<SqlField> fields = new ArrayList<SqlField>();
        for (SqlField key : _keys) {
            fields.add(key);
        }
        // The order here is the column layout every record built by fields() shares, so adding or
        // moving a column changes all of them.
        for (String name : new String[] { "itsTotalCalls", "itsTotalFaults", "itsTotalSecurityFaults" }) {
            fields.add(new SqlField(name, SqlFieldType.NUMERIC));
        }
        // Only the date columns are given the table name. The numeric ones are built from their
        // column name alone.
        fields.add(new DateSqlField(_table, "itsIntervalStart"));
        fields.add(new DateSqlField(_table, "itsIntervalEnd"));
        for (String name : new String[] { "itsAlarmCount", "itsWarningCount", "itsSLAIncidentCount", "itsArrivals",
                                          "itsDepartures", "itsCount", "itsCountSum", "itsDuration" }) {
            fields.add(new SqlField(name, SqlFieldType.NUMERIC));
        }
        // Each bin gives four columns, e.g. CoTimeSum, CoTimeSumSquare, CoTimeMin and CoTimeMax.
        // That is 7 x 4 = 28, so 3 + 2 + 8 + 28 = 41 columns follow the keys.
        for (String bin : new String[] { "CoTime", "RelTime", "RelTime2", "RespTime", "TotByte", "TotRec", "Value" }) {
            for (String part : new String[] { "Sum", "SumSquare", "Min", "Max" }) {
                fields.add(new SqlField(bin + part, SqlFieldType.NUMERIC));
            }
        }
        return fields.toArray(new SqlField[fields.size()]);
    }
}
