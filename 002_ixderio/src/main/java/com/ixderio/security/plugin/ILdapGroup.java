package com.ixderio.security.plugin;

/**
 * A group entry of an LDAP directory.
 */
public interface ILdapGroup extends ILdapEntity
{
}
