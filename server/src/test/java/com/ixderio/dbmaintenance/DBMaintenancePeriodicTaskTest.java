package com.ixderio.dbmaintenance;

import static org.junit.Assert.assertEquals;

import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.dbmaintenance.db.DBMaintenanceRule;
import com.ixderio.dbmaintenance.db.DBMaintenanceRuleType;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

/**
 * A due run of the maintenance task purges, on the embedded Derby database of the server, the
 * audit records older than the threshold of the enabled auditing rule and keeps the newer ones.
 */
public class DBMaintenancePeriodicTaskTest {

	private static final String URL = "jdbc:derby:memory:serverdb";

	@Test
	public void dueRunPurgesOnlyWhatTheEnabledRuleSays() throws Exception {
		if (System.getProperty("com.ixderio.configDir") == null) {
			System.setProperty("com.ixderio.configDir", Files.createTempDirectory("dbmaint").toString());
		}
		System.setProperty("com.ixderio.db.purgeIterativeAuditTimeBatch", "0");
		System.setProperty("com.ixderio.db.purgeIterationDelay", "0");
		DBConfig db = (DBConfig) Shared.designConfigMgr().findByKey("Server.DBConfig");
		if (db == null) {
			db = new DBConfig();
			db.setKeyID("Server.DBConfig");
			db.setKeyName("Server");
			db.setDBType(DBType.DB_EMBEDDED_DERBY);
			db.setDBFunctionalityType(DBFunctionalityType.SERVER);
			db.setConnectionUrl(URL + ";create=true");
			Shared.designConfigMgr().put(db);
		}
		new LoggingDatabaseTask().createTables(db);

		Connection c = DriverManager.getConnection(URL);
		try {
			Statement st = c.createStatement();
			st.executeUpdate("INSERT INTO audit_request (reception_datetime, interaction) VALUES ({fn TIMESTAMPADD(SQL_TSI_DAY, -40, CURRENT_TIMESTAMP)}, 'old')");
			st.executeUpdate("INSERT INTO audit_request (reception_datetime, interaction) VALUES ({fn TIMESTAMPADD(SQL_TSI_DAY, -20, CURRENT_TIMESTAMP)}, 'recent')");

			DBMaintenanceConfig config = DBMaintenanceConfig.createInitialConfigForServer();
			for (DBMaintenanceRule rule : config.getRules()) {
				if (rule.getType() == DBMaintenanceRuleType.DBMR_AUDITING) {
					rule._setIsEnabled(true);
					rule._setThreshold(30);
				}
			}
			Shared.designConfigMgr().put(config);

			new DBMaintenancePeriodicTask(0).doRun();

			ResultSet rs = st.executeQuery("SELECT interaction FROM audit_request");
			StringBuilder kept = new StringBuilder();
			while (rs.next()) {
				kept.append(rs.getString(1));
			}
			assertEquals("recent", kept.toString());
		} finally {
			c.close();
		}
	}
}
