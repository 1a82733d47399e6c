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

	protected DBFunctionalityType(String value) {
		super(value);
	}

	public static DBFunctionalityType fromValue(String value) throws IllegalStateException {
		return (DBFunctionalityType) Enum.fromValue(DBFunctionalityType.class, value);
	}

	public static DBFunctionalityType fromString(String value) throws IllegalStateException {
		return (DBFunctionalityType) Enum.fromString(DBFunctionalityType.class, value);
	}
}
