package com.ixderio.catalog;

/**
 * Messages of the integrity catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class IntegrityMessages {

	private static final String NAME = "INTEGRITY";

	private IntegrityMessages() {
	}

	public static final Message ACTIVATE_REV_FAILED_ACCESS_POINT_ID = new Message(NAME, 1, "Activate rev failed access point ID: {0}, {1}, {2}, {3}, {4}, {5}, {6}.");
	public static final Message ACTIVE_REV_NOT_IN_LIST = new Message(NAME, 2, "Active rev not in list.");
	public static final Message APPLICATION_IN_USE_BY_MS = new Message(NAME, 3, "Application in use by MS: {0}, {1}.");
	public static final Message CANNOT_DELETE_JMS_TRANSPORT_USED_BY_JMS_AUDIT_SETTINGS = new Message(NAME, 4, "Cannot delete JMS transport used by JMS audit settings: {0}, {1}, {2}.");
	public static final Message CANNOT_FIND_ACCESS_CTRL_NODE = new Message(NAME, 5, "Cannot find access ctrl node: {0}.");
	public static final Message CANNOT_FIND_ROUTING_NODE = new Message(NAME, 6, "Cannot find routing node: {0}.");
	public static final Message CANT_DELETE_ACCESS_POINT_USED_BY_COND = new Message(NAME, 7, "Cant delete access point used by cond: {0}.");
	public static final Message CANT_DELETE_DIMENSION_IN_USE = new Message(NAME, 8, "Cant delete dimension in use: {0}, {1}.");
	public static final Message CANT_DELETE_DIMENSION_MF = new Message(NAME, 9, "Cant delete dimension MF: {0}.");
	public static final Message CANT_DELETE_DIMENSION_USED_BY_CUSTOM_METRIC = new Message(NAME, 10, "Cant delete dimension used by custom metric: {0}.");
	public static final Message CANT_DELETE_JAVA_PLUGIN_CONDITION = new Message(NAME, 11, "Cant delete java plugin condition: {0}.");
	public static final Message CANT_DELETE_JAVA_PLUGIN_INTERCEPTOR = new Message(NAME, 12, "Cant delete java plugin interceptor: {0}.");
	public static final Message CANT_DELETE_JAVA_PLUGIN_IN_USE = new Message(NAME, 13, "Cant delete java plugin in use: {0}, {1}.");
	public static final Message CANT_DELETE_LAST_PGRM_REVISION = new Message(NAME, 14, "Cant delete last pgrm revision: {0}.");
	public static final Message CANT_DELETE_MITIGATION_VAR_USED_BY_CONDITION = new Message(NAME, 15, "Cant delete mitigation var used by condition: {0}.");
	public static final Message CANT_DELETE_MITIGATION_VAR_USED_BY_RULE = new Message(NAME, 16, "Cant delete mitigation var used by rule: {0}.");
	public static final Message CANT_DELETE_PLUGIN_JMS_TRANSPORT = new Message(NAME, 17, "Cant delete plugin JMS transport: {0}, {1}.");
	public static final Message CANT_DELETE_PLUGIN_MF = new Message(NAME, 18, "Cant delete plugin MF: {0}, {1}.");
	public static final Message CANT_DELETE_POLICY_GROUP_USED_BY_ALERT_NOTIFIER = new Message(NAME, 19, "Cant delete policy group used by alert notifier: {0}.");
	public static final Message CANT_DELETE_REUSABLE_CONDITION_USED_BY_COND = new Message(NAME, 20, "Cant delete reusable condition used by cond: {0}.");
	public static final Message CANT_DELETE_RULESET = new Message(NAME, 21, "Cant delete ruleset.");
	public static final Message CATALOG = new Message(NAME, 22, "{0}{1}{2}{3}");
	public static final Message CONDITION_IS_NULL = new Message(NAME, 23, "Condition is null.");
	public static final Message CONFLICTING_LISTENERS = new Message(NAME, 24, "Conflicting listeners: {0}, {1}.");
	public static final Message CONSUMER_CONSOLE_IN_USE_BY_UDDI = new Message(NAME, 25, "Consumer console in use by UDDI: {0}.");
	public static final Message DEPENDENCY_UNKNOWN_VARIABLE = new Message(NAME, 26, "Dependency unknown variable: {0}.");
	public static final Message DESTINATION_IS_NULL = new Message(NAME, 27, "Destination is null.");
	public static final Message EXISTING_CONSUMER_CONSOLE_ERROR = new Message(NAME, 28, "Existing consumer console error.");
	public static final Message FAILED_TO_INSTANCIATE_LOADABLECLASS = new Message(NAME, 29, "Failed to instanciate loadableclass: {0}.");
	public static final Message FAILED_UPDATE_ACCESS_POINT_CONFLICT = new Message(NAME, 30, "Failed update access point conflict: {0}, {1}, {2}, {3}, {4}.");
	public static final Message ICON_INVALID_KEYID = new Message(NAME, 31, "Icon invalid keyid: {0}, {1}, {2}.");
	public static final Message IMPORT_MISSING_BASEDATAS = new Message(NAME, 32, "Import missing basedatas: {0}.");
	public static final Message INVALID_IPV4_ADDR = new Message(NAME, 33, "Invalid ipv4 address: {0}, {1}.");
	public static final Message INVALID_IPV4_MASK = new Message(NAME, 34, "Invalid ipv4 mask: {0}.");
	public static final Message INVALID_JMS_PROPERTY_NAME = new Message(NAME, 35, "Invalid JMS property name: {0}.");
	public static final Message INVALID_MESSAGE_VARIABLE = new Message(NAME, 36, "Invalid message variable: {0}.");
	public static final Message INVALID_ROUTING_BEHAVIOR = new Message(NAME, 37, "Invalid routing behavior.");
	public static final Message INVALID_SETTINGS_COMBINATION = new Message(NAME, 38, "Invalid settings combination: {0}, {1}, {2}, {3}.");
	public static final Message INVALID_TCPIP_WATCHDOG_PROPERTY = new Message(NAME, 39, "Invalid tcpip watchdog property: {0}.");
	public static final Message INVALID_TIMERANGE_BADTERMUNITCOMB = new Message(NAME, 40, "Invalid timerange badtermunitcomb: {0}, {1}.");
	public static final Message INVALID_TIMERANGE_BADWEEKLYORDTERM = new Message(NAME, 41, "Invalid timerange badweeklyordterm: {0}.");
	public static final Message INVALID_TIMERANGE_BADWEEKLYORDUNIT = new Message(NAME, 42, "Invalid timerange badweeklyordunit: {0}.");
	public static final Message INVALID_TIMERANGE_INVALIDDAILY = new Message(NAME, 43, "Invalid timerange invaliddaily.");
	public static final Message INVALID_TIMERANGE_NODAYSOFWEEK = new Message(NAME, 44, "Invalid timerange nodaysofweek.");
	public static final Message INVALID_VALUE = new Message(NAME, 45, "Invalid value: {0}, {1}, {2}.");
	public static final Message INVALID_VALUE_FOR_QNAME_TYPE = new Message(NAME, 46, "Invalid value for qname type: {0}, {1}, {2}.");
	public static final Message INVALID_WATCHDOG_PROPERTY = new Message(NAME, 47, "Invalid watchdog property: {0}, {1}.");
	public static final Message INVALID_XPATH = new Message(NAME, 48, "Invalid XPATH: {0}.");
	public static final Message INVALID_XSL = new Message(NAME, 49, "Invalid XSL: {0}.");
	public static final Message JMS_DESTINATION_CANNOT_BE_TEMPORARY = new Message(NAME, 50, "JMS destination cannot be temporary: {0}.");
	public static final Message LOCALE_FORMATS_NOT_FOUND = new Message(NAME, 51, "Locale formats not found: {0}.");
	public static final Message LOCALE_FORMAT_NOT_FOUND = new Message(NAME, 52, "Locale format not found: {0}, {1}.");
	public static final Message LOCALE_NAMES_INVALID_SIZE = new Message(NAME, 53, "Locale names invalid size: {0}, {1}, {2}.");
	public static final Message MANAGEDLICENSE_KEYID = new Message(NAME, 54, "Managedlicense keyid: {0}, {1}, {2}.");
	public static final Message MISSING_ACCESS_POINT_ID = new Message(NAME, 55, "Missing access point ID.");
	public static final Message MSGFIELD_EXISTS = new Message(NAME, 56, "Msgfield exists: {0}.");
	public static final Message MSG_VAR_INVALID_KEYID = new Message(NAME, 57, "Message var invalid keyid: {0}, {1}, {2}.");
	public static final Message MS_CANNOT_USE_WSRM = new Message(NAME, 58, "MS cannot use WSRM: {0}.");
	public static final Message MULTIPLE_SVC_GROUP_WITH_SAME_REV_NUMBER = new Message(NAME, 59, "Multiple service group with same rev number: {0}.");
	public static final Message MUTILPLE_DEAD_LETTER_DESTINATIONS = new Message(NAME, 60, "Mutilple dead letter destinations.");
	public static final Message NEGATED_ALWAYS = new Message(NAME, 61, "Negated always.");
	public static final Message NEGATED_NEVER = new Message(NAME, 62, "Negated never.");
	public static final Message ONLY_SUBCLASS_CAN_BE_SAVED = new Message(NAME, 63, "Only subclass can be saved: {0}.");
	public static final Message OPERATION_EXISTS_IN_SEVERAL_WSDL = new Message(NAME, 64, "Operation exists in several WSDL: {0}.");
	public static final Message PLUGIN_ALREADY_EXISTS = new Message(NAME, 65, "Plugin already exists.");
	public static final Message PLUGIN_UPDATE_DIFFERENT_KEYS = new Message(NAME, 66, "Plugin update different keys: {0}, {1}.");
	public static final Message PLUGIN_USES_EXISTING_KEY = new Message(NAME, 67, "Plugin uses existing key.");
	public static final Message PLUG_CONVERSION_FAILED = new Message(NAME, 68, "Plug conversion failed.");
	public static final Message PUBLISH_ACCESS_POINT_CAUSES_URL_CONFLICT = new Message(NAME, 69, "Publish access point causes URL conflict: {0}, {1}, {2}, {3}, {4}, {5}.");
	public static final Message REPAIRING_INVALID_BASEDATA_DURING_IMPORT = new Message(NAME, 70, "Repairing invalid basedata during import: {0}, {1}, {2}.");
	public static final Message ROLE_IN_USE_BY_APPLICATION = new Message(NAME, 71, "Role in use by application: {0}.");
	public static final Message ROLE_IN_USE_BY_CONDITION = new Message(NAME, 72, "Role in use by condition.");
	public static final Message ROLE_IN_USE_BY_SECURITY_POLICY = new Message(NAME, 73, "Role in use by security policy: {0}.");
	public static final Message SITE_IN_USE_BY_WATCHDOG = new Message(NAME, 74, "Site in use by watchdog: {0}, {1}.");
	public static final Message SKIPPING_INVALID_BASEDATA_DURING_IMPORT = new Message(NAME, 75, "Skipping invalid basedata during import: {0}, {1}, {2}.");
	public static final Message SUBNODE_INVALID_KEYID = new Message(NAME, 76, "Subnode invalid keyid: {0}, {1}, {2}.");
	public static final Message TEMP_DEST_CANNOT_BE_SET_ON_ACCESS_POINT = new Message(NAME, 77, "Temp destination cannot be set on access point: {0}.");
	public static final Message TRSP_REFERENCED_BY_AP = new Message(NAME, 78, "Trsp referenced by ap: {0}.");
	public static final Message TRSP_REFERENCED_BY_CC = new Message(NAME, 79, "Trsp referenced by CC: {0}.");
	public static final Message TRSP_REFERENCED_BY_HB = new Message(NAME, 80, "Trsp referenced by HB: {0}.");
	public static final Message TRSP_REFERENCED_BY_MS = new Message(NAME, 81, "Trsp referenced by MS: {0}.");
	public static final Message UNEXPECTED_STAT_TYPE = new Message(NAME, 82, "Unexpected stat type: {0}, {1}.");
	public static final Message UNREFERENCED_MSG_FIELD_IN_MESSAGE = new Message(NAME, 83, "Unreferenced message field in message: {0}.");
	public static final Message UNSUPPORTED_BINDING_TYPE = new Message(NAME, 84, "Unsupported binding type: {0}.");
	public static final Message UNSUPPORTED_QNAME_TYPE = new Message(NAME, 85, "Unsupported qname type: {0}, {1}.");
	public static final Message UPGRADE_DELETE_INVALID_RULE = new Message(NAME, 86, "Upgrade delete invalid rule: {0}, {1}, {2}, {3}.");
	public static final Message VALIDATE_DUPLICATE_ACCESS_POINT_UNIQUE_KEY = new Message(NAME, 87, "Validate duplicate access point unique key: {0}, {1}, {2}.");
	public static final Message VALIDATE_MUST_MATCH = new Message(NAME, 88, "Validate must match: {0}, {1}, {2}.");
	public static final Message WRONG_EVALUATOR_TYPE = new Message(NAME, 89, "Wrong evaluator type: {0}.");
	public static final Message WRONG_PLUGIN_TYPE = new Message(NAME, 90, "Wrong plugin type: {0}.");
	public static final Message WS_ALREADY_PUBLISHED = new Message(NAME, 91, "WS already published.");
}
