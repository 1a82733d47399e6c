package com.ixderio.lg.server.task;

import com.ixderio.APIException;
import com.ixderio.lg.db.CallData;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.sql.statements.SqlTableExists;
import com.ixderio.util.MegaInterval;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the statistics that the logging database of the server (Server.DBConfig) holds, a row a
 * gather (LGOpCallStatsRecord, DimMemberStatsRecord). A row counts in a time range when its
 * interval starts in it. Without that database, or without the table, there are no statistics.
 */
final class StoredStats
{
    private static final String DB = MegaInterval.kServerDB;

    private StoredStats()
    {
    }

    /** Reads the rows of one query. */
    interface RowReader
    {
        void read(ResultSet _rs) throws SQLException, APIException;
    }

    /**
     * The condition "_column IN (?, ...)" on the values given (their parameters added to _params);
     * "1 = 0" for none.
     */
    static String in(String _column, Collection<String> _values, List<Object> _params)
    {
        // "1 = 0" matches no row and adds no parameter, where an empty "IN ()" would not be valid
        // SQL.
        if (_values.isEmpty()) {
            return "1 = 0";
        }
        StringBuilder sb = new StringBuilder(_column).append(" IN (");
        for (String v : _values) {
            // Only the first value follows "(" directly: three values give "c IN (?, ?, ?)".
            sb.append(sb.charAt(sb.length() - 1) == '(' ? "?" : ", ?");
            _params.add(v);
        }
        return sb.append(')').toString();
    }

    /** The columns of a call data, in the order CallData.readCustomRDBFields reads them. */
    static String callDataColumns()
    {
        StringBuilder sb = new StringBuilder();
        // The column list and readCustomRDBFields must stay in the same order, or values land in
        // the wrong fields.
        new CallData().addRDBFields(sb, "", "");
        return sb.toString();
    }

    /**
     * The history of the rows of _table that meet _where (with its _params) in the time range: one
     * call data an interval, the rows of one interval added up, the earliest first.
     */
    static CallData.VectorOf history(String _table, String _where, List<Object> _params, long _start, long _end)
        throws APIException
    {
        // TreeMap keeps the interval starts ascending, which gives the earliest-first order.
        final Map<Long, CallData> byInterval = new TreeMap<Long, CallData>();
        String sql = "SELECT " + callDataColumns() + " FROM " + _table + " WHERE (" + _where
            + ") AND itsIntervalStart >= ? AND itsIntervalStart < ?";
        query(_table, sql, withRange(_params, _start, _end), new RowReader() {
            public void read(ResultSet _rs) throws SQLException
            {
                CallData cd = new CallData();
                // Here the call data starts at column 1, since no key column is selected before
                // it.
                cd.readCustomRDBFields(_rs, 1);
                Long interval = Long.valueOf(cd.getIntervalStart());
                CallData sum = byInterval.get(interval);
                if (sum == null) {
                    byInterval.put(interval, cd);
                }
                else {
                    // The first row of an interval becomes its sum, and later rows are added into
                    // that object.
                    sum.addRollup(cd);
                }
            }
        });
        return new CallData.VectorOf(byInterval.values());
    }

    /** The end of the last interval of the rows that meet _where and start before _before, 0 if none. */
    static long lastActivity(String _table, String _where, List<Object> _params, long _before) throws APIException
    {
        final long[] last = { 0 };
        List<Object> params = new ArrayList<Object>(_params);
        // The list is copied so the caller's parameters stay unchanged. The time goes last, to
        // match the final placeholder.
        params.add(new Timestamp(_before));
        query(_table, "SELECT MAX(itsIntervalEnd) FROM " + _table + " WHERE (" + _where + ") AND itsIntervalStart < ?",
              params, new RowReader() {
                  public void read(ResultSet _rs) throws SQLException
                  {
                      Timestamp t = _rs.getTimestamp(1);
                      // MAX over no rows gives one row holding NULL, which becomes 0.
                      last[0] = t == null ? 0 : t.getTime();
                  }
              });
        return last[0];
    }

    /** The parameters given, then the start and end of the time range. */
    static List<Object> withRange(List<Object> _params, long _start, long _end)
    {
        // The list is copied, leaving the caller's list unchanged. Start then end match ">= ? AND
        // < ?", which always close the SQL.
        List<Object> params = new ArrayList<Object>(_params);
        params.add(new Timestamp(_start));
        params.add(new Timestamp(_end));
        return params;
    }

    /** Runs a query on the logging database of the server and reads its rows. */
    static void query(String _table, final String _sql, final List<Object> _params, final RowReader _reader)
        throws APIException
    {
        // With no pool or no table, the reader is never called and callers get empty results.
        if (SqlConnectionPool.getInstance(DB) == null || !SqlTableExists.tableExists(_table, DB)) {
            return;
        }
        SqlConnectionPool.query(DB, new SqlTxBase() {
            public void execute(SqlConnection _connection) throws SQLException, APIException
            {
                PreparedStatement ps = _connection.getDBConnection().prepareStatement(_sql);
                try {
                    for (int i = 0; i < _params.size(); i++) {
                        // JDBC parameter indexes start at 1.
                        ps.setObject(i + 1, _params.get(i));
                    }
                    ResultSet rs = ps.executeQuery();
                    while (rs.next()) {
                        _reader.read(rs);
                    }
                    rs.close();
                }
                finally {
                    // If reading throws, closing the statement here also closes its result set.
                    ps.close();
                }
            }
        });
    }
}
