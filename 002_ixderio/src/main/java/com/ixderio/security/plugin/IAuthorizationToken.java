package com.ixderio.security.plugin;

import java.util.Map;

/**
 * The outcome of a successful authorization with one role.
 */
public interface IAuthorizationToken
{
    /**
     * Attributes the authorizer attaches to the outcome.
     */
    Map<Object, Object> getAttributes();

    /**
     * The single role granted.
     */
    IRole getRole();
}
