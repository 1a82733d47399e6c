package com.ixderio.security.plugin;

public interface IDirectoryService extends ISecurityPlugin
{
    public interface IDSAuthenticateContext
    {
    }

    public interface IGetGroupsContext
    {
    }

    public interface IGetUserContext
    {
    }

    public interface IGetUsersContext
    {
    }

    public interface IValidateEntityContext
    {
    }
}
