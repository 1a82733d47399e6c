package com.ixderio.security.plugin;

/**
 * A user name and password.
 */
public interface IUsernamePasswordCredential extends ICredential
{
    String getPassword();

    /** The user name with its domain, when it has one. */
    String getQualifiedUsername();
}
