package com.ixderio.config;

import java.io.Serializable;

/**
 * The base of the records kept in relational tables (call data, gather times): the key of the
 * record and its read-only state. A mutator calls canBeModified() first.
 */
public abstract class RDBBase implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/** Separates the values of a record written as a history string. */
	public static final String HISTORY_TOKEN_SEPARATOR = ",";

	/** Stands for a missing value in a history string. */
	public static final String HISTORY_NO_VALUE_TOKEN = "-";

	protected String itsRDBKey;
	/**
	 * Transient, so a deserialized record is writable again. A clone keeps the flag.
	 */
	private transient boolean itIsReadOnly;

	/** The table of the record. */
	public abstract String fetchRDBTable();

	public String getRDBKey() {
		return itsRDBKey;
	}

	public void setRDBKey(String pRDBKey) {
		// Throws IllegalStateException on a read-only record, leaving the key as it was.
		canBeModified();
		itsRDBKey = pRDBKey;
	}

	public boolean fetchReadOnly() {
		return itIsReadOnly;
	}

	public void makeReadOnly(boolean pReadOnly) {
		itIsReadOnly = pReadOnly;
	}

	/** Refuses a change of a read-only record. */
	protected void canBeModified() {
		if (itIsReadOnly) {
			throw new IllegalStateException("Set can not be called on this read only class instance: " + getClass().getName());
		}
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// A shallow copy: the clone shares field objects with the original and keeps its read-only
		// state.
		return super.clone();
	}
}
