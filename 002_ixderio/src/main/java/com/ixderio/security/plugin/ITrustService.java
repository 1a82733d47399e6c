package com.ixderio.security.plugin;

public interface ITrustService extends ISecurityPlugin
{
    public interface IVerifyTrustContext
    {
    }
}
