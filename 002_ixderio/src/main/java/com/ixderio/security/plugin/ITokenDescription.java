package com.ixderio.security.plugin;

/**
 * What a security token is: its credential type and token format.
 */
public interface ITokenDescription
{
    String getCredentialType();

    String getTokenFormat();
}
