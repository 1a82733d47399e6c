package com.ixderio.security.plugin;

/**
 * A role a principal may have.
 */
public interface IRole
{
    String getName();
}
