package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.config.Util;
import com.ixderio.soapstation.security.LdapUserImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete implementation for use with AccessManager.
 */
public class AccessManagerPrincipal extends BaseSSOPrincipal
{
	public static final String ACCESS_MANAGER_PRINCIPAL_TYPE = AccessManagerPrincipal.class.getName();

	private AccessManagerInfo itsAuthNAccessManagerInfo;

	/**
	 * Constructs an AccessManagerPrincipal from a name, an LDAP user and the Access Manager information.
	 */
	public AccessManagerPrincipal(String aName, LdapUserImpl aUserImpl, AccessManagerInfo aSSOInfo) throws APIException
	{
		super(aName, aUserImpl);
		itsAuthNAccessManagerInfo = aSSOInfo;
	}

	/**
	 * toString() method for debugging purpose.
	 */
	public String toString()
	{
		// Throws NullPointerException when the principal was built with a null AccessManagerInfo.
		String description = itsAuthNAccessManagerInfo.toString();

		if (getLdapUser() != null)
			description += "\nLDAP Identity = " + getLdapUser().toString();

		return description;
	}

	/**
	 * Accessor for itsAuthNAccessManagerInfo.
	 */
	public AccessManagerInfo getAuthNAccessManagerInfo()
	{
		return itsAuthNAccessManagerInfo;
	}

	public boolean equals(Object object)
	{
		// Equality and hashCode both come from toString(), so two principals are equal when their
		// session, request and LDAP descriptions match, regardless of the name.
		if (object == this)
			return true;
		else if (object instanceof AccessManagerPrincipal)
			return ((AccessManagerPrincipal) object).toString().equals(this.toString());
		else
			return false;
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	/**
	 * To get the user attributes for this principal.
	 * 
	 * @return A map with entries key/value where the key is a String and the value is a String or a List of String.
	 */
	public Map getAttributes()
	{
		Map map = new HashMap();
		if (getLdapUser() != null) {
			// Copies the LDAP attributes into a new map, so callers can change the result without
			// touching the user's own map.
			Map entry = getLdapUser().getAttributes();
			if (!Util.isBlank(entry))
				map.putAll(entry);
		}

		return map;
	}

}
