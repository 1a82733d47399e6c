package com.ixderio.dbmaintenance;

import static org.junit.Assert.assertEquals;

import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.dbmaintenance.db.DBMaintenanceRule;
import com.ixderio.dbmaintenance.db.DBMaintenanceRuleType;
import com.ixderio.lg.collector.ArchiveV8AlertJob;
import com.ixderio.lg.collector.ArchiveV8CallSiteJob;
import com.ixderio.lg.collector.ArchiveV8DimMemberJob;
import com.ixderio.lg.collector.ArchiveV8DimMemberScopeDataJob;
import com.ixderio.lg.collector.ArchiveV8DimensionJob;
import com.ixderio.lg.collector.ArchiveV8FlowMapJob;
import com.ixderio.lg.collector.ArchiveV8JobBase;
import com.ixderio.lg.collector.ArchiveV8KBIJob;
import com.ixderio.lg.collector.ArchiveV8LGOpCallJob;
import com.ixderio.lg.collector.ArchiveV8ServerConfigJob;
import com.ixderio.soapstation.monitoring.AttachRecord;
import com.ixderio.soapstation.monitoring.LogicalMsgRecord;
import com.ixderio.soapstation.monitoring.MsgVarRecord;
import com.ixderio.soapstation.monitoring.PMsgAttachRecord;
import com.ixderio.soapstation.monitoring.PhysicalMsgRecord;
import com.ixderio.soapstation.monitoring.RequestRecord;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.Record;
import com.ixderio.util.Shared;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * A due run of the maintenance task purges, on the embedded Derby database of the server, what is
 * older than the thresholds of the enabled rules and keeps the rest: the audit records with the
 * rows of their interactions, the expired data of the reconnecting flows, the deleted alerts, the
 * statistics of the gather, hour and day intervals, the archived definitions that no statistics
 * kept refer to and, with the tables before version 8 included, the requests, alerts and
 * statistics of those.
 */
public class DBMaintenancePeriodicTaskTest {

	private static final String URL = "jdbc:derby:memory:serverdb";
	private static final long DAY = 24L * 60 * 60 * 1000;

	private Connection c;

	@Test
	public void dueRunPurgesOnlyWhatTheEnabledRulesSay() throws Exception {
		if (System.getProperty("com.ixderio.configDir") == null) {
			System.setProperty("com.ixderio.configDir", Files.createTempDirectory("dbmaint").toString());
		}
		System.setProperty("com.ixderio.db.purgeIterativeAuditTimeBatch", "0");
		System.setProperty("com.ixderio.db.purgeIterativeStatsTimeBatch", "0");
		System.setProperty("com.ixderio.db.purgeIterationDelay", "0");
		System.setProperty("com.ixderio.db.auditReportPreV8", "true");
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
		// the act_... tables, as a sync of the collector makes them
		long now = System.currentTimeMillis();
		for (ArchiveV8JobBase job : new ArchiveV8JobBase[] { new ArchiveV8CallSiteJob(now), new ArchiveV8DimensionJob(now),
				new ArchiveV8DimMemberJob(now), new ArchiveV8DimMemberScopeDataJob(now), new ArchiveV8AlertJob(now),
				new ArchiveV8FlowMapJob(now), new ArchiveV8KBIJob(now), new ArchiveV8LGOpCallJob(now), new ArchiveV8ServerConfigJob(now) }) {
			job.run();
		}

		c = DriverManager.getConnection(URL);
		try {
			Statement st = c.createStatement();
			// the tables of a database made before version 8
			for (Object[] r : new Object[][] { { RequestRecord.TABLE, RequestRecord.FIELDS }, { LogicalMsgRecord.TABLE, LogicalMsgRecord.FIELDS },
					{ PhysicalMsgRecord.TABLE, PhysicalMsgRecord.FIELDS }, { MsgVarRecord.TABLE, MsgVarRecord.FIELDS },
					{ PMsgAttachRecord.TABLE, PMsgAttachRecord.FIELDS }, { AttachRecord.TABLE, AttachRecord.FIELDS } }) {
				createIfMissing(st, Record.buildCreateTable((String) r[0], (Record.SqlField[]) r[1], DBType.DB_EMBEDDED_DERBY));
			}
			st.executeUpdate("CREATE TABLE lg_alert (pk VARCHAR(20), ts_created TIMESTAMP)");
			st.executeUpdate("CREATE TABLE calldata (pk VARCHAR(20), itsIntervalStart TIMESTAMP)");
			st.executeUpdate("CREATE TABLE gathertime (pk VARCHAR(20), itsIntervalStart TIMESTAMP)");

			// rows 40 days old ("old") and 20 days old ("new"); the thresholds are 30 days
			for (String tag : new String[] { "old", "new" }) {
				Timestamp t = new Timestamp(now - ("old".equals(tag) ? 40 : 20) * DAY);
				insert("audit_request", "interaction, reception_datetime", tag, t);
				insert("audit_reply", "interaction, reception_datetime", tag, t);
				insert("audit_attachment", "interaction, reception_datetime", tag, t);
				insert("audit_msgfieldvar", "interaction, reception_datetime", tag, t);
				insert("audit_logmsg", "pk, interaction, reception_datetime", tag, tag, t);
				insert("audit_logcategory", "fk_logmsg, log_datetime", tag, new Timestamp(now));
				insert("rf_data", "cc_name, creation_time_ms, expiration_time_ms", tag, t.getTime() - DAY, DAY);
				insert("act_alert_def", "pk, deletion_date", tag, t);
				insert("act_alert_dimmember", "fk_alert, deletion_date", tag, t);
				for (String rollup : new String[] { "G", "H", "D" }) {
					insert("act_gather", "pk, rollupType, itsIntervalStart", tag + rollup, rollup, t);
				}
				for (String kind : new String[] { "lgoc", "dmsd" }) {
					insert("act_" + kind + "_stats_g", statsKey(kind) + ", itsIntervalStart", tag, t);
					insert("act_" + kind + "_stats_h", statsKey(kind) + ", itsIntervalStart", tag, t);
					insert("act_" + kind + "_stats_o", statsKey(kind) + ", rollupType, itsIntervalStart", tag + "D", "D", t);
					insert("act_" + kind + "_stats_o", statsKey(kind) + ", rollupType, itsIntervalStart", tag + "W", "W", t);
				}
				insert("request", "interaction, time_stamp", tag, t);
				insert("logical_msg", "pk, interaction", tag, tag);
				insert("physical_msg", "pk, fk_logical, time_stamp", tag, tag, t);
				insert("msg_var", "pk, fk_physical", tag, tag);
				insert("pmsg_attach", "fk_msg, fk_attach", tag, tag);
				insert("attachment", "pk", tag);
				insert("lg_alert", "pk, ts_created", tag, t);
				insert("calldata", "pk, itsIntervalStart", tag, t);
				insert("gathertime", "pk, itsIntervalStart", tag, t);
			}
			insert("act_alert_def", "pk", "live");
			// the weekly statistics (no rule) keep the definitions deleted after their first gather
			insert("act_gather", "pk, rollupType, itsIntervalStart", "oldW", "W", new Timestamp(now - 40 * DAY));
			insert("act_dimension_def", "pk, deletion_date", "before", new Timestamp(now - 50 * DAY));
			insert("act_dimension_def", "pk, deletion_date", "after", new Timestamp(now - 35 * DAY));

			DBMaintenanceConfig config = DBMaintenanceConfig.createInitialConfigForServer();
			for (DBMaintenanceRule rule : config.getRules()) {
				DBMaintenanceRuleType type = rule.getType();
				if (type != DBMaintenanceRuleType.DBMR_MEGA_WEEK_STATS && type != DBMaintenanceRuleType.DBMR_MEGA_MONTH_STATS
						&& type != DBMaintenanceRuleType.DBMR_MEGA_QUARTER_STATS && type != DBMaintenanceRuleType.DBMR_MEGA_YEAR_STATS) {
					rule._setIsEnabled(true);
					rule._setThreshold(type == DBMaintenanceRuleType.DBMR_RF ? 30 * 24 : 30);
				}
			}
			Shared.designConfigMgr().put(config);

			new DBMaintenancePeriodicTask(0).doRun();

			Map<String, String> kept = new TreeMap<String, String>();
			for (String table : new String[] { "audit_request", "audit_reply", "audit_attachment", "audit_msgfieldvar", "audit_logmsg" }) {
				kept.put(table, keys(table, "interaction"));
			}
			kept.put("audit_logcategory", keys("audit_logcategory", "fk_logmsg"));
			kept.put("rf_data", keys("rf_data", "cc_name"));
			kept.put("act_alert_dimmember", keys("act_alert_dimmember", "fk_alert"));
			kept.put("request", keys("request", "interaction"));
			kept.put("act_lgoc_stats_g", keys("act_lgoc_stats_g", statsKey("lgoc")));
			kept.put("act_lgoc_stats_h", keys("act_lgoc_stats_h", statsKey("lgoc")));
			kept.put("act_dmsd_stats_o", keys("act_dmsd_stats_o", statsKey("dmsd")));
			for (String table : new String[] { "act_alert_def", "act_gather",
					"act_dimension_def", "logical_msg", "physical_msg", "msg_var", "attachment", "lg_alert", "calldata", "gathertime" }) {
				kept.put(table, keys(table, "pk"));
			}
			kept.put("pmsg_attach", keys("pmsg_attach", "fk_msg"));
			assertEquals("{act_alert_def=live new, act_alert_dimmember=new, act_dimension_def=after, act_dmsd_stats_o=newD newW oldW, "
					+ "act_gather=newD newG newH oldW, act_lgoc_stats_g=new, act_lgoc_stats_h=new, attachment=new, audit_attachment=new, "
					+ "audit_logcategory=new, audit_logmsg=new, audit_msgfieldvar=new, audit_reply=new, audit_request=new, calldata=new, "
					+ "gathertime=new, lg_alert=new, logical_msg=new, msg_var=new, physical_msg=new, pmsg_attach=new, request=new, rf_data=new}",
					kept.toString());
		} finally {
			c.close();
		}
	}

	/** Makes a table that the logging database's own tables do not include already. */
	private static void createIfMissing(Statement pStatement, String pSql) throws SQLException {
		try {
			pStatement.executeUpdate(pSql);
		} catch (SQLException e) {
			if (!"X0Y32".equals(e.getSQLState()))
				throw e;
		}
	}

	/** The key column of the statistics of a kind (the tables of createTables). */
	private static String statsKey(String pKind) {
		return "lgoc".equals(pKind) ? "fk_up_site" : "fk_member";
	}

	private void insert(String pTable, String pColumns, Object... pValues) throws Exception {
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < pValues.length; i++) {
			marks.append(", ?");
		}
		PreparedStatement ps = c.prepareStatement("INSERT INTO " + pTable + " (" + pColumns + ") VALUES (" + marks + ")");
		for (int i = 0; i < pValues.length; i++) {
			ps.setObject(i + 1, pValues[i]);
		}
		ps.executeUpdate();
		ps.close();
	}

	/** The keys of the rows of a table, in order, separated by spaces. */
	private String keys(String pTable, String pKey) throws Exception {
		ResultSet rs = c.createStatement().executeQuery("SELECT " + pKey + " FROM " + pTable + " ORDER BY " + pKey);
		StringBuilder sb = new StringBuilder();
		while (rs.next()) {
			sb.append(sb.length() > 0 ? " " : "").append(rs.getString(1));
		}
		rs.close();
		return sb.toString();
	}
}
