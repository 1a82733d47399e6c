package com.ixderio.catalog;

/**
 * Messages of the wsmx catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WsmxMessages {

	private static final String NAME = "WSMX";

	private WsmxMessages() {
	}

	public static final Message MEX_CANNOT_PARSE_RESPONSE = new Message(NAME, 1, "Mex cannot parse response: {0}.");
	public static final Message MEX_GETMETADATA_FAILED = new Message(NAME, 2, "Mex getmetadata failed: {0}.");
	public static final Message MEX_UNEXPECTED_RESPONSE = new Message(NAME, 3, "Mex unexpected response: {0}.");
}
