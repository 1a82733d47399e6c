package com.ixderio.config;

import com.ixderio.sql.SqlConnectionPool;

/**
 * The mappings of the objects to the tables of the logging database. They hold prepared
 * statements on the pools' connections; after a change of the tables (a database maintenance)
 * they are cleared, so that the statements are prepared again.
 */
public class PersistenceMapperFactory {

	private PersistenceMapperFactory() {
	}

	/** Clears the mappings of the server's own database. */
	public static void clearPersistenMapper() {
		// The same key StatsHistoryThread uses for the server's database.
		SqlConnectionPool.invalidate("Server.DBConfig");
	}

	/** Clears the mappings of the auditing database. */
	public static void clearPeerPersistentMapper() {
		// The default key name is fetched on each call.
		SqlConnectionPool.invalidate(com.ixderio.sql.DBConfig.fetchDefaultDBKeyName());
	}
}
