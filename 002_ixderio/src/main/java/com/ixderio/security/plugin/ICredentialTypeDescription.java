package com.ixderio.security.plugin;

/**
 * What a credential type is used for.
 */
public interface ICredentialTypeDescription
{
    int getUsage();
}
