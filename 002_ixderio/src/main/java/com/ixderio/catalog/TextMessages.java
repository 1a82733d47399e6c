package com.ixderio.catalog;

/**
 * Messages of the text catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class TextMessages {

	private static final String NAME = "TEXT";

	private TextMessages() {
	}

	public static final Message ACCESS_CTRL_DENY_MSG_DEFAULT = new Message(NAME, 1, "Access ctrl deny message default.");
	public static final Message ACCESS_POINT_VALUE = new Message(NAME, 2, "Access point value: {0}.");
	public static final Message APPLICATION_VALUE = new Message(NAME, 3, "Application value: {0}.");
	public static final Message AUTHENTICATION_PLUGIN_DESC = new Message(NAME, 4, "Authentication plugin description.");
	public static final Message AUTHORIZATION_PLUGIN_DESC = new Message(NAME, 5, "Authorization plugin description.");
	public static final Message CC_EXPR = new Message(NAME, 6, "CC expr: {0}.");
	public static final Message CFA_AS_IS = new Message(NAME, 7, "Cfa as is.");
	public static final Message CFA_DNS_COMBINE_ALL = new Message(NAME, 8, "Cfa DNS combine all.");
	public static final Message CFA_DNS_STRIP_OFF_ALL_BUT_LAST_TWO = new Message(NAME, 9, "Cfa DNS strip off all but last two.");
	public static final Message CFA_DNS_STRIP_OFF_FIRST = new Message(NAME, 10, "Cfa DNS strip off first.");
	public static final Message CREDENTIAL_COLLECTOR_PLUGIN_DESC = new Message(NAME, 11, "Credential collector plugin description.");
	public static final Message CREDENTIAL_DETERMINATOR_PLUGIN_DESC = new Message(NAME, 12, "Credential determinator plugin description.");
	public static final Message CUSTOMUI_PLUGIN_DESC = new Message(NAME, 13, "Customui plugin description.");
	public static final Message CUSTOM_CONDITION_DESC = new Message(NAME, 14, "Custom condition description.");
	public static final Message CUSTOM_INTERCEPTOR_DESC = new Message(NAME, 15, "Custom interceptor description.");
	public static final Message CUSTOM_INTERCEPTOR_DESC_LG = new Message(NAME, 16, "Custom interceptor description LG.");
	public static final Message DATE_CALCULATOR_DESC = new Message(NAME, 17, "Date calculator description.");
	public static final Message DEFAULT_ACCESS_CONTROL_NODE_NAME = new Message(NAME, 18, "Default access control node name.");
	public static final Message DEFAULT_INTERCEPTOR_NODE_NAME = new Message(NAME, 19, "Default interceptor node name.");
	public static final Message DEFAULT_ROUTING_NODE_NAME = new Message(NAME, 20, "Default routing node name.");
	public static final Message DEFAULT_XSLT_NODE_NAME = new Message(NAME, 21, "Default XSLT node name.");
	public static final Message DFA_AS_IS = new Message(NAME, 22, "Dfa as is.");
	public static final Message DFA_COMBINE_AS_CUSTOM_SERVICE_NAME_BY_APPLICATION = new Message(NAME, 23, "Dfa combine as custom service name by application.");
	public static final Message DFA_COMBINE_BY_SUBDIR = new Message(NAME, 24, "Dfa combine by subdir.");
	public static final Message DFA_IGNORE = new Message(NAME, 25, "Dfa ignore.");
	public static final Message GOVERNANCE_PLUGIN_DESC = new Message(NAME, 26, "Governance plugin description.");
	public static final Message HEADER_PROCESSOR_DESC = new Message(NAME, 27, "Header processor description.");
	public static final Message HEARTBEAT_FAILURE = new Message(NAME, 28, "Heartbeat failure.");
	public static final Message INTERCEPTOR_JCIB_DESC = new Message(NAME, 29, "Interceptor JCIB description: {0}, {1}.");
	public static final Message INTERCEPTOR_SOAP_DESC = new Message(NAME, 30, "Interceptor SOAP description: {0}.");
	public static final Message INTERCEPTOR_XSLT_DESC = new Message(NAME, 31, "Interceptor XSLT description: {0}, {1}, {2}.");
	public static final Message JAVA_CUSTOM_ACTION = new Message(NAME, 32, "Java custom action: {0}.");
	public static final Message JMS_STATUS_ERROR = new Message(NAME, 33, "JMS status error: {0}.");
	public static final Message JMS_STATUS_UNKNOWN = new Message(NAME, 34, "JMS status unknown.");
	public static final Message JMS_STATUS_VALID = new Message(NAME, 35, "JMS status valid.");
	public static final Message KEY_SERVICE_PLUGIN_DESC = new Message(NAME, 36, "Key service plugin description.");
	public static final Message KPI_CANNOT_DELETE = new Message(NAME, 37, "KPI cannot delete: {0}, {1}, {2}, {3}.");
	public static final Message LGALERT_PLUGIN_DESC = new Message(NAME, 38, "Lgalert plugin description.");
	public static final Message MESSAGE_VALUE = new Message(NAME, 39, "Message value: {0}.");
	public static final Message METRICS_PROVIDER_PLUGIN_DESC = new Message(NAME, 40, "Metrics provider plugin description.");
	public static final Message MSGFIELD_PLUGIN_DESC = new Message(NAME, 41, "Msgfield plugin description.");
	public static final Message MSGFILTER_PLUGIN_DESC = new Message(NAME, 42, "Msgfilter plugin description.");
	public static final Message NESTED_EXCEPTION = new Message(NAME, 43, "Nested exception.");
	public static final Message OPERATION_VALUE = new Message(NAME, 44, "Operation value: {0}.");
	public static final Message REQUEST_ID_VALUE = new Message(NAME, 45, "Request ID value: {0}.");
	public static final Message ROUTING_FAILED_MSG_DEFAULT = new Message(NAME, 46, "Routing failed message default.");
	public static final Message SEVERITY_VALUE = new Message(NAME, 47, "Severity value: {0}.");
	public static final Message SOAP_CUSTOM_ACTION = new Message(NAME, 48, "SOAP custom action: {0}.");
	public static final Message SVC_GROUP_VALUE = new Message(NAME, 49, "Service group value: {0}.");
	public static final Message TIME_OCCURRED_VALUE = new Message(NAME, 50, "Time occurred value: {0}.");
	public static final Message TOKEN_PROVISIONER_PLUGIN_DESC = new Message(NAME, 51, "Token provisioner plugin description.");
	public static final Message TRIGGER_VALUE = new Message(NAME, 52, "Trigger value: {0}.");
	public static final Message TRUST_SERVICE_PLUGIN_DESC = new Message(NAME, 53, "Trust service plugin description.");
	public static final Message UDDI_PLUGIN_DESC = new Message(NAME, 54, "UDDI plugin description.");
	public static final Message UNKNOWN_CONSUMER_FILTER_ACTION = new Message(NAME, 55, "Unknown consumer filter action.");
	public static final Message UNKNOWN_DOCUMENT_FILTER_ACTION = new Message(NAME, 56, "Unknown document filter action.");
	public static final Message URL_VALUE = new Message(NAME, 57, "URL value: {0}.");
	public static final Message USER_IDENTITY_CONDITION_EXPR = new Message(NAME, 58, "User identity condition expr: {0}.");
	public static final Message WATCHDOG_PLUGIN_DESC = new Message(NAME, 59, "Watchdog plugin description.");
	public static final Message WSSSEC_TOKEN_DECODER_PLUGIN_DESC = new Message(NAME, 60, "Wsssec token decoder plugin description.");
	public static final Message XML_PROCESSOR_DESC = new Message(NAME, 61, "XML processor description.");
}
