package com.ixderio.catalog;

/**
 * Messages of the dbmaintenance catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface DbmaintenanceMessages {

	String CATALOG_NAME = "DBMAINTENANCE";

	/**
	 * The single placeholder means the entire text is the caller's argument.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}");
	Message CHECK_AVAILABILITY_EXCEPTION = new Message(CATALOG_NAME, 2, "Check availability exception.");
	Message DB_MAINTENANCE_FINISHED = new Message(CATALOG_NAME, 3, "DB maintenance finished.");
	Message DB_MAINTENANCE_WARNING = new Message(CATALOG_NAME, 4, "DB maintenance warning.", Message.WARNING);
	Message DB_UNAVAILABLE = new Message(CATALOG_NAME, 5, "DB unavailable.");
	Message FAILED_TO_GET_DB_CONNECTION = new Message(CATALOG_NAME, 6, "Failed to get DB connection.");
	Message INVALID_SQL_GEN_PARAMS = new Message(CATALOG_NAME, 7, "Invalid SQL gen parameters.");
	Message RUN_SCRIPTS_EXCEPTION = new Message(CATALOG_NAME, 8, "Run scripts exception.");
	Message SCRIPT_PARAMS = new Message(CATALOG_NAME, 9, "Script parameters.");
	Message STATEMENT_EXECUTION_EXCEPTION = new Message(CATALOG_NAME, 10, "Statement execution exception.");
	Message UNSUPPORTED_RDBMS = new Message(CATALOG_NAME, 11, "Unsupported rdbms.");
	/**
	 * This message follows the alphabetically sorted list and takes the next number, 12, rather
	 * than a slot by name. It passes INFO as its level.
	 */
	Message SCRIPTS_COMPLETED = new Message(CATALOG_NAME, 12, "Database maintenance scripts have all completed executing.", Message.INFO);
}
