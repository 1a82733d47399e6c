package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A statement that changes rows (INSERT, UPDATE, DELETE); by default it runs executeUpdate and
 * keeps the count of the rows it changed.
 */
public abstract class SqlPreparedStatement extends SqlStatement {

	protected int itsUpdateCount;

	/** The table the statement writes, if it is an INSERT. */
	protected String getInsertTableName() throws APIException {
		return null;
	}

	@Override
	protected void execute(SqlConnection pConnection, StatementEntry pEntry, PreparedStatement pStatement) throws SQLException, APIException {
		// Only a run that returns sets this; a run that throws leaves the count of the run before.
		itsUpdateCount = pStatement.executeUpdate();
	}

	/** The rows the last run changed. */
	public int getUpdateCount() {
		return itsUpdateCount;
	}
}
