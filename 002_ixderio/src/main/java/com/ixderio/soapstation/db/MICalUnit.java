/*
 * Defines five calendar units, day through year, as Enum constants, each built from its own string
 * name. The lookups cast the superclass's class-keyed results to this type.
 */
package com.ixderio.soapstation.db;

/**
 * Enumeration of the units from day to year.
 */
public class MICalUnit extends com.ixderio.Enum
{
	public static final String _DAY     = "DAY";
	public static final String _WEEK    = "WEEK";
	public static final String _MONTH   = "MONTH";
	public static final String _QUARTER = "QUARTER";
	public static final String _YEAR    = "YEAR";
	
	public static final MICalUnit DAY   = new MICalUnit(_DAY);
	public static final MICalUnit WEEK  = new MICalUnit(_WEEK);
	public static final MICalUnit MONTH = new MICalUnit(_MONTH);
	public static final MICalUnit QUARTER = new MICalUnit(_QUARTER);
	public static final MICalUnit YEAR = new MICalUnit(_YEAR);

	/**
	 * Construct.
	 * @param pName
	 */
	protected MICalUnit(String pName) { super(pName); }

	/**
	 * Passes this class to the superclass lookup so the result is one of the constants above.
	 */
	public static MICalUnit fromValue(String pValue)
	{
		return (MICalUnit)fromValue(MICalUnit.class, pValue);
	}

	public static MICalUnit fromString(String pString)
	{
		return (MICalUnit)fromString(MICalUnit.class, pString);
	}
}
