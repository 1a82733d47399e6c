package com.ixderio.catalog;

/**
 * Messages of the pluginalert catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class PluginAlertMessages {

	private static final String NAME = "PLUGINALERT";

	private PluginAlertMessages() {
	}

	public static final Message ALERT_PLUGIN_VERIFICATION_MESSAGE = new Message(NAME, 1, "Alert plugin verification message.");
}
