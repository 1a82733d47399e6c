/*
 * Checks that MegaInterval reads the first gather's start time again after a failed read. The
 * server database is first registered without create=true, so the in-memory database does not
 * exist and the read yields 0. It is then registered again with create=true and given an
 * act_gather table with one 'G' row. The same MegaInterval object must now return that row's
 * start.
 */
package com.ixderio.util;

import static org.junit.Assert.assertEquals;

import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * The first gather still kept, from which the database maintenance purges the statistics.
 */
public class MegaIntervalTest
{
    /**
     * Registers a database config under kServerDB, the key through which MegaInterval reaches the
     * server database.
     */
    private static void register(String _url) throws Exception
    {
        DBConfig db = new DBConfig();
        db.setKeyID(MegaInterval.kServerDB);
        db.setConnectionUrl(_url);
        SqlConnectionPool.register(db);
    }

    @Test
    public void aFailedReadIsNotKeptAsNoGather() throws Exception
    {
        MegaInterval gather = MegaInterval.getGatherMegaInterval();
        // the database cannot be reached yet
        register("jdbc:derby:memory:megainterval");
        assertEquals(0, gather.getFirstStartTime());

        register("jdbc:derby:memory:megainterval;create=true");
        // One year of milliseconds after the epoch, 31,536,000,000, a value that cannot be
        // mistaken for the 0 returned when there is no gather.
        final long start = 1000L * 60 * 60 * 24 * 365;
        SqlConnectionPool.update(MegaInterval.kServerDB, new SqlTxBase() {
            public void execute(SqlConnection _conn) throws SQLException
            {
                _conn.getDBConnection().createStatement().executeUpdate("CREATE TABLE act_gather (rollupType VARCHAR(1), itsIntervalStart TIMESTAMP)");
                PreparedStatement ps = _conn.getDBConnection().prepareStatement("INSERT INTO act_gather VALUES ('G', ?)");
                ps.setTimestamp(1, new Timestamp(start));
                ps.executeUpdate();
                ps.close();
            }
        });
        // Same instance as before: had the failed read been kept, this would still give 0.
        assertEquals(start, gather.getFirstStartTime());
    }
}
