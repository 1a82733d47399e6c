package com.ixderio.security.plugin;

/**
 * The message of a call that a credential goes into or protects.
 */
public enum MessageType
{
    Request,
    Reply;
}
