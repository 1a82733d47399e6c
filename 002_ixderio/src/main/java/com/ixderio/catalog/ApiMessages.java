package com.ixderio.catalog;

/**
 * Messages of the api catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class ApiMessages {

	private static final String NAME = "API";

	private ApiMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}{2}");
	public static final Message REMOTE_EXCEPTION = new Message(NAME, 2, "Remote exception: {0}, {1}.");
}
