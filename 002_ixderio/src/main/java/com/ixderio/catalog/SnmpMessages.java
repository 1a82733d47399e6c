package com.ixderio.catalog;

/**
 * Messages of the snmp catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface SnmpMessages {

	String CATALOG_NAME = "SNMP";

	/**
	 * Prints only the first argument; any further ones are ignored.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 1, "{0}");
	Message FAILED_TO_LOAD_CONFIG_FILE = new Message(CATALOG_NAME, 2, "Failed to load config file: {0}.");
	/**
	 * Only this message and SNMP_ERROR_STARTING_AGENT pass a level, both Message.INFO; the rest
	 * use the three-argument constructor.
	 */
	Message SNMP_AGENT_STOPPED = new Message(CATALOG_NAME, 3, "SNMP agent stopped.", Message.INFO);
	Message SNMP_CONFIGURATION_INVALID = new Message(CATALOG_NAME, 4, "SNMP configuration invalid.");
	Message SNMP_ERROR_STARTING_AGENT = new Message(CATALOG_NAME, 5, "SNMP error starting agent.", Message.INFO);
	Message SNMP_SERVICE_INIT_FAILED = new Message(CATALOG_NAME, 6, "SNMP service initialization failed: {0}.");
	Message SNMP_STATUS_WITH_HOST_AND_PORT = new Message(CATALOG_NAME, 7, "SNMP status with host and port: {0}, {1}.");
	Message SNMP_STATUS_WITH_PORT = new Message(CATALOG_NAME, 8, "SNMP status with port: {0}.");
}
