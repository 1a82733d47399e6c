package com.ixderio.security.plugin;

/**
 * A user entry.
 */
public interface IUserEntity extends IEntity
{
    String getName() throws Exception;
}
