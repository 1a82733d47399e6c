package com.ixderio.catalog;

/**
 * Messages of the jmsaudit catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class JmsauditMessages {

	private static final String NAME = "JMSAUDIT";

	private JmsauditMessages() {
	}

	public static final Message AUDIT_DATA_ENCODING_ERROR = new Message(NAME, 1, "Audit data encoding error.");
	public static final Message AUDIT_JOB_SEND_FAILED = new Message(NAME, 2, "Audit job send failed.");
	public static final Message AUDIT_SEND_TO_JMS_QUEUE_TIMED_OUT = new Message(NAME, 3, "Audit send to JMS queue timed out: {0}, {1}.");
	public static final Message DEBUG_AUDIT_JOB = new Message(NAME, 4, "Debug audit job: {0}, {1}.", Message.DEBUG);
	public static final Message DEBUG_AUDIT_JOBS_LIST = new Message(NAME, 5, "Debug audit jobs list: {0}, {1}.", Message.DEBUG);
	public static final Message EMPTY_AUDIT_MESSAGE = new Message(NAME, 6, "Empty audit message.");
	public static final Message ERROR_FETCHING_NEXT_AUDIT_JOB = new Message(NAME, 7, "Error fetching next audit job.");
	public static final Message FAILED_TO_CONFIGURE_SEND_PARAMS = new Message(NAME, 8, "Failed to configure send parameters: {0}.");
	public static final Message FAILED_TO_INITIALIZE_JOB_OUTPUT = new Message(NAME, 9, "Failed to initialize job output.");
	public static final Message INVALID_JMS_AUDIT_VERSION_NUMBER = new Message(NAME, 10, "Invalid JMS audit version number: {0}.");
	public static final Message JMS_AUDIT_SETTINGS = new Message(NAME, 11, "JMS audit settings.");
	public static final Message NO_AUDIT_DATA_TO_WRITE = new Message(NAME, 12, "No audit data to write.");
}
