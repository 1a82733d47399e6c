/*
 * Defines four JMS message kinds (byte, text, map and object) as constants of the project's Enum
 * type, each wrapping its string value. The static lookups pass this class to the Enum base so
 * that only these values are considered.
 */
package com.ixderio.soapstation.db;

public class JmsMessageType extends com.ixderio.Enum
{
    public static final long serialVersionUID = 1;
    public static final String _BYTEMESSAGE = "BYTEMESSAGE";
    public static final String _TEXTMESSAGE = "TEXTMESSAGE";
    public static final String _MAPMESSAGE = "MAPMESSAGE";
    public static final String _OBJECTMESSAGE = "OBJECTMESSAGE";

    public static final JmsMessageType BYTEMESSAGE =
        new JmsMessageType(_BYTEMESSAGE);

    public static final JmsMessageType TEXTMESSAGE =
        new JmsMessageType(_TEXTMESSAGE);

    public static final JmsMessageType MAPMESSAGE =
        new JmsMessageType(_MAPMESSAGE);

    public static final JmsMessageType OBJECTMESSAGE =
        new JmsMessageType(_OBJECTMESSAGE);

    /**
     * Protected, so code outside this package and its subclasses gets instances only through the
     * constants or the lookups below.
     */
    protected JmsMessageType(String value)
    {
        super(value);
    }

    public static JmsMessageType fromValue(String value)
        throws IllegalStateException
    {
        return (JmsMessageType) fromValue(JmsMessageType.class, value);
    }

    public static JmsMessageType fromString(String value)
        throws IllegalStateException
    {
        return (JmsMessageType) fromString(JmsMessageType.class, value);
    }
}
