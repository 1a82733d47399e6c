/*
 * Carries the authorization attributes of an AccessManagerInfo, and any two instances compare
 * equal regardless of those attributes.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.IAuthorizationToken;

import java.util.Map;

public class AccessManagerAuthorizationToken extends SSOAuthorizationToken implements IAuthorizationToken
{
	private Map itsAttributes;

	public AccessManagerAuthorizationToken(AccessManagerInfo am)
	{
		// The attributes are read once, at construction.
		itsAttributes = am.getAuthorizationAttributes();
	}

	public Map<Object, Object> getAttributes()
	{
		return itsAttributes;
	}

	public boolean equals(Object obj)
	{
		// every AccessManager authorization token is considered equal
		if(this == obj)
			return true;

		if(obj instanceof AccessManagerAuthorizationToken)
			return true;

		return false;
	}

}
