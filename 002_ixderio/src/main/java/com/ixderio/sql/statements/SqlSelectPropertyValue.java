/*
 * Looks up one value by name in the properties table. The WHERE clause has one parameter, which
 * populate binds to the name; extractResult then reads the value column of the row returned.
 */
package com.ixderio.sql.statements;

import com.ixderio.APIException;
import com.ixderio.sql.DBType;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlSelectStatement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the value of one row of the "properties" table (name, value) of the logging database;
 * getResult is null when there is no such row.
 */
public class SqlSelectPropertyValue extends SqlSelectStatement {

	private final String itsName;
	private String itsResult;

	public SqlSelectPropertyValue(String pName) {
		itsName = pName;
	}

	public Object getPreparedStatementKey(DBType pDBType) throws APIException {
		// A fixed key fits every instance, because the SQL text is the same for every name and
		// only the bound value differs.
		return "SqlSelectPropertyValue";
	}

	public void computeSelectParts(ISelectParts pParts) throws APIException {
		pParts.setFields("value");
		pParts.setFromClause("properties");
		pParts.setWhereClause("name = ?");
	}

	@Override
	public int getMaxResults() {
		// Only one row is wanted for a name.
		return 1;
	}

	@Override
	protected int populate(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException, APIException {
		// Binds the name to the single "?" and returns the next free index; for example, 1 in
		// gives 2 out.
		pStatement.setString(pIndex++, itsName);
		return pIndex;
	}

	@Override
	protected void extractResult(SqlConnection pConnection, ResultSet pResultSet, int pIndex) throws SQLException, APIException {
		// getString also gives null for a SQL NULL value, so a null result alone does not prove
		// the row is missing.
		itsResult = pResultSet.getString(pIndex);
	}

	public String getResult() {
		return itsResult;
	}
}
