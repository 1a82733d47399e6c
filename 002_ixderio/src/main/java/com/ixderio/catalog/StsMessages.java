package com.ixderio.catalog;

/**
 * Messages of the sts catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface StsMessages {

	String CATALOG_NAME = "STS";

	/**
	 * Joins up to six arguments with no separator. "x" alone gives "x{1}{2}{3}{4}{5}", since
	 * MessageFormat prints an unfilled placeholder as written.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}{1}{2}{3}{4}{5}");
	Message COULD_NOT_DETERMINE_PUBLIC_KEY = new Message(CATALOG_NAME, 2, "The public key of the requester could not be determined.");
	Message EXPECTING_TOKEN = new Message(CATALOG_NAME, 3, "A security token was expected at {0}.");
	Message INVALID_CANCEL_TARGET = new Message(CATALOG_NAME, 4, "The token to cancel is not valid: {0}");
	Message NOT_SUPPORTED_VALUE_EX = new Message(CATALOG_NAME, 5, "The value of {0} is not supported: {1}");
	Message SAML_NOT_CONFIGURED = new Message(CATALOG_NAME, 6, "The SAML issuer is not configured.");
	Message UNEXPECTED_REQUEST_TYPE = new Message(CATALOG_NAME, 7, "The request type {0} is not supported.");
	Message UNEXPECTED_TOKEN_TYPE = new Message(CATALOG_NAME, 8, "The token type {0} is not supported.");
}
