package com.ixderio.catalog;

/**
 * Messages of the wsc catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WscMessages {

	private static final String NAME = "WSC";

	private WscMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}{2}");
	public static final Message INVALID_SCT_IDENTIFIER = new Message(NAME, 2, "Invalid SCT identifier: {0}.");
}
