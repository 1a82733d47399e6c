/*
 * Declares the WSPOLICY catalog as constants, each a Message made from the catalog name, its
 * number and a MessageFormat pattern; the numbers run from 1 to 19 in the order the constants are
 * listed, so each is unique within the catalog.
 */
package com.ixderio.catalog;

/**
 * Messages of the wspolicy catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WspolicyMessages {

	/**
	 * Given as the first argument of every Message below, so all 19 messages share this catalog
	 * name.
	 */
	String CATALOG_NAME = "WSPOLICY";

	Message CANNOT_UPDATE_OPERATION_POLICY = new Message(CATALOG_NAME, 1, "Cannot update operation policy: {0}, {1}.");
	/**
	 * Seven parameters joined with nothing between them: the arguments a, b, c, d, e, f and g give
	 * abcdefg, so any separator must come from the caller.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 2, "{0}{1}{2}{3}{4}{5}{6}");
	Message GETTING_WS_POLICY = new Message(CATALOG_NAME, 3, "Getting WS policy: {0}, {1}.");
	Message IGNORING_DUPLICATED_ASSERTION = new Message(CATALOG_NAME, 4, "Ignoring duplicated assertion: {0}.");
	Message INVALID_POLICY_STRUCTURE = new Message(CATALOG_NAME, 5, "Invalid policy structure: {0}, {1}.");
	Message MISSING_REQUIRED_ATTRIBUTE = new Message(CATALOG_NAME, 6, "Missing required attribute: {0}, {1}.");
	Message MISSING_REQUIRED_ELEMENT = new Message(CATALOG_NAME, 7, "Missing required element: {0}, {1}, {2}.");
	Message MORE_POLICIES_THAN_REQUESTED = new Message(CATALOG_NAME, 8, "More policies than requested: {0}, {1}, {2}.");
	Message NOT_A_POLICY_DOCUMENT = new Message(CATALOG_NAME, 9, "Not a policy document: {0}.");
	Message NOT_A_POLICY_ELEMENT = new Message(CATALOG_NAME, 10, "Not a policy element: {0}.");
	Message POLICY_NOT_FOUND_REF = new Message(CATALOG_NAME, 11, "Policy not found ref: {0}.");
	Message POLICY_NOT_FOUND_URI = new Message(CATALOG_NAME, 12, "Policy not found URI: {0}.");
	Message POLICY_REF_NOT_POLICY = new Message(CATALOG_NAME, 13, "Policy ref not policy: {0}.");
	/**
	 * This and the next four reasons have no parameter, so their text comes out as written
	 * whatever arguments are passed.
	 */
	Message POLICY_UNCACHING_REASON_CONFIG_CHANGED = new Message(CATALOG_NAME, 14, "Policy uncaching reason config changed.");
	Message POLICY_UNCACHING_REASON_CONFIG_DELETED = new Message(CATALOG_NAME, 15, "Policy uncaching reason config deleted.");
	Message POLICY_UNCACHING_REASON_EXPIRED = new Message(CATALOG_NAME, 16, "Policy uncaching reason expired.");
	Message POLICY_UNCACHING_REASON_REFRESH = new Message(CATALOG_NAME, 17, "Policy uncaching reason refresh.");
	Message POLICY_UNCACHING_REASON_USER_ACTION = new Message(CATALOG_NAME, 18, "Policy uncaching reason user action.");
	Message UNSUPPORTED_ASSERTION = new Message(CATALOG_NAME, 19, "Unsupported assertion: {0}.");
}
