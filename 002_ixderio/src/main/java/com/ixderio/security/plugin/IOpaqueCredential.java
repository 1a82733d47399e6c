package com.ixderio.security.plugin;

/**
 * A token that only its issuer can read (a sign-in product session token, say).
 */
public interface IOpaqueCredential extends ICredential
{
    /**
     * This is the token as its issuer made it; only the issuer reads it.
     */
    Object getValue();
}
