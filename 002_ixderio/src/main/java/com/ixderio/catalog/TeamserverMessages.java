package com.ixderio.catalog;

/**
 * Messages of the teamserver catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface TeamserverMessages {

	String CATALOG_NAME = "TEAMSERVER";

	/**
	 * This pattern and the other two-argument ones take {0} and {1}. A Date or Number argument is
	 * formatted by MessageFormat for the default locale; any other object prints through toString.
	 */
	Message ADD_EXCHANGE_ERROR = new Message(CATALOG_NAME, 1, "Add exchange error: {0}, {1}.");
	Message ADD_USER_TO_SVC_SPACE_ERROR = new Message(CATALOG_NAME, 2, "Add user to service space error: {0}, {1}.");
	Message BAD_EXCHANGE_ERROR = new Message(CATALOG_NAME, 3, "Bad exchange error.");
	Message BAD_URI_ERROR = new Message(CATALOG_NAME, 4, "Bad URI error.");
	/**
	 * Prints only the first argument. Extra arguments are ignored, and a call without one prints
	 * "{0}" as written.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 5, "{0}");
	Message CLOSE_WORKSPACE_ERROR = new Message(CATALOG_NAME, 6, "Close workspace error: {0}.");
	Message DELETE_EXCHANGE_ERROR = new Message(CATALOG_NAME, 7, "Delete exchange error: {0}.");
	Message ERROR_RETRIEVING_SERVICE_SPACES = new Message(CATALOG_NAME, 8, "Error retrieving service spaces: {0}.");
	Message ERROR_TRANSFERRING_CONTRACT = new Message(CATALOG_NAME, 9, "Error transferring contract: {0}, {1}.");
	Message GENERAL_COMMUNICATION_FAILED = new Message(CATALOG_NAME, 10, "General communication failed: {0}, {1}.");
	Message INVALID_AUTHENTICATION = new Message(CATALOG_NAME, 11, "Invalid authentication: {0}.");
	Message INVALID_ROLE_ERROR = new Message(CATALOG_NAME, 12, "Invalid role error: {0}.");
	Message LOGOUT_ERROR = new Message(CATALOG_NAME, 13, "Logout error: {0}.");
	Message SERVICE_SPACE_CREATION_ERROR = new Message(CATALOG_NAME, 14, "Service space creation error: {0}.");
	Message STUB_INITIALIZATION_ERROR = new Message(CATALOG_NAME, 15, "Stub initialization error: {0}.");
	/**
	 * The last number is 16; a new message that keeps every existing number takes 17.
	 */
	Message TEAM_SERVER_DISABLED = new Message(CATALOG_NAME, 16, "Team server disabled.");
}
