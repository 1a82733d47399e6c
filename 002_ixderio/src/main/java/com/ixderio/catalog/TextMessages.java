/*
 * Defines the text catalog's messages as shared constants, each built from the catalog name, a
 * number and a MessageFormat pattern. Numbers run from 1 to 61 in declaration order, each used
 * once, and none passes a level as a fourth constructor argument. Patterns take between zero and
 * four arguments, filled by index, so callers pass them in the order the braces name. Extra
 * arguments are dropped, and a missing one leaves its brace text, such as "{1}", in the output.
 */
package com.ixderio.catalog;

/**
 * Messages of the text catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface TextMessages {

	String CATALOG_NAME = "TEXT";

	/**
	 * Like most entries here, the text has no braces or quotes, so formatting returns it exactly
	 * as written whatever arguments are passed.
	 */
	Message ACCESS_CTRL_DENY_MSG_DEFAULT = new Message(CATALOG_NAME, 1, "Access ctrl deny message default.");
	Message ACCESS_POINT_VALUE = new Message(CATALOG_NAME, 2, "Access point value: {0}.");
	Message APPLICATION_VALUE = new Message(CATALOG_NAME, 3, "Application value: {0}.");
	Message AUTHENTICATION_PLUGIN_DESC = new Message(CATALOG_NAME, 4, "Authentication plugin description.");
	Message AUTHORIZATION_PLUGIN_DESC = new Message(CATALOG_NAME, 5, "Authorization plugin description.");
	Message CC_EXPR = new Message(CATALOG_NAME, 6, "CC expr: {0}.");
	/**
	 * The CFA_ entries at 7 to 10 and the DFA_ entries at 22 to 25 form two groups of four
	 * text-only messages.
	 */
	Message CFA_AS_IS = new Message(CATALOG_NAME, 7, "Cfa as is.");
	Message CFA_DNS_COMBINE_ALL = new Message(CATALOG_NAME, 8, "Cfa DNS combine all.");
	Message CFA_DNS_STRIP_OFF_ALL_BUT_LAST_TWO = new Message(CATALOG_NAME, 9, "Cfa DNS strip off all but last two.");
	Message CFA_DNS_STRIP_OFF_FIRST = new Message(CATALOG_NAME, 10, "Cfa DNS strip off first.");
	Message CREDENTIAL_COLLECTOR_PLUGIN_DESC = new Message(CATALOG_NAME, 11, "Credential collector plugin description.");
	Message CREDENTIAL_DETERMINATOR_PLUGIN_DESC = new Message(CATALOG_NAME, 12, "Credential determinator plugin description.");
	Message CUSTOMUI_PLUGIN_DESC = new Message(CATALOG_NAME, 13, "Customui plugin description.");
	Message CUSTOM_CONDITION_DESC = new Message(CATALOG_NAME, 14, "Custom condition description.");
	Message CUSTOM_INTERCEPTOR_DESC = new Message(CATALOG_NAME, 15, "Custom interceptor description.");
	Message CUSTOM_INTERCEPTOR_DESC_LG = new Message(CATALOG_NAME, 16, "Custom interceptor description LG.");
	Message DATE_CALCULATOR_DESC = new Message(CATALOG_NAME, 17, "Date calculator description.");
	Message DEFAULT_ACCESS_CONTROL_NODE_NAME = new Message(CATALOG_NAME, 18, "Default access control node name.");
	Message DEFAULT_INTERCEPTOR_NODE_NAME = new Message(CATALOG_NAME, 19, "Default interceptor node name.");
	Message DEFAULT_ROUTING_NODE_NAME = new Message(CATALOG_NAME, 20, "Default routing node name.");
	Message DEFAULT_XSLT_NODE_NAME = new Message(CATALOG_NAME, 21, "Default XSLT node name.");
	Message DFA_AS_IS = new Message(CATALOG_NAME, 22, "Dfa as is.");
	Message DFA_COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = new Message(CATALOG_NAME, 23, "Dfa combine as custom service name by application.");
	Message DFA_COMBINE_BY_SUBDIR = new Message(CATALOG_NAME, 24, "Dfa combine by subdir.");
	Message DFA_IGNORE = new Message(CATALOG_NAME, 25, "Dfa ignore.");
	Message GOVERNANCE_PLUGIN_DESC = new Message(CATALOG_NAME, 26, "Governance plugin description.");
	Message HEADER_PROCESSOR_DESC = new Message(CATALOG_NAME, 27, "Header processor description.");
	Message HEARTBEAT_FAILURE = new Message(CATALOG_NAME, 28, "Heartbeat failure.");
	/**
	 * Takes two arguments in order: the first fills {0} and the second {1}, so passing "a" and "b"
	 * yields "Interceptor JCIB description: a, b.".
	 */
	Message INTERCEPTOR_JCIB_DESC = new Message(CATALOG_NAME, 29, "Interceptor JCIB description: {0}, {1}.");
	Message INTERCEPTOR_SOAP_DESC = new Message(CATALOG_NAME, 30, "Interceptor SOAP description: {0}.");
	/**
	 * Takes three arguments. Given only two, the result ends with the literal "{2}." because
	 * MessageFormat keeps an unmatched placeholder unchanged.
	 */
	Message INTERCEPTOR_XSLT_DESC = new Message(CATALOG_NAME, 31, "Interceptor XSLT description: {0}, {1}, {2}.");
	Message JAVA_CUSTOM_ACTION = new Message(CATALOG_NAME, 32, "Java custom action: {0}.");
	/**
	 * JMS_STATUS_ERROR at 33 takes the error text as {0}, while the unknown and valid states at 34
	 * and 35 take no arguments.
	 */
	Message JMS_STATUS_ERROR = new Message(CATALOG_NAME, 33, "JMS status error: {0}.");
	Message JMS_STATUS_UNKNOWN = new Message(CATALOG_NAME, 34, "JMS status unknown.");
	Message JMS_STATUS_VALID = new Message(CATALOG_NAME, 35, "JMS status valid.");
	Message KEY_SERVICE_PLUGIN_DESC = new Message(CATALOG_NAME, 36, "Key service plugin description.");
	/**
	 * The widest pattern in this catalog, with four arguments {0} to {3} separated by commas.
	 */
	Message KPI_CANNOT_DELETE = new Message(CATALOG_NAME, 37, "KPI cannot delete: {0}, {1}, {2}, {3}.");
	Message LGALERT_PLUGIN_DESC = new Message(CATALOG_NAME, 38, "Lgalert plugin description.");
	Message MESSAGE_VALUE = new Message(CATALOG_NAME, 39, "Message value: {0}.");
	Message METRICS_PROVIDER_PLUGIN_DESC = new Message(CATALOG_NAME, 40, "Metrics provider plugin description.");
	Message MSGFIELD_PLUGIN_DESC = new Message(CATALOG_NAME, 41, "Message field plugin description.");
	Message MSGFILTER_PLUGIN_DESC = new Message(CATALOG_NAME, 42, "Msgfilter plugin description.");
	Message NESTED_EXCEPTION = new Message(CATALOG_NAME, 43, "Nested exception.");
	Message OPERATION_VALUE = new Message(CATALOG_NAME, 44, "Operation value: {0}.");
	/**
	 * A numeric ID passed as {0} gets the default locale's grouping, so 12345 prints as "12,345"
	 * in an English locale. Passing it as a string keeps the digits as they are.
	 */
	Message REQUEST_ID_VALUE = new Message(CATALOG_NAME, 45, "Request ID value: {0}.");
	Message ROUTING_FAILED_MSG_DEFAULT = new Message(CATALOG_NAME, 46, "Routing failed message default.");
	Message SEVERITY_VALUE = new Message(CATALOG_NAME, 47, "Severity value: {0}.");
	Message SOAP_CUSTOM_ACTION = new Message(CATALOG_NAME, 48, "SOAP custom action: {0}.");
	Message SVC_GROUP_VALUE = new Message(CATALOG_NAME, 49, "Service group value: {0}.");
	/**
	 * A java.util.Date passed as {0} is formatted by MessageFormat in the default locale's short
	 * date and time style, while a string is inserted as given.
	 */
	Message TIME_OCCURRED_VALUE = new Message(CATALOG_NAME, 50, "Time occurred value: {0}.");
	Message TOKEN_PROVISIONER_PLUGIN_DESC = new Message(CATALOG_NAME, 51, "Token provisioner plugin description.");
	Message TRIGGER_VALUE = new Message(CATALOG_NAME, 52, "Trigger value: {0}.");
	Message TRUST_SERVICE_PLUGIN_DESC = new Message(CATALOG_NAME, 53, "Trust service plugin description.");
	Message UDDI_PLUGIN_DESC = new Message(CATALOG_NAME, 54, "UDDI plugin description.");
	/**
	 * UNKNOWN_CONSUMER_FILTER_ACTION and UNKNOWN_DOCUMENT_FILTER_ACTION at 55 and 56 take no
	 * arguments, so whatever value a caller holds cannot appear in the text.
	 */
	Message UNKNOWN_CONSUMER_FILTER_ACTION = new Message(CATALOG_NAME, 55, "Unknown consumer filter action.");
	Message UNKNOWN_DOCUMENT_FILTER_ACTION = new Message(CATALOG_NAME, 56, "Unknown document filter action.");
	Message URL_VALUE = new Message(CATALOG_NAME, 57, "URL value: {0}.");
	Message USER_IDENTITY_CONDITION_EXPR = new Message(CATALOG_NAME, 58, "User identity condition expr: {0}.");
	Message WATCHDOG_PLUGIN_DESC = new Message(CATALOG_NAME, 59, "Watchdog plugin description.");
	Message WSSSEC_TOKEN_DECODER_PLUGIN_DESC = new Message(CATALOG_NAME, 60, "Wsssec token decoder plugin description.");
	Message XML_PROCESSOR_DESC = new Message(CATALOG_NAME, 61, "XML processor description.");
}
