package com.ixderio.catalog;

/**
 * Messages of the rules catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface RulesMessages {

	String CATALOG_NAME = "RULES";

	/**
	 * All entries are ERROR, numbered 1 to 10 in alphabetical order. The *_DESC entries take three
	 * parameters, so passing two leaves a literal "{2}" in the text.
	 */
	Message ALERT_ACTION = new Message(CATALOG_NAME, 1, "Alert action: {0}, {1}.");
	Message ALERT_ACTION_WITH_MSG = new Message(CATALOG_NAME, 2, "Alert action with message: {0}, {1}, {2}.");
	Message AUDIT_ACTION = new Message(CATALOG_NAME, 3, "Audit action: {0}, {1}.");
	Message FOUR_ACTIONS_DESC = new Message(CATALOG_NAME, 4, "Four actions description: {0}, {1}, {2}.");
	Message MITIGATION_ACTION = new Message(CATALOG_NAME, 5, "Mitigation action: {0}, {1}.");
	Message NO_ACTIONS_DESC = new Message(CATALOG_NAME, 6, "No actions description: {0}, {1}, {2}.");
	Message ONE_ACTION_DESC = new Message(CATALOG_NAME, 7, "One action description: {0}, {1}, {2}.");
	Message RULE_TWO_DESC = new Message(CATALOG_NAME, 8, "Rule two description: {0}, {1}.");
	Message THREE_ACTIONS_DESC = new Message(CATALOG_NAME, 9, "Three actions description: {0}, {1}, {2}.");
	Message TWO_ACTIONS_DESC = new Message(CATALOG_NAME, 10, "Two actions description: {0}, {1}, {2}.");
}
