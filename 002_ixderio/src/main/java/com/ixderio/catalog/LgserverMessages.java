package com.ixderio.catalog;

/**
 * Messages of the lgserver catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class LgserverMessages {

	private static final String NAME = "LGSERVER";

	private LgserverMessages() {
	}

	public static final Message AGENT_NOT_AVAILABLE = new Message(NAME, 1, "Agent not available.");
	public static final Message ARCHIVER_EARLY_SHUTDOWN = new Message(NAME, 2, "Archiver early shutdown: {0}.", Message.INFO);
	public static final Message ARCHIVER_EXCEEDING_QUEUE_SIZE = new Message(NAME, 3, "Archiver exceeding queue size: {0}.");
	public static final Message ARCHIVER_FAILED_INIT = new Message(NAME, 4, "Archiver failed initialization.");
	public static final Message ARCHIVER_FAILED_SYNC = new Message(NAME, 5, "Archiver failed sync.");
	public static final Message ARCHIVER_SYNC_STARTED = new Message(NAME, 6, "Archiver sync started.", Message.INFO);
	public static final Message ARCHIVING_FAILED = new Message(NAME, 7, "Archiving failed.");
	public static final Message CATALOG = new Message(NAME, 8, "{0}{1}{2}{3}");
	public static final Message GATHER_SKIPPED_AGENT_DOWN = new Message(NAME, 9, "Gather skipped agent down: {0}.");
	public static final Message GATHER_SKIPPED_AGENT_ERROR = new Message(NAME, 10, "Gather skipped agent error: {0}.");
	public static final Message GATHER_SKIPPED_DUPLICATE_LICENSE = new Message(NAME, 11, "Gather skipped duplicate license: {0}.");
	public static final Message GATHER_SKIPPED_LICENSE_EXPIRED = new Message(NAME, 12, "Gather skipped license expired: {0}.");
	public static final Message GATHER_SKIPPED_LICENSE_INVALID = new Message(NAME, 13, "Gather skipped license invalid: {0}.");
	public static final Message GATHER_SKIPPED_LICENSE_NONE = new Message(NAME, 14, "Gather skipped license none: {0}.");
	public static final Message GATHER_SKIPPED_NEVER_PROVISIONED = new Message(NAME, 15, "Gather skipped never provisioned: {0}.");
	public static final Message INVALID_ANY_NODE_CRITERIA = new Message(NAME, 16, "Invalid any node criteria.");
	public static final Message TS_NOTCONFIGURED_PROXYERROR = new Message(NAME, 17, "TS notconfigured proxyerror.");
}
