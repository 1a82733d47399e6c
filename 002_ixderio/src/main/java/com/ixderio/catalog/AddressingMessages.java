package com.ixderio.catalog;

/**
 * Messages of the addressing catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class AddressingMessages {

	private static final String NAME = "ADDRESSING";

	private AddressingMessages() {
	}

	public static final Message DUPLICATED_WSA_HEADER = new Message(NAME, 1, "Duplicated WSA header: {0}, {1}.");
	public static final Message MISSING_WSA_HEADER = new Message(NAME, 2, "Missing WSA header: {0}, {1}.");
}
