package com.ixderio.sql;

import com.ixderio.APIException;

/**
 * A query built from its parts: the selected fields, the FROM clause, the WHERE clause and the
 * ORDER BY clause.
 */
public interface ISqlSelectBuilder {

	/**
	 * The parts of a SELECT statement.
	 */
	public interface ISelectParts {
		public void setFields(String pFields);

		public String getFields();

		public void setFromClause(String pFromClause);

		public String getFromClause();

		public void setWhereClause(String pWhereClause);

		public String getWhereClause();

		public void setGroupByClause(String pGroupByClause);

		public String getGroupByClause();

		public void setOrderByClause(String pOrderByClause);

		public String getOrderByClause();
	}

	/**
	 * Fills pParts with the clauses of this query. A part this query does not need may be left
	 * unset.
	 */
	public void computeSelectParts(ISelectParts pParts) throws APIException;
}
