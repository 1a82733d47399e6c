package com.ixderio.security.plugin;

public interface ITokenProvisioner extends ISecurityPlugin
{
    public interface IProvideMetadataContext
    {
    }

    public interface IProvisionTokenContext
    {
    }
}
