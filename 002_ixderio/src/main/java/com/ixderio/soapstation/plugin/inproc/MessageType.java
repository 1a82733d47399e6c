package com.ixderio.soapstation.plugin.inproc;

/** The kind of message a call is working on. */
public enum MessageType
{
    REQUEST,
    REPLY,
    FAULT_INTERNAL,
    FAULT_EXTERNAL;

    /**
     * Only REQUEST is a request; REPLY and both fault kinds are not.
     */
    public boolean isRequest()
    {
        return this == REQUEST;
    }

    public boolean isFault()
    {
        return this == FAULT_INTERNAL || this == FAULT_EXTERNAL;
    }
}
