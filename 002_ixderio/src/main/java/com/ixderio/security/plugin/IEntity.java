package com.ixderio.security.plugin;

/**
 * An entry of a directory service.
 */
public interface IEntity
{
}
