package com.ixderio.sql;

import com.ixderio.Enum;

/**
 * What a database configuration is used for: the server's logging database, an agent's, an
 * intermediary's, or another use.
 */
public class DBFunctionalityType extends Enum {

	private static final long serialVersionUID = 1L;

	public static final String _SERVER = "SERVER";
	public static final String _AGENT = "AGENT";
	public static final String _INTERMEDIARY = "INTERMEDIARY";
	public static final String _OTHER = "OTHER";

	public static final DBFunctionalityType SERVER = new DBFunctionalityType(_SERVER);
	public static final DBFunctionalityType AGENT = new DBFunctionalityType(_AGENT);
	public static final DBFunctionalityType INTERMEDIARY = new DBFunctionalityType(_INTERMEDIARY);
	public static final DBFunctionalityType OTHER = new DBFunctionalityType(_OTHER);

	/**
	 * A type's position in this array is its rank in compareTo. A type missing from it ranks -1,
	 * the same as null.
	 */
	private static final String[] ORDER = { _OTHER, _INTERMEDIARY, _AGENT, _SERVER };

	protected DBFunctionalityType(String value) {
		super(value);
	}

	/** Orders the types OTHER, INTERMEDIARY, AGENT, SERVER (from the least to the most use). */
	public int compareTo(DBFunctionalityType pOther) {
		// A negative result means this ranks before pOther. For example, SERVER against OTHER
		// gives 3 - 0 = 3, and any type against null is at least 0 - (-1) = 1.
		return rank(this) - rank(pOther);
	}

	private static int rank(DBFunctionalityType pType) {
		if (pType == null) {
			return -1;
		}
		for (int i = 0; i < ORDER.length; i++) {
			if (ORDER[i].equals(pType.getValue())) {
				return i;
			}
		}
		return -1;
	}

	public static DBFunctionalityType fromValue(String value) throws IllegalStateException {
		return (DBFunctionalityType) Enum.fromValue(DBFunctionalityType.class, value);
	}

	public static DBFunctionalityType fromString(String value) throws IllegalStateException {
		return (DBFunctionalityType) Enum.fromString(DBFunctionalityType.class, value);
	}
}
