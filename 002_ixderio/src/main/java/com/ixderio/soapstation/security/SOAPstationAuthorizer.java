/*
 * Authorizes a request by checking which of the context's recommended roles the authenticated
 * principal holds. The principal is taken from the authentication token and must implement
 * IPrincipalInRole, so principals produced by other plugins also work. The matched roles are
 * wrapped in an SSTAuthorizationToken. If the token is missing, the principal cannot answer role
 * questions, or no role matches, an authorization exception is thrown.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IRole;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;

import java.util.ArrayList;
import java.util.List;

public class SOAPstationAuthorizer implements IAuthorizer
{
	/**
	 * Computed once when the class loads and reported as the plugin key.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SOAPstationAuthorizer.class);

	public void init(IInit.IInitContext context) throws Exception
	{
	}

	public void destroy(IInit.IDestroyContext context) throws Exception
	{
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
	{
		context.setKey(KEY_ID);
	}

	public void provideMetadata(IAuthorizer.IProvideMetadataContext context)
	{
		context.setPrincipalTypes(new String[]{IPrincipalTypes.IS_IN_ROLE});
	}

	public void authorize(IAuthorizer.IAuthorizeContext context) throws Exception
	{
		IPrincipal principal = null;
		if (context.getAuthenticationToken() != null)
		{
			principal = context.getAuthenticationToken().getPrincipal();
		}

		if (principal instanceof IPrincipalInRole)
		{
			// Other plugin not implement SOAPstationUser, so use comparision below:
			IPrincipalInRole ir = (IPrincipalInRole) principal;
			// A null list means no role has matched so far, which is the signal used after the
			// loop.
			List authedRoles = null; // use lazy creation policy.
			List recommendedRoles = context.getRecommendedRoles();
			int recommendedRolesCount = BaseUtil.size(recommendedRoles);

			for (int i=0; i < recommendedRolesCount; i++)
			{
				IRole r = (IRole) recommendedRoles.get(i);

				// Roles keep the recommended order. For example, recommended [A, B, C] with the
				// principal only in B and C gives a token holding [B, C].
				if (ir.isInRole(r))
				{
					if (authedRoles == null)
					{
						authedRoles = new ArrayList();
					}

					authedRoles.add(r);
				}
			}

			// An empty or missing recommended-role list leaves the list null and falls through to
			// the exception.
			if (authedRoles != null)
			{
				context.setAuthorizationToken2(new SSTAuthorizationToken(authedRoles));
				return;
			}
		}

		// fails the exception.
		throw (APIException)SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.RT_NOT_PART_OF_AUTHORIZED_ROLE);
	}
}
