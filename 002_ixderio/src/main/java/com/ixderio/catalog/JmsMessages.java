package com.ixderio.catalog;

/**
 * Messages of the jms catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class JmsMessages {

	private static final String NAME = "JMS";

	private JmsMessages() {
	}

	public static final Message CANNOT_CREATE_DURABLE_SUBSCRIPTION = new Message(NAME, 1, "Cannot create durable subscription: {0}, {1}.");
	public static final Message CATALOG = new Message(NAME, 2, "{0}{1}{2}{3}{4}{5}{6}{7}");
	public static final Message COMMIT_TO_JMS_SEND_THREAD_TIMED_OUT = new Message(NAME, 3, "Commit to JMS send thread timed out: {0}.");
	public static final Message CONSUMER_UNDEFINED_OR_DISABLED = new Message(NAME, 4, "Consumer undefined or disabled: {0}.");
	public static final Message ERRORS_RETRIEVING_PROVIDER_INFO = new Message(NAME, 5, "Errors retrieving provider information.", Message.INFO);
	public static final Message ERROR_COMMITTING_SEND_JOB = new Message(NAME, 6, "Error committing send job.");
	public static final Message ERROR_FETCHING_JMS11_IMPL = new Message(NAME, 7, "Error fetching jms11 impl.");
	public static final Message ERROR_PROCESSING_JMS_REPLY = new Message(NAME, 8, "Error processing JMS reply: {0}, {1}, {2}.");
	public static final Message ERROR_RETRIEVING_PROVIDER_INFO_FOR_CONSUMER = new Message(NAME, 9, "Error retrieving provider information for consumer: {0}.", Message.INFO);
	public static final Message ERROR_RETRIEVING_PROVIDER_INFO_FOR_PRODUCER = new Message(NAME, 10, "Error retrieving provider information for producer: {0}.", Message.INFO);
	public static final Message EX_REPORTED_TO_JMS_EXCEPTION_LISTENER = new Message(NAME, 11, "Ex reported to JMS exception listener: {0}.");
	public static final Message FAILED_TO_START_JMS_CONSUMERS = new Message(NAME, 12, "Failed to start JMS consumers: {0}.");
	public static final Message FAILED_TO_STOP_CONSUMER_INFO_AFTER_TEST = new Message(NAME, 13, "Failed to stop consumer information after test.", Message.INFO);
	public static final Message IGNORING_MESSAGE = new Message(NAME, 14, "Ignoring message: {0}, {1}.");
	public static final Message IGNORING_MESSAGE_WITH_DETAILS = new Message(NAME, 15, "Ignoring message with details: {0}, {1}, {2}.");
	public static final Message IGNORING_MSG_SENDING_TO_DEAD_LETTER_DEST = new Message(NAME, 16, "Ignoring message sending to dead letter destination: {0}, {1}.");
	public static final Message IGNORING_REQUEST_ON_TEMP_DEST = new Message(NAME, 17, "Ignoring request on temp destination: {0}, {1}.");
	public static final Message INVALID_ID_IN_APIFACTORY_URL = new Message(NAME, 18, "Invalid ID in apifactory URL: {0}, {1}, {2}.");
	public static final Message INVALID_JMS_AUDIT_CONFIGURATION_SETTINGS = new Message(NAME, 19, "Invalid JMS audit configuration settings: {0}, {1}.");
	public static final Message INVALID_JMS_TRANSPORT_KEY_ID = new Message(NAME, 20, "Invalid JMS transport key ID: {0}.");
	public static final Message JMS_EX = new Message(NAME, 21, "JMS ex: {0}.");
	public static final Message JMS_EX_DEBUG = new Message(NAME, 22, "JMS ex debug: {0}.", Message.DEBUG);
	public static final Message JMS_PRODUCER_CANNOT_COMMIT_TO_SEND = new Message(NAME, 23, "JMS producer cannot commit to send.");
	public static final Message JMS_PRODUCER_SEND_POOL_MANAGER_SETTINGS = new Message(NAME, 24, "JMS producer send pool manager settings: {0}, {1}, {2}, {3}.");
	public static final Message LISTENER_NOT_STARTED_FOR_AUDITING_INTERMEDIARY = new Message(NAME, 25, "Listener not started for auditing intermediary: {0}.", Message.INFO);
	public static final Message LISTENER_NOT_STARTED_FOR_AUDIT_PRODUCER_AGENT = new Message(NAME, 26, "Listener not started for audit producer agent: {0}.", Message.INFO);
	public static final Message LISTENER_NOT_STARTED_FOR_RUNTIME_AGENT = new Message(NAME, 27, "Listener not started for runtime agent: {0}.", Message.INFO);
	public static final Message MESSAGE_SELECTOR_FOR_RECEIVED_MSG = new Message(NAME, 28, "Message selector for received message: {0}.");
	public static final Message ONLY_EDIT_AT_SERVER = new Message(NAME, 29, "Only edit at server: {0}.");
	public static final Message POSSIBLY_TOPIC_WITH_CLUSTER_OF_SERVERS = new Message(NAME, 30, "Possibly topic with cluster of servers: {0}.");
	public static final Message PRODUCER_JOB_SEND_FAILED = new Message(NAME, 31, "Producer job send failed.");
	public static final Message SEND_EX_SENDING_TO_DEAD_LETTER_DEST = new Message(NAME, 32, "Send ex sending to dead letter destination: {0}, {1}, {2}.");
	public static final Message START_PRODUCER_SEND_JOB_MANAGER_FAILED = new Message(NAME, 33, "Start producer send job manager failed: {0}.");
	public static final Message START_PRODUCER_SEND_JOB_MANAGER_SUCCEEDED = new Message(NAME, 34, "Start producer send job manager succeeded.");
	public static final Message TOPIC_WITH_CLUSTER_OF_SERVERS = new Message(NAME, 35, "Topic with cluster of servers: {0}.");
	public static final Message TRANSPORT_NOT_FOUND_BY_NAME = new Message(NAME, 36, "Transport not found by name: {0}.");
	public static final Message UNEXPECTED_MESSAGE_INVALID_LISTENER_CONFIG = new Message(NAME, 37, "Unexpected message invalid listener config: {0}, {1}.");
	public static final Message UNEX_JMS_MSG_TYPE = new Message(NAME, 38, "Unex JMS message type: {0}.");
	public static final Message UNSUPPORTED_OPERATION = new Message(NAME, 39, "Unsupported operation: {0}.");
}
