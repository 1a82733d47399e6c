package com.ixderio.security.plugin;

/**
 * Whether a token is the one that protects the message or one that goes along with it.
 */
public enum TokenType
{
    /**
     * This is the token that protects the message.
     */
    Primary,
    Supporting;
}
