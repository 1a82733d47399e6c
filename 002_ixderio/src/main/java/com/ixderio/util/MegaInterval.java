package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlSelectStatement;
import com.ixderio.sql.statements.SqlSelectPropertyValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * The intervals into which the statistics are rolled up: the gather (the statistics as the agents
 * and intermediaries send them), then the hour, day, week, month, quarter and year. The gathers of
 * each are recorded in the table act_gather of the server's database (rollupType,
 * itsIntervalStart); their statistics are in the tables *_stats_g (gather), *_stats_h (hour) and
 * *_stats_o (the other intervals, by rollupType).
 */
public final class MegaInterval
{
    /** The database of the management server. */
    public static final String kServerDB = "Server.DBConfig";

    /**
     * These two are fields so that getGatherMegaInterval returns the same object that ALL holds.
     */
    private static final MegaInterval GATHER = new MegaInterval("Gather", "G", 'g');
    private static final MegaInterval HOUR = new MegaInterval("Hour", "H", 'h');
    /**
     * Day to Year share suffix 'o': their statistics share the *_stats_o tables and are told apart
     * by rollupType.
     */
    private static final MegaInterval[] ALL = {
        GATHER, HOUR,
        new MegaInterval("Day", "D", 'o'),
        new MegaInterval("Week", "W", 'o'),
        new MegaInterval("Month", "M", 'o'),
        new MegaInterval("Quarter", "Q", 'o'),
        new MegaInterval("Year", "Y", 'o')
    };

    private final String itsKey;
    private final String itsRollupType;
    private final char itsSuffix;
    /**
     * -1 means not read yet. 0 is a real result meaning no gather is kept.
     */
    private long itsFirstStartTime = -1;

    private MegaInterval(String _key, String _rollupType, char _suffix)
    {
        itsKey = _key;
        itsRollupType = _rollupType;
        itsSuffix = _suffix;
    }

    /** The interval of that name ("Hour", "Day", ...), or null. */
    public static MegaInterval getMegaInterval(String _key)
    {
        for (MegaInterval mi : ALL) {
            // The match ignores case. A null name matches nothing and gives null.
            if (mi.itsKey.equalsIgnoreCase(_key)) {
                return mi;
            }
        }
        return null;
    }

    public static MegaInterval getGatherMegaInterval()
    {
        return GATHER;
    }

    /** Every interval, the gather first. */
    public static MegaInterval[] getMegaIntervalArray()
    {
        // The copy keeps callers from reordering the shared array; the intervals themselves are
        // shared.
        return ALL.clone();
    }

    public String getKey()
    {
        return itsKey;
    }

    /** The code of the interval in the rollupType columns and the properties of the database. */
    public String getRollupType()
    {
        return itsRollupType;
    }

    /**
     * The name of the version 8 table of a kind of statistics for this interval:
     * <code>act_lgoc_stats</code> gives <code>act_lgoc_stats_h</code> for the hour; with
     * <code>_full</code> the table of the full (not rolled up) statistics, <code>..._f</code>.
     */
    public String addV8Suffix(String _table, boolean _full)
    {
        // For example, act_lgoc_stats gives act_lgoc_stats_o for Day. With _full it gives
        // act_lgoc_stats_f whatever the interval.
        return _table + "_" + (_full ? 'f' : itsSuffix);
    }

    /** The start (ms) of the first gather of this interval still kept, 0 when none is. */
    public synchronized long getFirstStartTime()
    {
        if (itsFirstStartTime < 0) {
            long t = readFirstStartTime();
            // A failed read is not kept: 0 is returned now and the database is asked again on the
            // next call. A read that found no gather is kept as 0.
            if (t < 0) {
                return 0;
            }
            itsFirstStartTime = t;
        }
        return itsFirstStartTime;
    }

    private long readFirstStartTime()
    {
        // An array because the anonymous class can only capture final locals, yet must hand back a
        // value.
        final long[] result = { 0 };
        SqlSelectStatement q = new SqlSelectStatement() {
            public void computeSelectParts(ISelectParts _parts)
            {
                // min over no rows still gives one row holding NULL, which is read as 0.
                _parts.setFields("min(itsIntervalStart)");
                _parts.setFromClause("act_gather");
                _parts.setWhereClause("rollupType = ?");
            }

            public Object getPreparedStatementKey(DBType _type)
            {
                // The key is the same for every interval because the SQL text is too; only the
                // bound rollupType differs.
                return "MegaInterval.firstStartTime";
            }

            protected int populate(SqlConnection _conn, PreparedStatement _stmt, int _index) throws SQLException
            {
                // The next free parameter index is returned for whatever follows.
                _stmt.setString(_index++, itsRollupType);
                return _index;
            }

            protected void extractResult(SqlConnection _conn, ResultSet _rs, int _index) throws SQLException
            {
                Timestamp t = _rs.getTimestamp(_index);
                result[0] = t == null ? 0 : t.getTime();
            }
        };
        try {
            SqlConnectionPool.query(kServerDB, q);
        }
        catch (APIException e) {
            Log.log(e);
            // -1 reports the failure, apart from 0, which means no gather.
            return -1;
        }
        return result[0];
    }

    /**
     * Takes the gather times again from the database (after a purge removed some): what was read
     * is forgotten and, with <code>_now</code>, read again at once.
     */
    public static void saveGatherTimes(boolean _now)
    {
        for (MegaInterval mi : ALL) {
            // The reset is done under the same lock as getFirstStartTime, so that readers see it.
            synchronized (mi) {
                mi.itsFirstStartTime = -1;
            }
            if (_now) {
                mi.getFirstStartTime();
            }
        }
    }

    /**
     * The end (ms) of the last gather made by a version before 8 (the property
     * LastV6GatherEndTime of the server's database), 0 when there is none.
     */
    public static long getLastV6GatherEndTime()
    {
        SqlSelectPropertyValue q = new SqlSelectPropertyValue("LastV6GatherEndTime");
        try {
            SqlConnectionPool.query(kServerDB, q);
            // A missing property gives 0. The text is trimmed before parsing, and text that is not
            // a number is logged and also gives 0.
            return q.getResult() == null ? 0 : Long.parseLong(q.getResult().trim());
        }
        catch (APIException e) {
            Log.log(e);
        }
        catch (NumberFormatException e) {
            Log.log(com.ixderio.catalog.ApplicationMessages.EXCEPTION, e);
        }
        return 0;
    }

    public String toString()
    {
        return itsKey;
    }
}
