package com.ixderio.security.plugin;

public interface IAuthorizer extends ISecurityPlugin
{
    public interface IAuthorizeContext
    {
    }

    public interface IProvideMetadataContext
    {
    }
}
