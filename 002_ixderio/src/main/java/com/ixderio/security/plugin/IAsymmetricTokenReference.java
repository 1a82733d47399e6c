package com.ixderio.security.plugin;

import java.security.Key;

/**
 * A protecting token with a key pair.
 */
public interface IAsymmetricTokenReference extends IProtectingTokenReference
{
    /** The key the symmetric key of an EncryptedKey is encrypted for. */
    Key getTransportKey();
}
