package com.ixderio.catalog;

/**
 * Messages of the soapstation catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class SoapstationMessages {

	private static final String NAME = "SOAPSTATION";

	private SoapstationMessages() {
	}

	public static final Message SST_INITIALIZING = new Message(NAME, 1, "SST initializing.");
	public static final Message SST_STARTED = new Message(NAME, 2, "SST started.", Message.INFO);
	public static final Message SST_STARTING = new Message(NAME, 3, "SST starting.", Message.INFO);
	public static final Message SST_STOPPED = new Message(NAME, 4, "SST stopped.", Message.INFO);
}
