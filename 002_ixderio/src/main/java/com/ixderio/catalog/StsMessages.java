package com.ixderio.catalog;

/**
 * Messages of the sts catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class StsMessages {

	private static final String NAME = "STS";

	private StsMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}{1}{2}{3}{4}{5}");
	public static final Message EXPECTING_TOKEN = new Message(NAME, 2, "Expecting token: {0}.");
}
