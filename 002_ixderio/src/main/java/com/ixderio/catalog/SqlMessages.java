package com.ixderio.catalog;

/**
 * Messages of the sql catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class SqlMessages {

	private static final String NAME = "SQL";

	private SqlMessages() {
	}

	public static final Message CANNOT_CHANGE_SERVER_DB_FUNCTIONALITY = new Message(NAME, 1, "Cannot change server DB functionality: {0}.");
	public static final Message CANNOT_CONFIGURE_MULTIPLE_EMBEDDED_DATABASES = new Message(NAME, 2, "Cannot configure multiple embedded databases: {0}.");
	public static final Message CANNOT_CONNECT = new Message(NAME, 3, "Cannot connect to the database {0}: {1}");
	public static final Message CANNOT_LOAD_DRIVER = new Message(NAME, 4, "The JDBC driver {0} of the database configuration {1} cannot be loaded.");
	public static final Message CANT_DELETE_DB = new Message(NAME, 5, "Cant delete DB: {0}, {1}, {2}.");
	public static final Message CATALOG = new Message(NAME, 6, "{0}");
	public static final Message DATABASES_OUT_OF_SYNC = new Message(NAME, 7, "Databases out of sync.");
	public static final Message DATABASE_NOT_CONFIGURED = new Message(NAME, 8, "No database is configured.");
	public static final Message DB_CONFIG_DISABLED = new Message(NAME, 9, "The database configuration {0} is disabled.");
	public static final Message DB_CONNECTION_CLOSED = new Message(NAME, 10, "DB connection closed: {0}.");
	public static final Message DB_CONNECTION_INVALID = new Message(NAME, 11, "DB connection invalid: {0}.");
	public static final Message DB_UNKNOWN = new Message(NAME, 12, "DB unknown.");
	public static final Message FAILED_TO_GET_DB_CONNECTION = new Message(NAME, 13, "Failed to get DB connection.");
	public static final Message INVALID_DB_SCHEMA_VERSION = new Message(NAME, 14, "Invalid DB schema version: {0}, {1}.");
	public static final Message MISSING_TABLES_LISTING = new Message(NAME, 15, "Missing tables listing: {0}, {1}.");
	public static final Message MVC_ENRTY_INSERT_FAILED = new Message(NAME, 16, "MVC enrty insert failed: {0}.");
	public static final Message NO_CONNECTION_AVAILABLE = new Message(NAME, 17, "No connection to the database {0} became free within {1} ms.");
	public static final Message NO_DB = new Message(NAME, 18, "No DB.");
	public static final Message NO_SUCH_DB_CONFIG = new Message(NAME, 19, "There is no database configuration of key {0}.");
	public static final Message NO_TABLE_IN_DB = new Message(NAME, 20, "No table in DB: {0}.");
	public static final Message PORT_ALREADY_IN_USE = new Message(NAME, 21, "Port already in use: {0}.");
	public static final Message SQL_ERROR = new Message(NAME, 22, "Database error (SQL state {0}, error code {1}): {2}");
	public static final Message SQL_ERROR_IN_STATEMENT = new Message(NAME, 23, "Database error (SQL state {0}, error code {1}): {2} in the statement: {3}");
	public static final Message SQL_EX = new Message(NAME, 24, "SQL ex.");
}
