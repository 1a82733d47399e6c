package com.ixderio.security.plugin;

public enum ProtectionType
{
    Signature,
    Encryption;
}
