/*
 * Defines the PLUGIN catalog: numbered Message constants whose texts take up to five positional
 * arguments. All of them keep the default ERROR severity except one DEBUG message, and equality
 * uses catalog and number alone.
 */
package com.ixderio.catalog;

/**
 * Messages of the plugin catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface PluginMessages {

	/**
	 * A class implementing this together with another catalog sees two inherited CATALOG_NAME and
	 * CATALOG fields, so it has to qualify each use.
	 */
	String CATALOG_NAME = "PLUGIN";

	Message ALERT_PLUGIN_FAILED = new Message(CATALOG_NAME, 1, "Alert plugin failed: {0}, {1}.");
	Message ALERT_PLUGIN_INVALID = new Message(CATALOG_NAME, 2, "Alert plugin invalid: {0}, {1}.");
	/**
	 * Joins five placeholders with no separator. Passing "x", "y" and "z" yields "xyz{3}{4}",
	 * because MessageFormat keeps placeholders that have no argument.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 3, "{0}{1}{2}{3}{4}");
	/**
	 * Logged at DEBUG (0), below the ERROR level (3) that messages without an explicit severity
	 * get.
	 */
	Message CONDITION_DEBUG_RETURN = new Message(CATALOG_NAME, 4, "Condition debug return: {0}, {1}.", Message.DEBUG);
	Message CONDITION_NOT_REGISTERED = new Message(CATALOG_NAME, 5, "Condition not registered: {0}, {1}.");
	Message FAILED_TO_PARSE_WS_INTERCEPTOR_REPLY = new Message(CATALOG_NAME, 6, "Failed to parse WS interceptor reply: {0}.");
	Message INTERCEPTOR_BAD_STATUS = new Message(CATALOG_NAME, 7, "Interceptor bad status: {0}, {1}.");
	Message INTERCEPTOR_CHANGED_FAULT_TO_REPLY = new Message(CATALOG_NAME, 8, "Interceptor changed fault to reply: {0}.");
	Message INTERCEPTOR_ERROR_NO_FAILURE_REASON = new Message(CATALOG_NAME, 9, "Interceptor error no failure reason: {0}.");
	Message INTERCEPTOR_ERROR_NO_REPLY = new Message(CATALOG_NAME, 10, "Interceptor error no reply: {0}.");
	Message INTERCEPTOR_FAILED_CREATE = new Message(CATALOG_NAME, 11, "Interceptor failed create: {0}, {1}.");
	Message INTERCEPTOR_INVALID_STATUS = new Message(CATALOG_NAME, 12, "Interceptor invalid status: {0}, {1}.");
	Message INTERCEPTOR_NO_REPLY = new Message(CATALOG_NAME, 13, "Interceptor no reply: {0}.");
	Message INTERCEPTOR_THREW_EXCEPTION = new Message(CATALOG_NAME, 14, "Interceptor threw exception: {0}.");
	/**
	 * Has no placeholders, so any arguments passed are ignored and the text comes back as written.
	 */
	Message INTERRUPTED_PLUGIN = new Message(CATALOG_NAME, 15, "Interrupted plugin.");
	Message METHOD_NOT_IMPLEMENTED = new Message(CATALOG_NAME, 16, "Method not implemented: {0}.");
	Message NON_REUSABLE_INT_EXISTS = new Message(CATALOG_NAME, 17, "Non reusable int exists.");
	Message QUEUE_BACKLOG_INVALID_CHECK_INTERVAL = new Message(CATALOG_NAME, 18, "Queue backlog invalid check interval: {0}, {1}.");
	Message QUEUE_BACKLOG_INVALID_THRESHOLD_PERCENTAGE = new Message(CATALOG_NAME, 19, "Queue backlog invalid threshold percentage: {0}, {1}.");
	Message QUEUE_BACKLOG_MISSING_SETTING = new Message(CATALOG_NAME, 20, "Queue backlog missing setting: {0}.");
	Message SOAP_CONDITION_EXECUTION_ERROR = new Message(CATALOG_NAME, 21, "SOAP condition execution error: {0}.");
	/**
	 * The last number in use is 22, so a message appended after it would read PLUGIN-0023.
	 */
	Message THROTTLING_INTERCEPTOR_ERROR = new Message(CATALOG_NAME, 22, "Throttling interceptor error: {0}.");
}
