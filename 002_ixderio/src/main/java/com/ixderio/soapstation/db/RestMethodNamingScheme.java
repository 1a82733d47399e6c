/*
 * Type-safe enumeration of three REST method naming schemes built on com.ixderio.Enum. Each
 * constant wraps its string name, and fromValue and fromString look a constant up through the base
 * class and cast the result.
 */
package com.ixderio.soapstation.db;

public class RestMethodNamingScheme
	extends com.ixderio.Enum
{
	public static final String _FLAT = "FLAT";
	public static final String _FLAT_UNIQUE = "FLAT_UNIQUE";
	public static final String _SCOPED_UNIQUE = "SCOPED_UNIQUE";

	public static final RestMethodNamingScheme FLAT = new RestMethodNamingScheme(_FLAT);
	public static final RestMethodNamingScheme FLAT_UNIQUE = new RestMethodNamingScheme(_FLAT_UNIQUE);
	public static final RestMethodNamingScheme SCOPED_UNIQUE = new RestMethodNamingScheme(_SCOPED_UNIQUE);

	/**
	 * The private constructor limits instances to the three constants declared here.
	 */
	private RestMethodNamingScheme(String aName)
	{
		super(aName);
	}

	public static RestMethodNamingScheme fromValue(String aValue)
	{
		return (RestMethodNamingScheme)com.ixderio.Enum.fromValue(RestMethodNamingScheme.class, aValue);
	}

	public static RestMethodNamingScheme fromString(String aName)
	{
		return (RestMethodNamingScheme)com.ixderio.Enum.fromString(RestMethodNamingScheme.class, aName);
	}
}
