package com.ixderio.catalog;

/**
 * Messages of the analyzer catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface AnalyzerMessages {

	String CATALOG_NAME = "ANALYZER";

	/**
	 * The pattern is its single argument alone, so the whole text comes from the caller. A null
	 * argument prints as the word null.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}");
	Message FAILED_TO_REPLACE_ENDPOINT_HOSTNAME = new Message(CATALOG_NAME, 2, "Failed to replace endpoint hostname.");
}
