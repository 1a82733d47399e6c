package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.IRole;
import com.ixderio.soapstation.security.LdapUserImpl;

import java.util.Map;

/**
 * Principal for a user authenticated by a single sign-on service, named by the user DN and
 * optionally linked to an LDAP user. Attributes and role checks come from the LDAP user. Without
 * one, getAttributes returns null and isInRole returns false.
 */
public class BaseSSOPrincipal implements IPrincipal, IPrincipalInRole
{
	private final String itsId;
	private final LdapUserImpl itsLdapUser;

	protected String getId() { return itsId; }
	protected LdapUserImpl getLdapUser() { return itsLdapUser; }

	protected BaseSSOPrincipal(String inUserDN, LdapUserImpl inLdapUser)
	{
		itsId = inUserDN;
		itsLdapUser = inLdapUser;
	}

	/***
	 * @see com.ixderio.security.plugin.IPrincipal#getAttributes()
	 */
	@SuppressWarnings("unchecked")
	public Map<Object,Object> getAttributes()
	{
		if (itsLdapUser != null) {
			// The double cast through the raw Map lets the LDAP user's attribute map be returned
			// as a Map of Object to Object.
			return (Map<Object,Object>)(Map)itsLdapUser.getAttributes();
		}
		return null;
	}

	/***
	 * @see com.ixderio.security.plugin.IPrincipal#getName()
	 */
	public String getName()
	{
		return itsId;
	}

	/***
	 * @see com.ixderio.security.plugin.IPrincipalInRole#isInRole(com.ixderio.security.plugin.IRole)
	 */
	public boolean isInRole(IRole inRole) throws Exception
	{
		if (itsLdapUser == null) {
			return false;
		}
		return itsLdapUser.isInRole(inRole);
	}
}
