package com.ixderio.catalog;

/**
 * Messages of the wadl catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WadlMessages {

	private static final String NAME = "WADL";

	private WadlMessages() {
	}

	public static final Message EXPECTING_ATTRIBUTE = new Message(NAME, 1, "Expecting attribute: {0}, {1}.");
	public static final Message EXPECTING_ELEMENT = new Message(NAME, 2, "Expecting element: {0}, {1}, {2}.");
	public static final Message INVALID_ATTRIBUTE_VALUE = new Message(NAME, 3, "Invalid attribute value: {0}, {1}, {2}.");
}
