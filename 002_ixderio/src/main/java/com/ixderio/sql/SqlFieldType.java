package com.ixderio.sql;

import java.sql.Types;

/**
 * The kinds of column of the logging database, each with its java.sql.Types code.
 */
public final class SqlFieldType {

	/**
	 * Instances exist only as these constants, so types are compared with ==. STRING and
	 * ENUMERATION share VARCHAR, so the code alone does not tell them apart.
	 */
	public static final SqlFieldType STRING = new SqlFieldType("STRING", Types.VARCHAR);
	public static final SqlFieldType NUMERIC = new SqlFieldType("NUMERIC", Types.NUMERIC);
	public static final SqlFieldType INTEGER = new SqlFieldType("INTEGER", Types.INTEGER);
	public static final SqlFieldType DATETIME = new SqlFieldType("DATETIME", Types.TIMESTAMP);
	public static final SqlFieldType BLOB = new SqlFieldType("BLOB", Types.BLOB);
	/** A string column holding one of a fixed set of values. */
	public static final SqlFieldType ENUMERATION = new SqlFieldType("ENUMERATION", Types.VARCHAR);
	/** A numeric primary key the database generates. */
	public static final SqlFieldType PK_AUTO_INC = new SqlFieldType("PK_AUTO_INC", Types.BIGINT);

	private final String itsName;
	private final int itsCode;

	private SqlFieldType(String pName, int pCode) {
		itsName = pName;
		itsCode = pCode;
	}

	/** The java.sql.Types code. */
	public int getCode() {
		return itsCode;
	}

	public String getName() {
		return itsName;
	}

	@Override
	public String toString() {
		// The name also goes into the insert statement keys of SqlConnection.
		return itsName;
	}
}
