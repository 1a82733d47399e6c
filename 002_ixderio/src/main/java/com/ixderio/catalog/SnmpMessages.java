package com.ixderio.catalog;

/**
 * Messages of the snmp catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class SnmpMessages {

	private static final String NAME = "SNMP";

	private SnmpMessages() {
	}

	public static final Message CATALOG = new Message(NAME, 1, "{0}");
	public static final Message FAILED_TO_LOAD_CONFIG_FILE = new Message(NAME, 2, "Failed to load config file: {0}.");
	public static final Message SNMP_AGENT_STOPPED = new Message(NAME, 3, "SNMP agent stopped.", Message.INFO);
	public static final Message SNMP_CONFIGURATION_INVALID = new Message(NAME, 4, "SNMP configuration invalid.");
	public static final Message SNMP_ERROR_STARTING_AGENT = new Message(NAME, 5, "SNMP error starting agent.", Message.INFO);
	public static final Message SNMP_SERVICE_INIT_FAILED = new Message(NAME, 6, "SNMP service initialization failed: {0}.");
	public static final Message SNMP_STATUS_WITH_HOST_AND_PORT = new Message(NAME, 7, "SNMP status with host and port: {0}, {1}.");
	public static final Message SNMP_STATUS_WITH_PORT = new Message(NAME, 8, "SNMP status with port: {0}.");
}
