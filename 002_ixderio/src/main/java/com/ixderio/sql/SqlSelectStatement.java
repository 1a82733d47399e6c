package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A SELECT built from its parts (computeSelectParts): each row of the result is handed to
 * extractResult with the index of its first column, until getMaxResults rows (0: all).
 */
public abstract class SqlSelectStatement extends SqlStatement implements ISqlSelectBuilder {

	/**
	 * The parts of the statement.
	 */
	public static class SelectParts implements ISelectParts {
		private String itsFields;
		private String itsFromClause;
		private String itsWhereClause;
		private String itsGroupByClause;
		private String itsOrderByClause;

		public void setGroupByClause(String pGroupByClause) {
			itsGroupByClause = pGroupByClause;
		}

		public String getGroupByClause() {
			return itsGroupByClause;
		}

		public void setFields(String pFields) {
			itsFields = pFields;
		}

		public String getFields() {
			return itsFields;
		}

		public void setFromClause(String pFromClause) {
			itsFromClause = pFromClause;
		}

		public String getFromClause() {
			return itsFromClause;
		}

		public void setWhereClause(String pWhereClause) {
			itsWhereClause = pWhereClause;
		}

		public String getWhereClause() {
			return itsWhereClause;
		}

		public void setOrderByClause(String pOrderByClause) {
			itsOrderByClause = pOrderByClause;
		}

		public String getOrderByClause() {
			return itsOrderByClause;
		}

		/** The SELECT statement of the parts. */
		public String toSql() {
			// Null fields select every column.
			StringBuilder sb = new StringBuilder("SELECT ").append(itsFields == null ? "*" : itsFields);
			sb.append(" FROM ").append(itsFromClause);
			// A null or blank clause is left out, so a subclass that sets no WHERE reads every row
			// of the FROM clause.
			if (itsWhereClause != null && itsWhereClause.trim().length() > 0) {
				sb.append(" WHERE ").append(itsWhereClause);
			}
			if (itsGroupByClause != null && itsGroupByClause.trim().length() > 0) {
				sb.append(" GROUP BY ").append(itsGroupByClause);
			}
			if (itsOrderByClause != null && itsOrderByClause.trim().length() > 0) {
				sb.append(" ORDER BY ").append(itsOrderByClause);
			}
			return sb.toString();
		}
	}

	protected int itsRowCount;

	/** The rows to read at most (0: all). */
	public int getMaxResults() {
		return 0;
	}

	@Override
	protected String buildSqlStatementString(DBType pDBType) throws APIException {
		SelectParts parts = new SelectParts();
		computeSelectParts(parts);
		return parts.toSql();
	}

	@Override
	protected void execute(SqlConnection pConnection, StatementEntry pEntry, PreparedStatement pStatement) throws SQLException, APIException {
		int max = getMaxResults();
		// The loop in extractResults checks the same bound, so getMaxResults holds even for a
		// ResultSet that did not come from here.
		if (max > 0) {
			pStatement.setMaxRows(max);
		}
		ResultSet rs = pStatement.executeQuery();
		try {
			extractResults(pConnection, rs);
		} finally {
			rs.close();
		}
	}

	/** Hands each row of pResultSet to extractResult. */
	protected void extractResults(SqlConnection pConnection, ResultSet pResultSet) throws SQLException, APIException {
		int max = getMaxResults();
		// Reset before reading, so getRowCount counts only the last run.
		itsRowCount = 0;
		// The bound is checked before next(), so the cursor never moves past the last row handed
		// over; with max 1, next() is called once.
		while ((max <= 0 || itsRowCount < max) && pResultSet.next()) {
			itsRowCount++;
			// Column 1: the selected fields open each row.
			extractResult(pConnection, pResultSet, 1);
		}
	}

	/** Reads the current row of pResultSet, whose first column is pIndex. */
	protected void extractResult(SqlConnection pConnection, ResultSet pResultSet, int pIndex) throws SQLException, APIException {
	}

	/** The rows the last run read. */
	public int getRowCount() {
		return itsRowCount;
	}
}
