package com.ixderio.catalog;

/**
 * Messages of the wspolicy catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WspolicyMessages {

	private static final String NAME = "WSPOLICY";

	private WspolicyMessages() {
	}

	public static final Message CANNOT_UPDATE_OPERATION_POLICY = new Message(NAME, 1, "Cannot update operation policy: {0}, {1}.");
	public static final Message CATALOG = new Message(NAME, 2, "{0}{1}{2}{3}{4}{5}{6}");
	public static final Message GETTING_WS_POLICY = new Message(NAME, 3, "Getting WS policy: {0}, {1}.");
	public static final Message IGNORING_DUPLICATED_ASSERTION = new Message(NAME, 4, "Ignoring duplicated assertion: {0}.");
	public static final Message INVALID_POLICY_STRUCTURE = new Message(NAME, 5, "Invalid policy structure: {0}, {1}.");
	public static final Message MISSING_REQUIRED_ATTRIBUTE = new Message(NAME, 6, "Missing required attribute: {0}, {1}.");
	public static final Message MISSING_REQUIRED_ELEMENT = new Message(NAME, 7, "Missing required element: {0}, {1}, {2}.");
	public static final Message MORE_POLICIES_THAN_REQUESTED = new Message(NAME, 8, "More policies than requested: {0}, {1}, {2}.");
	public static final Message NOT_A_POLICY_DOCUMENT = new Message(NAME, 9, "Not a policy document: {0}.");
	public static final Message NOT_A_POLICY_ELEMENT = new Message(NAME, 10, "Not a policy element: {0}.");
	public static final Message POLICY_NOT_FOUND_REF = new Message(NAME, 11, "Policy not found ref: {0}.");
	public static final Message POLICY_NOT_FOUND_URI = new Message(NAME, 12, "Policy not found URI: {0}.");
	public static final Message POLICY_REF_NOT_POLICY = new Message(NAME, 13, "Policy ref not policy: {0}.");
	public static final Message POLICY_UNCACHING_REASON_CONFIG_CHANGED = new Message(NAME, 14, "Policy uncaching reason config changed.");
	public static final Message POLICY_UNCACHING_REASON_CONFIG_DELETED = new Message(NAME, 15, "Policy uncaching reason config deleted.");
	public static final Message POLICY_UNCACHING_REASON_EXPIRED = new Message(NAME, 16, "Policy uncaching reason expired.");
	public static final Message POLICY_UNCACHING_REASON_REFRESH = new Message(NAME, 17, "Policy uncaching reason refresh.");
	public static final Message POLICY_UNCACHING_REASON_USER_ACTION = new Message(NAME, 18, "Policy uncaching reason user action.");
	public static final Message UNSUPPORTED_ASSERTION = new Message(NAME, 19, "Unsupported assertion: {0}.");
}
