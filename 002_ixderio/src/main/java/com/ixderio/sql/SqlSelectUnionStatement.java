package com.ixderio.sql;

import com.ixderio.APIException;

import java.util.ArrayList;
import java.util.List;

/**
 * The UNION ALL of the SELECT statements added to it; each row is handed to extractResult.
 */
public class SqlSelectUnionStatement extends SqlSelectStatement {

	private final List<String> itsSelects = new ArrayList<String>();

	/** Adds a SELECT statement to the union. */
	public void addSelect(String pSelect) {
		itsSelects.add(pSelect);
	}

	/**
	 * Not kept: the SQL changes as SELECTs are added.
	 */
	public Object getPreparedStatementKey(DBType pDBType) throws APIException {
		return null;
	}

	/**
	 * Left empty: the SQL comes from the added SELECTs, not from parts.
	 */
	public void computeSelectParts(ISelectParts pParts) throws APIException {
	}

	@Override
	protected String buildSqlStatementString(DBType pDBType) throws APIException {
		StringBuilder sb = new StringBuilder();
		// Joined in the order added; with none added the SQL is empty.
		for (String s : itsSelects) {
			if (sb.length() > 0) {
				sb.append(" UNION ALL ");
			}
			sb.append(s);
		}
		return sb.toString();
	}
}
