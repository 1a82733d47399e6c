package com.ixderio.catalog;

/**
 * Messages of the application catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class ApplicationMessages {

	private static final String NAME = "APPLICATION";

	private ApplicationMessages() {
	}

	public static final Message API_EX = new Message(NAME, 1, "API ex.");
	public static final Message CATALOG = new Message(NAME, 2, "{0}{1}{2}{3}{4}{5}{6}");
	public static final Message CERTIFICATE_ENCODING_EX = new Message(NAME, 3, "Certificate encoding ex.");
	public static final Message CERTIFICATE_EX = new Message(NAME, 4, "Certificate ex.");
	public static final Message CLASS_NOT_FOUND_EX = new Message(NAME, 5, "Class not found ex: {0}.");
	public static final Message CLONE_NOT_SUPPORTED_EX = new Message(NAME, 6, "Clone not supported ex.");
	public static final Message CRL_EX = new Message(NAME, 7, "CRL ex.");
	public static final Message DEBUG_MESSAGE = new Message(NAME, 8, "Debug message: {0}.", Message.DEBUG);
	public static final Message ERROR_MESSAGE = new Message(NAME, 9, "Error message: {0}.");
	public static final Message EXCEPTION = new Message(NAME, 10, "Exception: {0}.");
	public static final Message FAILED_TO_IDENTIFY_UNIQUE_ACCESSPOINT = new Message(NAME, 11, "Failed to identify unique accesspoint: {0}.");
	public static final Message FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO = new Message(NAME, 12, "Failed to retrieve JMS provider information.", Message.INFO);
	public static final Message FAILED_TO_RETRIEVE_JMS_PROVIDER_INFO_FOR_TRANSPORT = new Message(NAME, 13, "Failed to retrieve JMS provider information for transport: {0}.", Message.INFO);
	public static final Message ILLEGAL_ACCESS_EX = new Message(NAME, 14, "Illegal access ex.");
	public static final Message ILLEGAL_ACCESS_EX_NAME = new Message(NAME, 15, "Illegal access ex name: {0}.");
	public static final Message ILLEGAL_ARGUMENT_EX = new Message(NAME, 16, "Illegal argument ex.");
	public static final Message ILLEGAL_STATE_EX = new Message(NAME, 17, "Illegal state ex.");
	public static final Message INFO_MESSAGE = new Message(NAME, 18, "Information message: {0}.", Message.INFO);
	public static final Message INSTANTIATION_EX = new Message(NAME, 19, "Instantiation ex.");
	public static final Message INTERNAL_ERROR = new Message(NAME, 20, "Internal error: {0}, {1}.");
	public static final Message INTERRUPTED_EX = new Message(NAME, 21, "Interrupted ex.");
	public static final Message INVALID_ALGORITHM_PARAMETER_EX = new Message(NAME, 22, "Invalid algorithm parameter ex.");
	public static final Message INVALID_ARGUMENT = new Message(NAME, 23, "Invalid argument: {0}.");
	public static final Message INVALID_KEY_EX = new Message(NAME, 24, "Invalid key ex.");
	public static final Message INVALID_KEY_SPEC_EX = new Message(NAME, 25, "Invalid key spec ex.");
	public static final Message INVALID_PARAM_0 = new Message(NAME, 26, "Invalid parameter 0: {0}.");
	public static final Message INVALID_REGEX_PATTERN = new Message(NAME, 27, "Invalid regex pattern: {0}.");
	public static final Message INVALID_REGEX_REPLACEMENT = new Message(NAME, 28, "Invalid regex replacement: {0}.");
	public static final Message INVALID_URI = new Message(NAME, 29, "Invalid URI: {0}.");
	public static final Message INVOCATION_TARGET_EX = new Message(NAME, 30, "Invocation target ex.");
	public static final Message JMS_EX = new Message(NAME, 31, "JMS ex.");
	public static final Message KEY_MANAGEMENT_EX = new Message(NAME, 32, "Key management ex.");
	public static final Message KEY_STORE_EX = new Message(NAME, 33, "Key store ex.");
	public static final Message MALFORMED_URL_EX = new Message(NAME, 34, "Malformed URL ex: {0}.");
	public static final Message MESSAGING_EX = new Message(NAME, 35, "Messaging ex: {0}.");
	public static final Message NAMING_EX = new Message(NAME, 36, "Naming ex.");
	public static final Message NOT_IMPLEMENTED_MSG = new Message(NAME, 37, "Not implemented message.");
	public static final Message NO_SUCH_ALGORITHM_EX = new Message(NAME, 38, "No such algorithm ex.");
	public static final Message NO_SUCH_METHOD_EX = new Message(NAME, 39, "No such method ex.");
	public static final Message NO_SUCH_PADDING_EX = new Message(NAME, 40, "No such padding ex.");
	public static final Message NO_SUCH_PROVIDER_EX = new Message(NAME, 41, "No such provider ex.");
	public static final Message NUMBER_FORMAT_EX = new Message(NAME, 42, "Number format ex.");
	public static final Message PARSER_CONGIGURATION_EX = new Message(NAME, 43, "Parser congiguration ex.");
	public static final Message PARSE_DATE_FAILED = new Message(NAME, 44, "Parse date failed: {0}.");
	public static final Message PARSING_EX = new Message(NAME, 45, "Parsing ex.");
	public static final Message PLUGIN_DISABLED = new Message(NAME, 46, "Plugin disabled: {0}, {1}.");
	public static final Message PLUGIN_INIT_EX = new Message(NAME, 47, "Plugin initialization ex.");
	public static final Message RUNTIME_EX = new Message(NAME, 48, "Runtime ex.");
	public static final Message SAX_EX = new Message(NAME, 49, "Sax ex.");
	public static final Message SUPPORT_FAILED_DOWNLOAD = new Message(NAME, 50, "Support failed download: {0}.");
	public static final Message SUPPORT_FAILED_DOWNLOAD_STATUS = new Message(NAME, 51, "Support failed download status: {0}, {1}, {2}.");
	public static final Message TRANSFORMER_CONFIG_EX = new Message(NAME, 52, "Transformer config ex.");
	public static final Message TRANSFORMER_EX = new Message(NAME, 53, "Transformer ex.");
	public static final Message UNEXPECTED_CLASS = new Message(NAME, 54, "Unexpected class: {0}.");
	public static final Message UNKNOWN_HOST_EX = new Message(NAME, 55, "Unknown host ex.");
	public static final Message UNRECOVERABLE_KEY_EX = new Message(NAME, 56, "Unrecoverable key ex.");
	public static final Message UNSUPPORTED_ENCODING_EX = new Message(NAME, 57, "Unsupported encoding ex.");
	public static final Message URI_SYNTAX_EX = new Message(NAME, 58, "URI syntax ex.");
	public static final Message WARNING_MESSAGE = new Message(NAME, 59, "Warning message: {0}.", Message.WARNING);
	public static final Message WSDL_EX = new Message(NAME, 60, "WSDL ex.");
	public static final Message _IO_EX = new Message(NAME, 61, "An input or output error occurred.");
}
