/*
 * Defines the LGSERVER catalog of numbered messages: two are marked INFO and the rest take ERROR
 * from the three-argument constructor. Each identifier is the catalog name, a dash and the number
 * padded to four digits, so GATHER_SKIPPED_AGENT_DOWN reads "LGSERVER-0009".
 */
package com.ixderio.catalog;

/**
 * Messages of the lgserver catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface LgserverMessages {

	/**
	 * Every constant below shares this value. Changing it changes every identifier and makes these
	 * messages unequal to any Message built under the old name.
	 */
	String CATALOG_NAME = "LGSERVER";

	Message AGENT_NOT_AVAILABLE = new Message(CATALOG_NAME, 1, "Agent not available.");
	Message ARCHIVER_EARLY_SHUTDOWN = new Message(CATALOG_NAME, 2, "Archiver early shutdown: {0}.", Message.INFO);
	Message ARCHIVER_EXCEEDING_QUEUE_SIZE = new Message(CATALOG_NAME, 3, "Archiver exceeding queue size: {0}.");
	Message ARCHIVER_FAILED_INIT = new Message(CATALOG_NAME, 4, "Archiver failed initialization.");
	Message ARCHIVER_FAILED_SYNC = new Message(CATALOG_NAME, 5, "Archiver failed sync.");
	Message ARCHIVER_SYNC_STARTED = new Message(CATALOG_NAME, 6, "Archiver sync started.", Message.INFO);
	Message ARCHIVING_FAILED = new Message(CATALOG_NAME, 7, "Archiving failed.");
	/**
	 * Concatenates four arguments. Called with no arguments, formatText returns the pattern
	 * itself, "{0}{1}{2}{3}", unchanged.
	 */
	Message CATALOG = new Message(CATALOG_NAME, 8, "{0}{1}{2}{3}");
	Message GATHER_SKIPPED_AGENT_DOWN = new Message(CATALOG_NAME, 9, "Gather skipped agent down: {0}.");
	Message GATHER_SKIPPED_AGENT_ERROR = new Message(CATALOG_NAME, 10, "Gather skipped agent error: {0}.");
	Message GATHER_SKIPPED_DUPLICATE_LICENSE = new Message(CATALOG_NAME, 11, "Gather skipped duplicate license: {0}.");
	Message GATHER_SKIPPED_LICENSE_EXPIRED = new Message(CATALOG_NAME, 12, "Gather skipped license expired: {0}.");
	Message GATHER_SKIPPED_LICENSE_INVALID = new Message(CATALOG_NAME, 13, "Gather skipped license invalid: {0}.");
	Message GATHER_SKIPPED_LICENSE_NONE = new Message(CATALOG_NAME, 14, "Gather skipped license none: {0}.");
	Message GATHER_SKIPPED_NEVER_PROVISIONED = new Message(CATALOG_NAME, 15, "Gather skipped never provisioned: {0}.");
	Message INVALID_ANY_NODE_CRITERIA = new Message(CATALOG_NAME, 16, "Invalid any node criteria.");
	/**
	 * Has no placeholders, so formatText returns this text as it stands, whatever arguments are
	 * passed.
	 */
	Message TS_NOTCONFIGURED_PROXYERROR = new Message(CATALOG_NAME, 17, "TS notconfigured proxyerror.");
}
