package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthorizationToken;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * Plugin that can be used to authorize a valid AccessManager principal. This plugin is used by the AccessManager gate
 */
public class AccessManagerAuthorizer implements IAuthorizer{

	private AccessManagerService itsService;

	public void init(IInit.IInitContext ctx) throws Exception
	{
		AccessManagerAccessGateConfig config = (AccessManagerAccessGateConfig) ctx.getSettings().getSetting("SETTINGS");

		// This keeps its own service instance, separate from the authenticator's.
		itsService = new AccessManagerService();
		itsService.initialize(config);
	}

	public void destroy(IInit.IDestroyContext ctx) throws Exception
	{
		if(itsService != null)
		{
			try
			{
				itsService.unInitialize();
			}
			catch(Exception ex){}

			itsService = null;
		}
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception
	{
		ctx.setKey(SSTSecurityUtil.computeKeyID(getClass()));
	}

	public void provideMetadata(IAuthorizer.IProvideMetadataContext ctx)
	{
		ctx.setPrincipalTypes(new String[]{AccessManagerPrincipal.ACCESS_MANAGER_PRINCIPAL_TYPE});
	}

	/**
	 * Authorizes a set of credentials
	 * @param ctx - the authorize context
	 * @throws Exception
	 */
	public void authorize(IAuthorizer.IAuthorizeContext ctx) throws Exception
	{
		IAuthenticationToken authn=ctx.getAuthenticationToken();

		IPrincipal authnidentity=authn.getPrincipal();
		// Only principals produced by AccessManagerAuthenticator carry the identity info needed to
		// authorize.
		if(! (authnidentity instanceof AccessManagerPrincipal))
			//just reuse the authz excep. Dont plan on checking whether the principal is ldap user after successful authz anyways
			throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);

		AccessManagerPrincipal amprin=(AccessManagerPrincipal)authnidentity;
		AccessManagerInfo am=amprin.getAuthNAccessManagerInfo();

		// This is expected to throw when access is denied. Reaching the next line means
		// authorization succeeded.
		itsService.authorize(am);

		IAuthorizationToken authToken=new AccessManagerAuthorizationToken(amprin.getAuthNAccessManagerInfo());

		ctx.setAuthorizationToken(authToken);
	}

}
