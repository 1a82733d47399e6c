package com.ixderio.catalog;

/**
 * Messages of the pluginalert catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface PluginAlertMessages {

	/**
	 * A catalog with a single entry, whose identifier is "PLUGINALERT-0001".
	 */
	String CATALOG_NAME = "PLUGINALERT";

	Message ALERT_PLUGIN_VERIFICATION_MESSAGE = new Message(CATALOG_NAME, 1, "Alert plugin verification message.");
}
