package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

/**
 * Selects the fields of a table for a list of keys: "SELECT select fields FROM table WHERE
 * (where fields = the values of one key) OR ...". A key of one where field is its value, a key
 * of several is an Object[] of their values; with no key list the whole table is read.
 */
public abstract class SqlSelectRecordFieldsStatement extends SqlSelectStatement {

	protected final Object itsOwner;
	protected final String itsTableName;
	protected final Record.SqlField[] itsSelectFields;
	protected final Record.SqlField[] itsWhereFields;
	protected final List<?> itsWhereValues;
	protected final boolean itIsTriad;

	public SqlSelectRecordFieldsStatement(Object pOwner, String pTableName, Record.SqlField[] pSelectFields, Record.SqlField[] pWhereFields,
			List<?> pWhereValues, boolean pIsTriad) {
		itsOwner = pOwner;
		itsTableName = pTableName;
		itsSelectFields = pSelectFields;
		itsWhereFields = pWhereFields;
		itsWhereValues = pWhereValues;
		itIsTriad = pIsTriad;
	}

	public String getTableName() {
		return itsTableName;
	}

	public Record.SqlField[] getSelectFields() {
		return itsSelectFields;
	}

	public Record.SqlField[] getWhereFields() {
		return itsWhereFields;
	}

	public Object getOwner() {
		return itsOwner;
	}

	public boolean isTriad() {
		return itIsTriad;
	}

	/** Not kept: the number of keys changes the statement. */
	public Object getPreparedStatementKey(DBType pDBType) throws APIException {
		return null;
	}

	public void computeSelectParts(ISelectParts pParts) throws APIException {
		StringBuilder fields = new StringBuilder();
		for (Record.SqlField f : itsSelectFields) {
			if (fields.length() > 0) {
				fields.append(", ");
			}
			fields.append(f.getName());
		}
		pParts.setFields(fields.toString());
		pParts.setFromClause(itsTableName);
		// With no where fields, or a null or empty key list, no WHERE clause is set and the whole
		// table is read.
		if (itsWhereFields != null && itsWhereValues != null && !itsWhereValues.isEmpty()) {
			StringBuilder one = new StringBuilder("(");
			for (int i = 0; i < itsWhereFields.length; i++) {
				if (i > 0) {
					one.append(" AND ");
				}
				one.append(itsWhereFields[i].getName()).append(" = ?");
			}
			one.append(')');
			StringBuilder where = new StringBuilder();
			// The group is repeated once per key so the placeholders match what populate binds.
			// For example, 2 where fields and 3 keys give 3 groups joined by OR, 6 parameters in
			// all.
			for (int i = 0; i < itsWhereValues.size(); i++) {
				if (i > 0) {
					where.append(" OR ");
				}
				where.append(one);
			}
			pParts.setWhereClause(where.toString());
		}
	}

	@Override
	protected int populate(SqlConnection pConnection, PreparedStatement pStatement, int pIndex) throws SQLException, APIException {
		if (itsWhereFields != null && itsWhereValues != null) {
			for (Object key : itsWhereValues) {
				// A one-field key may come bare or as an Object[]; of an array only the first
				// element is bound.
				if (itsWhereFields.length == 1) {
					itsWhereFields[0]._setField(pStatement, pIndex++, key instanceof Object[] ? ((Object[]) key)[0] : key);
				} else {
					// A key of several fields must be an Object[] holding at least one value per
					// where field, in the order of the fields.
					Object[] values = (Object[]) key;
					for (int i = 0; i < itsWhereFields.length; i++) {
						itsWhereFields[i]._setField(pStatement, pIndex++, values[i]);
					}
				}
			}
		}
		return pIndex;
	}
}
