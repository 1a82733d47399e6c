package com.ixderio.sql;

import com.ixderio.APIException;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.classloader.DynamicClassLoaderEnvironment;
import com.ixderio.config.BaseData;
import com.ixderio.config.IConfigMgr;
import com.ixderio.util.Shared;

import java.io.IOException;
import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The connections to one database, named by the key ID of its DBConfig. The DBConfig is the one
 * registered under that key, else the one the runtime (then the design) config manager holds.
 * update() runs a SqlTxBase in a transaction, query() runs it read-only; both take a connection
 * from the pool and give it back.
 */
public class SqlConnectionPool {

	/** The format of the dates shown from a database, without and with milliseconds. */
	public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat DATE_FORMATTER_MS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	private static final long CONNECTION_RETRY_INTERVAL_MS = 30000L;
	/**
	 * acquire waits at most this long in total for a connection when the pool is full.
	 */
	private static final long CONNECTION_WAIT_MS = 30000L;
	/**
	 * Used when the configured maximum is zero or less.
	 */
	private static final int DEFAULT_MAX_CONNECTIONS = 10;

	/**
	 * itsPools is also the lock that guards itsRegistered.
	 */
	private static final Map<String, SqlConnectionPool> itsPools = new HashMap<String, SqlConnectionPool>();
	private static final Map<String, DBConfig> itsRegistered = new HashMap<String, DBConfig>();

	private final String itsKeyID;
	private final DBConfig itsConfig;
	private final Driver itsDriver;
	private final DBType itsDBType;
	private final int itsMaxConnections;
	private final LinkedList<SqlConnection> itsIdle = new LinkedList<SqlConnection>();
	private final List<SqlConnection> itsAll = new ArrayList<SqlConnection>();
	private boolean itIsClosed;

	private SqlConnectionPool(String pKeyID, DBConfig pConfig) throws APIException {
		itsKeyID = pKeyID;
		itsConfig = pConfig;
		itsDriver = loadDriver(pConfig);
		itsDBType = pConfig.fetchEffectiveDBType();
		int max = BaseData.intValue(pConfig.getMaxConnections());
		itsMaxConnections = max > 0 ? max : DEFAULT_MAX_CONNECTIONS;
	}

	////////////////////////////////////////////////////////////////////////
	// The pools
	////////////////////////////////////////////////////////////////////////

	/**
	 * Makes pConfig the database of its key ID, whether or not a config manager holds it (the
	 * config managers' own database is registered this way).
	 */
	public static void register(DBConfig pConfig) throws APIException {
		String key = pConfig.getKeyID();
		synchronized (itsPools) {
			itsRegistered.put(key, pConfig);
		}
		// This closes any pool built from an older config of this key, so the next getInstance
		// uses pConfig.
		invalidate(key);
	}

	/** The pool of the DBConfig of key pKeyID, or null if there is no such DBConfig. */
	public static SqlConnectionPool getInstance(String pKeyID) throws APIException {
		if (pKeyID == null) {
			return null;
		}
		synchronized (itsPools) {
			// A cached pool is returned without reading its DBConfig again; only invalidate()
			// forces that.
			SqlConnectionPool pool = itsPools.get(pKeyID);
			if (pool != null) {
				return pool;
			}
		}
		// The config is looked up outside the lock; the second check under the lock keeps two
		// racing callers from each making a pool.
		DBConfig cfg = findConfig(pKeyID);
		if (cfg == null) {
			return null;
		}
		// A disabled config throws rather than giving null, so callers can tell it apart from a
		// missing one.
		if (BaseData.booleanValue(cfg.getIsDisabled())) {
			throw new APIException(SqlMessages.DB_CONFIG_DISABLED, new Object[] { pKeyID });
		}
		synchronized (itsPools) {
			SqlConnectionPool pool = itsPools.get(pKeyID);
			if (pool == null) {
				pool = new SqlConnectionPool(pKeyID, cfg);
				itsPools.put(pKeyID, pool);
			}
			return pool;
		}
	}

	/** The pool of the product's own logging database. */
	public static SqlConnectionPool getProductInstance() throws APIException {
		return getInstance(ProductInfo.isIxderioServer() ? "Server.DBConfig" : DBConfig.fetchDefaultDBKeyName());
	}

	private static DBConfig findConfig(String pKeyID) throws APIException {
		synchronized (itsPools) {
			// Registered configs win over the config managers, and the runtime manager is asked
			// before the design one.
			DBConfig cfg = itsRegistered.get(pKeyID);
			if (cfg != null) {
				return cfg;
			}
		}
		BaseData bd = null;
		IConfigMgr runtime = Shared.runtimeConfigMgr();
		if (runtime != null) {
			bd = runtime.findByKey(pKeyID);
		}
		if (bd == null) {
			IConfigMgr design = Shared.designConfigMgr();
			if (design != null) {
				bd = design.findByKey(pKeyID);
			}
		}
		// A key that names something other than a DBConfig counts as missing.
		return bd instanceof DBConfig ? (DBConfig) bd : null;
	}

	private static SqlConnectionPool required(String pKeyID) throws APIException {
		SqlConnectionPool pool = getInstance(pKeyID);
		if (pool == null) {
			throw new APIException(SqlMessages.NO_SUCH_DB_CONFIG, new Object[] { pKeyID });
		}
		return pool;
	}

	/** Closes the connections of the pool of pKeyID; the next use reads its DBConfig again. */
	public static void invalidate(String pKeyID) {
		SqlConnectionPool pool;
		synchronized (itsPools) {
			pool = itsPools.remove(pKeyID);
		}
		// The pool is closed outside the global lock. Connections in use are closed when released,
		// and a later acquire on this pool throws.
		if (pool != null) {
			pool.close();
		}
	}

	/**
	 * True if a connection to the database of pKeyID can be had; throws if there is no such
	 * database configuration or it cannot be read.
	 */
	public static boolean isConnected(String pKeyID) throws APIException {
		SqlConnectionPool pool = required(pKeyID);
		try {
			// This may open a new connection, and waits up to CONNECTION_WAIT_MS if all are in
			// use; only a failure to get one gives false.
			pool.acquire().release();
			return true;
		} catch (APIException e) {
			return false;
		}
	}

	/** A connection of the pool of pKeyID; the caller hands it back with release(). */
	public static SqlConnection getConnection(String pKeyID) throws APIException {
		return required(pKeyID).acquire();
	}

	/**
	 * Runs pTx in a transaction on the database of pKeyID: committed if it returns (the result
	 * is then true), rolled back if it throws.
	 */
	public static boolean update(String pKeyID, SqlTxBase pTx) throws APIException {
		required(pKeyID).run(pTx, false);
		return true;
	}

	/**
	 * As update(pKeyID, pTx); with pFalseIfUnavailable, a database that cannot be reached gives
	 * false instead of an exception.
	 */
	public static boolean update(String pKeyID, SqlTxBase pTx, boolean pFalseIfUnavailable) throws APIException {
		SqlConnectionPool pool;
		try {
			pool = required(pKeyID);
		} catch (APIException e) {
			if (pFalseIfUnavailable) {
				return false;
			}
			throw e;
		}
		if (pFalseIfUnavailable) {
			try {
				pool.acquire().release();
			} catch (APIException e) {
				return false;
			}
		}
		try {
			pool.run(pTx, false);
			return true;
		} catch (SqlException e) {
			// Only a lost connection gives false; any other database error is still thrown.
			if (pFalseIfUnavailable && e.getSQLException() != null && SqlConnection._isInvalidConnectionException(e.getSQLException())) {
				return false;
			}
			throw e;
		}
	}

	/** Runs pTx on the database of pKeyID without a transaction of its own. */
	public static void query(String pKeyID, SqlTxBase pTx) throws APIException {
		required(pKeyID).run(pTx, true);
	}

	public static long getConnectionRetryIntervalMs() {
		return CONNECTION_RETRY_INTERVAL_MS;
	}

	/**
	 * Loads the JDBC driver of pConfig: from the jars of its class loader environment when it
	 * has one, else from the server's class path.
	 */
	public static Driver loadDriver(DBConfig pConfig) throws APIException {
		String driverName = pConfig._getDriverString();
		DynamicClassLoaderEnvironment env = pConfig.getClassLoaderEnv();
		ClassLoader loader = env == null ? SqlConnectionPool.class.getClassLoader() : DynamicClassLoader.create(env);
		try {
			// The driver is created directly, not registered with DriverManager; connections are
			// opened through Driver.connect.
			Class<?> c = Class.forName(driverName, true, loader);
			return (Driver) c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new APIException(e, SqlMessages.CANNOT_LOAD_DRIVER, new Object[] { driverName, pConfig.getKeyID() });
		} catch (LinkageError e) {
			throw new APIException(e, SqlMessages.CANNOT_LOAD_DRIVER, new Object[] { driverName, pConfig.getKeyID() });
		}
	}

	/** Opens a connection through pDriver. */
	public static Connection createConnection(Driver pDriver, String pUrl, Properties pProperties) throws APIException {
		try {
			Connection c = pDriver.connect(pUrl, pProperties == null ? new Properties() : pProperties);
			// Driver.connect returns null for a URL it does not handle; that case becomes an error
			// here.
			if (c == null) {
				throw new APIException(SqlMessages.CANNOT_CONNECT, new Object[] { pUrl, "the driver does not take this URL" });
			}
			return c;
		} catch (SQLException e) {
			throw new APIException(e, SqlMessages.CANNOT_CONNECT, new Object[] { pUrl, e.getMessage() });
		}
	}

	/** True if nothing listens on the TCP port pPort of this machine. */
	public static boolean isAvailablePort(int pPort) {
		ServerSocket s = null;
		try {
			// True only means the bind succeeded at this moment; the socket is closed again before
			// returning.
			s = new ServerSocket(pPort);
			s.setReuseAddress(true);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
					// closed
				}
			}
		}
	}

	public static boolean isAvailablePort(Integer pPort) {
		return pPort != null && isAvailablePort(pPort.intValue());
	}

	////////////////////////////////////////////////////////////////////////
	// One pool
	////////////////////////////////////////////////////////////////////////

	public String getDBConfigKeyID() {
		return itsKeyID;
	}

	public DBConfig getDBConfig() {
		return itsConfig;
	}

	/** A connection of this pool; the caller hands it back with release(). */
	public SqlConnection getConnection() throws APIException {
		return acquire();
	}

	/** The JDBC URL of the database. */
	public String getUrl() throws APIException {
		return itsConfig._getUrl();
	}

	public DBType getDbType() {
		return itsDBType;
	}

	public Driver getDBDriver() {
		return itsDriver;
	}

	private void run(SqlTxBase pTx, boolean pReadOnly) throws APIException {
		SqlConnection c = acquire();
		boolean ok = false;
		try {
			// Read-only runs stay in auto-commit; updates run in one transaction.
			c.setAutoCommit(pReadOnly);
			pTx.execute(c);
			if (!pReadOnly) {
				c.commit();
			}
			ok = true;
		} catch (SQLException e) {
			// A lost connection is closed and dropped from the pool before the error is wrapped.
			c.invalidateIfNeeded(e);
			throw new SqlException(e);
		} finally {
			// The rollback must come before release: release turns auto-commit back on, which
			// would commit the open work. Non-SQL exceptions from pTx also reach here with ok
			// still false.
			if (!ok && !pReadOnly && !c.isInvalid()) {
				c.rollback();
			}
			c.release();
		}
	}

	synchronized SqlConnection acquire() throws APIException {
		// The deadline is fixed once, so wakeups do not extend the total wait.
		long end = System.currentTimeMillis() + CONNECTION_WAIT_MS;
		while (true) {
			if (itIsClosed) {
				throw new APIException(SqlMessages.NO_SUCH_DB_CONFIG, new Object[] { itsKeyID });
			}
			if (!itsIdle.isEmpty()) {
				return itsIdle.removeFirst();
			}
			if (itsAll.size() < itsMaxConnections) {
				// The connection is opened while holding the pool lock and counted in itsAll at
				// once, so the maximum holds.
				Connection jc = createConnection(itsDriver, itsConfig._getUrl(), itsConfig.buildConnectionProperties());
				SqlConnection c = new SqlConnection(this, jc, itsDBType);
				itsAll.add(c);
				return c;
			}
			long wait = end - System.currentTimeMillis();
			if (wait <= 0) {
				throw new APIException(SqlMessages.NO_CONNECTION_AVAILABLE, new Object[] { itsKeyID, Long.valueOf(CONNECTION_WAIT_MS) });
			}
			try {
				// wait releases the lock; release, forget and close wake it.
				wait(wait);
			} catch (InterruptedException e) {
				// The interrupt flag is restored before the error is thrown.
				Thread.currentThread().interrupt();
				throw new APIException(e, SqlMessages.NO_CONNECTION_AVAILABLE, new Object[] { itsKeyID, Long.valueOf(CONNECTION_WAIT_MS) });
			}
		}
	}

	synchronized void release(SqlConnection pConnection) {
		// A connection already dropped from the pool is ignored, so releasing it twice is
		// harmless.
		if (!itsAll.contains(pConnection)) {
			return;
		}
		if (itIsClosed || pConnection.isInvalid()) {
			itsAll.remove(pConnection);
			pConnection.close();
		} else if (!itsIdle.contains(pConnection)) {
			try {
				// Auto-commit is restored so the next user starts in the default mode; a
				// connection that fails this is closed instead.
				pConnection.setAutoCommit(true);
				// Adding at the front means the most recently used connection is handed out first.
				itsIdle.addFirst(pConnection);
			} catch (SQLException e) {
				itsAll.remove(pConnection);
				pConnection.close();
			}
		}
		notifyAll();
	}

	synchronized void forget(SqlConnection pConnection) {
		// This frees the slot so a waiting acquire can open a new connection.
		itsAll.remove(pConnection);
		itsIdle.remove(pConnection);
		notifyAll();
	}

	synchronized void close() {
		itIsClosed = true;
		// Only idle connections are closed here; those in use are closed on release because
		// itIsClosed is set.
		for (SqlConnection c : itsIdle) {
			itsAll.remove(c);
			c.close();
		}
		itsIdle.clear();
		notifyAll();
	}
}
