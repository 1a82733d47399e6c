/*
 * Adds, on top of the LDAP connection settings, the schema names and the attribute names that a
 * generic LDAP directory uses for users, groups, certificates and account locks.
 */
package com.ixderio.security.plugin;

/**
 * The schema of a generic LDAP directory.
 */
public interface IGenericLdapSettings extends ILdapSettings
{
    String getGroupAttribute();

    String getGroupMembershipAttribute();

    String getGroupSchema();

    String getUserAccountLockAttribute();

    String getUserCertificateAttribute();

    String getUserFirstnameAttribute();

    String getUserLastnameAttribute();

    String getUserSchema();

    String getUserUIDAttribute();
}
