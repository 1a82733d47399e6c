package com.ixderio.catalog;

/**
 * Messages of the rflow catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class RflowMessages {

	private static final String NAME = "RFLOW";

	private RflowMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}{2}");
	public static final Message CCASSOCIATION_ALREADY_EXISTS = new Message(NAME, 2, "Ccassociation already exists: {0}.");
	public static final Message CC_IN_USE_BY_ASSOC = new Message(NAME, 3, "CC in use by assoc: {0}, {1}.");
	public static final Message CORRELATION_ALREADY_EXISTS = new Message(NAME, 4, "Correlation already exists: {0}, {1}.");
	public static final Message CORRELATION_DOES_NOT_EXIST = new Message(NAME, 5, "Correlation does not exist: {0}, {1}.");
	public static final Message CORRELATION_UPDATED = new Message(NAME, 6, "Correlation updated: {0}.");
	public static final Message DELETED_CC_ASSOCS_FOR_OPS = new Message(NAME, 7, "Deleted CC assocs for ops: {0}, {1}.");
	public static final Message FAILED_TO_DELETE_RF_DATA = new Message(NAME, 8, "Failed to delete RF data.");
	public static final Message FAILED_TO_GET_DB_CONNECTION = new Message(NAME, 9, "Failed to get DB connection.");
	public static final Message FAILED_TO_UPDATE_CORR_CONFIGS = new Message(NAME, 10, "Failed to update corr configs.");
	public static final Message INVALID_ASSOCIATION = new Message(NAME, 11, "Invalid association: {0}.");
	public static final Message RF_DATA_EXPIRED = new Message(NAME, 12, "RF data expired: {0}, {1}.");
	public static final Message SVCOP_MUST_BELONG_TO_AP = new Message(NAME, 13, "Svcop must belong to ap.");
}
