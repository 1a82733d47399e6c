/*
 * Lists the database kinds as Enum constants. It maps each kind to its JDBC driver class name, and
 * a JDBC URL back to a kind by its prefix, with DB_UNKNOWN where nothing matches.
 */
package com.ixderio.sql;

import com.ixderio.Enum;

/**
 * The kinds of database the server can log to. DB_EMBEDDED_DERBY is the Derby database that the
 * server runs inside its own process; DB_DERBY is a Derby network server.
 */
public class DBType extends Enum {

	private static final long serialVersionUID = 1L;

	public static final String _DB_UNKNOWN = "DB_UNKNOWN";
	public static final String _DB_EMBEDDED_DERBY = "DB_EMBEDDED_DERBY";
	public static final String _DB_DERBY = "DB_DERBY";
	public static final String _DB_ORACLE = "DB_ORACLE";
	public static final String _DB_SQLSERVER = "DB_SQLSERVER";
	public static final String _DB_DB2 = "DB_DB2";
	public static final String _DB_MYSQL = "DB_MYSQL";
	public static final String _DB_POSTGRESQL = "DB_POSTGRESQL";
	public static final String _DB_OPENEDGE = "DB_OPENEDGE";

	public static final DBType DB_UNKNOWN = new DBType(_DB_UNKNOWN);
	public static final DBType DB_EMBEDDED_DERBY = new DBType(_DB_EMBEDDED_DERBY);
	public static final DBType DB_DERBY = new DBType(_DB_DERBY);
	public static final DBType DB_ORACLE = new DBType(_DB_ORACLE);
	public static final DBType DB_SQLSERVER = new DBType(_DB_SQLSERVER);
	public static final DBType DB_DB2 = new DBType(_DB_DB2);
	public static final DBType DB_MYSQL = new DBType(_DB_MYSQL);
	public static final DBType DB_POSTGRESQL = new DBType(_DB_POSTGRESQL);
	public static final DBType DB_OPENEDGE = new DBType(_DB_OPENEDGE);

	protected DBType(String value) {
		super(value);
	}

	public static DBType fromValue(String value) throws IllegalStateException {
		return (DBType) Enum.fromValue(DBType.class, value);
	}

	public static DBType fromString(String value) throws IllegalStateException {
		return (DBType) Enum.fromString(DBType.class, value);
	}

	/** True for the two kinds of Derby. */
	public boolean isDerby() {
		return this.equals(DB_EMBEDDED_DERBY) || this.equals(DB_DERBY);
	}

	/** The JDBC driver class of this kind of database. */
	public String getDriverClassName() {
		// Each known kind is compared in turn. DB_UNKNOWN, and any value that is none of these
		// constants, falls through to null.
		if (equals(DB_EMBEDDED_DERBY)) {
			return "org.apache.derby.jdbc.EmbeddedDriver";
		} else if (equals(DB_DERBY)) {
			return "org.apache.derby.jdbc.ClientDriver";
		} else if (equals(DB_ORACLE)) {
			return "oracle.jdbc.OracleDriver";
		} else if (equals(DB_SQLSERVER)) {
			return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
		} else if (equals(DB_DB2)) {
			return "com.ibm.db2.jcc.DB2Driver";
		} else if (equals(DB_MYSQL)) {
			return "com.mysql.jdbc.Driver";
		} else if (equals(DB_POSTGRESQL)) {
			return "org.postgresql.Driver";
		} else if (equals(DB_OPENEDGE)) {
			return "com.ddtek.jdbc.openedge.OpenEdgeDriver";
		}
		// Callers that need a driver must be ready for null from DB_UNKNOWN.
		return null;
	}

	/** The kind of database a JDBC URL names. */
	public static DBType fromUrl(String pUrl) {
		// A null URL is unknown rather than an error.
		if (pUrl == null) {
			return DB_UNKNOWN;
		}
		String u = pUrl.toLowerCase();
		if (u.startsWith("jdbc:derby://")) {
			return DB_DERBY;
		} else if (u.startsWith("jdbc:derby:")) {
			return DB_EMBEDDED_DERBY;
		} else if (u.startsWith("jdbc:oracle:")) {
			return DB_ORACLE;
		} else if (u.startsWith("jdbc:sqlserver:") || u.startsWith("jdbc:jtds:sqlserver:")) {
			return DB_SQLSERVER;
		} else if (u.startsWith("jdbc:db2:")) {
			return DB_DB2;
		} else if (u.startsWith("jdbc:mysql:")) {
			return DB_MYSQL;
		} else if (u.startsWith("jdbc:postgresql:")) {
			return DB_POSTGRESQL;
		} else if (u.startsWith("jdbc:datadirect:openedge:")) {
			return DB_OPENEDGE;
		}
		// Any other prefix, for example "jdbc:h2:mem:x", gives DB_UNKNOWN.
		return DB_UNKNOWN;
	}
}
