/*
 * Runs an INSERT that asks the driver to return the keys it generated, then keeps the first column
 * of the first key row.
 */
package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An INSERT whose table generates its primary key; after the run getGeneratedKey gives it.
 */
public abstract class SqlInsertKeyGenStatement extends SqlPreparedStatement {

	/**
	 * Null until execute runs, and also null when the driver returns no key row.
	 */
	protected Object itsGeneratedKey;

	public SqlInsertKeyGenStatement() throws APIException {
	}

	@Override
	protected Statement prepareStatement(SqlConnection pConnection, String pSql) throws SQLException, APIException {
		// Without RETURN_GENERATED_KEYS, getGeneratedKeys is not required to return the new key.
		return pConnection.getDBConnection().prepareStatement(pSql, Statement.RETURN_GENERATED_KEYS);
	}

	@Override
	protected void execute(SqlConnection pConnection, StatementEntry pEntry, PreparedStatement pStatement) throws SQLException, APIException {
		itsUpdateCount = pStatement.executeUpdate();
		ResultSet rs = pStatement.getGeneratedKeys();
		try {
			itsGeneratedKey = rs.next() ? rs.getObject(1) : null;
		} finally {
			// Closed in finally so the key result set is released even when reading it fails.
			rs.close();
		}
	}

	public Object getGeneratedKey() {
		return itsGeneratedKey;
	}
}
