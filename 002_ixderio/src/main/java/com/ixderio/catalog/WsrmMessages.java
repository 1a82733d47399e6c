/*
 * Declares the WSRM catalog as constants, each a Message made from the catalog name, its number
 * and a MessageFormat pattern; the numbers run from 1 to 21 in the order listed, one per message.
 */
package com.ixderio.catalog;

/**
 * Messages of the wsrm catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WsrmMessages {

	/**
	 * Shared by all 21 messages below as their catalog name.
	 */
	String CATALOG_NAME = "WSRM";

	Message ASYNC_WSA_REPLYTO_EPR_REQUIRED = new Message(CATALOG_NAME, 1, "Async WSA replyto epr required.");
	/**
	 * Two parameters joined with no separator: the arguments x and y give xy.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 2, "{0}{1}");
	Message CREATE_SEQUENCE_REFUSED = new Message(CATALOG_NAME, 3, "Create sequence refused.");
	/**
	 * Takes four arguments, filled into {0} to {3} in the order given; the text gives no label to
	 * any of them.
	 */
	Message DELETING_MESSAGE = new Message(CATALOG_NAME, 4, "Deleting message: {0}, {1}, {2}, {3}.");
	Message FAILED_TO_GET_DB_CONNECTION = new Message(CATALOG_NAME, 5, "Failed to get DB connection.");
	Message FAILED_TO_GET_FAULTCODE = new Message(CATALOG_NAME, 6, "Failed to get faultcode: {0}.");
	Message FAILED_TO_GET_SEQUENCE_IDENTIFIER = new Message(CATALOG_NAME, 7, "Failed to get sequence identifier: {0}.");
	Message FAILED_TO_RETRIEVE_MSG = new Message(CATALOG_NAME, 8, "Failed to retrieve message: {0}, {1}.");
	Message FAILED_TO_RETRIEVE_MSG_BY_ID = new Message(CATALOG_NAME, 9, "Failed to retrieve message by ID: {0}.");
	/**
	 * Unlike the retrieval of a message by ID just above, this one takes two arguments.
	 */
	Message FAILED_TO_RETRIEVE_SEQ_BY_ID = new Message(CATALOG_NAME, 10, "Failed to retrieve sequence by ID: {0}, {1}.");
	Message FAILED_TO_RETRIEVE_WSA_TO_FROM_ACK = new Message(CATALOG_NAME, 11, "Failed to retrieve WSA to from ack: {0}.");
	Message INVALID_ELEMENT = new Message(CATALOG_NAME, 12, "Invalid element: {0}.");
	/**
	 * Like several messages here, this text has no parameter, so any argument handed in leaves it
	 * unchanged.
	 */
	Message LAST_SEQUENCE_NUMBER_EXCEEDED = new Message(CATALOG_NAME, 13, "Last sequence number exceeded.");
	Message MESSAGE_EXPIRED = new Message(CATALOG_NAME, 14, "Message expired.");
	Message NOT_CONFIGURED = new Message(CATALOG_NAME, 15, "Not configured.");
	Message NO_HTTP_TRANSPORT_FOR_ACKS = new Message(CATALOG_NAME, 16, "No HTTP transport for acks.");
	Message SEQUENCE_EXPIRED = new Message(CATALOG_NAME, 17, "Sequence expired.");
	Message UNKNOWN_SEQUENCE = new Message(CATALOG_NAME, 18, "Unknown sequence.");
	Message UNKNOWN_SEQUENCE_ID = new Message(CATALOG_NAME, 19, "Unknown sequence ID.");
	Message WSRM_REQUIRED = new Message(CATALOG_NAME, 20, "WSRM required.");
	Message WSRM_REQUIRES_SOAP = new Message(CATALOG_NAME, 21, "WSRM requires SOAP.");
}
