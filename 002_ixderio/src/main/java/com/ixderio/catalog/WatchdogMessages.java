package com.ixderio.catalog;

/**
 * Messages of the watchdog catalog. Each text is a java.text.MessageFormat pattern whose
 * {n} parameters are filled from the arguments the caller hands in.
 */
public final class WatchdogMessages {

	private static final String NAME = "WATCHDOG";

	private WatchdogMessages() {
	}

	public static final Message WATCHDOG_EXCEPTION = new Message(NAME, 1, "Watchdog exception.");
}
