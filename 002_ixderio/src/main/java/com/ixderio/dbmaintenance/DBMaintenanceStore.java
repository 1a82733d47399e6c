/*
 * Purges old rows from each maintained database by running generated SQL maintenance scripts
 * against it. runScripts(config) first builds a list of database config keys: one per distinct URL
 * and user on a server, or the single audit config otherwise. For each key it checks that the
 * database is reachable, maps the database type to a generator parameter and asks the config for a
 * PurgeGenerator. Pre-V8 scripts run first when the generator asks for them, then V8 audit,
 * reconnecting-flow, alert, stats and archive scripts. All purge work happens inside blocks that
 * hold one static lock, and each script is split into statements and run on a pooled connection
 * through SqlMaintenanceScriptUpdate.
 */
package com.ixderio.dbmaintenance;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.DbmaintenanceMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.PersistenceMapperFactory;
import com.ixderio.database.purge.PurgeGenerator;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.soapstation.task.FindDatabasesQuery;
import com.ixderio.soapstation.task.ILoggingDatabaseTask;
import com.ixderio.soapstation.task.LoggingDatabaseTask;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.DBFunctionalityType;
import com.ixderio.sql.DBType;
import com.ixderio.sql.ISqlSelectBuilder;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.sql.SqlException;
import com.ixderio.sql.SqlSelectStatement;
import com.ixderio.sql.SqlTxBase;
import com.ixderio.sql.statements.SqlGenericUpdate;
import com.ixderio.sql.statements.SqlSelectCountRows;
import com.ixderio.sql.statements.SqlSelectPropertyValue;
import com.ixderio.sql.statements.SqlTableExists;
import com.ixderio.util.HashKeyBase;
import com.ixderio.util.MegaInterval;
import com.ixderio.util.Shared;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Runs the database maintenance (purge) scripts against the configured databases.
 */

public class DBMaintenanceStore
{
	/**
	 * Returned by _getDBParam when no script parameter exists for the database type; runScripts
	 * then logs the type and skips that database.
	 */
	public static final String UNSUPPORTED = "unsupported";
	/**
	 * Lazily created singleton that gives access to the instance helpers used by the static
	 * runScripts methods.
	 */
	private static DBMaintenanceStore itsInstance = null;
	/**
	 * Monitor held around each block of purge work in runScripts, so purge scripts from two
	 * concurrent runs never execute at the same time.
	 */
	private static Object itsRunLock = new Object();

	static DBMaintenanceStore getInstance()
	{
		// The outer null test avoids locking after the first call; the inner test stops two
		// threads that both saw null from each creating an instance.
		if (itsInstance == null)
		{
			synchronized (DBMaintenanceStore.class)
			{
				if (itsInstance == null)
				{
					itsInstance = new DBMaintenanceStore();
				}
			}
		}
		return itsInstance;
	}


	/**
	 * Returns config key IDs rather than DBConfig objects, and the caller looks each one up again.
	 * On a server the query includes provisionable databases, and disabled ones are skipped.
	 */
	private static List<String> buildDBConfigList() throws APIException
	{
		// Server: walk through all known DB, pick the most privileged connection to any individual DB and return the corresponding DBConfig, skip disabled DB.
		if (ProductInfo.isIxderioServer())
		{
			DBConfig.VectorOf dbs;
            ILoggingDatabaseTask db = new LoggingDatabaseTask();
            FindDatabasesQuery findDBQuery = new FindDatabasesQuery();
            findDBQuery.setIncludeProvisionableDB(true);
            dbs = db.findDatabases(findDBQuery);
			int sz = BaseUtil.size(dbs);
			Map<String, DBConfig> dbmap = new HashMap<String, DBConfig>(sz);
			for (int i = 0; i < sz; ++i)
			{
				DBConfig nextdb = dbs.typedGet(i);
				//skip disabled db
				if (BaseData.booleanValue(nextdb.getIsDisabled())) continue;
				// The key is the URL and user joined with no separator, so two configs with the
				// same URL and user share one map entry.
				StringBuilder keybuf = new StringBuilder();
				keybuf.append(nextdb._getUrl());
				keybuf.append(nextdb._getUser());
				String nexturl = keybuf.toString();
				DBConfig oldcfg = dbmap.get(nexturl);
				// Per URL+user key, keeps the config with the highest functionality type, so each
				// physical database/user pair is maintained once. A config without one (as
				// DBSetupTool stores them) ranks lowest.
				DBFunctionalityType oldtype = oldcfg == null ? null : oldcfg.getDBFunctionalityType();
				// On a tie the first config seen is kept. If both types are null, the first config
				// stays; if only the stored one is null, the new one replaces it; otherwise the
				// new one replaces it only when its type compares higher.
				if (oldcfg == null || (oldtype == null ? nextdb.getDBFunctionalityType() != null : oldtype.compareTo(nextdb.getDBFunctionalityType()) < 0))
				{
					dbmap.put(nexturl, nextdb);
				}
			}
			//The size of this list corresponds to the real number of DB we need to connect, or the number of physically different mega DB we have
			List<String> resultlst = new ArrayList<String>(sz);
			// HashMap iteration gives the keys in no defined order, so databases are processed in
			// no fixed order.
			for (DBConfig next_cfg : dbmap.values())
			{
				resultlst.add(next_cfg.getKeyID());
			}
			return resultlst;
		}
		// Observer: only one DB/user available, return the default audit db
		return Collections.singletonList("Audit.DBConfig");
	}

	/**
	 * Goes on to the next database after one fails, and returns true only if every database
	 * finished. An APIException thrown while processing any database ends the loop and propagates.
	 */
	static boolean runScripts(DBMaintenanceConfig config) throws APIException
	{
		boolean ret = true;
		List<String> dbs = buildDBConfigList();
		for (String next_id : dbs)
		{
			// Re-resolves the key to its DBConfig through the runtime config manager.
			DBConfig db = (DBConfig)Shared.runtimeConfigMgr(1).findByKey(next_id);
			if (runScripts(config, db))
			{
				Object args[] = {db.getKeyName()};
				Log.log(DbmaintenanceMessages.DB_MAINTENANCE_FINISHED, args);
			}
			else
			{
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * Runs the purge scripts on the given database.
	 *
	 */
	private static boolean runScripts(DBMaintenanceConfig config, DBConfig db) throws APIException
	{
		// Returns false for an unreachable database, an unsupported type, an invalid pre-V8 script
		// or an exception in the V8 phase. Returns true when no generator is produced.
		String id = db.getKeyID();
		DBFunctionalityType dft = db.getDBFunctionalityType();
		DBMaintenanceStore store = DBMaintenanceStore.getInstance();


		// Checked before any script is generated, so an unreachable database is only logged and
		// the other databases still run.
		if (!store.dbAvailable(id))
		{
			Object args[] = { db.getKeyName() };
			Log.log(DbmaintenanceMessages.DB_UNAVAILABLE, args);
			// Just log and skip this one
			return false;
		}

		DBMaintenanceConfig.PurgeScripts auditScripts = null;
		DBMaintenanceConfig.PurgeScripts alertScripts = null;
		DBMaintenanceConfig.PurgeScripts statsScripts = null;

		// For Oracle this opens a connection to read the server's major version.
		String dbParam = store._getDBParam(db);
		if (UNSUPPORTED.equals(dbParam))
		{
			Object args[] = {db.getDBType().toString()};
			Log.log(DbmaintenanceMessages.UNSUPPORTED_RDBMS, args);
			return false;
		}

		// A null generator means nothing is configured to purge, and it counts as success.
		PurgeGenerator gen = config._createPurgeGenerator(dbParam, dft);

		if (gen == null) return true; // nothing to purge

		boolean statsRollup = false;
		boolean succeeded = true;

		// Threshold adjustment warnings are only logged and do not stop the run.
		if (gen.getThresholdAdjustWarnings() != null)
		{
			Object[] args = new Object []
			{
				gen.getThresholdAdjustWarnings()
			};
			Log.log(DbmaintenanceMessages.DB_MAINTENANCE_WARNING, args);
		}
		// Every pre-V8 script is generated and validated before any of them runs, so an invalid
		// alert or stats script aborts before the audit script touches the database.
		if (gen.getItIncludesV7Tables())
		{
				auditScripts = config._generateAuditQueryV7(dbParam, dft);
				if (auditScripts == null || !auditScripts.Validate())
				{
					Object [] msgArgs = new Object[] {String.valueOf(auditScripts)};
					Log.log(DbmaintenanceMessages.INVALID_SQL_GEN_PARAMS, msgArgs);
					return false;
				}

				// Server databases only
				if (DBFunctionalityType.SERVER == dft)
				{
						alertScripts = config._generateAlertQueryV7(dbParam, dft);
						if (alertScripts == null || !alertScripts.Validate())
						{
							Object [] msgArgs = new Object[] {String.valueOf(alertScripts)};
							Log.log(DbmaintenanceMessages.INVALID_SQL_GEN_PARAMS, msgArgs);
							return false;
						}
						statsScripts = config._generateStatsQueryV7(dbParam, dft);
						if (statsScripts == null || !statsScripts.Validate())
						{
							Object [] msgArgs = new Object[] {String.valueOf(statsScripts)};
							Log.log(DbmaintenanceMessages.INVALID_SQL_GEN_PARAMS, msgArgs);
							return false;
						}

				}
				synchronized(itsRunLock)
				{
					// Drops any objects named by the generator's temporary drop statements that
					// already exist, before the scripts run.
					clearTemporaryObjects(gen.getTemporaryDropStatements(false),id);
					LogSectionStart("pre V8 Audit");
					if (!BaseUtil.isBlank(auditScripts.purgeBody))
					{
						store.executeScript(auditScripts, id, gen);
					}
					LogSectionStart("pre V8 Alerts");
					if (alertScripts != null && !BaseUtil.isBlank(alertScripts.purgeBody))
					{
						store.executeScript(alertScripts, id, gen);
					}
					LogSectionStart("pre V8 Stats");
					if (statsScripts != null && !BaseUtil.isBlank(statsScripts.purgeBody))
					{
						store.executeScript(statsScripts, id, gen);
						// Makes the persistence mapper caches get cleared at the end of this run.
						statsRollup = true;
					}
				}
		}
		// The V8 phase runs whether or not the pre-V8 scripts ran.
		synchronized(itsRunLock)
		{
			clearTemporaryObjects(gen.getTemporaryDropStatements(true),id);
			// Gives every rollup type a LastStatsPurgeTime row, so the later UPDATE statements
			// always have a row to change.
			ensuresStatsInProperties(id);

			int			itsPurgeIterAuditTime = CommonSettings.PURGE_ITERATIVE_AUDIT_TIME_BATCH._getValue();
			int			itsPurgeIterStatsTime = CommonSettings.PURGE_ITERATIVE_STATS_TIME_BATCH._getValue();
			int			hourPurgeIterStatsTime;

			// The hourly slice length is either 0 (one iteration covering the whole range) or at
			// least 60 minutes. For example, a setting of 15 becomes 60 and a setting of 90 stays
			// 90.
			if (itsPurgeIterStatsTime < 1)
			{
				hourPurgeIterStatsTime = 0;
			}
			else
			{
				hourPurgeIterStatsTime = Math.max(itsPurgeIterStatsTime, 60);
			}

			// Any exception in the V8 section is logged and marks the run as failed, and the
			// remaining V8 sections are skipped. The lock is still released when the synchronized
			// block exits.
			try
			{
				// V8 Audit purges
				boolean updatedProperties = false;
				LogSectionStart("V8 Audit");
				String strScripts = null;
				long fromTime = 0;
				// A threshold of 0 or less means no audit purge is configured; fromTime then stays
				// 0 and LogNoPurge reports it.
				long toTime = gen.getEpochAuditThreshold();
				if (toTime > 0)
				{
					long audTime = 0;
					long logTime = 0;
					// checks audit_request
					SqlGetMinTime qAud = new SqlGetMinTime("audit_request", "reception_datetime", null);
					SqlConnectionPool.query(id, qAud);
					audTime = qAud.getResult();

					SqlGetMinTime qLog = new SqlGetMinTime("audit_logmsg", "reception_datetime", null);
					SqlConnectionPool.query(id, qLog);
					logTime = qLog.getResult();

					if (audTime <= 0) fromTime = logTime;
					else if (logTime <= 0) fromTime = audTime;
					else fromTime = Math.min(audTime, logTime);
				}
				// Runs numbered script phases 1, 2 and 3. Only phase 2 is sliced by time range;
				// the other two run once.
				if (fromTime > 0 && toTime >= fromTime)
				{
					strScripts = gen.generateAuditingScripts(1);
					SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(strScripts, gen));

					strScripts = gen.generateAuditingScripts(2);
					purgeLoop(gen, strScripts, id, itsPurgeIterAuditTime, fromTime, toTime);

					strScripts = gen.generateAuditingScripts(3);
					SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(strScripts, gen));
				}
				else
				{
					LogNoPurge("Audit or Application Logs", toTime);
				}

				// V8 Reconnecting Flows Purges
				LogSectionStart("V8 Reconnecting Flows");
				// This script has no time range and runs once when the generator returns any text.
				strScripts = gen.generateRFScripts();
				if (!BaseUtil.isBlank(strScripts))
				{
					SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(strScripts, gen));
				}

				// Server databases only
				if (DBFunctionalityType.SERVER == dft)
				{
					// The gather interval and the "Hour" interval each get their own sliced
					// script; every other interval is handled in the combined loop below.
					MegaInterval miGather = MegaInterval.getGatherMegaInterval();
					MegaInterval miHour = MegaInterval.getMegaInterval("Hour");

					// V8 Alerts Purges
					strScripts = null;
					LogSectionStart("V8 Alerts");
					strScripts = gen.generateAlertScripts();

					if (!BaseUtil.isBlank(strScripts))
					{
						SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(strScripts, gen));
					}
					// V8 Realtime Stats Purges
					LogSectionStart("V8 Realtime Stats");
					fromTime = miGather.getFirstStartTime();
					// Unlike the audit check, this test is strict, so a threshold equal to the
					// first start time purges nothing.
					toTime = gen.getEpochStatsThreshold(miGather.getRollupType());

					if (fromTime > 0 && toTime > fromTime)
					{
						strScripts = gen.generateGatherStatsScripts();
						purgeLoop(gen, strScripts, id, itsPurgeIterStatsTime, fromTime, toTime);
						statsRollup = true;
						updatedProperties = true;
						// Records the threshold as this rollup's last purge time.
						UpdateStatInProperties(miGather.getRollupType(), id, toTime);
					}
					else
					{
						LogNoPurge(miGather.getKey() + " stats", toTime);
					}

					// V8 Hour Stats Purges
					LogSectionStart("V8 Hourly Stats");
					fromTime = miHour.getFirstStartTime();
					toTime = gen.getEpochStatsThreshold(miHour.getRollupType());

					if (fromTime > 0 && toTime > fromTime)
					{
						strScripts = gen.generateHourStatsScripts();
						purgeLoop(gen, strScripts, id, hourPurgeIterStatsTime, fromTime, toTime);
						statsRollup = true;
						updatedProperties = true;
						UpdateStatInProperties(miHour.getRollupType(), id, toTime);
					}
					else
					{
						LogNoPurge(miHour.getKey() + " stats", toTime);
					}

					// V8 Other Rollup Stats Purges
					LogSectionStart("Other Stats");
					// The other rollups are joined into one script that runs once, without
					// slicing. Their properties rows are updated inside the loop, before that
					// combined script executes.
					MegaInterval[] mis = MegaInterval.getMegaIntervalArray();
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mis.length; i++)
					{
						if (mis[i] == miGather || mis[i] == miHour)
						{
							continue;  // already handled above
						}
						String roll = mis[i].getRollupType();
						fromTime = mis[i].getFirstStartTime();
						toTime = gen.getEpochStatsThreshold(roll);
						if (fromTime > 0 && toTime > fromTime)
						{
							strScripts = gen.generateOtherStatsScripts(roll);
							sb.append(strScripts);
							UpdateStatInProperties(roll, id, toTime);
						}
						else
						{
							LogNoPurge(mis[i].getKey() + " stats", toTime);
						}
					}

					if( !BaseUtil.isBlank(sb) )
					{
						statsRollup = true;
						updatedProperties = true;
						SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(sb.toString(), gen));
					}
					if(updatedProperties)
					{
						// Saves gather times only when at least one stats range was purged.
						MegaInterval.saveGatherTimes(true);
					}

					// V8 Archive Purges
					LogSectionStart("V8 Archive");
					// The archive script runs for server databases without a blank check.
					strScripts = gen.generateArchiveScripts();
					SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(strScripts, gen));
				}
			}
			catch (Exception e)
			{
				Object [] msgArgs = new Object[] {e.toString()};
				Log.log(DbmaintenanceMessages.RUN_SCRIPTS_EXCEPTION, msgArgs);
				succeeded = false;
			}
		}
		// Clears the persistence mapper caches when any stats script ran, even if a later step
		// failed.
		if (statsRollup)
		{
			PersistenceMapperFactory.clearPersistenMapper();
			PersistenceMapperFactory.clearPeerPersistentMapper();
		}
		return succeeded;
	}

	/**
	 * Splits [fromTime, toTime] into slices of purgeIterTime minutes and runs the script once per
	 * slice. Each run replaces TIME_STAMP_KEYWORD with that slice's upper bound, and the last
	 * bound is clamped to toTime. Returns false without running anything when the script is blank.
	 */
	private static boolean purgeLoop(PurgeGenerator gen, String strScript, String id, int purgeIterTime, long fromTime, long toTime) throws APIException
	{
		long iterInterval;
		long numIter = 0;
		long delta;

		if (BaseUtil.isBlank(strScript))
		{
			return false;
		}

		if (purgeIterTime < 1)
		{
			iterInterval = toTime - fromTime;
		}
		else
		{
			// Minutes to milliseconds in long arithmetic: 60 minutes becomes 3,600,000. A
			// non-positive setting falls back to one iteration covering the whole range.
			iterInterval = purgeIterTime * 60L * 1000L;
		}
		delta = toTime - fromTime;
		// A rounded-up count used only in the log message. For example, a range of 150 minutes
		// with 60-minute slices gives 2 + 1 = 3 runs, with cutoffs at from+60, from+120 and
		// toTime.
		numIter = Math.max(1, delta/iterInterval + ((delta % iterInterval) > 0 ? 1 : 0));
		long iteration = 0;
		// A do-while loop, so the script runs at least once even if the range is shorter than one
		// slice.
		do
		{
			fromTime += iterInterval;
			if (fromTime > toTime) fromTime = toTime;
			String iterScript = strScript.replaceAll("TIME_STAMP_KEYWORD", PurgeGenerator.getTimeStampAsString(fromTime));
			if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT.isTrue())
			{
				Object [] msgArgs = new Object [] {"Iteration " + ++iteration + " of " + numIter};
				Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
			}
			SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(iterScript, gen));

			// wait a bit between iterations
			try
			{
				// The delay setting is in seconds and is also applied after the last slice; an
				// interrupt only cuts the wait short.
				Thread.sleep(CommonSettings.PURGE_ITERATION_DELAY._getValue() * 1000);
			}
			catch (InterruptedException ignore) {}
		}
		while(fromTime < toTime);
		return true;
	}

	/**
	 * Maps the effective DB type to the generator parameter. For Oracle it reads the server's
	 * major version: 10 or higher gives "-oracle10g", and a lower version or an SQLException gives
	 * "-oracle". The connection is released in the finally block on every path.
	 */
	private String _getDBParam(DBConfig db)throws APIException
	{
		DBType type = db.fetchEffectiveDBType();
		if (type.equals(DBType.DB_DB2))
		{
			return "-db2";
		}
		else if (type.equals(DBType.DB_DERBY) || type.equals(DBType.DB_EMBEDDED_DERBY))
		{
			return "-derby";
		}
		else if (type.equals(DBType.DB_ORACLE))
		{
			String ret = "-oracle";
			SqlConnection conn = null;
			try
			{
				conn = getConnection(db.getKeyID());
				Connection con = conn.getDBConnection();
				DatabaseMetaData meta = con.getMetaData();
				int majver = meta.getDatabaseMajorVersion();
				if (majver >= 10)
				{
					return "-oracle10g";
				}
			}
			catch (SQLException e)
			{
				// Lets the pool discard the connection if the error shows it is broken.
				if (conn != null) conn.invalidateIfNeeded(e);
			}
			finally
			{
				if (conn != null) conn.release();
			}
			return ret;
		}
		else if (type.equals(DBType.DB_POSTGRESQL))
		{
			return "-postgres";
		}
		else if (type.equals(DBType.DB_SQLSERVER))
		{
			return "-sqlserver";
		}
		else if (type.equals(DBType.DB_OPENEDGE))
		{
			return "-openedge";
		}
		return UNSUPPORTED;
	}

	/**
	 * Any APIException from the pool check is logged and reported as unavailable.
	 */
	private boolean dbAvailable(String id)
	{
		boolean ret = false;
		try
		{
			ret = SqlConnectionPool.isConnected(id);
		}
		catch (APIException err)
		{
			Log.log(DbmaintenanceMessages.CHECK_AVAILABILITY_EXCEPTION, err);
		}
		return ret;
	}


	/**
	 * Pre-V8 executor: it creates the temporary tables, counts their rows to decide how many times
	 * to repeat the same purge body, runs it, then drops the tables.
	 */
	private void executeScript(DBMaintenanceConfig.PurgeScripts ps, String id, PurgeGenerator gen) throws APIException
	{
		int sleepDelay = CommonSettings.PURGE_ITERATION_DELAY._getValue();
		long iterAtOnce = CommonSettings.PURGE_ITERATIVE_BATCH_SIZE._getValue();
		long totalRows = 0;
		long numIter = 1; // at least one iteration

		List tmpTableNames = null;

		// Create temporary table
		if (!BaseUtil.isBlank(ps.createTmpTable))
		{
			SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(ps.createTmpTable, gen));
		}

		// determine how many iterations it'll take
		if (ps.supportIterPurge && PurgeGenerator.SupportsIterPurge(ps.dbParam))
		{
			tmpTableNames = ps.tmpTableNames;
			int tmpTblSize = BaseUtil.size(tmpTableNames);
			for (int i = 0; i < tmpTblSize; ++i)
			{
				// Count rows in temp table
				SqlSelectCountRows qRows = new SqlSelectCountRows((String) tmpTableNames.get(i));
				try
				{
					SqlConnectionPool.query(id, qRows);
				}
				catch (APIException err)
				{
					Object [] msgArgs = new Object[] {qRows.toString()};
					Log.log(DbmaintenanceMessages.STATEMENT_EXECUTION_EXCEPTION, msgArgs);
					throw err;
				}
				totalRows += qRows.getResult();
			}
			if (iterAtOnce < 1) iterAtOnce = totalRows;
			// Rounded-up division. For example, 2500 rows with a batch of 1000 give 1 + 2499/1000
			// = 3 runs, and 0 rows with a batch of 1000 give 1 + (-1)/1000 = 1, because Java
			// integer division truncates toward zero.
			numIter = 1 + (totalRows - 1) / iterAtOnce;
		}

		// iterate purge
		SqlMaintenanceScriptUpdate update = new SqlMaintenanceScriptUpdate(ps.purgeBody, gen);
		// Reuses one update object for every run, and sleeps only between runs, not after the last
		// one.
		while( numIter-- > 0 )
		{
			SqlConnectionPool.update(id, update);

			// wait a bit between iterations
			if (numIter > 0 && sleepDelay > 0)
			{
				try
				{
					Thread.sleep(sleepDelay * 1000);
				}
				catch (InterruptedException ignore) {}
			}
		}

		// Drop temporary table
		if (!BaseUtil.isBlank(ps.dropTmpTable))
		{
			SqlConnectionPool.update(id, new SqlMaintenanceScriptUpdate(ps.dropTmpTable, gen));
		}
	}

	/**
	 * Runs a script statement by statement on one JDBC Statement. It skips blank tokens, tokens
	 * starting with "--", "." and "go". A token starting with "LOCK TABLE" turns autocommit off,
	 * so the lock is held until the next COMMIT token, which commits and turns autocommit back on.
	 */
	private static void executeScript(SqlConnection conn, String script, PurgeGenerator gen) throws APIException,  SQLException
	{
		if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT.isTrue())
		{
			Object [] msgArgs = new Object [] {"Running database maintenance script:\n" + script};
			Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
		}
		// Each of ';', newline and '@' ends a token, even inside a quoted literal.
		StringTokenizer st = new StringTokenizer(script, ";\n@");
		String token = "";
		Statement stmt = null;
		try
		{
			stmt = conn.getDBConnection().createStatement();
			while (st.hasMoreTokens())
			{
				token = st.nextToken();
				if (BaseUtil.isBlank(token)) continue;
				if (token.startsWith("--")) continue;
				if (token.startsWith("LOCK TABLE")) conn.setAutoCommit(false);
				token = token.trim();
				if (token.equals(".") || token.equalsIgnoreCase("go")) continue;
				if (token.equalsIgnoreCase("COMMIT"))
				{
					conn.commit();
					conn.setAutoCommit(true);
					continue;
				}
				long startTime = System.currentTimeMillis();
				// Result sets from statements are closed right away and their rows are ignored. The
				// generator binds the values its statements name.
				boolean returnedResultSet = gen.execute(stmt, token);
				if (returnedResultSet)
				{
					ResultSet rs = stmt.getResultSet();
					if (rs != null) rs.close();
				}
				if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT.isTrue())
				{
					Object [] msgArgs = new Object[] {"Time:" + (System.currentTimeMillis() - startTime) + "ms, Line: " +  token};
					Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
				}
			}
		}
		catch (SQLException err)
		{
			Object [] msgArgs = new Object[] {token};
			Log.log(DbmaintenanceMessages.STATEMENT_EXECUTION_EXCEPTION, msgArgs);
			throw err;
	    }
		finally
	    {
			if (stmt != null)
			{
				try
				{ stmt.close(); }
				catch (SQLException e)
				{
					SqlException.log(e);
				}
			}
	    }
	}

    /*
     * Clear out objects shared by v8 and v7
     */
	private static void clearTemporaryObjects(Map<String, String> tmpTbls, String id) throws APIException
	{
		// Only the text before the first ';' of each drop script runs, and only when
		// SqlTableExists finds an object with that map key's name. An empty or blank map does
		// nothing.
		if (BaseUtil.isBlank(tmpTbls)) return;
		for(Map.Entry<String, String> e : tmpTbls.entrySet())
		{
			String name = e.getKey();
			String script = (e.getValue()).trim();
			int posi = script.indexOf(';');
			if (posi != -1) script = script.substring(0, posi);

			// Drop table/Procedure if it exist
			if (SqlTableExists.tableExists(name, id))
			{
				SqlGenericUpdate update = new SqlGenericUpdate(script, true);
				try { SqlConnectionPool.update(id, update); }
				catch (APIException err)
				{
					Object [] msgArgs = new Object[] {script};
					Log.log(DbmaintenanceMessages.STATEMENT_EXECUTION_EXCEPTION, msgArgs);
					throw err;
				}
			}
		}
	}

	/**
	 * Creates the LastStatsPurgeTime.<rollup> row; ensuresStatsInProperties calls this with epoch
	 * 0 for rollups that have no row yet.
	 */
	private static void InsertStatInProperties(String rollupType, String id, long epochTime) throws APIException
	{
		StringBuffer q = new StringBuffer(100);
		q.setLength(0);
		q.append("INSERT INTO properties VALUES('");
		q.append("LastStatsPurgeTime.").append(rollupType).append("','");
		q.append(PurgeGenerator.getTimeStampAsString(epochTime)).append("')");
		SqlConnectionPool.query(id, new SqlGenericUpdate(q.toString(), true));
	}

	/**
	 * Changes the row that ensuresStatsInProperties guarantees exists before any stats purge runs.
	 */
	private static void UpdateStatInProperties(String rollupType, String id, long epochTime) throws APIException
	{
		StringBuffer q = new StringBuffer(100);
		q.setLength(0);
		q.append("UPDATE properties set value = '").append(PurgeGenerator.getTimeStampAsString(epochTime));
		q.append("' WHERE name = '").append("LastStatsPurgeTime.").append(rollupType).append("'");
		SqlConnectionPool.query(id, new SqlGenericUpdate(q.toString(), true));
	}

	private static void ensuresStatsInProperties(String id) throws APIException
	{
		MegaInterval mis[] = MegaInterval.getMegaIntervalArray();

		for (int i = 0; i < mis.length; i++)
		{
			String rollup = mis[i].getRollupType();
			SqlSelectPropertyValue q = new SqlSelectPropertyValue("LastStatsPurgeTime." + rollup);
			SqlConnectionPool.query(id, q);
			if (q.getResult() == null)
			{
				InsertStatInProperties(rollup, id, 0);
			}
		}
	}

	/**
	 * Turns a null connection from the pool into an APIException, so callers never get null back.
	 */
	private SqlConnection getConnection(String id) throws APIException
	{
		SqlConnection dbConnection = SqlConnectionPool.getConnection(id);
		if (dbConnection == null)
			throw new APIException(DbmaintenanceMessages.FAILED_TO_GET_DB_CONNECTION);
		return dbConnection;
	}

	/**
	 * Writes a section banner to the debug log, only when the script logging setting is on.
	 */
	private static void LogSectionStart(String section)
	{
		if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT.isTrue())
		{
			Object [] msgArgs = new Object [] {"**************** Purging " + section + " scripts ****************"};
			Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
		}
	}

	private static void LogNoPurge(String obj, long toTime)
	{
		if (CommonSettings.LOG_DB_MAINTENANCE_SCRIPT.isTrue())
		{
			// A positive toTime means a threshold exists but no data was older than it; 0 or less
			// means no purging is configured.
			if (toTime > 0)
			{
				String date = SqlConnectionPool.DATE_FORMATTER.format(new Date(toTime));
				Object [] msgArgs = new Object [] {"No " + obj + " older than " + date};
				Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
			}
			else
			{
				Object [] msgArgs = new Object [] {"No purging configured for " + obj};
				Log.forceDebug(DbmaintenanceMessages.CATALOG, msgArgs);
			}
		}
	}

	/**
	 * Wraps one script and its generator as a pool transaction, so SqlConnectionPool.update runs
	 * it on a pooled connection through the static executeScript.
	 */
	protected static class SqlMaintenanceScriptUpdate extends SqlTxBase
	{
		private String itsSql;
		private PurgeGenerator itsGenerator;

		public SqlMaintenanceScriptUpdate(String sql, PurgeGenerator gen)
		{
			itsSql = sql;
			itsGenerator = gen;
		}

		@Override
		public void execute(SqlConnection connection) throws SQLException, APIException
		{
			DBMaintenanceStore.executeScript(connection, itsSql, itsGenerator);
		}
	}

	/**
	 * Helper class to retrieve the min date reception time.
	 */
	protected static class SqlGetMinTime extends SqlSelectStatement
	{
		/**
		 * Table, column and optional WHERE clause used to build the query SELECT MIN(field) FROM
		 * table WHERE where.
		 */
		protected String itsTableName;
		protected String itsFieldName;
		protected String itsWhere;

		protected GetMinTimeHashKey itsHashKey;
		/**
		 * Stays -1 when the table is empty or MIN returns NULL; callers treat a value of 0 or less
		 * as no data.
		 */
		protected long itsMinTime = -1;

		public SqlGetMinTime(String tablename, String fieldname, String where)
		{
			itsTableName = tablename;
			itsFieldName = fieldname;
			itsWhere = where;
	        itsHashKey = new GetMinTimeHashKey(tablename, where);
		}

		/**
		 * The cache key is made from the table name and the WHERE clause only, so a null WHERE and
		 * an empty WHERE give the same key, and the field name does not affect it.
		 */
		public Object getPreparedStatementKey(DBType type) throws APIException
		{
	        return itsHashKey;
		}

		public  void computeSelectParts(ISqlSelectBuilder.ISelectParts sqlParts) throws APIException
		{
			sqlParts.setFields("MIN(" + itsFieldName + ")");
			sqlParts.setFromClause(itsTableName);
			sqlParts.setWhereClause(itsWhere);
		}

		protected void extractResult(SqlConnection connection, ResultSet rset, int startIdx)
			throws SQLException, APIException
		{
			int iattr = startIdx;
			// Reads the single MIN column at startIdx and keeps -1 when the value is NULL.
			Timestamp time = rset.getTimestamp(iattr++);
			if( time != null )
				itsMinTime = time.getTime();
		}

		public long getResult()
		{
			return itsMinTime;
		}

		private static class GetMinTimeHashKey extends HashKeyBase
		{
			public GetMinTimeHashKey (String tableName, String where)
			{
				super(tableName + (where == null ? "" : where));
			}
		}
	}
}
