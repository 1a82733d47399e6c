/*
 * Defines the SQL catalog's messages as shared constants, each built from the catalog name, a
 * number and its pattern text. Callers pick a constant and supply the arguments for its
 * placeholders in index order. Numbers run from 1 to 24 in declaration order, each used once, and
 * no message here passes a level as a fourth constructor argument.
 */
package com.ixderio.catalog;

/**
 * Messages of the sql catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface SqlMessages {

	String CATALOG_NAME = "SQL";

	Message CANNOT_CHANGE_SERVER_DB_FUNCTIONALITY = new Message(CATALOG_NAME, 1, "Cannot change server DB functionality: {0}.");
	Message CANNOT_CONFIGURE_MULTIPLE_EMBEDDED_DATABASES = new Message(CATALOG_NAME, 2, "Cannot configure multiple embedded databases: {0}.");
	/**
	 * {1} sits at the very end with no closing period, so whatever text is passed second ends the
	 * sentence exactly as given.
	 */
	Message CANNOT_CONNECT = new Message(CATALOG_NAME, 3, "Cannot connect to the database {0}: {1}");
	Message CANNOT_LOAD_DRIVER = new Message(CATALOG_NAME, 4, "The JDBC driver {0} of the database configuration {1} cannot be loaded.");
	/**
	 * The text holds no apostrophe; in a MessageFormat pattern a single quote opens quoted text,
	 * so one added here would have to be doubled to print.
	 */
	Message CANT_DELETE_DB = new Message(CATALOG_NAME, 5, "Cant delete DB: {0}, {1}, {2}.");
	Message CATALOG = new Message(CATALOG_NAME, 6, "{0}");
	Message DATABASES_OUT_OF_SYNC = new Message(CATALOG_NAME, 7, "Databases out of sync.");
	Message DATABASE_NOT_CONFIGURED = new Message(CATALOG_NAME, 8, "No database is configured.");
	Message DB_CONFIG_DISABLED = new Message(CATALOG_NAME, 9, "The database configuration {0} is disabled.");
	Message DB_CONNECTION_CLOSED = new Message(CATALOG_NAME, 10, "DB connection closed: {0}.");
	Message DB_CONNECTION_INVALID = new Message(CATALOG_NAME, 11, "DB connection invalid: {0}.");
	Message DB_UNKNOWN = new Message(CATALOG_NAME, 12, "DB unknown.");
	Message FAILED_TO_GET_DB_CONNECTION = new Message(CATALOG_NAME, 13, "Failed to get DB connection.");
	Message INVALID_DB_SCHEMA_VERSION = new Message(CATALOG_NAME, 14, "Invalid DB schema version: {0}, {1}.");
	Message MISSING_TABLES_LISTING = new Message(CATALOG_NAME, 15, "Missing tables listing: {0}, {1}.");
	Message MVC_ENRTY_INSERT_FAILED = new Message(CATALOG_NAME, 16, "MVC enrty insert failed: {0}.");
	/**
	 * If the wait is passed as a number, MessageFormat formats it with the default locale's
	 * grouping, so 30000 reads as "30,000 ms" in an English locale.
	 */
	Message NO_CONNECTION_AVAILABLE = new Message(CATALOG_NAME, 17, "No connection to the database {0} became free within {1} ms.");
	Message NO_DB = new Message(CATALOG_NAME, 18, "No DB.");
	Message NO_SUCH_DB_CONFIG = new Message(CATALOG_NAME, 19, "There is no database configuration of key {0}.");
	Message NO_TABLE_IN_DB = new Message(CATALOG_NAME, 20, "No table in DB: {0}.");
	Message PORT_ALREADY_IN_USE = new Message(CATALOG_NAME, 21, "Port already in use: {0}.");
	Message SQL_ERROR = new Message(CATALOG_NAME, 22, "Database error (SQL state {0}, error code {1}): {2}");
	Message SQL_ERROR_IN_STATEMENT = new Message(CATALOG_NAME, 23, "Database error (SQL state {0}, error code {1}): {2} in the statement: {3}");
	Message SQL_EX = new Message(CATALOG_NAME, 24, "SQL exception.");
}
