/*
 * Builds an LDAP user identity for an Active Directory entry, taking the login name from the
 * sAMAccountName attribute and then working out the user's group membership.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.directoryservice.LDAPDirectoryService;

import java.util.Map;

/**
 * The identity returned by an Active Directory directory service.
 */
public class ADIdentity
	extends LdapUserImpl
{
	/**
	 * Constructor
	 */
	public ADIdentity(LDAPDirectoryService itsLdapDirectoryService,
					  String dnUserName,
					  Map<String, Object> attributes,
					  String itsDomainName)
		throws APIException
	{
		super(itsLdapDirectoryService, dnUserName, attributes, itsDomainName);
		// Set before membership is computed; when the attribute is missing the login name is null,
		// and a non-String value fails the cast.
		this.itsLoginName = (String) attributes.get("sAMAccountName");		// NOI18N
		computeUserEntitiesMembership();
	}
}
