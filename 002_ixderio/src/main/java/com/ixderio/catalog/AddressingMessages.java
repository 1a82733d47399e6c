package com.ixderio.catalog;

/**
 * Messages of the addressing catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface AddressingMessages {

	String CATALOG_NAME = "ADDRESSING";

	/**
	 * Both messages take two arguments. A caller passing only one gets the literal text {1} left
	 * in the output, because MessageFormat prints an unfilled placeholder as it stands.
	 */
	Message DUPLICATED_WSA_HEADER = new Message(CATALOG_NAME, 1, "Duplicated WSA header: {0}, {1}.");
	Message MISSING_WSA_HEADER = new Message(CATALOG_NAME, 2, "Missing WSA header: {0}, {1}.");
}
