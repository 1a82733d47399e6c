package com.ixderio.catalog;

/**
 * Messages of the wsmx catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WsmxMessages {

	String CATALOG_NAME = "WSMX";

	/**
	 * Each of the three messages takes exactly one argument, {0}. Numbering starts at 1 in this
	 * catalog too.
	 */
	Message MEX_CANNOT_PARSE_RESPONSE = new Message(CATALOG_NAME, 1, "Mex cannot parse response: {0}.");
	Message MEX_GETMETADATA_FAILED = new Message(CATALOG_NAME, 2, "Mex getmetadata failed: {0}.");
	Message MEX_UNEXPECTED_RESPONSE = new Message(CATALOG_NAME, 3, "Mex unexpected response: {0}.");
}
