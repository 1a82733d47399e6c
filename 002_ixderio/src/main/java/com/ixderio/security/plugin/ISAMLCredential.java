package com.ixderio.security.plugin;

/**
 * A SAML assertion.
 */
public interface ISAMLCredential extends ICredential
{
}
