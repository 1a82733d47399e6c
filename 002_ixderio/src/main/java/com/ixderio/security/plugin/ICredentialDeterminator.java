package com.ixderio.security.plugin;

public interface ICredentialDeterminator extends ISecurityPlugin
{
    public interface IDetermineCredentialContext
    {
    }

    public interface IFaultListener
    {
    }

    public interface IProvideMetadataContext
    {
    }

    public interface IValidateConfigurationContext
    {
    }
}
