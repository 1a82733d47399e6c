package com.ixderio.catalog;

/**
 * Messages of the http catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class HttpMessages {

	private static final String NAME = "HTTP";

	private HttpMessages() {
	}

	public static final Message ACCESS_FORBIDDEN = new Message(NAME, 1, "Access forbidden.");
	public static final Message ACCESS_FORBIDDEN_TO_USER = new Message(NAME, 2, "Access forbidden to user.");
	public static final Message CATALOG = new Message(NAME, 3, "{0}{1}{2}{3}{4}{5}");
	public static final Message CREDENTIALS_REQUIRED = new Message(NAME, 4, "Credentials required: {0}.");
	public static final Message ERROR_ON_RESOURCE = new Message(NAME, 5, "Error on resource: {0}, {1}, {2}.");
	public static final Message HTTP_ERROR = new Message(NAME, 6, "HTTP error: {0}.");
	public static final Message HTTP_STATUS_ERROR_IN_REPLY = new Message(NAME, 7, "HTTP status error in reply.");
	public static final Message INVALID_CREDENTIALS = new Message(NAME, 8, "Invalid credentials: {0}.");
	public static final Message UNEXPECTED_EOD_IN_REPLY = new Message(NAME, 9, "Unexpected eod in reply.");
}
