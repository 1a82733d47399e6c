package com.ixderio.catalog;

/**
 * Messages of the dbmaintenance catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class DbmaintenanceMessages {

	private static final String NAME = "DBMAINTENANCE";

	private DbmaintenanceMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}");
	public static final Message CHECK_AVAILABILITY_EXCEPTION = new Message(NAME, 2, "Check availability exception.");
	public static final Message DB_MAINTENANCE_FINISHED = new Message(NAME, 3, "DB maintenance finished.");
	public static final Message DB_MAINTENANCE_WARNING = new Message(NAME, 4, "DB maintenance warning.", Message.WARNING);
	public static final Message DB_UNAVAILABLE = new Message(NAME, 5, "DB unavailable.");
	public static final Message FAILED_TO_GET_DB_CONNECTION = new Message(NAME, 6, "Failed to get DB connection.");
	public static final Message INVALID_SQL_GEN_PARAMS = new Message(NAME, 7, "Invalid SQL gen parameters.");
	public static final Message RUN_SCRIPTS_EXCEPTION = new Message(NAME, 8, "Run scripts exception.");
	public static final Message SCRIPT_PARAMS = new Message(NAME, 9, "Script parameters.");
	public static final Message STATEMENT_EXECUTION_EXCEPTION = new Message(NAME, 10, "Statement execution exception.");
	public static final Message UNSUPPORTED_RDBMS = new Message(NAME, 11, "Unsupported rdbms.");
}
