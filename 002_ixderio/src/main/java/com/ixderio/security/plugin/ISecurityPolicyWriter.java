package com.ixderio.security.plugin;

/**
 * Writes the security policy assertions of a credential type.
 */
public interface ISecurityPolicyWriter
{
}
