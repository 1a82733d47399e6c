/*
 * Four fixed message kinds, each an instance built on its matching string constant through
 * com.ixderio.Enum. fromValue and fromString cast the result of that class's lookup by class and
 * text. PluginServiceLocator registers this class with the Axis enum serializer factories.
 */
package com.ixderio.soapstation.plugin.soap;

/**
 * The kind of message sent to a SOAP custom interceptor or condition.
 */
public class MessageType
	extends com.ixderio.Enum
{
    /**
     * These strings are the values the four instances below are built on, so each must stay equal
     * to the argument of its instance.
     */
    public static final String          _REQUEST        = "REQUEST";
    public static final String          _REPLY          = "REPLY";
    public static final String          _FAULT_INTERNAL = "FAULT_INTERNAL";
    public static final String          _FAULT_EXTERNAL = "FAULT_EXTERNAL";

	public static final MessageType		REQUEST         = new MessageType(_REQUEST);
	public static final MessageType		REPLY           = new MessageType(_REPLY);
	public static final MessageType		FAULT_INTERNAL  = new MessageType(_FAULT_INTERNAL);
	public static final MessageType		FAULT_EXTERNAL  = new MessageType(_FAULT_EXTERNAL);

	public MessageType(String value)
	{
		super(value);
	}
    public static MessageType fromValue(String value)
    {
        return (MessageType)com.ixderio.Enum.fromValue(MessageType.class, value);
    }
    public static MessageType fromString(String s)
    {
        return (MessageType)com.ixderio.Enum.fromString(MessageType.class, s);
    }
}
