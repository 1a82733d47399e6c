package com.ixderio.catalog;

/**
 * Messages of the rflow catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface RflowMessages {

	/**
	 * Identifiers run from "RFLOW-0001" to "RFLOW-0013".
	 */
	String CATALOG_NAME = "RFLOW";

	/**
	 * Joins three arguments with no separator: "x", "y", "z" give "xyz". A fourth argument is
	 * ignored.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}{2}");
	Message CCASSOCIATION_ALREADY_EXISTS = new Message(CATALOG_NAME, 2, "Ccassociation already exists: {0}.");
	Message CC_IN_USE_BY_ASSOC = new Message(CATALOG_NAME, 3, "CC in use by assoc: {0}, {1}.");
	Message CORRELATION_ALREADY_EXISTS = new Message(CATALOG_NAME, 4, "Correlation already exists: {0}, {1}.");
	Message CORRELATION_DOES_NOT_EXIST = new Message(CATALOG_NAME, 5, "Correlation does not exist: {0}, {1}.");
	Message CORRELATION_UPDATED = new Message(CATALOG_NAME, 6, "Correlation updated: {0}.");
	Message DELETED_CC_ASSOCS_FOR_OPS = new Message(CATALOG_NAME, 7, "Deleted CC assocs for ops: {0}, {1}.");
	Message FAILED_TO_DELETE_RF_DATA = new Message(CATALOG_NAME, 8, "Failed to delete RF data.");
	Message FAILED_TO_GET_DB_CONNECTION = new Message(CATALOG_NAME, 9, "Failed to get DB connection.");
	Message FAILED_TO_UPDATE_CORR_CONFIGS = new Message(CATALOG_NAME, 10, "Failed to update corr configs.");
	Message INVALID_ASSOCIATION = new Message(CATALOG_NAME, 11, "Invalid association: {0}.");
	Message RF_DATA_EXPIRED = new Message(CATALOG_NAME, 12, "RF data expired: {0}, {1}.");
	Message SVCOP_MUST_BELONG_TO_AP = new Message(CATALOG_NAME, 13, "Svcop must belong to access point.");
}
