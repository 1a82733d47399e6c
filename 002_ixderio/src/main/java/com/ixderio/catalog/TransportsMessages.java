package com.ixderio.catalog;

/**
 * Messages of the transports catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface TransportsMessages {

	String CATALOG_NAME = "TRANSPORTS";

	/**
	 * Each pattern takes one argument, except TRANSPORT_CONSUMER_INVALID and
	 * TRANSPORT_PRODUCER_INVALID, which take two. Numbers run from 1 to 8 in name order.
	 */
	Message CANNOT_USE_COMM_TRANSPORT = new Message(CATALOG_NAME, 1, "Cannot use comm transport: {0}.");
	Message CONSUMER_CANNOT_BE_NULL = new Message(CATALOG_NAME, 2, "Consumer cannot be null: {0}.");
	Message IMPROPER_CONSUMER_DESTINATION = new Message(CATALOG_NAME, 3, "Improper consumer destination: {0}.");
	Message IMPROPER_PRODUCER_DESTINATION = new Message(CATALOG_NAME, 4, "Improper producer destination: {0}.");
	Message JMS_PRODUCER_INVALID = new Message(CATALOG_NAME, 5, "JMS producer invalid: {0}.");
	Message PRODUCER_CANNOT_BE_NULL = new Message(CATALOG_NAME, 6, "Producer cannot be null: {0}.");
	/**
	 * A call with only one argument leaves "{1}" in the text.
	 */
	Message TRANSPORT_CONSUMER_INVALID = new Message(CATALOG_NAME, 7, "Transport consumer invalid: {0}, {1}.");
	Message TRANSPORT_PRODUCER_INVALID = new Message(CATALOG_NAME, 8, "Transport producer invalid: {0}, {1}.");
}
