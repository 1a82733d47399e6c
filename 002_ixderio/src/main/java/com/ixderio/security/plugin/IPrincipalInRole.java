package com.ixderio.security.plugin;

/**
 * A principal that can tell whether it has a role.
 */
public interface IPrincipalInRole
{
    boolean isInRole(IRole role) throws Exception;
}
