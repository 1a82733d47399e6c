package com.ixderio.security.plugin;

/**
 * A token that carries a key.
 */
public interface IKey
{
    /**
     * This can throw, unlike ICertificateCredential.getKeyContainer.
     */
    IKeyContainer getKeyContainer() throws Exception;
}
