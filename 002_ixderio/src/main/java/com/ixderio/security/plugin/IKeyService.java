package com.ixderio.security.plugin;

public interface IKeyService extends ISecurityPlugin
{
    public interface IRetrieveKeyByIdContext
    {
    }

    public interface IRetrieveKeyByIssuerContext
    {
    }

    public interface IRetrieveKeyBySubjectNameContext
    {
    }

    public interface IRetrieveKeyByThumbprintSHA1Context
    {
    }

    public interface IRetrieveKeyContext
    {
    }

    public interface IValidateKeyContext
    {
    }
}
