/*
 * Builds a DELETE whose WHERE clause joins one "field = ?" test per where field with AND, then
 * binds the where values to those placeholders in the same field order. With no where values,
 * populate binds nothing, so the caller must fill the placeholders some other way.
 */
package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * "DELETE FROM table WHERE field = ? AND ...": the where fields are given, and their values,
 * when given, are bound in the same order.
 */
public abstract class SqlDeleteStatement extends SqlPreparedStatement {

	protected final String itsTablename;
	protected final Record.SqlField[] itsWhereFields;
	protected final Object[] itsWhereValues;

	public SqlDeleteStatement(String pTableName, Record.SqlField[] pWhereFields) {
		this(pTableName, pWhereFields, null);
	}

	public SqlDeleteStatement(String pTableName, Record.SqlField[] pWhereFields, Object[] pWhereValues) {
		itsTablename = pTableName;
		itsWhereFields = pWhereFields;
		itsWhereValues = pWhereValues;
	}

	@Override
	protected String buildSqlStatementString(DBType pDBType) throws APIException {
		StringBuilder sb = new StringBuilder("DELETE FROM ").append(itsTablename);
		// With null or empty where fields, no WHERE clause is written and the statement removes
		// every row of the table.
		if (itsWhereFields != null && itsWhereFields.length > 0) {
			sb.append(" WHERE ");
			for (int i = 0; i < itsWhereFields.length; i++) {
				if (i > 0) {
					sb.append(" AND ");
				}
				// For example, fields a and b on table t give "DELETE FROM t WHERE a = ? AND b =
				// ?".
				sb.append(itsWhereFields[i].getName()).append(" = ?");
			}
		}
		return sb.toString();
	}

	@Override
	protected int populate(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException, APIException {
		// Values are matched to fields by position, so the array needs at least one entry per
		// where field.
		if (itsWhereValues != null) {
			for (int i = 0; i < itsWhereFields.length; i++) {
				itsWhereFields[i]._setField(pStatement, pIndex++, itsWhereValues[i]);
			}
		}
		return pIndex;
	}
}
