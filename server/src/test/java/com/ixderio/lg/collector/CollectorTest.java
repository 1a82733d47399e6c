/*
 * Two tests run collector jobs against an in-memory Derby database, which setUpDatabase registers
 * as the server's DBConfig and fills with the logging tables. The first test stores a dimension,
 * starts the collector, asks for a config sync and polls act_dimension_def until the archived row
 * appears. The second test runs the server-config archive job on the calling thread and then
 * checks that no act_server_def row was written. Both tests share the database URL and the
 * configuration manager reached through Shared, so a DBConfig already stored under Server.DBConfig
 * is reused rather than stored again.
 */
package com.ixderio.lg.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixderio.appctx.AppCtxBroker;
import com.ixderio.lg.db.ServerConfig;
import com.ixderio.soapstation.appctx.SSTAppCtx;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * One sync of the collector archives the configuration into the act_... tables of the server's
 * embedded Derby database: a dimension of the design configuration becomes a row of
 * act_dimension_def.
 */
public class CollectorTest {

	/**
	 * setUpDatabase appends ";create=true" so that the first connection creates the database;
	 * later connections reach it again by this plain URL while the JVM runs.
	 */
	private static final String URL = "jdbc:derby:memory:serverdb";

	@Test
	public void configSyncArchivesTheDimensions() throws Exception {
		setUpDatabase();

		Dimension dim = new Dimension();
		dim.setKeyName("Region");
		dim.setDescription("where the call comes from");
		DimMember member = new DimMember();
		member.setKeyName("EU");
		DimMember.VectorOf members = new DimMember.VectorOf();
		members.add(member);
		dim.setMembers(members);
		// put returns the key the dimension is stored under, and archivedName looks the archived
		// row up by that key as its pk.
		String key = Shared.designConfigMgr().put(dim);

		// The collector is initialised before the sync is asked for, and it is shut down in the
		// finally block whether or not the row turns up.
		Collector.init();
		Collector.configSync(System.currentTimeMillis());

		String archived = null;
		try {
			// The loop polls at most 100 times with a 100 ms pause, so it waits about 10 seconds;
			// archivedName gives null until the row exists.
			for (int i = 0; i < 100 && archived == null; i++) {
				Thread.sleep(100);
				archived = archivedName(key);
			}
		} finally {
			Collector.shutdown();
		}
		// archivedName joins name and description with "|", so both columns are checked at once.
		assertEquals("Region|where the call comes from", archived);
	}

	/**
	 * The server configuration of a new configuration has no gather times: the sync of server
	 * configurations writes no row for it, and the job ends without an error.
	 */
	@Test
	public void serverConfigSyncPassesOverAConfigWithoutGatherTimes() throws Exception {
		setUpDatabase();
		AppCtxBroker.init(SSTAppCtx.class, AppCtxBroker.SST_APP);
		ServerConfig config = new ServerConfig();
		config.setKeyID(ServerConfig.kServerConfigKey);
		config._setDefault();
		Shared.designConfigMgr().put(config);

		// run() is called directly, so the job has finished on this thread before the table is
		// queried, and any exception it throws fails the test.
		new ArchiveV8ServerConfigJob(System.currentTimeMillis()).run();

		Connection pConnection = DriverManager.getConnection(URL);
		try {
			PreparedStatement st = pConnection.prepareStatement("SELECT pk FROM act_server_def WHERE pk = ?");
			st.setString(1, ServerConfig.kServerConfigKey);
			assertFalse(st.executeQuery().next());
		} finally {
			pConnection.close();
		}
	}

	private static void setUpDatabase() throws Exception {
		// The property is set only when it is absent, so a directory chosen earlier in the same
		// JVM stays in use.
		if (System.getProperty("com.ixderio.configDir") == null) {
			System.setProperty("com.ixderio.configDir", Files.createTempDirectory("collector").toString());
		}
		// A DBConfig stored by an earlier test in this JVM is found here and reused, so it is not
		// put a second time.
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
	}

	private static String archivedName(String pKey) throws SQLException {
		Connection pConnection = DriverManager.getConnection(URL);
		try {
			// Rows with a deletion date are left out, so only a live archived row counts.
			PreparedStatement st = pConnection.prepareStatement("SELECT name, description FROM act_dimension_def WHERE deletion_date IS NULL AND pk = ?");
			try {
				st.setString(1, pKey);
				ResultSet rs = st.executeQuery();
				return rs.next() ? rs.getString(1) + "|" + rs.getString(2) : null;
			} finally {
				st.close();
			}
		} catch (SQLException e) {
			return null; // the table is made by the first sync
		} finally {
			pConnection.close();
		}
	}
}
