package com.ixderio.intermediary.runtime;

/**
 * Values for msgType.
 */

public enum MsgType
{

    //
    // Constants
    //

    REQUEST,
    REPLY,
    FAULT;

} // MsgType
