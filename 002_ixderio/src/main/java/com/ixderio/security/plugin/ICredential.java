package com.ixderio.security.plugin;

/**
 * A credential collected from a request: what it is, whose it is and how much it counts.
 */
public interface ICredential
{
    /** The credential type, as named in the token descriptions. */
    String getCredentialType();

    /** A description for the log. */
    String getDetailedInfo();

    /** The rank of the credential among the collected ones. */
    int getPriority();

    /** The token format, as named in the token descriptions. */
    String getTokenFormat();

    String getUsername();
}
