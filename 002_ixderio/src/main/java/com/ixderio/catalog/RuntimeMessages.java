package com.ixderio.catalog;

/**
 * Messages of the runtime catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class RuntimeMessages {

	private static final String NAME = "RUNTIME";

	private RuntimeMessages() {
	}

	public static final Message ACCESS_DENIED_TO_SOAP_APIS = new Message(NAME, 1, "Access denied to SOAP apis.");
	public static final Message AGENT_INTERVAL_INIT_FAILURE = new Message(NAME, 2, "Agent interval initialization failure: {0}.");
	public static final Message ALERT_PLUGIN_NULL_ALERT = new Message(NAME, 3, "Alert plugin null alert.");
	public static final Message AMBIGUOUS_REST_INVOCATION = new Message(NAME, 4, "Ambiguous REST invocation.");
	public static final Message BAD_FAULT_KIND = new Message(NAME, 5, "Bad fault kind: {0}.");
	public static final Message BAD_REQUEST = new Message(NAME, 6, "Bad request: {0}.");
	public static final Message CALLING_OF_REV_DISABLED = new Message(NAME, 7, "Calling of rev disabled.");
	public static final Message CANNOT_DETERMINE_REPLY_DESTINATION = new Message(NAME, 8, "Cannot determine reply destination: {0}.");
	public static final Message CANNOT_FIND_SOAPCALL_OF_MESSAGE_ID = new Message(NAME, 9, "Cannot find soapcall of message ID.");
	public static final Message CANNOT_SET_LOCKED_MITIGATION_VARIABLE = new Message(NAME, 10, "Cannot set locked mitigation variable: {0}.");
	public static final Message CATALOG = new Message(NAME, 11, "{0}{1}{2}{3}{4}{5}{6}");
	public static final Message CONNECTION_ERROR = new Message(NAME, 12, "Connection error: {0}.");
	public static final Message DEBUG_NODE_REPLY_DOC = new Message(NAME, 13, "Debug node reply doc.", Message.DEBUG);
	public static final Message DEBUG_NODE_REPLY_TIME = new Message(NAME, 14, "Debug node reply time.", Message.DEBUG);
	public static final Message DEBUG_NODE_REQUEST_DOC = new Message(NAME, 15, "Debug node request doc.", Message.DEBUG);
	public static final Message DEBUG_NODE_REQUEST_TIME = new Message(NAME, 16, "Debug node request time.", Message.DEBUG);
	public static final Message DIMMEMBER_VALUE_TRUNCATED = new Message(NAME, 17, "Dimmember value truncated: {0}, {1}.");
	public static final Message DOCUMENT_EXCEEDS_MEMORY_LIMIT = new Message(NAME, 18, "Document exceeds memory limit.");
	public static final Message DOCUMENT_NAMED_PROCESSOR_EX = new Message(NAME, 19, "Document named processor ex: {0}.");
	public static final Message DOCUMENT_PROCESSOR_EX = new Message(NAME, 20, "Document processor ex.");
	public static final Message ERROR_ALERT = new Message(NAME, 21, "Error alert.");
	public static final Message FAILED_APPLY_MSG_FILTER = new Message(NAME, 22, "Failed apply message filter: {0}.");
	public static final Message FAILED_APPLY_MSG_FILTERS = new Message(NAME, 23, "Failed apply message filters.");
	public static final Message FAILED_TO_PARSE_REPLY = new Message(NAME, 24, "Failed to parse reply.");
	public static final Message FAILED_TO_PARSE_REQUEST = new Message(NAME, 25, "Failed to parse request.");
	public static final Message FAILED_TO_RESOLVE_ENDPOINT = new Message(NAME, 26, "Failed to resolve endpoint: {0}, {1}, {2}.");
	public static final Message FAILED_TO_RESOLVE_PARAMETER = new Message(NAME, 27, "Failed to resolve parameter: {0}, {1}.");
	public static final Message FAILED_TO_RESOLVE_QNAME = new Message(NAME, 28, "Failed to resolve qname: {0}, {1}.");
	public static final Message FAILED_TO_RESOLVE_XOP_HREF = new Message(NAME, 29, "Failed to resolve xop href: {0}.");
	public static final Message FAILED_TO_RETRIEVE_MSGFIELD = new Message(NAME, 30, "Failed to retrieve msgfield: {0}.");
	public static final Message FLOW_FIELD_EVAL_EX = new Message(NAME, 31, "Flow field eval ex.");
	public static final Message INTERCEPTOR_RETURNED_ERROR = new Message(NAME, 32, "Interceptor returned error.");
	public static final Message INVALID_SOAP_REQUEST_ELEMENT = new Message(NAME, 33, "Invalid SOAP request element: {0}.");
	public static final Message INVALID_WSRM_CONFIG = new Message(NAME, 34, "Invalid WSRM config: {0}, {1}.");
	public static final Message LGEXIT_INTERCEPTOR_ERROR = new Message(NAME, 35, "Lgexit interceptor error: {0}.");
	public static final Message LG_INTERCEPTOR_DISABLED = new Message(NAME, 36, "LG interceptor disabled.");
	public static final Message LG_INTERCEPTOR_HEADER_DISABLED = new Message(NAME, 37, "LG interceptor header disabled.");
	public static final Message LISTENER_NULL_OR_DISABLED = new Message(NAME, 38, "Listener null or disabled: {0}.");
	public static final Message MESSAGE_EXPIRED_EX = new Message(NAME, 39, "Message expired ex.");
	public static final Message MESSAGE_FIELD_EVALUATION_EX = new Message(NAME, 40, "Message field evaluation ex.");
	public static final Message MVC_STATUS_MSG = new Message(NAME, 41, "MVC status message: {0}, {1}.");
	public static final Message NO_MORE_ENDPOINT_PREFIX = new Message(NAME, 42, "No more endpoint prefix: {0}, {1}, {2}.");
	public static final Message NO_XML_DOCUMENT = new Message(NAME, 43, "No XML document.");
	public static final Message OPERATION_METHOD_WRAPPER_MISMATCH = new Message(NAME, 44, "Operation method wrapper mismatch.");
	public static final Message PROCESSING_ERROR = new Message(NAME, 45, "Processing error: {0}.");
	public static final Message RANGE_INVALID_BOUNDS = new Message(NAME, 46, "Range invalid bounds: {0}, {1}.");
	public static final Message RANGE_INVALID_LOWER_BOUND_OPERATOR = new Message(NAME, 47, "Range invalid lower bound operator: {0}.");
	public static final Message RANGE_INVALID_UPPER_BOUND_OPERATOR = new Message(NAME, 48, "Range invalid upper bound operator: {0}.");
	public static final Message RANGE_OBJ_FAILED_COMPARE = new Message(NAME, 49, "Range obj failed compare: {0}, {1}, {2}, {3}.");
	public static final Message RANGE_OBJ_FAILED_LIST_COMPARE = new Message(NAME, 50, "Range obj failed list compare: {0}, {1}, {2}, {3}.");
	public static final Message RANGE_OBJ_VAL_DIFF_MSG = new Message(NAME, 51, "Range obj value diff message: {0}, {1}, {2}, {3}.");
	public static final Message SENDER_NULL_OR_DISABLED = new Message(NAME, 52, "Sender null or disabled: {0}.");
	public static final Message SOAP_FAULT = new Message(NAME, 53, "SOAP fault.");
	public static final Message SOAP_FAULT_WITH_MESSAGE = new Message(NAME, 54, "SOAP fault with message: {0}.");
	public static final Message STATE_REACHED_BEFORE_CHECKPOINT = new Message(NAME, 55, "State reached before checkpoint: {0}, {1}, {2}.");
	public static final Message STAT_SELECTOR_BAD_TYPE = new Message(NAME, 56, "Stat selector bad type: {0}.");
	public static final Message STAT_SELECTOR_UNSUPPORTED_TYPE = new Message(NAME, 57, "Stat selector unsupported type: {0}.");
	public static final Message SVC_NODE_DISABLED = new Message(NAME, 58, "Service node disabled: {0}.");
	public static final Message THREAD_WATCHER_INTERRUPT_THREAD = new Message(NAME, 59, "Thread watcher interrupt thread: {0}, {1}.");
	public static final Message UNKNOWN_ACCESS_POINT_ID_REV = new Message(NAME, 60, "Unknown access point ID rev.");
	public static final Message UNKNOWN_ACTIVE_ACCESS_POINTS_ID = new Message(NAME, 61, "Unknown active access points ID.");
	public static final Message UNKNOWN_OPERATION = new Message(NAME, 62, "Unknown operation.");
	public static final Message UNSUPPORTED_OPERATION = new Message(NAME, 63, "Unsupported operation: {0}, {1}.");
	public static final Message UNSUPPORTED_SOAP_ENVELOPE = new Message(NAME, 64, "Unsupported SOAP envelope: {0}, {1}.");
	public static final Message UNSUPPORTED_USE_CASE = new Message(NAME, 65, "Unsupported use case: {0}.");
	public static final Message WARNING_ALERT = new Message(NAME, 66, "Warning alert.", Message.WARNING);
	public static final Message WRONG_DOCUMENT_TYPE = new Message(NAME, 67, "Wrong document type.");
	public static final Message WRONG_JAVA_CLASS_FROM_JNDI = new Message(NAME, 68, "Wrong java class from JNDI: {0}, {1}, {2}.");
	public static final Message XML_PARSING_DISABLED = new Message(NAME, 69, "XML parsing disabled.");
	public static final Message XPATH_RESULT_EX = new Message(NAME, 70, "XPATH result ex.");
}
