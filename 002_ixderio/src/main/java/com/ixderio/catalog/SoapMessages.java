package com.ixderio.catalog;

/**
 * Messages of the soap catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface SoapMessages {

	String CATALOG_NAME = "SOAP";

	/**
	 * Neither pattern has a parameter, so any arguments passed are ignored and the text prints
	 * unchanged.
	 */
	Message MISSING_SOAP_BODY = new Message(CATALOG_NAME, 1, "Missing SOAP body.");
	Message VERSION_MISMATCH = new Message(CATALOG_NAME, 2, "Version mismatch.");
}
