package com.ixderio.catalog;

/**
 * Messages of the plugin catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class PluginMessages {

	private static final String NAME = "PLUGIN";

	private PluginMessages() {
	}

	public static final Message ALERT_PLUGIN_FAILED = new Message(NAME, 1, "Alert plugin failed: {0}, {1}.");
	public static final Message ALERT_PLUGIN_INVALID = new Message(NAME, 2, "Alert plugin invalid: {0}, {1}.");
	public static final Message CATALOG = new Message(NAME, 3, "{0}{1}{2}{3}{4}");
	public static final Message CONDITION_DEBUG_RETURN = new Message(NAME, 4, "Condition debug return: {0}, {1}.", Message.DEBUG);
	public static final Message CONDITION_NOT_REGISTERED = new Message(NAME, 5, "Condition not registered: {0}, {1}.");
	public static final Message FAILED_TO_PARSE_WS_INTERCEPTOR_REPLY = new Message(NAME, 6, "Failed to parse WS interceptor reply: {0}.");
	public static final Message INTERCEPTOR_BAD_STATUS = new Message(NAME, 7, "Interceptor bad status: {0}, {1}.");
	public static final Message INTERCEPTOR_CHANGED_FAULT_TO_REPLY = new Message(NAME, 8, "Interceptor changed fault to reply: {0}.");
	public static final Message INTERCEPTOR_ERROR_NO_FAILURE_REASON = new Message(NAME, 9, "Interceptor error no failure reason: {0}.");
	public static final Message INTERCEPTOR_ERROR_NO_REPLY = new Message(NAME, 10, "Interceptor error no reply: {0}.");
	public static final Message INTERCEPTOR_FAILED_CREATE = new Message(NAME, 11, "Interceptor failed create: {0}, {1}.");
	public static final Message INTERCEPTOR_INVALID_STATUS = new Message(NAME, 12, "Interceptor invalid status: {0}, {1}.");
	public static final Message INTERCEPTOR_NO_REPLY = new Message(NAME, 13, "Interceptor no reply: {0}.");
	public static final Message INTERCEPTOR_THREW_EXCEPTION = new Message(NAME, 14, "Interceptor threw exception: {0}.");
	public static final Message INTERRUPTED_PLUGIN = new Message(NAME, 15, "Interrupted plugin.");
	public static final Message METHOD_NOT_IMPLEMENTED = new Message(NAME, 16, "Method not implemented: {0}.");
	public static final Message NON_REUSABLE_INT_EXISTS = new Message(NAME, 17, "Non reusable int exists.");
	public static final Message QUEUE_BACKLOG_INVALID_CHECK_INTERVAL = new Message(NAME, 18, "Queue backlog invalid check interval: {0}, {1}.");
	public static final Message QUEUE_BACKLOG_INVALID_THRESHOLD_PERCENTAGE = new Message(NAME, 19, "Queue backlog invalid threshold percentage: {0}, {1}.");
	public static final Message QUEUE_BACKLOG_MISSING_SETTING = new Message(NAME, 20, "Queue backlog missing setting: {0}.");
	public static final Message SOAP_CONDITION_EXECUTION_ERROR = new Message(NAME, 21, "SOAP condition execution error: {0}.");
	public static final Message THROTTLING_INTERCEPTOR_ERROR = new Message(NAME, 22, "Throttling interceptor error: {0}.");
}
