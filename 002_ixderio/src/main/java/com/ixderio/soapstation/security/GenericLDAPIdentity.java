/*
 * Builds an LDAP user identity for a generic directory entry, reading the DN and login name from
 * attributes whose names come from the LDAP settings, then working out the user's group
 * membership.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.security.plugin.IGenericLdapSettings;
import com.ixderio.soapstation.security.directoryservice.LDAPDirectoryService;

import java.util.Map;

/**
 * The identity returned by a generic LDAP directory service.
 */
public class GenericLDAPIdentity
	extends LdapUserImpl
{
	/**
	 * Constructor
	 */
	public GenericLDAPIdentity(LDAPDirectoryService itsLdapDirectoryService,
							   IGenericLdapSettings ldapSettings,
							   Map<String, Object> attributes,
							   String itsDomainName)
		throws APIException
	{
		// The DN attribute name is configurable, so the DN is looked up in the attribute map; a
		// missing attribute passes null to the parent.
		super(itsLdapDirectoryService, (String) attributes.get(ldapSettings.getDNAttributeName()), attributes, itsDomainName);
		this.itsLoginName = (String) attributes.get(ldapSettings.getUserUIDAttribute());
		computeUserEntitiesMembership();
	}
}
