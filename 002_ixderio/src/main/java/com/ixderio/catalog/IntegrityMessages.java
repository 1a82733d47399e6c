/*
 * Declares the INTEGRITY catalog: ninety-one Message constants, numbered 1 to 91 in declaration
 * order and sorted by the character order of their names. Their texts report references that block
 * a delete, invalid settings, conflicts and repairs during import. Every entry uses the
 * three-argument constructor with CATALOG_NAME first. Argument counts range from none to seven,
 * and because each placeholder is matched by index alone, callers must pass arguments in
 * placeholder order. Like the other catalogs that have one, it declares a CATALOG entry made only
 * of placeholders, here four.
 */
package com.ixderio.catalog;

/**
 * Messages of the integrity catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface IntegrityMessages {

	/**
	 * Each Message below passes this name first. It is a compile-time constant, copied into the
	 * code of classes that read it when they are compiled.
	 */
	String CATALOG_NAME = "INTEGRITY";

	/**
	 * The only entry with seven placeholders, {0} through {6}. They are separated by bare commas
	 * with no labels, so the output tells the values apart only by their fixed order.
	 */
	Message ACTIVATE_REV_FAILED_ACCESS_POINT_ID = new Message(CATALOG_NAME, 1, "Activate rev failed access point ID: {0}, {1}, {2}, {3}, {4}, {5}, {6}.");
	Message ACTIVE_REV_NOT_IN_LIST = new Message(CATALOG_NAME, 2, "Active rev not in list.");
	Message APPLICATION_IN_USE_BY_MS = new Message(CATALOG_NAME, 3, "Application in use by MS: {0}, {1}.");
	Message CANNOT_DELETE_JMS_TRANSPORT_USED_BY_JMS_AUDIT_SETTINGS = new Message(CATALOG_NAME, 4, "Cannot delete JMS transport used by JMS audit settings: {0}, {1}, {2}.");
	Message CANNOT_FIND_ACCESS_CTRL_NODE = new Message(CATALOG_NAME, 5, "Cannot find access ctrl node: {0}.");
	Message CANNOT_FIND_ROUTING_NODE = new Message(CATALOG_NAME, 6, "Cannot find routing node: {0}.");
	/**
	 * The CANT_DELETE_ entries run from 7 to 21. Most take one argument; DIMENSION_IN_USE,
	 * JAVA_PLUGIN_IN_USE, PLUGIN_JMS_TRANSPORT and PLUGIN_MF take two, and RULESET takes none.
	 */
	Message CANT_DELETE_ACCESS_POINT_USED_BY_COND = new Message(CATALOG_NAME, 7, "Cant delete access point used by cond: {0}.");
	Message CANT_DELETE_DIMENSION_IN_USE = new Message(CATALOG_NAME, 8, "Cant delete dimension in use: {0}, {1}.");
	Message CANT_DELETE_DIMENSION_MF = new Message(CATALOG_NAME, 9, "Cant delete dimension MF: {0}.");
	Message CANT_DELETE_DIMENSION_USED_BY_CUSTOM_METRIC = new Message(CATALOG_NAME, 10, "Cant delete dimension used by custom metric: {0}.");
	Message CANT_DELETE_JAVA_PLUGIN_CONDITION = new Message(CATALOG_NAME, 11, "Cant delete java plugin condition: {0}.");
	Message CANT_DELETE_JAVA_PLUGIN_INTERCEPTOR = new Message(CATALOG_NAME, 12, "Cant delete java plugin interceptor: {0}.");
	Message CANT_DELETE_JAVA_PLUGIN_IN_USE = new Message(CATALOG_NAME, 13, "Cant delete java plugin in use: {0}, {1}.");
	Message CANT_DELETE_LAST_PGRM_REVISION = new Message(CATALOG_NAME, 14, "Cant delete last pgrm revision: {0}.");
	Message CANT_DELETE_MITIGATION_VAR_USED_BY_CONDITION = new Message(CATALOG_NAME, 15, "Cant delete mitigation variable used by condition: {0}.");
	Message CANT_DELETE_MITIGATION_VAR_USED_BY_RULE = new Message(CATALOG_NAME, 16, "Cant delete mitigation variable used by rule: {0}.");
	Message CANT_DELETE_PLUGIN_JMS_TRANSPORT = new Message(CATALOG_NAME, 17, "Cant delete plugin JMS transport: {0}, {1}.");
	Message CANT_DELETE_PLUGIN_MF = new Message(CATALOG_NAME, 18, "Cant delete plugin MF: {0}, {1}.");
	Message CANT_DELETE_POLICY_GROUP_USED_BY_ALERT_NOTIFIER = new Message(CATALOG_NAME, 19, "Cant delete policy group used by alert notifier: {0}.");
	Message CANT_DELETE_REUSABLE_CONDITION_USED_BY_COND = new Message(CATALOG_NAME, 20, "Cant delete reusable condition used by cond: {0}.");
	Message CANT_DELETE_RULESET = new Message(CATALOG_NAME, 21, "Cant delete ruleset.");
	/**
	 * CATALOG sits at 22 because entries follow name order rather than groups. Its four
	 * placeholders have nothing between them, so "x", "y", "z" and "w" give "xyzw".
	 */
	Message CATALOG = new Message(CATALOG_NAME, 22, "{0}{1}{2}{3}");
	Message CONDITION_IS_NULL = new Message(CATALOG_NAME, 23, "Condition is null.");
	Message CONFLICTING_LISTENERS = new Message(CATALOG_NAME, 24, "Conflicting listeners: {0}, {1}.");
	Message CONSUMER_CONSOLE_IN_USE_BY_UDDI = new Message(CATALOG_NAME, 25, "Consumer console in use by UDDI: {0}.");
	Message DEPENDENCY_UNKNOWN_VARIABLE = new Message(CATALOG_NAME, 26, "Dependency unknown variable: {0}.");
	Message DESTINATION_IS_NULL = new Message(CATALOG_NAME, 27, "Destination is null.");
	Message EXISTING_CONSUMER_CONSOLE_ERROR = new Message(CATALOG_NAME, 28, "Existing consumer console error.");
	Message FAILED_TO_INSTANCIATE_LOADABLECLASS = new Message(CATALOG_NAME, 29, "Failed to instanciate loadableclass: {0}.");
	/**
	 * Five arguments, {0} to {4}. The only entries with five or more placeholders are this one,
	 * the activation entry at 1 and PUBLISH_ACCESS_POINT_CAUSES_URL_CONFLICT.
	 */
	Message FAILED_UPDATE_ACCESS_POINT_CONFLICT = new Message(CATALOG_NAME, 30, "Failed update access point conflict: {0}, {1}, {2}, {3}, {4}.");
	/**
	 * ICON_INVALID_KEYID, MANAGEDLICENSE_KEYID, MSG_VAR_INVALID_KEYID and SUBNODE_INVALID_KEYID
	 * share one shape: three comma-separated arguments.
	 */
	Message ICON_INVALID_KEYID = new Message(CATALOG_NAME, 31, "Icon invalid keyid: {0}, {1}, {2}.");
	Message IMPORT_MISSING_BASEDATAS = new Message(CATALOG_NAME, 32, "Import missing basedatas: {0}.");
	/**
	 * Takes two arguments, while INVALID_IPV4_MASK on the next line takes only one.
	 */
	Message INVALID_IPV4_ADDR = new Message(CATALOG_NAME, 33, "Invalid ipv4 address: {0}, {1}.");
	Message INVALID_IPV4_MASK = new Message(CATALOG_NAME, 34, "Invalid ipv4 mask: {0}.");
	Message INVALID_JMS_PROPERTY_NAME = new Message(CATALOG_NAME, 35, "Invalid JMS property name: {0}.");
	Message INVALID_MESSAGE_VARIABLE = new Message(CATALOG_NAME, 36, "Invalid message variable: {0}.");
	Message INVALID_ROUTING_BEHAVIOR = new Message(CATALOG_NAME, 37, "Invalid routing behavior.");
	Message INVALID_SETTINGS_COMBINATION = new Message(CATALOG_NAME, 38, "Invalid settings combination: {0}, {1}, {2}, {3}.");
	Message INVALID_TCPIP_WATCHDOG_PROPERTY = new Message(CATALOG_NAME, 39, "Invalid tcpip watchdog property: {0}.");
	/**
	 * The five INVALID_TIMERANGE_ entries, 40 to 44, take two, one, one, none and none arguments
	 * in that order.
	 */
	Message INVALID_TIMERANGE_BADTERMUNITCOMB = new Message(CATALOG_NAME, 40, "Invalid timerange badtermunitcomb: {0}, {1}.");
	Message INVALID_TIMERANGE_BADWEEKLYORDTERM = new Message(CATALOG_NAME, 41, "Invalid timerange badweeklyordterm: {0}.");
	Message INVALID_TIMERANGE_BADWEEKLYORDUNIT = new Message(CATALOG_NAME, 42, "Invalid timerange badweeklyordunit: {0}.");
	Message INVALID_TIMERANGE_INVALIDDAILY = new Message(CATALOG_NAME, 43, "Invalid timerange invaliddaily.");
	Message INVALID_TIMERANGE_NODAYSOFWEEK = new Message(CATALOG_NAME, 44, "Invalid timerange nodaysofweek.");
	/**
	 * INVALID_VALUE and INVALID_VALUE_FOR_QNAME_TYPE both take three arguments, while
	 * UNSUPPORTED_QNAME_TYPE further down takes two.
	 */
	Message INVALID_VALUE = new Message(CATALOG_NAME, 45, "Invalid value: {0}, {1}, {2}.");
	Message INVALID_VALUE_FOR_QNAME_TYPE = new Message(CATALOG_NAME, 46, "Invalid value for qname type: {0}, {1}, {2}.");
	Message INVALID_WATCHDOG_PROPERTY = new Message(CATALOG_NAME, 47, "Invalid watchdog property: {0}, {1}.");
	Message INVALID_XPATH = new Message(CATALOG_NAME, 48, "Invalid XPATH: {0}.");
	Message INVALID_XSL = new Message(CATALOG_NAME, 49, "Invalid XSL: {0}.");
	Message JMS_DESTINATION_CANNOT_BE_TEMPORARY = new Message(CATALOG_NAME, 50, "JMS destination cannot be temporary: {0}.");
	/**
	 * The plural LOCALE_FORMATS_NOT_FOUND takes one argument, and the singular
	 * LOCALE_FORMAT_NOT_FOUND below takes two, so the two constants of this pair are not
	 * interchangeable.
	 */
	Message LOCALE_FORMATS_NOT_FOUND = new Message(CATALOG_NAME, 51, "Locale formats not found: {0}.");
	Message LOCALE_FORMAT_NOT_FOUND = new Message(CATALOG_NAME, 52, "Locale format not found: {0}, {1}.");
	Message LOCALE_NAMES_INVALID_SIZE = new Message(CATALOG_NAME, 53, "Locale names invalid size: {0}, {1}, {2}.");
	Message MANAGEDLICENSE_KEYID = new Message(CATALOG_NAME, 54, "Managedlicense keyid: {0}, {1}, {2}.");
	Message MISSING_ACCESS_POINT_ID = new Message(CATALOG_NAME, 55, "Missing access point ID.");
	Message MSGFIELD_EXISTS = new Message(CATALOG_NAME, 56, "Message field exists: {0}.");
	Message MSG_VAR_INVALID_KEYID = new Message(CATALOG_NAME, 57, "Message variable invalid keyid: {0}, {1}, {2}.");
	Message MS_CANNOT_USE_WSRM = new Message(CATALOG_NAME, 58, "MS cannot use WSRM: {0}.");
	Message MULTIPLE_SVC_GROUP_WITH_SAME_REV_NUMBER = new Message(CATALOG_NAME, 59, "Multiple service group with same rev number: {0}.");
	Message MUTILPLE_DEAD_LETTER_DESTINATIONS = new Message(CATALOG_NAME, 60, "Mutilple dead letter destinations.");
	Message NEGATED_ALWAYS = new Message(CATALOG_NAME, 61, "Negated always.");
	Message NEGATED_NEVER = new Message(CATALOG_NAME, 62, "Negated never.");
	Message ONLY_SUBCLASS_CAN_BE_SAVED = new Message(CATALOG_NAME, 63, "Only subclass can be saved: {0}.");
	Message OPERATION_EXISTS_IN_SEVERAL_WSDL = new Message(CATALOG_NAME, 64, "Operation exists in several WSDL: {0}.");
	Message PLUGIN_ALREADY_EXISTS = new Message(CATALOG_NAME, 65, "Plugin already exists.");
	Message PLUGIN_UPDATE_DIFFERENT_KEYS = new Message(CATALOG_NAME, 66, "Plugin update different keys: {0}, {1}.");
	Message PLUGIN_USES_EXISTING_KEY = new Message(CATALOG_NAME, 67, "Plugin uses existing key.");
	Message PLUG_CONVERSION_FAILED = new Message(CATALOG_NAME, 68, "Plug conversion failed.");
	Message PUBLISH_ACCESS_POINT_CAUSES_URL_CONFLICT = new Message(CATALOG_NAME, 69, "Publish access point causes URL conflict: {0}, {1}, {2}, {3}, {4}, {5}.");
	/**
	 * REPAIRING_ and SKIPPING_INVALID_BASEDATA_DURING_IMPORT have the same three-placeholder
	 * shape, so one set of arguments fits either text.
	 */
	Message REPAIRING_INVALID_BASEDATA_DURING_IMPORT = new Message(CATALOG_NAME, 70, "Repairing invalid basedata during import: {0}, {1}, {2}.");
	Message ROLE_IN_USE_BY_APPLICATION = new Message(CATALOG_NAME, 71, "Role in use by application: {0}.");
	Message ROLE_IN_USE_BY_CONDITION = new Message(CATALOG_NAME, 72, "Role in use by condition.");
	Message ROLE_IN_USE_BY_SECURITY_POLICY = new Message(CATALOG_NAME, 73, "Role in use by security policy: {0}.");
	Message SITE_IN_USE_BY_WATCHDOG = new Message(CATALOG_NAME, 74, "Site in use by watchdog: {0}, {1}.");
	Message SKIPPING_INVALID_BASEDATA_DURING_IMPORT = new Message(CATALOG_NAME, 75, "Skipping invalid basedata during import: {0}, {1}, {2}.");
	Message SUBNODE_INVALID_KEYID = new Message(CATALOG_NAME, 76, "Subnode invalid keyid: {0}, {1}, {2}.");
	Message TEMP_DEST_CANNOT_BE_SET_ON_ACCESS_POINT = new Message(CATALOG_NAME, 77, "Temp destination cannot be set on access point: {0}.");
	/**
	 * The four TRSP_REFERENCED_BY_ entries, 78 to 81, each take one argument and differ only in
	 * the word after "by".
	 */
	Message TRSP_REFERENCED_BY_AP = new Message(CATALOG_NAME, 78, "Trsp referenced by access point: {0}.");
	Message TRSP_REFERENCED_BY_CC = new Message(CATALOG_NAME, 79, "Trsp referenced by CC: {0}.");
	Message TRSP_REFERENCED_BY_HB = new Message(CATALOG_NAME, 80, "Trsp referenced by HB: {0}.");
	Message TRSP_REFERENCED_BY_MS = new Message(CATALOG_NAME, 81, "Trsp referenced by MS: {0}.");
	Message UNEXPECTED_STAT_TYPE = new Message(CATALOG_NAME, 82, "Unexpected stat type: {0}, {1}.");
	Message UNREFERENCED_MSG_FIELD_IN_MESSAGE = new Message(CATALOG_NAME, 83, "Unreferenced message field in message: {0}.");
	Message UNSUPPORTED_BINDING_TYPE = new Message(CATALOG_NAME, 84, "Unsupported binding type: {0}.");
	Message UNSUPPORTED_QNAME_TYPE = new Message(CATALOG_NAME, 85, "Unsupported qname type: {0}, {1}.");
	/**
	 * Four arguments, {0} to {3}, the same count as INVALID_SETTINGS_COMBINATION.
	 */
	Message UPGRADE_DELETE_INVALID_RULE = new Message(CATALOG_NAME, 86, "Upgrade delete invalid rule: {0}, {1}, {2}, {3}.");
	Message VALIDATE_DUPLICATE_ACCESS_POINT_UNIQUE_KEY = new Message(CATALOG_NAME, 87, "Validate duplicate access point unique key: {0}, {1}, {2}.");
	Message VALIDATE_MUST_MATCH = new Message(CATALOG_NAME, 88, "Validate must match: {0}, {1}, {2}.");
	Message WRONG_EVALUATOR_TYPE = new Message(CATALOG_NAME, 89, "Wrong evaluator type: {0}.");
	Message WRONG_PLUGIN_TYPE = new Message(CATALOG_NAME, 90, "Wrong plugin type: {0}.");
	/**
	 * The last entry, number 91. An entry added after it takes 92 and leaves every existing number
	 * unchanged. One placed earlier by name order would force renumbering of every entry that
	 * follows it.
	 */
	Message WS_ALREADY_PUBLISHED = new Message(CATALOG_NAME, 91, "WS already published.");
}
