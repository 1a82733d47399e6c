package com.ixderio.security.plugin;

import java.util.List;
import java.util.Map;

/**
 * The outcome of a successful authorization with several roles.
 */
public interface IAuthorizationToken2
{
    /**
     * Attributes the authorizer attaches to the outcome.
     */
    Map<Object, Object> getAttributes();

    /**
     * All the roles granted.
     */
    List<IRole> getRoles();
}
