package com.ixderio.sql;

import com.ixderio.APIException;

import java.sql.SQLException;

/**
 * A unit of database work. SqlConnectionPool.update runs it in a transaction (committed when
 * execute returns, rolled back when it throws); SqlConnectionPool.query runs it read-only.
 */
public abstract class SqlTxBase {

	/**
	 * All work done on pConnection falls in the one transaction that update commits or rolls back.
	 */
	public abstract void execute(SqlConnection pConnection) throws SQLException, APIException;
}
