package com.ixderio.sql.statements;

import com.ixderio.APIException;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlTxBase;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Tells whether a table exists in a database (by the database's catalog, in any letter case).
 */
public class SqlTableExists extends SqlTxBase {

	private final String itsTableName;
	private boolean itExists;

	public SqlTableExists(String pTableName) {
		itsTableName = pTableName;
	}

	public void execute(SqlConnection pConnection) throws SQLException, APIException {
		DatabaseMetaData md = pConnection.getDBConnection().getMetaData();
		// A catalog may store the name in its own letter case, so it is tried as given, then in
		// upper and in lower case; the first match ends the search.
		itExists = exists(md, itsTableName) || exists(md, itsTableName.toUpperCase()) || exists(md, itsTableName.toLowerCase());
	}

	private static boolean exists(DatabaseMetaData pMetaData, String pName) throws SQLException {
		// getTables takes the name as a pattern, so '_' and '%' in it match any character and any
		// run of characters.
		ResultSet rs = pMetaData.getTables(null, null, pName, new String[] { "TABLE" });
		try {
			return rs.next();
		} finally {
			rs.close();
		}
	}

	public boolean getResult() {
		return itExists;
	}

	/** True if the table pTableName exists in the database of the DBConfig of key pDBKeyID. */
	public static boolean tableExists(String pTableName, String pDBKeyID) throws APIException {
		SqlTableExists q = new SqlTableExists(pTableName);
		SqlConnectionPool.query(pDBKeyID, q);
		return q.getResult();
	}
}
