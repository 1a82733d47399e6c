package com.ixderio.catalog;

/**
 * Messages of the soapstation catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface SoapstationMessages {

	String CATALOG_NAME = "SOAPSTATION";

	Message SST_INITIALIZING = new Message(CATALOG_NAME, 1, "SST initializing.");
	/**
	 * All but SST_INITIALIZING pass Message.INFO. That one uses the three-argument constructor and
	 * gets no level from this file.
	 */
	Message SST_STARTED = new Message(CATALOG_NAME, 2, "SST started.", Message.INFO);
	Message SST_STARTING = new Message(CATALOG_NAME, 3, "SST starting.", Message.INFO);
	Message SST_STOPPED = new Message(CATALOG_NAME, 4, "SST stopped.", Message.INFO);
}
