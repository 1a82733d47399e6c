package com.ixderio.security.plugin;

/**
 * A protecting token with a secret key.
 */
public interface ISymmetricTokenReference extends IProtectingTokenReference
{
}
