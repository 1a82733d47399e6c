package com.ixderio.security.plugin;

/**
 * A security token read from a message.
 */
public interface IToken
{
    String getID();

    ITokenDescription getTokenDescription();
}
