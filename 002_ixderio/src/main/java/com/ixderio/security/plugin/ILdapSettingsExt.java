package com.ixderio.security.plugin;

/**
 * Further LDAP settings.
 */
public interface ILdapSettingsExt
{
    /**
     * This is a separate base DN for role membership searches.
     */
    String getRoleMembershipBaseSearchDN();
}
