package com.ixderio.catalog;

/**
 * Messages of the webservices catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WebservicesMessages {

	private static final String NAME = "WEBSERVICES";

	private WebservicesMessages() {
	}

	public static final Message ACTUAL_WSDL_PARSING_EXCEPTION = new Message(NAME, 1, "Actual WSDL parsing exception.");
	public static final Message BINDING_OF_UNSUPPORTED_TYPE = new Message(NAME, 2, "Binding of unsupported type: {0}.");
	public static final Message CANNOT_FIND_OPERATION_PART = new Message(NAME, 3, "Cannot find operation part: {0}, {1}.");
	public static final Message CATALOG = new Message(NAME, 4, "{0}{1}");
	public static final Message COULD_NOT_DETERMINE_JMS_DEST_TYPE = new Message(NAME, 5, "Could not determine JMS destination type.");
	public static final Message DID_NOT_FIND_WSDL_INPUT_MESSAGE = new Message(NAME, 6, "Did not find WSDL input message: {0}, {1}.");
	public static final Message DID_NOT_FIND_WSDL_OUTPUT_MESSAGE = new Message(NAME, 7, "Did not find WSDL output message: {0}, {1}.");
	public static final Message EXPECTING_ELEMENT = new Message(NAME, 8, "Expecting element: {0}, {1}.");
	public static final Message FAILED_TO_DETERMINE_BASEWSDL = new Message(NAME, 9, "Failed to determine basewsdl.");
	public static final Message INVALID_OPERATION = new Message(NAME, 10, "Invalid operation: {0}.");
	public static final Message INVALID_SOAP_LOCATION_FOR_PORT = new Message(NAME, 11, "Invalid SOAP location for port.");
	public static final Message INVALID_TYPE_OF_OBJECT_IN_PORTTYPE = new Message(NAME, 12, "Invalid type of object in porttype: {0}.");
	public static final Message INVALID_TYPE_OF_OBJECT_IN_SOAPBODY = new Message(NAME, 13, "Invalid type of object in soapbody: {0}.");
	public static final Message INVALID_WSA_EPR = new Message(NAME, 14, "Invalid WSA epr: {0}.");
	public static final Message MISMATCH_BINDING_TYPES_IN_WSDLS = new Message(NAME, 15, "Mismatch binding types in wsdls: {0}, {1}.");
	public static final Message MISSING_OPERATION_INPUT = new Message(NAME, 16, "Missing operation input: {0}.");
	public static final Message MISSING_SOAP_LOCATION_FOR_PORT = new Message(NAME, 17, "Missing SOAP location for port: {0}.");
	public static final Message NOT_EXPECTING_ELEMENT = new Message(NAME, 18, "Not expecting element: {0}, {1}.");
	public static final Message OPERATION_PART_MUST_BE_ELEMENT_NOT_SET = new Message(NAME, 19, "Operation part must be element not set: {0}.");
	public static final Message OPERATION_PART_MUST_HAVE_ELEMENT = new Message(NAME, 20, "Operation part must have element: {0}.");
	public static final Message RESOURCE_TRAVERSAL_ERROR = new Message(NAME, 21, "Resource traversal error: {0}.");
	public static final Message UNSUPPORTED_BINDING_FOR_PORT = new Message(NAME, 22, "Unsupported binding for port: {0}.");
	public static final Message UNSUPPORTED_BINDING_TYPE = new Message(NAME, 23, "Unsupported binding type: {0}.");
	public static final Message UNSUPPORTED_JMS_MSG_TYPE = new Message(NAME, 24, "Unsupported JMS message type: {0}, {1}.");
	public static final Message UNSUPPORTED_TRANSPORT = new Message(NAME, 25, "Unsupported transport: {0}, {1}, {2}.");
	public static final Message UNSUPPORTYED_STYLE = new Message(NAME, 26, "Unsupportyed style: {0}.");
	public static final Message WSDL_EX = new Message(NAME, 27, "WSDL ex: {0}.");
	public static final Message WSDL_MISSING_OR_EMPTY_BINDING_OR_FILE = new Message(NAME, 28, "WSDL missing or empty binding or file.");
}
