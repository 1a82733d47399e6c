package com.ixderio.catalog;

/**
 * Messages of the analyzer catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class AnalyzerMessages {

	private static final String NAME = "ANALYZER";

	private AnalyzerMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}");
	public static final Message FAILED_TO_REPLACE_ENDPOINT_HOSTNAME = new Message(NAME, 2, "Failed to replace endpoint hostname.");
}
