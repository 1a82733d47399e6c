package com.ixderio.catalog;

/**
 * Messages of the wadl catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WadlMessages {

	String CATALOG_NAME = "WADL";

	/**
	 * Numbering starts at 1 here as in every catalog. The WADL name keeps these apart from the
	 * same numbers in other catalogs.
	 */
	Message EXPECTING_ATTRIBUTE = new Message(CATALOG_NAME, 1, "Expecting attribute: {0}, {1}.");
	Message EXPECTING_ELEMENT = new Message(CATALOG_NAME, 2, "Expecting element: {0}, {1}, {2}.");
	Message INVALID_ATTRIBUTE_VALUE = new Message(CATALOG_NAME, 3, "Invalid attribute value: {0}, {1}, {2}.");
}
