/*
 * JDBC access to the act_datastore table, whose rows are keyed by store name and id. Each public
 * method wraps its SQL in a SqlTxBase and runs it through SqlConnectionPool, using the key from
 * getDBKeyID, so every call fails with DATABASE_NOT_CONFIGURED when there is no DBConfig. Prepared
 * statements are built once per connection and cached under a fixed query key.
 * createCallContextEntry turns a result row into a PersistentStoreEntry, both for the expiry sweep
 * and for lookups.
 */
package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.soapstation.db.SoapStationSettings;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Accesses Database information used for the database based store.
 */
public class SqlDataStore {

	/**
	 * Selects the store's rows whose expiration is at or before now and is not zero, passes each
	 * to the callback if one is given, then deletes it through the updatable cursor. Example: at
	 * now = 5000, rows expiring at 4000 and 5000 are removed, while rows at 6000 and 0 are kept.
	 */
	public void deleteExpiredEntries(final String storeID, final PersistentStore.IDeleteExpiredEntryCallback callback)
        throws APIException
	{
	    SqlTxBase tx = new SqlTxBase() {
            public void execute(SqlConnection sqlConnection) throws SQLException, APIException
            {
                final String queryKey = "SqlDataStore.deleteExpiredEntries";
                // The statement is cached per connection under this key; the SQL is only built
                // when this connection has none cached yet.
                PreparedStatement stmt = sqlConnection.retrievePreparedStatement(queryKey);
                if (stmt == null) {
                    StringBuffer sql = new StringBuffer(256);
                    synchronized (sql) {
                        sql.append("SELECT ");
                        for (int i=0; i < DataStoreRecord.FIELDS.length; i++) {
                            if (i > 0) {
                                sql.append(',');
                            }
                            sql.append(DataStoreRecord.FIELDS[i].getName());
                        }
                        sql.append(" FROM ").append("act_datastore");
                        sql.append(" WHERE ").append(DataStoreRecord.STORE_NAME);
                        sql.append(" = ? ");
                        sql.append(" AND ").append(DataStoreRecord.EXPIRATION_TIME_MS);
                        sql.append(" <= ? ");
                        sql.append(" AND ").append(DataStoreRecord.EXPIRATION_TIME_MS);
                        sql.append(" != 0");
                    }
                    // CONCUR_UPDATABLE is required because rows are removed with rs.deleteRow
                    // instead of a separate DELETE statement.
                    stmt = sqlConnection.getDBConnection().prepareStatement(sql.toString(),
                        ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
                    sqlConnection.savePreparedStatement(queryKey, stmt);
                }
                ResultSet rs = null;
                try {
                    stmt.setString(1, storeID);
                    // The clock is read each time the sweep runs, so every run uses its own
                    // cutoff.
                    stmt.setLong(2, System.currentTimeMillis());
                    rs = stmt.executeQuery();
                    while (rs.next()) {
                        // With a null callback, rows are deleted without being read into an entry.
                        if (callback != null) {
                            PersistentStoreEntry entry = createCallContextEntry(rs);
                            // The callback gets the row before deleteRow removes it.
                            callback.onDelete(entry);
                        }
                        rs.deleteRow();
                    }
                }
                finally {
                    // rs is still null if binding the parameters or running the query failed.
                    if (rs != null) {
                        rs.close();
                    }
                }
            }
	    };
        // Runs as an update, unlike findEntry, which goes through SqlConnectionPool.query.
        SqlConnectionPool.update(getDBKeyID(), tx);
    }

    public void addEntry(final String storeName, final PersistentStoreEntry entry)
        throws APIException
    {
        // A blank store name or id is rejected with IllegalArgumentException before any database
        // work.
        if (BaseUtil.isBlank(storeName)) {
            throw new IllegalArgumentException("storeName");
        }
        if (BaseUtil.isBlank(entry.getID())) {
            throw new IllegalArgumentException("entry.getID()");
        }
        assert !BaseUtil.isBlank(entry.getID());

        SqlTxBase tx = new SqlTxBase() {
            public void execute(SqlConnection sqlConnection) throws SQLException, APIException
            {
                // The insert covers every column in DataStoreRecord.FIELDS, and each value below
                // is bound by its column's own index.
                PreparedStatement stmt = sqlConnection.retrieveInsertPreparedStatement(
                    "act_datastore", "SqlDataStore.addEntry",
                    DataStoreRecord.FIELDS, null);
                stmt.setString(DataStoreRecord.STORE_NAME.getIndex(), storeName);
                stmt.setString(DataStoreRecord.ID.getIndex(), entry.getID());
                // Optional columns get a typed SQL NULL using the column's declared type code.
                if (entry.getID2() == null) {
                    stmt.setNull(DataStoreRecord.ID2.getIndex(), DataStoreRecord.ID2.getType().getCode());
                } else {
                    stmt.setString(DataStoreRecord.ID2.getIndex(), entry.getID2());
                }
                // A zero creation time is treated as unset and replaced with the current time,
                // which is also written back into the caller's entry.
                if (entry.getCreationTimeMs() == 0) {
                    entry.setCreationTimeMs(System.currentTimeMillis());
                }
                stmt.setLong(DataStoreRecord.CREATION_TIME_MS.getIndex(), entry.getCreationTimeMs());
                // Stored as given, so a zero expiration gives a row that deleteExpiredEntries
                // never selects.
                stmt.setLong(DataStoreRecord.EXPIRATION_TIME_MS.getIndex(), entry.getExpirationTimeMs());
                if (entry.getInstanceAffinity() == null) {
                    stmt.setNull(DataStoreRecord.INSTANCE_AFFINITY.getIndex(),
                        DataStoreRecord.INSTANCE_AFFINITY.getType().getCode());
                } else {
                    stmt.setString(DataStoreRecord.INSTANCE_AFFINITY.getIndex(), entry.getInstanceAffinity());
                }
                if (entry.getData() == null) {
                    stmt.setNull(DataStoreRecord.DATA.getIndex(), DataStoreRecord.DATA.getType().getCode());
                } else {
                    try {
                        // The length passed is whatever available() reports right now, so the
                        // stream must be able to report its whole remaining size.
                        stmt.setBinaryStream(
                            DataStoreRecord.DATA.getIndex(),
                            entry.getData(), entry.getData().available());
                    } catch (IOException e) {
                        throw new APIIOException(e);
                    }
                }
                stmt.executeUpdate();
                // The statement is cached on the connection, so its bound values are cleared
                // rather than left on it for the next use.
                stmt.clearParameters();
            }
        };
        SqlConnectionPool.update(getDBKeyID(), tx);
    }

    /**
     * Reads each column by its DataStoreRecord index, which relies on that index matching the
     * column's position in a SELECT list built from FIELDS. ID2 is not read, so entries built here
     * carry a null ID2.
     */
    private PersistentStoreEntry createCallContextEntry(ResultSet rs) throws SQLException {
        PersistentStoreEntry entry = new PersistentStoreEntry();
        entry.setID(rs.getString(DataStoreRecord.ID.getIndex()));;
        entry.setCreationTimeMs(rs.getLong(DataStoreRecord.CREATION_TIME_MS.getIndex()));
        entry.setExpirationTimeMs(rs.getLong(DataStoreRecord.EXPIRATION_TIME_MS.getIndex()));
        entry.setInstanceAffinity(rs.getString(DataStoreRecord.INSTANCE_AFFINITY.getIndex()));
        entry.setData(rs.getBinaryStream(DataStoreRecord.DATA.getIndex()));
        return entry;
    }

    public PersistentStoreEntry findEntry(final String storeId, final String id) throws APIException {
        // A named local class, so the row found inside execute can be read back through itsResult
        // after the pool has run the transaction.
        class SqlTx extends SqlTxBase {
            public PersistentStoreEntry itsResult;

            public void execute(SqlConnection sqlConnection) throws SQLException, APIException {
                final String queryKey = "SqlDataStore.getEntry";
                PreparedStatement stmt = sqlConnection.retrievePreparedStatement(queryKey);
                if (stmt == null) {
                    StringBuffer sql = new StringBuffer(512);
                    synchronized (sql) {
                        sql.append("SELECT ");
                        for (int i=0; i < DataStoreRecord.FIELDS.length; i++) {
                            if (i > 0) {
                                sql.append(',');
                            }
                            sql.append(DataStoreRecord.FIELDS[i].getName());
                        }
                        sql.append(" FROM ").append("act_datastore");
                        sql.append(" WHERE ");
                        // The single id is bound to two placeholders, so a lookup matches either
                        // the primary or the secondary id.
                        sql.append(DataStoreRecord.STORE_NAME.getName()).append("=? AND (");
                        sql.append(DataStoreRecord.ID.getName()).append("=?");
                        sql.append(" OR ");
                        sql.append(DataStoreRecord.ID2.getName()).append("=?)");
                        stmt = sqlConnection.getDBConnection().prepareStatement(sql.toString());
                    }
                    sqlConnection.savePreparedStatement(queryKey, stmt);
                }
                stmt.setString(1, storeId);
                stmt.setString(2, id);
                stmt.setString(3, id);
                ResultSet rs = stmt.executeQuery();
                try {
                    // Only the first matching row is used; if there is none, itsResult stays null
                    // and findEntry returns null.
                    if (rs.next()) {
                        itsResult = createCallContextEntry(rs);
                    }
                } finally {
                    rs.close();
                }
            }
        }
        SqlTx tx = new SqlTx();
        SqlConnectionPool.query(getDBKeyID(), tx);
        return tx.itsResult;
    }

    public void deleteEntry(final String storeID, final String id) throws APIException
    {
        // Removes only rows where both the store name and the primary id match; the secondary id
        // is not checked. An absent id deletes nothing and raises nothing here.
        SqlTxBase tx = new SqlTxBase() {
            public void execute(SqlConnection sqlConnection) throws SQLException, APIException
            {
                final String queryKey = "SqlDataStore.deleteEntry";
                PreparedStatement stmt = sqlConnection.retrievePreparedStatement(queryKey);
                if (stmt == null) {
                    StringBuffer sql = new StringBuffer(256);
                    synchronized (sql) {
                        sql.append("DELETE FROM ").append("act_datastore");
                        sql.append(" WHERE ").append(DataStoreRecord.STORE_NAME).append("=?");
                        sql.append(" AND ").append(DataStoreRecord.ID).append("=?");
                    }
                    stmt = sqlConnection.getDBConnection().prepareStatement(sql.toString());
                    sqlConnection.savePreparedStatement(queryKey, stmt);
                }
                stmt.setString(1, storeID);
                stmt.setString(2, id);
                stmt.executeUpdate();
            }
        };
        SqlConnectionPool.update(getDBKeyID(), tx);
    }

    /**
     * A null DBConfig becomes an APIException with DATABASE_NOT_CONFIGURED; the PersistentStore
     * constructor catches exactly that message without logging it.
     */
    private String getDBKeyID() throws APIException {
        DBConfig cfg = SoapStationSettings.instance()._getDBConfig();
        if (cfg == null) {
            throw new APIException(SqlMessages.DATABASE_NOT_CONFIGURED);
        }
        return cfg.getKeyID();
    }
}
