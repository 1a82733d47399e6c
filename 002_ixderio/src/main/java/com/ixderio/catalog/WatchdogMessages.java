package com.ixderio.catalog;

/**
 * Messages of the watchdog catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in. A class may implement the
 * catalog to use its messages by their names.
 */
public interface WatchdogMessages {

	String CATALOG_NAME = "WATCHDOG";

	/**
	 * This is the only message of the catalog. It has no parameters, so arguments handed in do not
	 * appear.
	 */
	Message WATCHDOG_EXCEPTION = new Message(CATALOG_NAME, 1, "Watchdog exception.");
}
