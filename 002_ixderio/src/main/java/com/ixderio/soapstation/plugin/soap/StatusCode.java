/*
 * Defines three shared status constants, NORMAL, WARNING and ERROR, each built from its matching
 * string, with lookups by value or string that defer to the base Enum class.
 */
package com.ixderio.soapstation.plugin.soap;

public class StatusCode
	extends com.ixderio.Enum
{
    public static final String          _NORMAL        = "NORMAL";
    public static final String          _WARNING       = "WARNING";
    public static final String          _ERROR         = "ERROR";

	public static final StatusCode		NORMAL         = new StatusCode(_NORMAL);
	public static final StatusCode		WARNING        = new StatusCode(_WARNING);
	public static final StatusCode		ERROR          = new StatusCode(_ERROR);
	
	public StatusCode(String value)
	{
		super(value);
	}
    /**
     * Passes this class as the lookup key and casts the result back, so a returned object of
     * another type fails with ClassCastException.
     */
    public static StatusCode fromValue(String value)
    {
        return (StatusCode)com.ixderio.Enum.fromValue(StatusCode.class, value);
    }
    public static StatusCode fromString(String s)
    {
        return (StatusCode)com.ixderio.Enum.fromString(StatusCode.class, s);
    }
}
