/*
 * Declares the APPLICATION catalog as interface constants: the catalog name and sixty-one Message
 * objects, each built from that name, a number and a text. As interface fields they are implicitly
 * public, static and final, and they are created once, when the interface is initialized. A class
 * that implements this interface together with another of these catalogs inherits a CATALOG_NAME
 * from each, and a CATALOG where both declare one. It must therefore qualify those names, because
 * an unqualified use is ambiguous and does not compile.
 */
package com.ixderio.catalog;

/**
 * Messages of the application catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface ApplicationMessages {

	/**
	 * Every Message below passes this name as its first argument. It is a compile-time constant,
	 * so its text is copied into each class that reads it when that class is compiled, and those
	 * classes need recompiling after a change here.
	 */
	String CATALOG_NAME = "APPLICATION";

	/**
	 * Numbers run from 1 to 61 with no gap or repeat and follow declaration order, which in turn
	 * follows the character order of the names. A new entry added at the end takes 62. One
	 * inserted by name order would force renumbering, which changes the number every later
	 * constant passes to Message.
	 */
	Message API_EX = new Message(CATALOG_NAME, 1, "API exception.");
	/**
	 * The pattern is seven placeholders, {0} to {6}, with nothing between them, so the output is
	 * the seven arguments joined directly: "a" through "g" give "abcdefg".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 2, "{0}{1}{2}{3}{4}{5}{6}");
	Message CERTIFICATE_ENCODING_EX = new Message(CATALOG_NAME, 3, "Certificate encoding exception.");
	Message CERTIFICATE_EX = new Message(CATALOG_NAME, 4, "Certificate exception.");
	Message CLASS_NOT_FOUND_EX = new Message(CATALOG_NAME, 5, "Class not found exception: {0}.");
	Message CLONE_NOT_SUPPORTED_EX = new Message(CATALOG_NAME, 6, "Clone not supported exception.");
	Message CRL_EX = new Message(CATALOG_NAME, 7, "CRL exception.");
	/**
	 * One of five entries here that pass a fourth argument. This one passes Message.DEBUG, three
	 * others pass Message.INFO and WARNING_MESSAGE passes Message.WARNING; every other entry uses
	 * the three-argument constructor.
	 */
	Message DEBUG_MESSAGE = new Message(CATALOG_NAME, 8, "Debug message: {0}.", Message.DEBUG);
	Message ERROR_MESSAGE = new Message(CATALOG_NAME, 9, "Error message: {0}.");
	Message EXCEPTION = new Message(CATALOG_NAME, 10, "Exception: {0}.");
	Message FAILED_TO_IDENTIFY_UNIQUE_ACCESSPOINT = new Message(CATALOG_NAME, 11, "Failed to identify unique accesspoint: {0}.");
	Message FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO = new Message(CATALOG_NAME, 12, "Failed to retrieve JMS provider information.", Message.INFO);
	Message FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO_FOR_TRANSPORT = new Message(CATALOG_NAME, 13, "Failed to retrieve JMS provider information for transport: {0}.", Message.INFO);
	Message ILLEGAL_ACCESS_EX = new Message(CATALOG_NAME, 14, "Illegal access exception.");
	Message ILLEGAL_ACCESS_EX_NAME = new Message(CATALOG_NAME, 15, "Illegal access exception name: {0}.");
	Message ILLEGAL_ARGUMENT_EX = new Message(CATALOG_NAME, 16, "Illegal argument exception.");
	Message ILLEGAL_STATE_EX = new Message(CATALOG_NAME, 17, "Illegal state exception.");
	Message INFO_MESSAGE = new Message(CATALOG_NAME, 18, "Information message: {0}.", Message.INFO);
	Message INSTANTIATION_EX = new Message(CATALOG_NAME, 19, "Instantiation exception.");
	Message INTERNAL_ERROR = new Message(CATALOG_NAME, 20, "Internal error: {0}, {1}.");
	Message INTERRUPTED_EX = new Message(CATALOG_NAME, 21, "Interrupted exception.");
	Message INVALID_ALGORITHM_PARAMETER_EX = new Message(CATALOG_NAME, 22, "Invalid algorithm parameter exception.");
	Message INVALID_ARGUMENT = new Message(CATALOG_NAME, 23, "Invalid argument: {0}.");
	Message INVALID_KEY_EX = new Message(CATALOG_NAME, 24, "Invalid key exception.");
	Message INVALID_KEY_SPEC_EX = new Message(CATALOG_NAME, 25, "Invalid key spec exception.");
	Message INVALID_PARAM_0 = new Message(CATALOG_NAME, 26, "Invalid parameter 0: {0}.");
	Message INVALID_REGEX_PATTERN = new Message(CATALOG_NAME, 27, "Invalid regex pattern: {0}.");
	Message INVALID_REGEX_REPLACEMENT = new Message(CATALOG_NAME, 28, "Invalid regex replacement: {0}.");
	Message INVALID_URI = new Message(CATALOG_NAME, 29, "Invalid URI: {0}.");
	Message INVOCATION_TARGET_EX = new Message(CATALOG_NAME, 30, "Invocation target exception.");
	Message JMS_EX = new Message(CATALOG_NAME, 31, "JMS exception.");
	Message KEY_MANAGEMENT_EX = new Message(CATALOG_NAME, 32, "Key management exception.");
	Message KEY_STORE_EX = new Message(CATALOG_NAME, 33, "Key store exception.");
	Message MALFORMED_URL_EX = new Message(CATALOG_NAME, 34, "Malformed URL exception: {0}.");
	Message MESSAGING_EX = new Message(CATALOG_NAME, 35, "Messaging exception: {0}.");
	Message NAMING_EX = new Message(CATALOG_NAME, 36, "Naming exception.");
	Message NOT_IMPLEMENTED_MSG = new Message(CATALOG_NAME, 37, "Not implemented message.");
	Message NO_SUCH_ALGORITHM_EX = new Message(CATALOG_NAME, 38, "No such algorithm exception.");
	Message NO_SUCH_METHOD_EX = new Message(CATALOG_NAME, 39, "No such method exception.");
	Message NO_SUCH_PADDING_EX = new Message(CATALOG_NAME, 40, "No such padding exception.");
	Message NO_SUCH_PROVIDER_EX = new Message(CATALOG_NAME, 41, "No such provider exception.");
	Message NUMBER_FORMAT_EX = new Message(CATALOG_NAME, 42, "Number format exception.");
	Message PARSER_CONGIGURATION_EX = new Message(CATALOG_NAME, 43, "Parser congiguration exception.");
	Message PARSE_DATE_FAILED = new Message(CATALOG_NAME, 44, "Parse date failed: {0}.");
	Message PARSING_EX = new Message(CATALOG_NAME, 45, "Parsing exception.");
	Message PLUGIN_DISABLED = new Message(CATALOG_NAME, 46, "Plugin disabled: {0}, {1}.");
	Message PLUGIN_INIT_EX = new Message(CATALOG_NAME, 47, "Plugin initialization exception.");
	Message RUNTIME_EX = new Message(CATALOG_NAME, 48, "Runtime exception.");
	Message SAX_EX = new Message(CATALOG_NAME, 49, "Sax exception.");
	Message SUPPORT_FAILED_DOWNLOAD = new Message(CATALOG_NAME, 50, "Support failed download: {0}.");
	/**
	 * Takes three arguments, filled into {0} to {2} by position. Besides CATALOG, only this entry,
	 * INTERNAL_ERROR and PLUGIN_DISABLED have more than one placeholder in this catalog.
	 */
	Message SUPPORT_FAILED_DOWNLOAD_STATUS = new Message(CATALOG_NAME, 51, "Support failed download status: {0}, {1}, {2}.");
	Message TRANSFORMER_CONFIG_EX = new Message(CATALOG_NAME, 52, "Transformer config exception.");
	Message TRANSFORMER_EX = new Message(CATALOG_NAME, 53, "Transformer exception.");
	Message UNEXPECTED_CLASS = new Message(CATALOG_NAME, 54, "Unexpected class: {0}.");
	Message UNKNOWN_HOST_EX = new Message(CATALOG_NAME, 55, "Unknown host exception.");
	Message UNRECOVERABLE_KEY_EX = new Message(CATALOG_NAME, 56, "Unrecoverable key exception.");
	Message UNSUPPORTED_ENCODING_EX = new Message(CATALOG_NAME, 57, "Unsupported encoding exception.");
	Message URI_SYNTAX_EX = new Message(CATALOG_NAME, 58, "URI syntax exception.");
	Message WARNING_MESSAGE = new Message(CATALOG_NAME, 59, "Warning message: {0}.", Message.WARNING);
	Message WSDL_EX = new Message(CATALOG_NAME, 60, "WSDL exception.");
	/**
	 * _IO_EX comes last because '_' sorts after the capital letters in character order. Like most
	 * _EX entries above, its text has no placeholder.
	 */
	Message _IO_EX = new Message(CATALOG_NAME, 61, "An input or output error occurred.");
}
