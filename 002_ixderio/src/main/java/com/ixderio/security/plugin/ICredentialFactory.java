package com.ixderio.security.plugin;

/**
 * Makes the credentials collectors hand in.
 */
public interface ICredentialFactory
{

}
