package com.ixderio.security.plugin;

public interface IAuthenticator extends ISecurityPlugin
{
    public interface IAuthenticateContext
    {
    }

    public interface IProvideMetadataContext
    {
    }
}
