package com.ixderio.catalog;

/**
 * Messages of the rules catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class RulesMessages {

	private static final String NAME = "RULES";

	private RulesMessages() {
	}

	public static final Message ALERT_ACTION = new Message(NAME, 1, "Alert action: {0}, {1}.");
	public static final Message ALERT_ACTION_WITH_MSG = new Message(NAME, 2, "Alert action with message: {0}, {1}, {2}.");
	public static final Message AUDIT_ACTION = new Message(NAME, 3, "Audit action: {0}, {1}.");
	public static final Message FOUR_ACTIONS_DESC = new Message(NAME, 4, "Four actions description: {0}, {1}, {2}.");
	public static final Message MITIGATION_ACTION = new Message(NAME, 5, "Mitigation action: {0}, {1}.");
	public static final Message NO_ACTIONS_DESC = new Message(NAME, 6, "No actions description: {0}, {1}, {2}.");
	public static final Message ONE_ACTION_DESC = new Message(NAME, 7, "One action description: {0}, {1}, {2}.");
	public static final Message RULE_TWO_DESC = new Message(NAME, 8, "Rule two description: {0}, {1}.");
	public static final Message THREE_ACTIONS_DESC = new Message(NAME, 9, "Three actions description: {0}, {1}, {2}.");
	public static final Message TWO_ACTIONS_DESC = new Message(NAME, 10, "Two actions description: {0}, {1}, {2}.");
}
