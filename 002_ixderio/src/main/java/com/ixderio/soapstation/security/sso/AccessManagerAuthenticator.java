/*
 * Authenticates callers against AccessManager and turns the result into an AccessManagerPrincipal
 * token. init builds an AccessManagerService from the gate settings and can wrap it in a
 * time-based cache for username/password and certificate checks. It also declares the principal
 * and credential types. authenticate uses the first session-token, username/password or
 * certificate credential it finds, then resolves the returned user DN through getLdapIdentity and
 * stores the resulting token on the context. destroy uninitializes the service.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.util.Shared;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Plugin that can be used to authenticate against AccessManager. This plugin is used by the AccessManager gate
 */
public class AccessManagerAuthenticator extends BaseSSOAuthenticator
{

	private AccessManagerService itsService;
	/**
	 * Null when caching is off; in that case every username/password or certificate check calls
	 * itsService directly.
	 */
	private AccessManagerUPCacheImpl itsCachedService;

	public AccessManagerAuthenticator()
	{
		super();
	}

	public void init(IInit.IInitContext ctx) throws Exception
	{
		super.init(ctx);
		AccessManagerAccessGateConfig config = (AccessManagerAccessGateConfig) ctx.getSettings().getSetting("SETTINGS");

		itsService = new AccessManagerService();
		itsService.initialize(config);

		// The interval is multiplied by 60,000 before use, so a setting of 5 passes 300000. Zero
		// or a negative value disables the cache.
		int cacheInterval = BaseData.intValue(config.getCacheInterval());
		if(cacheInterval > 0)
			itsCachedService = new AccessManagerUPCacheImpl(itsService, 60 * 1000 * cacheInterval);
		else
			itsCachedService = null;

		List ilist = new ArrayList();
        // Role membership is advertised only when an LDAP authenticator is set, meaning a value
        // that is neither blank nor CONSTANTS_NONE_KEY_ID.
        if (!Util.isBlank(config.getLDAP()) && !config.getLDAP().equals("CONSTANTS_NONE_KEY_ID"))
        {
    		itsLDAPServiceProvider=(AuthenticatorLC)Shared.designConfigMgr().get(config.getLDAP());
            ilist.add(IPrincipalTypes.IS_IN_ROLE);
        }
        ilist.add(AccessManagerPrincipal.ACCESS_MANAGER_PRINCIPAL_TYPE);
		// With LDAP the result is {IS_IN_ROLE, ACCESS_MANAGER_PRINCIPAL_TYPE}; without it, the
		// array holds only the AccessManager principal type.
		itsPrincipalTypes = (String[])ilist.toArray(new String[ilist.size()]);

        itsCredentialTypes = new String[]{
            "ACCESS_MANAGER_CREDENTIAL",   "USERNAME_PASSWORD", "X509V3_CERTIFICATE"
        };

	}

	/**
	 * Cleans up the AccessManager service
	 * @param ctx - the destroy context
	 * @throws Exception
	 */
	public void destroy(IInit.IDestroyContext ctx) throws Exception
	{
		super.destroy(ctx);
		// A failure during unInitialize is logged, not thrown, and super.destroy has already run
		// by this point.
		try
		{
			if(itsService != null){
				itsService.unInitialize();
				itsService = null;
			}
		}
		catch(Throwable t)
		{
			Log.log(ApplicationMessages.EXCEPTION, t);
		}
	}

	/**
	 * Authenticates a set of credentials
	 * @param ctx - the authenticate context
	 * @throws Exception 
	 */
	public void authenticate(IAuthenticator.IAuthenticateContext ctx) throws Exception {
		
		AccessManagerInfo am = null;
		ICredential usercredential = null;

		IClientCallContext ccctx = ctx.getClientCallContext();
		List credentials = ctx.getCredentials();

		// Credentials are examined in order, and the loop breaks at the first one of the three
		// supported kinds; other kinds are skipped.
		for(int i=0, n=BaseUtil.size(credentials); i<n; i++)
		{
		    usercredential = (ICredential)credentials.get(i);

			if(usercredential instanceof IOpaqueCredential)
			{
				// The opaque value's string form is treated as an existing session token and
				// validated directly, bypassing the cache.
				String sessiontoken = (((IOpaqueCredential)usercredential).getValue()).toString();
				am = itsService.authenticate(sessiontoken, ccctx.getAccessPointID(), ccctx.getOperationName());
				break;
			}
			else if (usercredential instanceof SSTUserPassCredential)
			{
				IUsernamePasswordCredential credential = (IUsernamePasswordCredential)usercredential;
				String user = credential.getUsername();

				if(user == null)
					throw new APIException(SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);

				String passwd = credential.getPassword();
				// CONSIDER should we return null or empty string if the originating IP is not available?
				String originatingIP = ctx.getTransport().getOriginAddress();

				// When caching is on, user, password, origin address, access point and operation
				// travel together in one cache context.
				if(itsCachedService != null)
				{
					SSOCacheStructCtx ssoCctx =
					new SSOCacheStructCtx(user, passwd, originatingIP, ccctx.getAccessPointID(), ccctx.getOperationName());
					am = itsCachedService.authenticate(ssoCctx);
				}
				else
				{
					am = itsService.authenticate(user, passwd, originatingIP, ccctx.getAccessPointID(), ccctx.getOperationName());
				}

				break;
			}
			else if (usercredential instanceof ICertificateCredential)
			{
				ICertificateCredential credential = (ICertificateCredential)usercredential;
				X509Certificate clientCert = credential.getClientCertificate();

				String originatingIP = ctx.getTransport().getOriginAddress();

				if(itsCachedService != null)
				{
					SSOCacheStructCtx ssoCctx =	new SSOCacheStructCtx(clientCert, originatingIP, ccctx.getAccessPointID(), ccctx.getOperationName());

					am = itsCachedService.authenticate(ssoCctx);
				}
				else
				{
					am = itsService.authenticate(clientCert, originatingIP, ccctx.getAccessPointID(), ccctx.getOperationName());
				}
				break;
			}
		}

		// Reached when no supported credential was present or when the service returned null.
		if(am == null)
		    throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);

        // Passes the user DN as the username with a null password to look up the LDAP identity
        // used for role checks.
        LdapUserImpl ldapuser=getLdapIdentity(ctx, new SSTUserPassCredential(am.itsUserDN, null, null));

        // The principal keeps the AccessManagerInfo, which AccessManagerAuthorizer and
        // AccessManagerDeterminator read back through getAuthNAccessManagerInfo.
        AccessManagerPrincipal amprin = new AccessManagerPrincipal(am.itsUserDN, ldapuser, am);
        // usercredential is the credential that produced am here, because the loop broke right
        // after handling it.
        IAuthenticationToken authtoken = new AuthenticationToken(amprin, usercredential, amprin.getAttributes());
        ctx.setAuthenticationToken(authtoken);

	}

}
