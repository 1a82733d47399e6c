/*
 * Defines the JMS catalog as constants: each Message pairs the catalog name with a number and a
 * MessageFormat text, and a caller fills it by passing arguments to formatText or
 * formatTextWithId. A message built with three arguments gets severity ERROR, and the ones passing
 * Message.INFO or Message.DEBUG are reported lower. Equality and hashing use only catalog and
 * number, so the numbers here must stay unique within the catalog. The identifier is the name, a
 * dash and the zero-padded number, so number 5 reads "JMS-0005".
 */
package com.ixderio.catalog;

/**
 * Messages of the jms catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface JmsMessages {

	/**
	 * Prefix of every identifier built below. A class implementing this and another catalog
	 * inherits two fields named CATALOG_NAME, so it must qualify the name, because an unqualified
	 * use would not compile.
	 */
	String CATALOG_NAME = "JMS";

	/**
	 * Numbers run from 1 in the order of the names. A new message takes the next free number,
	 * because a reused one would make two messages equal and collide in hashed collections.
	 */
	Message CANNOT_CREATE_DURABLE_SUBSCRIPTION = new Message(CATALOG_NAME, 1, "Cannot create durable subscription: {0}, {1}.");
	/**
	 * Joins up to eight arguments with no separator. Given only "a" and "b", MessageFormat leaves
	 * the unmatched placeholders as written, which gives "ab{2}{3}{4}{5}{6}{7}".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 2, "{0}{1}{2}{3}{4}{5}{6}{7}");
	Message COMMIT_TO_JMS_SEND_THREAD_TIMED_OUT = new Message(CATALOG_NAME, 3, "Commit to JMS send thread timed out: {0}.");
	Message CONSUMER_UNDEFINED_OR_DISABLED = new Message(CATALOG_NAME, 4, "Consumer undefined or disabled: {0}.");
	/**
	 * INFO severity: it is formatted and identified like the others, but reported at level 1
	 * rather than the default ERROR level 3.
	 */
	Message ERRORS_RETRIEVING_PROVIDER_INFO = new Message(CATALOG_NAME, 5, "Errors retrieving provider information.", Message.INFO);
	Message ERROR_COMMITTING_SEND_JOB = new Message(CATALOG_NAME, 6, "Error committing send job.");
	Message ERROR_FETCHING_JMS11_IMPL = new Message(CATALOG_NAME, 7, "Error fetching jms11 impl.");
	Message ERROR_PROCESSING_JMS_REPLY = new Message(CATALOG_NAME, 8, "Error processing JMS reply: {0}, {1}, {2}.");
	Message ERROR_RETRIEVING_PROVIDER_INFO_FOR_CONSUMER = new Message(CATALOG_NAME, 9, "Error retrieving provider information for consumer: {0}.", Message.INFO);
	Message ERROR_RETRIEVING_PROVIDER_INFO_FOR_PRODUCER = new Message(CATALOG_NAME, 10, "Error retrieving provider information for producer: {0}.", Message.INFO);
	Message EX_REPORTED_TO_JMS_EXCEPTION_LISTENER = new Message(CATALOG_NAME, 11, "Exception reported to JMS exception listener: {0}.");
	Message FAILED_TO_START_JMS_CONSUMERS = new Message(CATALOG_NAME, 12, "Failed to start JMS consumers: {0}.");
	Message FAILED_TO_STOP_CONSUMER_INFO_AFTER_TEST = new Message(CATALOG_NAME, 13, "Failed to stop consumer information after test.", Message.INFO);
	Message IGNORING_MESSAGE = new Message(CATALOG_NAME, 14, "Ignoring message: {0}, {1}.");
	Message IGNORING_MESSAGE_WITH_DETAILS = new Message(CATALOG_NAME, 15, "Ignoring message with details: {0}, {1}, {2}.");
	Message IGNORING_MSG_SENDING_TO_DEAD_LETTER_DEST = new Message(CATALOG_NAME, 16, "Ignoring message sending to dead letter destination: {0}, {1}.");
	Message IGNORING_REQUEST_ON_TEMP_DEST = new Message(CATALOG_NAME, 17, "Ignoring request on temp destination: {0}, {1}.");
	Message INVALID_ID_IN_APIFACTORY_URL = new Message(CATALOG_NAME, 18, "Invalid ID in apifactory URL: {0}, {1}, {2}.");
	Message INVALID_JMS_AUDIT_CONFIGURATION_SETTINGS = new Message(CATALOG_NAME, 19, "Invalid JMS audit configuration settings: {0}, {1}.");
	Message INVALID_JMS_TRANSPORT_KEY_ID = new Message(CATALOG_NAME, 20, "Invalid JMS transport key ID: {0}.");
	Message JMS_EX = new Message(CATALOG_NAME, 21, "JMS exception: {0}.");
	/**
	 * JMS_EX and this message share a pattern but differ in severity and number, so they are not
	 * equal Messages.
	 */
	Message JMS_EX_DEBUG = new Message(CATALOG_NAME, 22, "JMS exception debug: {0}.", Message.DEBUG);
	Message JMS_PRODUCER_CANNOT_COMMIT_TO_SEND = new Message(CATALOG_NAME, 23, "JMS producer cannot commit to send.");
	Message JMS_PRODUCER_SEND_POOL_MANAGER_SETTINGS = new Message(CATALOG_NAME, 24, "JMS producer send pool manager settings: {0}, {1}, {2}, {3}.");
	Message LISTENER_NOT_STARTED_FOR_AUDITING_INTERMEDIARY = new Message(CATALOG_NAME, 25, "Listener not started for auditing intermediary: {0}.", Message.INFO);
	Message LISTENER_NOT_STARTED_FOR_AUDIT_PRODUCER_AGENT = new Message(CATALOG_NAME, 26, "Listener not started for audit producer agent: {0}.", Message.INFO);
	Message LISTENER_NOT_STARTED_FOR_RUNTIME_AGENT = new Message(CATALOG_NAME, 27, "Listener not started for runtime agent: {0}.", Message.INFO);
	Message MESSAGE_SELECTOR_FOR_RECEIVED_MSG = new Message(CATALOG_NAME, 28, "Message selector for received message: {0}.");
	Message ONLY_EDIT_AT_SERVER = new Message(CATALOG_NAME, 29, "Only edit at server: {0}.");
	Message POSSIBLY_TOPIC_WITH_CLUSTER_OF_SERVERS = new Message(CATALOG_NAME, 30, "Possibly topic with cluster of servers: {0}.");
	Message PRODUCER_JOB_SEND_FAILED = new Message(CATALOG_NAME, 31, "Producer job send failed.");
	Message SEND_EX_SENDING_TO_DEAD_LETTER_DEST = new Message(CATALOG_NAME, 32, "Send exception sending to dead letter destination: {0}, {1}, {2}.");
	Message START_PRODUCER_SEND_JOB_MANAGER_FAILED = new Message(CATALOG_NAME, 33, "Start producer send job manager failed: {0}.");
	Message START_PRODUCER_SEND_JOB_MANAGER_SUCCEEDED = new Message(CATALOG_NAME, 34, "Start producer send job manager succeeded.");
	Message TOPIC_WITH_CLUSTER_OF_SERVERS = new Message(CATALOG_NAME, 35, "Topic with cluster of servers: {0}.");
	Message TRANSPORT_NOT_FOUND_BY_NAME = new Message(CATALOG_NAME, 36, "Transport not found by name: {0}.");
	Message UNEXPECTED_MESSAGE_INVALID_LISTENER_CONFIG = new Message(CATALOG_NAME, 37, "Unexpected message invalid listener config: {0}, {1}.");
	Message UNEX_JMS_MSG_TYPE = new Message(CATALOG_NAME, 38, "Unex JMS message type: {0}.");
	/**
	 * The runtime catalog also declares this name, there with two parameters. The two are unequal
	 * because their catalogs differ, and a class implementing both catalogs must qualify the name.
	 */
	Message UNSUPPORTED_OPERATION = new Message(CATALOG_NAME, 39, "Unsupported operation: {0}.");
}
