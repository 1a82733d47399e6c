package com.ixderio.soapstation.plugin.soap;

/**
 * What a SOAP custom interceptor tells the intermediary to do: go on, reply with the document it
 * returned, or fail.
 */
public class ReturnStatusType
	extends com.ixderio.Enum
{
    /**
     * The values the three statuses below are made with.
     */
    public static final String          _CONTINUE      = "CONTINUE";
    public static final String          _REPLY         = "REPLY";
    public static final String          _ERROR         = "ERROR";

	public static final ReturnStatusType	CONTINUE       = new ReturnStatusType(_CONTINUE);
	public static final ReturnStatusType	REPLY          = new ReturnStatusType(_REPLY);
	public static final ReturnStatusType	ERROR          = new ReturnStatusType(_ERROR);

	/**
	 * Public, so further instances can be made. Only the three constants above are the statuses
	 * named here.
	 */
	public ReturnStatusType(String value)
	{
		super(value);
	}
    public static ReturnStatusType fromValue(String value)
    {
        return (ReturnStatusType)com.ixderio.Enum.fromValue(ReturnStatusType.class, value);
    }
    public static ReturnStatusType fromString(String s)
    {
        return (ReturnStatusType)com.ixderio.Enum.fromString(ReturnStatusType.class, s);
    }
}
