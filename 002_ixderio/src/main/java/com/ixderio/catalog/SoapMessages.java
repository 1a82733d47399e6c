package com.ixderio.catalog;

/**
 * Messages of the soap catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class SoapMessages {

	private static final String NAME = "SOAP";

	private SoapMessages() {
	}

	public static final Message MISSING_SOAP_BODY = new Message(NAME, 1, "Missing SOAP body.");
	public static final Message VERSION_MISMATCH = new Message(NAME, 2, "Version mismatch.");
}
