/*
 * Counts the rows of one table with a SELECT COUNT(*) built from select parts, keeping the single
 * value read from the result as a long for getResult.
 */
package com.ixderio.sql.statements;

import com.ixderio.APIException;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectStatement;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * "SELECT COUNT(*) FROM table": getResult gives the count. A subclass may add a WHERE clause.
 */
public class SqlSelectCountRows extends SqlSelectStatement {

	private final String itsTableName;
	private long itsResult;

	public SqlSelectCountRows(String pTableName) {
		itsTableName = pTableName;
	}

	public Object getPreparedStatementKey(DBType pDBType) throws APIException {
		// A null key is given rather than a fixed one, since the FROM clause differs with each
		// table name.
		return null;
	}

	public void computeSelectParts(ISelectParts pParts) throws APIException {
		pParts.setFields("COUNT(*)");
		// The table name goes into the SQL as text, not as a bound parameter.
		pParts.setFromClause(itsTableName);
	}

	@Override
	protected void extractResult(SqlConnection pConnection, ResultSet pResultSet, int pIndex) throws SQLException, APIException {
		// Until a row is extracted, itsResult stays 0.
		itsResult = pResultSet.getLong(pIndex);
	}

	public long getResult() {
		return itsResult;
	}

	public String getTableName() {
		return itsTableName;
	}

	@Override
	public String toString() {
		return itsTableName;
	}
}
