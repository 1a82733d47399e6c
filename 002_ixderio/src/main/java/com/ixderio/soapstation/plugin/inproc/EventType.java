package com.ixderio.soapstation.plugin.inproc;

/** What a message filter is applied to: a call's message or a logged message. */
public enum EventType
{
    /**
     * The message passed on along the call, rather than one written to the log.
     */
    CALL_MESSAGE,
    LOG_MESSAGE
}
