package com.ixderio.catalog;

/**
 * Messages of the jmsaudit catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface JmsauditMessages {

	/**
	 * Identifiers run from "JMSAUDIT-0001" to "JMSAUDIT-0012". Because this catalog's name differs
	 * from "JMS", these messages never equal JMS messages with the same number.
	 */
	String CATALOG_NAME = "JMSAUDIT";

	Message AUDIT_DATA_ENCODING_ERROR = new Message(CATALOG_NAME, 1, "Audit data encoding error.");
	Message AUDIT_JOB_SEND_FAILED = new Message(CATALOG_NAME, 2, "Audit job send failed.");
	Message AUDIT_SEND_TO_JMS_QUEUE_TIMED_OUT = new Message(CATALOG_NAME, 3, "Audit send to JMS queue timed out: {0}, {1}.");
	/**
	 * DEBUG severity, as is the next entry. Every entry without a severity argument is ERROR.
	 */
	Message DEBUG_AUDIT_JOB = new Message(CATALOG_NAME, 4, "Debug audit job: {0}, {1}.", Message.DEBUG);
	Message DEBUG_AUDIT_JOBS_LIST = new Message(CATALOG_NAME, 5, "Debug audit jobs list: {0}, {1}.", Message.DEBUG);
	Message EMPTY_AUDIT_MESSAGE = new Message(CATALOG_NAME, 6, "Empty audit message.");
	Message ERROR_FETCHING_NEXT_AUDIT_JOB = new Message(CATALOG_NAME, 7, "Error fetching next audit job.");
	Message FAILED_TO_CONFIGURE_SEND_PARAMS = new Message(CATALOG_NAME, 8, "Failed to configure send parameters: {0}.");
	Message FAILED_TO_INITIALIZE_JOB_OUTPUT = new Message(CATALOG_NAME, 9, "Failed to initialize job output.");
	Message INVALID_JMS_AUDIT_VERSION_NUMBER = new Message(CATALOG_NAME, 10, "Invalid JMS audit version number: {0}.");
	Message JMS_AUDIT_SETTINGS = new Message(CATALOG_NAME, 11, "JMS audit settings.");
	Message NO_AUDIT_DATA_TO_WRITE = new Message(CATALOG_NAME, 12, "No audit data to write.");
}
