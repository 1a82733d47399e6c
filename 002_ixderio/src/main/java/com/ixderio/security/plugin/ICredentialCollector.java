package com.ixderio.security.plugin;

public interface ICredentialCollector extends ISecurityPlugin
{
    public interface ICollectCredentialsContext
    {
    }

    public interface IProvideMetadataContext
    {
    }
}
