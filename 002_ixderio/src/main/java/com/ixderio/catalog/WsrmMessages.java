package com.ixderio.catalog;

/**
 * Messages of the wsrm catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WsrmMessages {

	private static final String NAME = "WSRM";

	private WsrmMessages() {
	}

	public static final Message ASYNC_WSA_REPLYTO_EPR_REQUIRED = new Message(NAME, 1, "Async WSA replyto epr required.");
	public static final Message CATALOG = new Message(NAME, 2, "{0}{1}");
	public static final Message CREATE_SEQUENCE_REFUSED = new Message(NAME, 3, "Create sequence refused.");
	public static final Message DELETING_MESSAGE = new Message(NAME, 4, "Deleting message: {0}, {1}, {2}, {3}.");
	public static final Message FAILED_TO_GET_DB_CONNECTION = new Message(NAME, 5, "Failed to get DB connection.");
	public static final Message FAILED_TO_GET_FAULTCODE = new Message(NAME, 6, "Failed to get faultcode: {0}.");
	public static final Message FAILED_TO_GET_SEQUENCE_IDENTIFIER = new Message(NAME, 7, "Failed to get sequence identifier: {0}.");
	public static final Message FAILED_TO_RETRIEVE_MSG = new Message(NAME, 8, "Failed to retrieve message: {0}, {1}.");
	public static final Message FAILED_TO_RETRIEVE_MSG_BY_ID = new Message(NAME, 9, "Failed to retrieve message by ID: {0}.");
	public static final Message FAILED_TO_RETRIEVE_SEQ_BY_ID = new Message(NAME, 10, "Failed to retrieve sequence by ID: {0}, {1}.");
	public static final Message FAILED_TO_RETRIEVE_WSA_TO_FROM_ACK = new Message(NAME, 11, "Failed to retrieve WSA to from ack: {0}.");
	public static final Message INVALID_ELEMENT = new Message(NAME, 12, "Invalid element: {0}.");
	public static final Message LAST_SEQUENCE_NUMBER_EXCEEDED = new Message(NAME, 13, "Last sequence number exceeded.");
	public static final Message MESSAGE_EXPIRED = new Message(NAME, 14, "Message expired.");
	public static final Message NOT_CONFIGURED = new Message(NAME, 15, "Not configured.");
	public static final Message NO_HTTP_TRANSPORT_FOR_ACKS = new Message(NAME, 16, "No HTTP transport for acks.");
	public static final Message SEQUENCE_EXPIRED = new Message(NAME, 17, "Sequence expired.");
	public static final Message UNKNOWN_SEQUENCE = new Message(NAME, 18, "Unknown sequence.");
	public static final Message UNKNOWN_SEQUENCE_ID = new Message(NAME, 19, "Unknown sequence ID.");
	public static final Message WSRM_REQUIRED = new Message(NAME, 20, "WSRM required.");
	public static final Message WSRM_REQUIRES_SOAP = new Message(NAME, 21, "WSRM requires SOAP.");
}
