package com.ixderio.soapstation.plugin.inproc;

/**
 * What a plugin tells the intermediary to do once it has run: go on with the call, send the
 * message it has put in place as the reply, or stop with an error; a processor also answers that
 * the document is not of its type.
 */
public enum ReturnStatusType
{
    CONTINUE,
    REPLY,
    ERROR,
    WRONG_DOCUMENT_TYPE
}
