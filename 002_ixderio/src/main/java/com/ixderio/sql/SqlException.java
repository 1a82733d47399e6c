package com.ixderio.sql;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SqlMessages;

import java.sql.SQLException;

/**
 * A database error, carried as an APIException: the SQL state, the vendor's error code and the
 * chain of SQLExceptions the driver gave.
 */
public class SqlException extends APIException {

	private static final long serialVersionUID = 1L;

	public SqlException(SQLException pCause) {
		// The message arguments are the SQL state, the vendor code and the driver's message; the
		// second constructor adds the SQL.
		super(pCause, SqlMessages.SQL_ERROR, new Object[] { pCause.getSQLState(), Integer.valueOf(pCause.getErrorCode()), pCause.getMessage() });
	}

	public SqlException(SQLException pCause, String pSql) {
		super(pCause, SqlMessages.SQL_ERROR_IN_STATEMENT, new Object[] { pCause.getSQLState(), Integer.valueOf(pCause.getErrorCode()), pCause.getMessage(), pSql });
	}

	/** The driver's exception. */
	public SQLException getSQLException() {
		Throwable t = getCause();
		// Null when the cause is not a SQLException; getSQLState and getErrorCode then give null
		// and 0.
		return t instanceof SQLException ? (SQLException) t : null;
	}

	public String getSQLState() {
		SQLException e = getSQLException();
		return e == null ? null : e.getSQLState();
	}

	public int getErrorCode() {
		SQLException e = getSQLException();
		return e == null ? 0 : e.getErrorCode();
	}

	/** Logs pEx and each SQLException chained to it. */
	public static void log(SQLException pEx) {
		// This follows getNextException, where drivers put further errors such as those of a
		// batch, and logs each one.
		for (SQLException e = pEx; e != null; e = e.getNextException()) {
			Log.log(SqlMessages.SQL_ERROR, new Object[] { e.getSQLState(), Integer.valueOf(e.getErrorCode()), e.getMessage() }, e);
		}
	}
}
