/*
 * Defines the webservices catalog's messages as shared constants, each built from the catalog
 * name, a number and a MessageFormat pattern whose arguments are filled by index. Numbers run from
 * 1 to 28 in declaration order, each used once, and patterns take from zero to three arguments.
 */
package com.ixderio.catalog;

/**
 * Messages of the webservices catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WebservicesMessages {

	String CATALOG_NAME = "WEBSERVICES";

	/**
	 * Text-only, like WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE at 28, so arguments passed with it do
	 * not show up in the message.
	 */
	Message ACTUAL_WSDL_PARSING_EXCEPTION = new Message(CATALOG_NAME, 1, "Actual WSDL parsing exception.");
	Message BINDING_OF_UNSUPPORTED_TYPE = new Message(CATALOG_NAME, 2, "Binding of unsupported type: {0}.");
	Message CANNOT_FIND_OPERATION_PART = new Message(CATALOG_NAME, 3, "Cannot find operation part: {0}, {1}.");
	/**
	 * Two placeholders with nothing between them, so the output is the two arguments joined
	 * directly: "abc" and "def" give "abcdef". With only one argument passed, the literal "{1}"
	 * follows it.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 4, "{0}{1}");
	Message COULD_NOT_DETERMINE_JMS_DEST_TYPE = new Message(CATALOG_NAME, 5, "Could not determine JMS destination type.");
	Message DID_NOT_FIND_WSDL_INPUT_MESSAGE = new Message(CATALOG_NAME, 6, "Did not find WSDL input message: {0}, {1}.");
	Message DID_NOT_FIND_WSDL_OUTPUT_MESSAGE = new Message(CATALOG_NAME, 7, "Did not find WSDL output message: {0}, {1}.");
	/**
	 * Shares its name with the element message in the WADL catalog, but this one takes two
	 * arguments where that one takes three, and it sits at number 8 here against 2 there.
	 */
	Message EXPECTING_ELEMENT = new Message(CATALOG_NAME, 8, "Expecting element: {0}, {1}.");
	Message FAILED_TO_DETERMINE_BASEWSDL = new Message(CATALOG_NAME, 9, "Failed to determine basewsdl.");
	Message INVALID_OPERATION = new Message(CATALOG_NAME, 10, "Invalid operation: {0}.");
	Message INVALID_SOAP_LOCATION_FOR_PORT = new Message(CATALOG_NAME, 11, "Invalid SOAP location for port.");
	Message INVALID_TYPE_OF_OBJECT_IN_PORTTYPE = new Message(CATALOG_NAME, 12, "Invalid type of object in porttype: {0}.");
	Message INVALID_TYPE_OF_OBJECT_IN_SOAPBODY = new Message(CATALOG_NAME, 13, "Invalid type of object in soapbody: {0}.");
	Message INVALID_WSA_EPR = new Message(CATALOG_NAME, 14, "Invalid WSA epr: {0}.");
	Message MISMATCH_BINDING_TYPES_IN_WSDLS = new Message(CATALOG_NAME, 15, "Mismatch binding types in wsdls: {0}, {1}.");
	Message MISSING_OPERATION_INPUT = new Message(CATALOG_NAME, 16, "Missing operation input: {0}.");
	Message MISSING_SOAP_LOCATION_FOR_PORT = new Message(CATALOG_NAME, 17, "Missing SOAP location for port: {0}.");
	Message NOT_EXPECTING_ELEMENT = new Message(CATALOG_NAME, 18, "Not expecting element: {0}, {1}.");
	Message OPERATION_PART_MUST_BE_ELEMENT_NOT_SET = new Message(CATALOG_NAME, 19, "Operation part must be element not set: {0}.");
	Message OPERATION_PART_MUST_HAVE_ELEMENT = new Message(CATALOG_NAME, 20, "Operation part must have element: {0}.");
	Message RESOURCE_TRAVERSAL_ERROR = new Message(CATALOG_NAME, 21, "Resource traversal error: {0}.");
	Message UNSUPPORTED_BINDING_FOR_PORT = new Message(CATALOG_NAME, 22, "Unsupported binding for port: {0}.");
	Message UNSUPPORTED_BINDING_TYPE = new Message(CATALOG_NAME, 23, "Unsupported binding type: {0}.");
	Message UNSUPPORTED_JMS_MSG_TYPE = new Message(CATALOG_NAME, 24, "Unsupported JMS message type: {0}, {1}.");
	/**
	 * Three arguments, the most in this catalog; an unmatched {2} stays literal if only two are
	 * passed.
	 */
	Message UNSUPPORTED_TRANSPORT = new Message(CATALOG_NAME, 25, "Unsupported transport: {0}, {1}, {2}.");
	Message UNSUPPORTYED_STYLE = new Message(CATALOG_NAME, 26, "Unsupportyed style: {0}.");
	Message WSDL_EX = new Message(CATALOG_NAME, 27, "WSDL exception: {0}.");
	Message WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE = new Message(CATALOG_NAME, 28, "WSDL missing or empty binding or file.");
}
