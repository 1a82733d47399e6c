/*
 * Authorization result holding the roles the authorizer matched for a principal. It carries no
 * attributes, and two tokens are equal when BaseUtil.equals reports their role lists equal.
 */
package com.ixderio.soapstation.security;

import com.ixderio.BaseUtil;
import com.ixderio.security.plugin.IAuthorizationToken2;
import com.ixderio.security.plugin.IRole;

import java.util.List;
import java.util.Map;

public class SSTAuthorizationToken implements IAuthorizationToken2
{
	private List<IRole> itsRoles;

	public SSTAuthorizationToken(List<IRole> roles)
	{
		// The caller's list is kept by reference, not copied.
		itsRoles = roles;
	}

	public Map<Object, Object> getAttributes()
	{
		// No attributes are kept; callers get null rather than an empty map.
		return null;
	}

	public List<IRole> getRoles()
	{
		return itsRoles;
	}

	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}

		if (!(other instanceof SSTAuthorizationToken))
		{
			return false;
		}

		SSTAuthorizationToken otherAuthzToken = (SSTAuthorizationToken)other;

		return BaseUtil.equals(itsRoles, otherAuthzToken.itsRoles);
	}
}
