package com.ixderio.catalog;

import java.io.Serializable;
import java.text.MessageFormat;

/**
 * One message of a catalog: the catalog's name, the message's number in it and its text, a
 * java.text.MessageFormat pattern whose {n} parameters are filled from the caller's arguments.
 */
public final class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String itsCatalog;
	private final int itsId;
	private final String itsText;
	private final int itsSeverity;

	/** The severities of the messages, as LogLevel numbers them. */
	public static final int DEBUG = 0;
	public static final int INFO = 1;
	public static final int WARNING = 2;
	public static final int ERROR = 3;

	/**
	 * Severity defaults to ERROR.
	 */
	public Message(String pCatalog, int pId, String pText) {
		this(pCatalog, pId, pText, ERROR);
	}

	public Message(String pCatalog, int pId, String pText, int pSeverity) {
		itsCatalog = pCatalog;
		itsId = pId;
		itsText = pText;
		itsSeverity = pSeverity;
	}

	/** DEBUG, INFO, WARNING or ERROR. */
	public int getSeverity() {
		return itsSeverity;
	}

	public String getCatalog() {
		return itsCatalog;
	}

	public int getId() {
		return itsId;
	}

	/** The message's identifier, e.g. "CFGMGR-0007". */
	public String getIdString() {
		// Numbers below 1000 are padded to four digits, so 7 gives "0007". From 1000 on, the
		// number is written as is, so 12345 gives "12345".
		return itsCatalog + "-" + (itsId < 1000 ? String.format("%04d", itsId) : String.valueOf(itsId));
	}

	/** The text with its parameters left as they are. */
	public String text() {
		return itsText;
	}

	/** The text prefixed by the message's identifier. */
	public String textWithId() {
		return "[" + getIdString() + "] " + itsText;
	}

	/** The same as text(): a message has no further details. */
	public String details() {
		return itsText;
	}

	/** The text with its {n} parameters filled from pArgs. */
	public String formatText(Object... pArgs) {
		// A null or empty argument array returns the pattern untouched, with quotes and
		// placeholders left as written. MessageFormat only processes them when arguments are
		// given.
		if (pArgs == null || pArgs.length == 0) {
			return itsText;
		}
		try {
			return MessageFormat.format(itsText, pArgs);
		} catch (IllegalArgumentException e) {
			return itsText;
		}
	}

	/** The formatted text prefixed by the message's identifier. */
	public String formatTextWithId(Object... pArgs) {
		return "[" + getIdString() + "] " + formatText(pArgs);
	}

	@Override
	public boolean equals(Object o) {
		// Equality and the hash use only catalog and number, ignoring text and severity, so
		// numbers must be unique within a catalog. The catalog must not be null, or equals and
		// hashCode throw.
		if (!(o instanceof Message)) {
			return false;
		}
		Message m = (Message) o;
		return itsId == m.itsId && itsCatalog.equals(m.itsCatalog);
	}

	@Override
	public int hashCode() {
		return itsCatalog.hashCode() * 31 + itsId;
	}

	@Override
	public String toString() {
		return textWithId();
	}
}
