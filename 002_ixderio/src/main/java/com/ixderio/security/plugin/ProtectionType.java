package com.ixderio.security.plugin;

/**
 * What a key does to the parts of a message.
 */
public enum ProtectionType
{
    Signature,
    Encryption;
}
