package com.ixderio.catalog;

/**
 * Messages of the teamserver catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class TeamserverMessages {

	private static final String NAME = "TEAMSERVER";

	private TeamserverMessages() {
	}

	public static final Message ADD_EXCHANGE_ERROR = new Message(NAME, 1, "Add exchange error: {0}, {1}.");
	public static final Message ADD_USER_TO_SVC_SPACE_ERROR = new Message(NAME, 2, "Add user to service space error: {0}, {1}.");
	public static final Message BAD_EXCHANGE_ERROR = new Message(NAME, 3, "Bad exchange error.");
	public static final Message BAD_URI_ERROR = new Message(NAME, 4, "Bad URI error.");
	public static final Message CATALOG = new Message(NAME, 5, "{0}");
	public static final Message CLOSE_WORKSPACE_ERROR = new Message(NAME, 6, "Close workspace error: {0}.");
	public static final Message DELETE_EXCHANGE_ERROR = new Message(NAME, 7, "Delete exchange error: {0}.");
	public static final Message ERROR_RETRIEVING_SERVICE_SPACES = new Message(NAME, 8, "Error retrieving service spaces: {0}.");
	public static final Message ERROR_TRANSFERRING_CONTRACT = new Message(NAME, 9, "Error transferring contract: {0}, {1}.");
	public static final Message GENERAL_COMMUNICATION_FAILED = new Message(NAME, 10, "General communication failed: {0}, {1}.");
	public static final Message INVALID_AUTHENTICATION = new Message(NAME, 11, "Invalid authentication: {0}.");
	public static final Message INVALID_ROLE_ERROR = new Message(NAME, 12, "Invalid role error: {0}.");
	public static final Message LOGOUT_ERROR = new Message(NAME, 13, "Logout error: {0}.");
	public static final Message SERVICE_SPACE_CREATION_ERROR = new Message(NAME, 14, "Service space creation error: {0}.");
	public static final Message STUB_INITIALIZATION_ERROR = new Message(NAME, 15, "Stub initialization error: {0}.");
	public static final Message TEAM_SERVER_DISABLED = new Message(NAME, 16, "Team server disabled.");
}
