package com.ixderio.soapstation.plugin.inproc;

import com.ixderio.catalog.Message;

/**
 * Thrown by a plugin to end the call with a SOAP fault of the given type; the intermediary turns
 * it into its own fault exception, with the catalog message and its arguments as fault string.
 */
public class FaultException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final FaultCodeType itsType;
    private final Message itsMessage;
    private final Object[] itsMessageArgs;

    public FaultException(FaultCodeType type, Message message)
    {
        this(type, message, null);
    }

    public FaultException(FaultCodeType type, Message message, Object[] messageArgs)
    {
        // The exception text is the catalog message's text, or null when there is none; the
        // arguments are kept apart.
        super(message == null ? null : message.text());
        // A null type falls back to a server fault, so getType never returns null.
        itsType = type == null ? FaultCodeType.SERVER : type;
        itsMessage = message;
        itsMessageArgs = messageArgs;
    }

    public FaultCodeType getType()
    {
        return itsType;
    }

    public Message message()
    {
        return itsMessage;
    }

    public Object[] getMessageArgs()
    {
        return itsMessageArgs;
    }
}
