package com.ixderio.security.plugin;

import java.util.Map;

/**
 * A user entry of an LDAP directory.
 */
public interface ILdapUser extends ILdapEntity
{
    /**
     * These are attribute values keyed by attribute name.
     */
    Map<String, Object> getAttributes() throws Exception;

    String getUserUniqueID() throws Exception;
}
