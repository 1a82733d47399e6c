/*
 * Two-value enum-style type, USER and ROLE, built on com.ixderio.Enum the same way as SSTStatType.
 * It has the same name constants, protected constructor, and fromValue/fromString lookups that
 * cast the base result.
 */
package com.ixderio.soapstation.db;

public class SecInfoEnum extends com.ixderio.Enum
{

	public static final String _USER = "USER";
	public static final String _ROLE = "ROLE";    
	public static final SecInfoEnum USER = new SecInfoEnum (_USER);
	public static final SecInfoEnum ROLE = new SecInfoEnum (_ROLE);


	protected SecInfoEnum (String value)
	{
		super (value);
	}

	public static SecInfoEnum fromValue (String value)
	{
		return (SecInfoEnum)fromValue (SecInfoEnum.class, value);
	}

	public static SecInfoEnum fromString (String value)
	{
		return (SecInfoEnum)fromString (SecInfoEnum.class, value);
	}
}
