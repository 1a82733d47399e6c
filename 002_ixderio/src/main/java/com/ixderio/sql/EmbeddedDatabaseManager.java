package com.ixderio.sql;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.SqlMessages;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The embedded Derby database of the server (DBType.DB_EMBEDDED_DERBY): makes its tables, from
 * the descriptions of the Record classes of the logging database, and the "properties" table
 * whose row "db.schema" says the version of the schema.
 */
public class EmbeddedDatabaseManager {

	/** The Record classes whose tables the logging database holds (each has TABLE or NAME, and FIELDS). */
	private static final String[] RECORD_CLASSES = {
		"com.ixderio.util.DataStoreRecord",
		"com.ixderio.rf.RFDataRecord",
		"com.ixderio.rf.RFConfigRecord",
		"com.ixderio.lg.deferred.TimerRecord",
		"com.ixderio.wsrm.SequenceRecord",
		"com.ixderio.wsrm.AckRangeRecord",
		"com.ixderio.wsrm.MsgRecord",
		"com.ixderio.wsrm.MsgPropRecord",
		"com.ixderio.soapstation.monitoring.AuditProviderRecord",
		"com.ixderio.soapstation.monitoring.AuditMsgFieldVarRecord",
		"com.ixderio.soapstation.monitoring.AuditAttachmentRecord",
		"com.ixderio.soapstation.monitoring.AuditLogLevelRecordV8",
		"com.ixderio.soapstation.monitoring.AuditLogProviderRecordV8",
		"com.ixderio.soapstation.monitoring.AuditLogCategoryRecordV8",
		"com.ixderio.soapstation.monitoring.AuditLogMsgRecordV8",
		"com.ixderio.soapstation.monitoring.AuditRequestRecord",
		"com.ixderio.soapstation.monitoring.AuditReplyRecord",
		"com.ixderio.lg.db.LGOpCallStatsRecord",
		"com.ixderio.lg.db.DimMemberStatsRecord",
		"com.ixderio.lg.db.GatherRecord",
		// the tables of the earlier layout, which the reads of audited messages fall back to
		"com.ixderio.soapstation.monitoring.LogicalMsgRecord",
		"com.ixderio.soapstation.monitoring.PhysicalMsgRecord",
		"com.ixderio.soapstation.monitoring.MsgVarRecord",
		"com.ixderio.soapstation.monitoring.AttachRecord",
		"com.ixderio.soapstation.monitoring.PMsgAttachRecord",
	};

	/** The Record classes of the gather's statistics (_g), whose columns the other intervals' tables take. */
	private static final String[] STATS_RECORD_CLASSES = {
		"com.ixderio.lg.db.LGOpCallStatsRecord",
		"com.ixderio.lg.db.DimMemberStatsRecord",
	};

	private EmbeddedDatabaseManager() {
	}

	/**
	 * The port the network server of the embedded database listens on (the Derby property
	 * derby.drda.portNumber when derby.drda.startNetworkServer is true), or -1 if it does not
	 * listen.
	 */
	public static int getEmbeddedDatabasePort() {
		// Only a system property equal to "true", ignoring case, starts the network server.
		// Anything else, or no property, gives -1.
		if (!Boolean.getBoolean("derby.drda.startNetworkServer")) {
			return -1;
		}
		// Falls back to DBConfig.DEFAULT_DERBY_PORT when the property is unset or not a number.
		return Integer.getInteger("derby.drda.portNumber", DBConfig.DEFAULT_DERBY_PORT).intValue();
	}

	/** Makes the tables the database of pConfig lacks, and sets its schema version. */
	public static void createTables(final DBConfig pConfig) throws APIException {
		Connection c = SqlConnectionPool.createConnection(SqlConnectionPool.loadDriver(pConfig), pConfig._getUrl(), pConfig.buildConnectionProperties());
		try {
			DBType type = pConfig.fetchEffectiveDBType();
			// The properties table must exist before setProperty writes the schema version into
			// it.
			if (!tableExists(c, "properties")) {
				execute(c, "CREATE TABLE properties (name VARCHAR(256) NOT NULL PRIMARY KEY, value VARCHAR(1024))");
			}
			// The version is written on every call, even when every table already existed.
			setProperty(c, "db.schema", ProductInfo.getDbSchemaVersion());
			for (String className : RECORD_CLASSES) {
				String table = tableOf(className);
				Record.SqlField[] fields = fieldsOf(className);
				// A class that cannot be loaded, or that lacks a String TABLE/NAME or a SqlField[]
				// FIELDS, is skipped without a table.
				if (table != null && fields != null) {
					createIfMissing(c, table, fields, type);
				}
			}
			// the statistics of the hour (_h) and of the longer intervals (_o, by rollupType) in the
			// columns of the gather's (_g) (MegaInterval), which the database maintenance purges
			for (String className : STATS_RECORD_CLASSES) {
				String table = tableOf(className);
				Record.SqlField[] fields = fieldsOf(className);
				if (table == null || fields == null) {
					continue;
				}
				// Only a trailing "_g" is removed, so "x_g" gives "x_h" and "x_o". A name without
				// that suffix keeps its full name as the base.
				String base = table.replaceFirst("_g$", "");
				// The _o table has one more column than _g: rollupType of length 1 comes first,
				// then the _g columns in their order. Five _g columns give six here.
				Record.SqlField[] other = new Record.SqlField[fields.length + 1];
				other[0] = Record.StringSqlField.create(base + "_o", "rollupType", 1);
				System.arraycopy(fields, 0, other, 1, fields.length);
				createIfMissing(c, base + "_h", fields, type);
				createIfMissing(c, base + "_o", other, type);
			}
		} catch (SQLException e) {
			throw new SqlException(e);
		} finally {
			try {
				c.close();
			} catch (SQLException e) {
				SqlException.log(e);
			}
		}
	}

	/**
	 * An existing table is left as it is, even if its columns differ from pFields.
	 */
	private static void createIfMissing(Connection pConnection, String pTable, Record.SqlField[] pFields, DBType pType) throws SQLException {
		if (!tableExists(pConnection, pTable)) {
			execute(pConnection, Record.buildCreateTable(pTable, pFields, pType));
		}
	}

	/**
	 * Tries an UPDATE first and falls back to an INSERT when no row matched, so a repeated call
	 * overwrites the value instead of adding a row.
	 */
	private static void setProperty(Connection pConnection, String pName, String pValue) throws SQLException {
		PreparedStatement update = pConnection.prepareStatement("UPDATE properties SET value = ? WHERE name = ?");
		try {
			update.setString(1, pValue);
			update.setString(2, pName);
			if (update.executeUpdate() > 0) {
				return;
			}
		} finally {
			update.close();
		}
		PreparedStatement insert = pConnection.prepareStatement("INSERT INTO properties (name, value) VALUES (?, ?)");
		try {
			insert.setString(1, pName);
			insert.setString(2, pValue);
			insert.executeUpdate();
		} finally {
			insert.close();
		}
	}

	private static boolean tableExists(Connection pConnection, String pTable) throws SQLException {
		DatabaseMetaData md = pConnection.getMetaData();
		// The name is tried as given, upper-cased and lower-cased because databases store unquoted
		// identifiers in different cases. Derby, for one, keeps them upper-case, so "properties"
		// is found as "PROPERTIES".
		for (String name : new String[] { pTable, pTable.toUpperCase(), pTable.toLowerCase() }) {
			ResultSet rs = md.getTables(null, null, name, new String[] { "TABLE" });
			try {
				if (rs.next()) {
					return true;
				}
			} finally {
				rs.close();
			}
		}
		return false;
	}

	private static void execute(Connection pConnection, String pSql) throws SQLException {
		Statement st = pConnection.createStatement();
		try {
			st.executeUpdate(pSql);
		} finally {
			st.close();
		}
	}

	/**
	 * Gives null when the class, the field or access to it is missing. A class that fails to link
	 * (LinkageError) is also logged.
	 */
	private static Object staticField(String pClassName, String pField) {
		try {
			Field f = Class.forName(pClassName).getField(pField);
			return f.get(null);
		} catch (Exception e) {
			return null;
		} catch (LinkageError e) {
			Log.log(SqlMessages.NO_TABLE_IN_DB, new Object[] { pClassName });
			return null;
		}
	}

	private static String tableOf(String pClassName) {
		// TABLE is preferred and NAME is the fallback. A non-String value of either counts as
		// missing.
		Object t = staticField(pClassName, "TABLE");
		if (!(t instanceof String)) {
			t = staticField(pClassName, "NAME");
		}
		return t instanceof String ? (String) t : null;
	}

	private static Record.SqlField[] fieldsOf(String pClassName) {
		Object f = staticField(pClassName, "FIELDS");
		return f instanceof Record.SqlField[] ? (Record.SqlField[]) f : null;
	}
}
