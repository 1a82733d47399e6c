package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A statement run as a transaction of SqlConnectionPool: its SQL is built once per connection
 * and kept under the key getPreparedStatementKey gives (not kept when the key is null); populate
 * binds its parameters, from the index it is given, and returns the next index.
 */
public abstract class SqlStatement extends SqlTxBase {

	/**
	 * A prepared statement and the SQL it was made of.
	 */
	public static class StatementEntry {
		private final String itsSql;
		private final Object itsKey;

		public StatementEntry(Object pKey, String pSql) {
			itsKey = pKey;
			itsSql = pSql;
		}

		public String getSql() {
			return itsSql;
		}

		public String getSQL() {
			return itsSql;
		}

		public Object getKey() {
			return itsKey;
		}
	}

	/**
	 * The key the prepared statement is kept under on a connection, or null (the default) not
	 * to keep it.
	 */
	public Object getPreparedStatementKey(DBType pDBType) throws APIException {
		return null;
	}

	/** The SQL of the statement, for a database of kind pDBType. */
	protected abstract String buildSqlStatementString(DBType pDBType) throws APIException;

	/** Binds the parameters from pIndex on; returns the next index. */
	protected int populate(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException, APIException {
		return pIndex;
	}

	/** Runs the prepared and populated statement. */
	protected abstract void execute(SqlConnection pConnection, StatementEntry pEntry, PreparedStatement pStatement) throws SQLException, APIException;

	/** Makes the JDBC statement of pSql. */
	protected Statement prepareStatement(SqlConnection pConnection, String pSql) throws SQLException, APIException {
		return pConnection.getDBConnection().prepareStatement(pSql);
	}

	/** The seconds a run may take (0: no limit). */
	public int getQueryTimeout() {
		return 0;
	}

	public void execute(SqlConnection pConnection) throws SQLException, APIException {
		DBType dbType = pConnection.getDBType();
		Object key = getPreparedStatementKey(dbType);
		// A kept statement is reused as it is, and buildSqlStatementString runs only when none is
		// kept for the key on this connection. So the SQL under one key must never change.
		PreparedStatement ps = key == null ? null : pConnection.retrievePreparedStatement(key);
		String sql = null;
		if (ps == null) {
			sql = buildSqlStatementString(dbType);
			ps = (PreparedStatement) prepareStatement(pConnection, sql);
			if (key != null) {
				pConnection.savePreparedStatement(key, ps);
			}
		}
		try {
			if (getQueryTimeout() > 0) {
				ps.setQueryTimeout(getQueryTimeout());
			}
			// Parameters start at 1, as JDBC numbers them.
			populate(pConnection, ps, 1);
			// The entry's SQL is null when a kept statement was reused.
			execute(pConnection, new StatementEntry(key, sql), ps);
			// Reached only after a run that returns, so a kept statement starts its next run with
			// no values bound.
			ps.clearParameters();
		} catch (SQLException e) {
			// The connection is handed the error before it goes on to the caller.
			pConnection.invalidateIfNeeded(e);
			throw e;
		} finally {
			// Only a statement with no key is closed here; a kept one stays open on the connection
			// for the next run.
			if (key == null) {
				SqlConnection.closeQuietly(ps);
			}
		}
	}

	/** Frees what the statement holds after its run. */
	public void close() {
	}
}
