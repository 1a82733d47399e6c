package com.ixderio.plugin.msgfield;

import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IMsgFieldEvaluator;
import com.ixderio.soapstation.plugin.inproc.ISettings;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnectionPool;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;

/**
 * The message-field evaluator that takes a field's value from a database: it runs the query of
 * the setting <code>SqlQuery</code> on the database of the class setting <code>SqlDatabase</code>
 * (a {@link DBConfig}) and gives the first column of the first row; no row gives no value. The
 * query's parameters, if any, are the contents of the message's parts, in order.
 */
public class MsgFieldSqlEvaluator implements IMsgFieldEvaluator, IInit
{
    private DBConfig itsDatabase;
    private String itsQuery;

    public void init(IInitContext context) throws Exception
    {
        ISettings settings = context.getSettings();
        itsDatabase = (DBConfig) settings.getSetting("SqlDatabase");
        Object query = settings.getSetting("SqlQuery");
        itsQuery = query == null ? null : query.toString();
        // Only the database is required; a missing query is allowed and makes eval give no value.
        if (itsDatabase == null) {
            throw new IllegalArgumentException("No database (SqlDatabase) for the SQL message field evaluator");
        }
    }

    public void destroy(IDestroyContext context)
    {
    }

    public void eval(IEvalContext context) throws Exception
    {
        // A null or blank query gives no value without opening a connection.
        if (itsQuery == null || itsQuery.trim().length() == 0) {
            return;
        }
        // Each evaluation opens its own connection and closes it in finally.
        Connection c = SqlConnectionPool.createConnection(SqlConnectionPool.loadDriver(itsDatabase),
                                                          itsDatabase._getUrl(), itsDatabase.buildConnectionProperties());
        try {
            PreparedStatement ps = c.prepareStatement(itsQuery);
            // The parameters are bound from the parts in order. With fewer parts than parameters,
            // the rest are bound as SQL NULL; extra parts are ignored. With no parameters the
            // parts are never read.
            int count = ps.getParameterMetaData().getParameterCount();
            Iterator<IPart> parts = count == 0 ? null : context.getFilteredParts().iterator();
            for (int i = 1; i <= count; i++) {
                // Part contents are decoded as UTF-8: a part holding the bytes of "42" binds the
                // string "42".
                ps.setString(i, parts.hasNext() ? new String(parts.next().getContentAsBytes(), StandardCharsets.UTF_8) : null);
            }
            ResultSet rs = ps.executeQuery();
            // Only the first column of the first row is used; other rows and columns are ignored.
            if (rs.next()) {
                context.setStringValue(rs.getString(1));
            }
            rs.close();
            ps.close();
        }
        finally {
            c.close();
        }
    }
}
