package com.ixderio.catalog;

/**
 * Messages of the transports catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class TransportsMessages {

	private static final String NAME = "TRANSPORTS";

	private TransportsMessages() {
	}

	public static final Message CANNOT_USE_COMM_TRANSPORT = new Message(NAME, 1, "Cannot use comm transport: {0}.");
	public static final Message CONSUMER_CANNOT_BE_NULL = new Message(NAME, 2, "Consumer cannot be null: {0}.");
	public static final Message IMPROPER_CONSUMER_DESTINATION = new Message(NAME, 3, "Improper consumer destination: {0}.");
	public static final Message IMPROPER_PRODUCER_DESTINATION = new Message(NAME, 4, "Improper producer destination: {0}.");
	public static final Message JMS_PRODUCER_INVALID = new Message(NAME, 5, "JMS producer invalid: {0}.");
	public static final Message PRODUCER_CANNOT_BE_NULL = new Message(NAME, 6, "Producer cannot be null: {0}.");
	public static final Message TRANSPORT_CONSUMER_INVALID = new Message(NAME, 7, "Transport consumer invalid: {0}, {1}.");
	public static final Message TRANSPORT_PRODUCER_INVALID = new Message(NAME, 8, "Transport producer invalid: {0}, {1}.");
}
