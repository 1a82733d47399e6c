/*
 * Defines the RUNTIME catalog of seventy Message constants, numbered 1 to 70 in the order of their
 * names. A caller passes a constant and its arguments to formatText, formatTextWithId or the
 * MessageTO constructor, which fill the {n} placeholders through MessageFormat and fall back to
 * the raw text when the pattern is malformed. Messages default to ERROR severity, except the four
 * node request and reply debug messages, which are DEBUG, and WARNING_ALERT, which is WARNING.
 */
package com.ixderio.catalog;

/**
 * Messages of the runtime catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface RuntimeMessages {

	/**
	 * Forms the prefix of every identifier, for example "RUNTIME-0070" for XPATH_RESULT_EX.
	 * Numbers of 1000 or more would print without padding.
	 */
	String CATALOG_NAME = "RUNTIME";

	/**
	 * Texts without placeholders come back unchanged from formatText, so a caller may pass no
	 * arguments or any arguments.
	 */
	Message ACCESS_DENIED_TO_SOAP_APIS = new Message(CATALOG_NAME, 1, "Access denied to SOAP apis.");
	Message AGENT_INTERVAL_INIT_FAILURE = new Message(CATALOG_NAME, 2, "Agent interval initialization failure: {0}.");
	Message ALERT_PLUGIN_NULL_ALERT = new Message(CATALOG_NAME, 3, "Alert plugin null alert.");
	Message AMBIGUOUS_REST_INVOCATION = new Message(CATALOG_NAME, 4, "Ambiguous REST invocation.");
	Message BAD_FAULT_KIND = new Message(CATALOG_NAME, 5, "Bad fault kind: {0}.");
	Message BAD_REQUEST = new Message(CATALOG_NAME, 6, "Bad request: {0}.");
	Message CALLING_OF_REV_DISABLED = new Message(CATALOG_NAME, 7, "Calling of rev disabled.");
	Message CANNOT_DETERMINE_REPLY_DESTINATION = new Message(CATALOG_NAME, 8, "Cannot determine reply destination: {0}.");
	Message CANNOT_FIND_SOAPCALL_OF_MESSAGE_ID = new Message(CATALOG_NAME, 9, "Cannot find soapcall of message ID.");
	Message CANNOT_SET_LOCKED_MITIGATION_VARIABLE = new Message(CATALOG_NAME, 10, "Cannot set locked mitigation variable: {0}.");
	/**
	 * Joins seven arguments directly. formatText("a") gives "a{1}{2}{3}{4}{5}{6}", because
	 * placeholders without an argument stay literal.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 11, "{0}{1}{2}{3}{4}{5}{6}");
	Message CONNECTION_ERROR = new Message(CATALOG_NAME, 12, "Connection error: {0}.");
	/**
	 * DEBUG severity (0), which the three constants below share, while the surrounding messages
	 * use the ERROR default.
	 */
	Message DEBUG_NODE_REPLY_DOC = new Message(CATALOG_NAME, 13, "Debug node reply doc.", Message.DEBUG);
	Message DEBUG_NODE_REPLY_TIME = new Message(CATALOG_NAME, 14, "Debug node reply time.", Message.DEBUG);
	Message DEBUG_NODE_REQUEST_DOC = new Message(CATALOG_NAME, 15, "Debug node request doc.", Message.DEBUG);
	Message DEBUG_NODE_REQUEST_TIME = new Message(CATALOG_NAME, 16, "Debug node request time.", Message.DEBUG);
	Message DIMMEMBER_VALUE_TRUNCATED = new Message(CATALOG_NAME, 17, "Dimmember value truncated: {0}, {1}.");
	Message DOCUMENT_EXCEEDS_MEMORY_LIMIT = new Message(CATALOG_NAME, 18, "Document exceeds memory limit.");
	Message DOCUMENT_NAMED_PROCESSOR_EX = new Message(CATALOG_NAME, 19, "Document named processor exception: {0}.");
	Message DOCUMENT_PROCESSOR_EX = new Message(CATALOG_NAME, 20, "Document processor exception.");
	Message ERROR_ALERT = new Message(CATALOG_NAME, 21, "Error alert.");
	Message FAILED_APPLY_MSG_FILTER = new Message(CATALOG_NAME, 22, "Failed apply message filter: {0}.");
	Message FAILED_APPLY_MSG_FILTERS = new Message(CATALOG_NAME, 23, "Failed apply message filters.");
	Message FAILED_TO_PARSE_REPLY = new Message(CATALOG_NAME, 24, "Failed to parse reply.");
	Message FAILED_TO_PARSE_REQUEST = new Message(CATALOG_NAME, 25, "Failed to parse request.");
	/**
	 * Takes three positional arguments. MessageFormat formats numbers by the default locale, so an
	 * Integer 1234 shows as "1,234" under an English locale.
	 */
	Message FAILED_TO_RESOLVE_ENDPOINT = new Message(CATALOG_NAME, 26, "Failed to resolve endpoint: {0}, {1}, {2}.");
	Message FAILED_TO_RESOLVE_PARAMETER = new Message(CATALOG_NAME, 27, "Failed to resolve parameter: {0}, {1}.");
	Message FAILED_TO_RESOLVE_QNAME = new Message(CATALOG_NAME, 28, "Failed to resolve qname: {0}, {1}.");
	Message FAILED_TO_RESOLVE_XOP_HREF = new Message(CATALOG_NAME, 29, "Failed to resolve xop href: {0}.");
	Message FAILED_TO_RETRIEVE_MSGFIELD = new Message(CATALOG_NAME, 30, "Failed to retrieve message field: {0}.");
	Message FLOW_FIELD_EVAL_EX = new Message(CATALOG_NAME, 31, "Flow field eval exception.");
	Message INTERCEPTOR_RETURNED_ERROR = new Message(CATALOG_NAME, 32, "Interceptor returned error.");
	Message INVALID_SOAP_REQUEST_ELEMENT = new Message(CATALOG_NAME, 33, "Invalid SOAP request element: {0}.");
	Message INVALID_WSRM_CONFIG = new Message(CATALOG_NAME, 34, "Invalid WSRM config: {0}, {1}.");
	Message LGEXIT_INTERCEPTOR_ERROR = new Message(CATALOG_NAME, 35, "Lgexit interceptor error: {0}.");
	Message LG_INTERCEPTOR_DISABLED = new Message(CATALOG_NAME, 36, "LG interceptor disabled.");
	Message LG_INTERCEPTOR_HEADER_DISABLED = new Message(CATALOG_NAME, 37, "LG interceptor header disabled.");
	Message LISTENER_NULL_OR_DISABLED = new Message(CATALOG_NAME, 38, "Listener null or disabled: {0}.");
	Message MESSAGE_EXPIRED_EX = new Message(CATALOG_NAME, 39, "Message expired exception.");
	Message MESSAGE_FIELD_EVALUATION_EX = new Message(CATALOG_NAME, 40, "Message field evaluation exception.");
	Message MVC_STATUS_MSG = new Message(CATALOG_NAME, 41, "MVC status message: {0}, {1}.");
	Message NO_MORE_ENDPOINT_PREFIX = new Message(CATALOG_NAME, 42, "No more endpoint prefix: {0}, {1}, {2}.");
	Message NO_XML_DOCUMENT = new Message(CATALOG_NAME, 43, "No XML document.");
	Message OPERATION_METHOD_WRAPPER_MISMATCH = new Message(CATALOG_NAME, 44, "Operation method wrapper mismatch.");
	/**
	 * MessageFormat treats a single quote as a quoting character. A text edited to contain an
	 * apostrophe would lose it when formatted with arguments, but keep it when formatted without
	 * any.
	 */
	Message PROCESSING_ERROR = new Message(CATALOG_NAME, 45, "Processing error: {0}.");
	Message RANGE_INVALID_BOUNDS = new Message(CATALOG_NAME, 46, "Range invalid bounds: {0}, {1}.");
	Message RANGE_INVALID_LOWER_BOUND_OPERATOR = new Message(CATALOG_NAME, 47, "Range invalid lower bound operator: {0}.");
	Message RANGE_INVALID_UPPER_BOUND_OPERATOR = new Message(CATALOG_NAME, 48, "Range invalid upper bound operator: {0}.");
	/**
	 * Takes four arguments. Passing more leaves the extras unused, and passing fewer leaves the
	 * unmatched {n} in the result.
	 */
	Message RANGE_OBJ_FAILED_COMPARE = new Message(CATALOG_NAME, 49, "Range object failed compare: {0}, {1}, {2}, {3}.");
	Message RANGE_OBJ_FAILED_LIST_COMPARE = new Message(CATALOG_NAME, 50, "Range object failed list compare: {0}, {1}, {2}, {3}.");
	Message RANGE_OBJ_VAL_DIFF_MSG = new Message(CATALOG_NAME, 51, "Range object value differs message: {0}, {1}, {2}, {3}.");
	Message SENDER_NULL_OR_DISABLED = new Message(CATALOG_NAME, 52, "Sender null or disabled: {0}.");
	Message SOAP_FAULT = new Message(CATALOG_NAME, 53, "SOAP fault.");
	Message SOAP_FAULT_WITH_MESSAGE = new Message(CATALOG_NAME, 54, "SOAP fault with message: {0}.");
	Message STATE_REACHED_BEFORE_CHECKPOINT = new Message(CATALOG_NAME, 55, "State reached before checkpoint: {0}, {1}, {2}.");
	Message STAT_SELECTOR_BAD_TYPE = new Message(CATALOG_NAME, 56, "Stat selector bad type: {0}.");
	Message STAT_SELECTOR_UNSUPPORTED_TYPE = new Message(CATALOG_NAME, 57, "Stat selector unsupported type: {0}.");
	Message SVC_NODE_DISABLED = new Message(CATALOG_NAME, 58, "Service node disabled: {0}.");
	/**
	 * Formatting with a null or empty argument array returns this pattern with both placeholders
	 * unfilled.
	 */
	Message THREAD_WATCHER_INTERRUPT_THREAD = new Message(CATALOG_NAME, 59, "Thread watcher interrupt thread: {0}, {1}.");
	Message UNKNOWN_ACCESS_POINT_ID_REV = new Message(CATALOG_NAME, 60, "Unknown access point ID rev.");
	Message UNKNOWN_ACTIVE_ACCESS_POINTS_ID = new Message(CATALOG_NAME, 61, "Unknown active access points ID.");
	Message UNKNOWN_OPERATION = new Message(CATALOG_NAME, 62, "Unknown operation.");
	/**
	 * Shares its name with a one-parameter message of the JMS catalog. The two are unequal
	 * Messages, and a class implementing both interfaces must qualify the name.
	 */
	Message UNSUPPORTED_OPERATION = new Message(CATALOG_NAME, 63, "Unsupported operation: {0}, {1}.");
	Message UNSUPPORTED_SOAP_ENVELOPE = new Message(CATALOG_NAME, 64, "Unsupported SOAP envelope: {0}, {1}.");
	Message UNSUPPORTED_USE_CASE = new Message(CATALOG_NAME, 65, "Unsupported use case: {0}.");
	/**
	 * The only WARNING (2) message here. Severity takes no part in equality, so it matters only to
	 * code that reads getSeverity.
	 */
	Message WARNING_ALERT = new Message(CATALOG_NAME, 66, "Warning alert.", Message.WARNING);
	Message WRONG_DOCUMENT_TYPE = new Message(CATALOG_NAME, 67, "Wrong document type.");
	Message WRONG_JAVA_CLASS_FROM_JNDI = new Message(CATALOG_NAME, 68, "Wrong java class from JNDI: {0}, {1}, {2}.");
	Message XML_PARSING_DISABLED = new Message(CATALOG_NAME, 69, "XML parsing disabled.");
	/**
	 * The highest number in use is 70. A new message needs an unused number so that equals and
	 * hashCode keep the messages apart.
	 */
	Message XPATH_RESULT_EX = new Message(CATALOG_NAME, 70, "XPATH result exception.");
}
