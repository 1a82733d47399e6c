package com.ixderio.security.plugin;

import java.util.Map;

/**
 * The outcome of a successful authentication: who, with which credential, and the attributes the authenticator found.
 */
public interface IAuthenticationToken
{
    /** The attributes, by name. */
    Map getAttributes();

    /**
     * The credential that was authenticated.
     */
    ICredential getCredential();

    /**
     * The principal the credential was found to belong to.
     */
    IPrincipal getPrincipal();
}
