package com.ixderio.catalog;

/**
 * Messages of the api catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface ApiMessages {

	String CATALOG_NAME = "API";

	/**
	 * Three arguments are joined with no separator, so "a", "b" and "c" give "abc".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}{2}");
	Message REMOTE_EXCEPTION = new Message(CATALOG_NAME, 2, "Remote exception: {0}, {1}.");
}
