package com.ixderio.sql.statements;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlTxBase;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs a given SQL text (a script of statements separated by ';'). With pIgnoreErrors, a
 * statement that fails is logged and the next one runs.
 */
public class SqlGenericUpdate extends SqlTxBase {

	private final String itsSql;
	private final boolean itIgnoresErrors;
	private int itsUpdateCount;

	public SqlGenericUpdate(String pSql, boolean pIgnoreErrors) {
		itsSql = pSql;
		itIgnoresErrors = pIgnoreErrors;
	}

	public SqlGenericUpdate(String pSql) {
		this(pSql, false);
	}

	public void execute(SqlConnection pConnection) throws SQLException, APIException {
		Statement st = pConnection.getDBConnection().createStatement();
		try {
			// The text is split at every ';'; blank pieces, as after a trailing ';', are skipped.
			for (String sql : itsSql.split(";")) {
				if (sql.trim().length() == 0) {
					continue;
				}
				try {
					// A negative count adds nothing to the total.
					itsUpdateCount += Math.max(0, st.executeUpdate(sql.trim()));
				} catch (SQLException e) {
					if (!itIgnoresErrors) {
						throw e;
					}
					// The failed statement is only logged; the ones run before it still count, and
					// the next runs.
					Log.log(SqlMessages.SQL_ERROR_IN_STATEMENT, new Object[] { e.getSQLState(), Integer.valueOf(e.getErrorCode()), e.getMessage(), sql.trim() });
				}
			}
		} finally {
			st.close();
		}
	}

	/** The rows the statements changed. */
	public int getUpdateCount() {
		return itsUpdateCount;
	}

	@Override
	public String toString() {
		return itsSql;
	}
}
