/*
 * Base for UPDATE statements, adding nothing to SqlPreparedStatement.
 */
package com.ixderio.sql;

/**
 * An UPDATE statement.
 */
public abstract class SqlUpdateStatement extends SqlPreparedStatement {

	public SqlUpdateStatement() {
	}
}
