package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Runs one statement for each of a list of entries as a JDBC batch: the statement gives the SQL,
 * each entry binds its own values.
 */
public class SqlBatchStatement extends SqlTxBase {

	/**
	 * The statement of a batch.
	 */
	public interface ISqlBatchableStatement {
		public Object getPreparedStatementKey(DBType pDBType) throws APIException;

		public String buildSqlStatement(DBType pDBType) throws APIException;

		public int getQueryTimeout();

		public String getTableName();
	}

	/**
	 * One entry of a batch.
	 */
	public interface ISqlBatchEntry {
		/** Binds the entry's values from pIndex (1 for the first); returns the next index. */
		public int populateStatement(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException, APIException;
	}

	private final ISqlBatchableStatement itsStatement;
	private final List<? extends ISqlBatchEntry> itsEntries;
	private int[] itsCounts;

	public SqlBatchStatement(ISqlBatchableStatement pStatement, List<? extends ISqlBatchEntry> pEntries) {
		itsStatement = pStatement;
		itsEntries = pEntries;
	}

	public void execute(SqlConnection pConnection) throws SQLException, APIException {
		DBType dbType = pConnection.getDBType();
		// A null key means the statement is prepared for this run only and closed afterwards;
		// otherwise it is kept on the connection and reused.
		Object key = itsStatement.getPreparedStatementKey(dbType);
		PreparedStatement ps = key == null ? null : pConnection.retrievePreparedStatement(key);
		if (ps == null) {
			ps = pConnection.getDBConnection().prepareStatement(itsStatement.buildSqlStatement(dbType));
			if (key != null) {
				pConnection.savePreparedStatement(key, ps);
			}
		}
		try {
			// The timeout is set only when positive, so a reused statement keeps whatever timeout
			// it had before.
			if (itsStatement.getQueryTimeout() > 0) {
				ps.setQueryTimeout(itsStatement.getQueryTimeout());
			}
			for (ISqlBatchEntry e : itsEntries) {
				// Each entry is the whole parameter set of its batch row, so binding starts at 1
				// every time.
				e.populateStatement(pConnection, ps, 1);
				ps.addBatch();
			}
			itsCounts = ps.executeBatch();
		} finally {
			if (key == null) {
				SqlConnection.closeQuietly(ps);
			} else {
				// The cached statement stays open; only the queued rows are dropped.
				ps.clearBatch();
			}
		}
	}

	/** The rows each entry changed. */
	public int[] getUpdateCounts() {
		// Null until execute has completed.
		return itsCounts;
	}
}
