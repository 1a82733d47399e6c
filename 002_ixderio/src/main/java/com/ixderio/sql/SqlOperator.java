/*
 * Defines a fixed set of query operators. Each one pairs an enumeration value string with the SQL
 * text it stands for. The comparisons write =, <>, <, <=, >, >=, LIKE and NOT LIKE, and the two
 * sort operators write ASC and DESC. Callers use toSql to put an operator into a statement, and
 * use isSort to tell an ORDER BY direction from a WHERE comparison.
 */
package com.ixderio.sql;

import com.ixderio.Enum;

/**
 * The operators of a query rule (Record.SqlOperation): comparisons of a field with a value, and
 * the sort orders.
 */
public class SqlOperator extends Enum {

	private static final long serialVersionUID = 1L;

	public static final String _EQUAL_TO = "EQUAL_TO";
	public static final String _NOT_EQUAL_TO = "NOT_EQUAL_TO";
	public static final String _LESS_THAN = "LESS_THAN";
	public static final String _LESS_THAN_OR_EQUAL_TO = "LESS_THAN_OR_EQUAL_TO";
	public static final String _GREATER_THAN = "GREATER_THAN";
	public static final String _GREATER_THAN_OR_EQUAL_TO = "GREATER_THAN_OR_EQUAL_TO";
	public static final String _CONTAINS = "CONTAINS";
	public static final String _DOES_NOT_CONTAIN = "DOES_NOT_CONTAIN";
	public static final String _SORT_ASCENDING = "SORT_ASCENDING";
	public static final String _SORT_DESCENDING = "SORT_DESCENDING";

	public static final SqlOperator EQUAL_TO = new SqlOperator(_EQUAL_TO, "=");
	public static final SqlOperator NOT_EQUAL_TO = new SqlOperator(_NOT_EQUAL_TO, "<>");
	public static final SqlOperator LESS_THAN = new SqlOperator(_LESS_THAN, "<");
	public static final SqlOperator LESS_THAN_OR_EQUAL_TO = new SqlOperator(_LESS_THAN_OR_EQUAL_TO, "<=");
	public static final SqlOperator GREATER_THAN = new SqlOperator(_GREATER_THAN, ">");
	public static final SqlOperator GREATER_THAN_OR_EQUAL_TO = new SqlOperator(_GREATER_THAN_OR_EQUAL_TO, ">=");
	/**
	 * toSql gives only the LIKE keyword. Any wildcard characters must already be part of the
	 * compared value.
	 */
	public static final SqlOperator CONTAINS = new SqlOperator(_CONTAINS, "LIKE");
	public static final SqlOperator DOES_NOT_CONTAIN = new SqlOperator(_DOES_NOT_CONTAIN, "NOT LIKE");
	public static final SqlOperator SORT_ASCENDING = new SqlOperator(_SORT_ASCENDING, "ASC");
	public static final SqlOperator SORT_DESCENDING = new SqlOperator(_SORT_DESCENDING, "DESC");

	/**
	 * Transient, so a deserialized instance has this field null, and toSql has to recover the SQL
	 * another way.
	 */
	private final transient String itsSql;

	protected SqlOperator(String value, String pSql) {
		super(value);
		itsSql = pSql;
	}

	public static SqlOperator fromValue(String value) throws IllegalStateException {
		return (SqlOperator) Enum.fromValue(SqlOperator.class, value);
	}

	public static SqlOperator fromString(String value) throws IllegalStateException {
		return (SqlOperator) Enum.fromString(SqlOperator.class, value);
	}

	/** The SQL of the operator ("=", "LIKE", "DESC", ...). */
	public String toSql() {
		// When itsSql is null, the operator is looked up again by its value string and the SQL of
		// that lookup's result is used. For example, a deserialized LESS_THAN finds the operator
		// whose value is "LESS_THAN" and so gives "<".
		return itsSql != null ? itsSql : fromValue(getValue()).itsSql;
	}

	public boolean isSort() {
		// Compares value strings rather than identity, so a deserialized sort operator still
		// counts as a sort.
		return _SORT_ASCENDING.equals(getValue()) || _SORT_DESCENDING.equals(getValue());
	}
}
