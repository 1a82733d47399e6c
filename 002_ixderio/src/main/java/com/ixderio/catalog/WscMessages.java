package com.ixderio.catalog;

/**
 * Messages of the wsc catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WscMessages {

	String CATALOG_NAME = "WSC";

	/**
	 * This joins three arguments with nothing between them, e.g. "a", "b" and "c" give "abc".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}{2}");
	Message INVALID_SCT_IDENTIFIER = new Message(CATALOG_NAME, 2, "Invalid SCT identifier: {0}.");
}
