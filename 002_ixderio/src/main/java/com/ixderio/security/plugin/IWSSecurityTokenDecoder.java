package com.ixderio.security.plugin;

public interface IWSSecurityTokenDecoder extends ISecurityPlugin
{
    public interface ICanDecodeTokenContext
    {
    }

    public interface IDecodeTokenContext
    {
    }
}
