package com.ixderio.security.plugin;

/**
 * An authenticated party.
 */
public interface IPrincipal
{
    String getName();
}
