package com.ixderio.security.plugin;

/**
 * An entry of an LDAP directory.
 */
public interface ILdapEntity extends IEntity
{
    String getDistinguishedName() throws Exception;
}
