/*
 * A single sign-on principal that keeps the authentication result next to the LDAP user held by
 * BaseSSOPrincipal. Its text form is the info's text plus the LDAP identity when one is present.
 * equals and hashCode both work on that text, so two principals match exactly when their texts are
 * equal.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.LdapUserImpl;

public class SelectAccessPrincipal extends BaseSSOPrincipal
{
	private SelectAccessInfo itsAuthNSelectAccessInfo;

	public static final String SELECT_ACCESS_PRINCIPAL_TYPE = SelectAccessPrincipal.class.getName();

	public SelectAccessPrincipal(String theName, LdapUserImpl theLdapUser, SelectAccessInfo theAuthnProof) throws APIException
	{
		super(theName, theLdapUser);
		itsAuthNSelectAccessInfo = theAuthnProof;
	}

	public String toString()
	{
		String b = itsAuthNSelectAccessInfo.toString();
		LdapUserImpl ldapUser = getLdapUser();
		if (ldapUser != null)
		{
			b += ("\nLDAP Identity = " + ldapUser.toString());
		}
		return b;
	}

	public SelectAccessInfo getAuthNSelectAccessInfo()
	{
		return itsAuthNSelectAccessInfo;
	}
	
	/**
	 * Comparing toString output keeps equals consistent with hashCode, which hashes the same
	 * string.
	 */
	public boolean equals(Object theObj)
	{
		if (theObj == this) return true;
		if (theObj instanceof SelectAccessPrincipal)
			return ((SelectAccessPrincipal)theObj).toString().equals(toString());
		else
			return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}

}
