package com.ixderio.security.plugin;

public interface ISecurityPolicy11AndUpWriter
{
    public interface IWriteTokenAssertionContext
    {
    }

    public interface IWriteTokenWssAssertionsContext
    {
    }
}
