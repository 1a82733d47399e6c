package com.ixderio.catalog;

/**
 * Messages of the http catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface HttpMessages {

	String CATALOG_NAME = "HTTP";

	Message ACCESS_FORBIDDEN = new Message(CATALOG_NAME, 1, "Access forbidden.");
	Message ACCESS_FORBIDDEN_TO_USER = new Message(CATALOG_NAME, 2, "Access forbidden to user.");
	/**
	 * Six arguments are concatenated with no separator. A null argument is written as the word
	 * null, so "a" followed by null gives "anull".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 3, "{0}{1}{2}{3}{4}{5}");
	Message CREDENTIALS_REQUIRED = new Message(CATALOG_NAME, 4, "Credentials required: {0}.");
	/**
	 * The three arguments print in placeholder order, separated by ", ".
	 */
	Message ERROR_ON_RESOURCE = new Message(CATALOG_NAME, 5, "Error on resource: {0}, {1}, {2}.");
	Message HTTP_ERROR = new Message(CATALOG_NAME, 6, "HTTP error: {0}.");
	Message HTTP_STATUS_ERROR_IN_REPLY = new Message(CATALOG_NAME, 7, "HTTP status error in reply.");
	Message INVALID_CREDENTIALS = new Message(CATALOG_NAME, 8, "Invalid credentials: {0}.");
	Message UNEXPECTED_EOD_IN_REPLY = new Message(CATALOG_NAME, 9, "Unexpected eod in reply.");
}
