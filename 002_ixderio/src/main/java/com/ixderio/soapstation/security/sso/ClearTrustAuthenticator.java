/*
 * Authenticates requests against a ClearTrust service, optionally through a time-to-live cache. It
 * then looks up a matching LDAP identity when an LDAP provider is configured. init builds the
 * service from the ClearTrustConfig settings, decides whether caching is on, and fills the
 * credential and principal types reported by the base class. authenticate uses the first
 * credential in the list that is an opaque token, a username and password, or a client
 * certificate. It turns the ClearTrust result into a ClearTrustPrincipal wrapped in an
 * authentication token.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.util.Shared;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class ClearTrustAuthenticator extends BaseSSOAuthenticator
{
	private ClearTrustService itsService;
	/**
	 * Null when caching is off; authentication then goes straight to itsService.
	 */
	private ClearTrustUPCacheImpl itsCachedService;

	@Override
	@SuppressWarnings("unchecked")
	public void init(IInit.IInitContext inCtx) throws Exception
	{
	    super.init(inCtx);

		ClearTrustConfig ctConfig = (ClearTrustConfig)inCtx.getSettings().getSetting("SETTINGS");
		itsService = new ClearTrustService();
		itsService.initialize(ctConfig);
		
		// The interval is in minutes and converted to milliseconds; for example 5 minutes gives 5
		// * 60 * 1000 = 300000. Zero or a negative value turns caching off.
		int mins = BaseData.intValue(ctConfig.getCacheInterval());
		if ( mins > 0 ) {
			itsCachedService = new ClearTrustUPCacheImpl(itsService, mins * 60 * 1000 );
		}
		else {
			itsCachedService = null;
		}				
		List<String> principalTypes = new ArrayList<String>();
		// The LDAP provider is looked up only when the setting names something other than the none
		// constant. Only then is the is-in-role principal type advertised, ahead of the ClearTrust
		// type.
		if (ctConfig.getLDAP() != null && !ctConfig.getLDAP().equals("CONSTANTS_NONE_KEY_ID")) {
			itsLDAPServiceProvider = (AuthenticatorLC)Shared.designConfigMgr().get(ctConfig.getLDAP());
			principalTypes.add(IPrincipalTypes.IS_IN_ROLE);
		}
		principalTypes.add(ClearTrustPrincipal.CLEAR_TRUST_PRINCIPAL_TYPE);
		
		itsPrincipalTypes = principalTypes.toArray(new String[principalTypes.size()]);
		itsCredentialTypes = new String[] {"CLEAR_TRUST_CREDENTIAL", "USERNAME_PASSWORD",
			"X509V3_CERTIFICATE"};
	}

	@Override
	public void destroy(IInit.IDestroyContext inCtx) throws Exception
	{
	    super.destroy(inCtx);
		// Only the service is uninitialized here, and setting it to null keeps a second destroy
		// from uninitializing it again.
		if (itsService != null) {
		    itsService.unInitialize();
		    itsService = null;
		}
	}

	public void authenticate( IAuthenticator.IAuthenticateContext inCtx ) throws Exception
	{
		ClearTrustInfo ctInfo = null;
		ICredential credential = null;
		List creds = inCtx.getCredentials();
		// Only the first credential of a supported type is used, because each branch breaks out of
		// the loop; credentials of other types are skipped.
		for (int i = 0, size = BaseUtil.size(creds); i < size; ++i) {
			credential = (ICredential)creds.get(i);
			if (credential instanceof IOpaqueCredential) {
			    IOpaqueCredential c = (IOpaqueCredential)credential;
			    // Opaque tokens always go straight to the service, never through the cache. As in
			    // the other branches, the client address is prefixed with an asterisk.
			    ctInfo = itsService.authenticate(c.getValue().toString(),
					"*" + inCtx.getTransport().getOriginAddress(), inCtx.getClientCallContext());
				break;
			}
			else if (credential instanceof IUsernamePasswordCredential) {
			    IUsernamePasswordCredential up = (IUsernamePasswordCredential)credential;
			    String username = up.getUsername();
			    // A missing username is rejected before any service call is made.
			    if (username == null) {
			        throw new APIException(SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
			    }
			    String password = up.getPassword();
			    String clientIP = inCtx.getTransport().getOriginAddress();
			    IClientCallContext ctx = inCtx.getClientCallContext();
			    if (itsCachedService != null) {
				    // The cache entry is built from the credentials, the prefixed client address,
				    // the access point address and ID, and the operation name.
				    SSOCacheStructCtx cct = new SSOCacheStructCtx(username, password, "*" + clientIP, ctx.getAccessPointAddress(), ctx.getAccessPointID(), ctx.getOperationName() );
				    ctInfo = itsCachedService.authenticate(cct);
				}
				else {
					ctInfo = itsService.authenticate(username, password, 
						"*" + clientIP, ctx);
				}
				break;
			}
			else if (credential instanceof ICertificateCredential) {
                X509Certificate cert = ((ICertificateCredential)credential).getClientCertificate();
                String clientIP = inCtx.getTransport().getOriginAddress();
			    IClientCallContext ctx = inCtx.getClientCallContext();
			    if (itsCachedService != null) {
				    // Certificate counterpart of the username branch, using the same address,
				    // access point and operation.
				    SSOCacheStructCtx cct = new SSOCacheStructCtx(cert, "*" + clientIP, ctx.getAccessPointAddress(), ctx.getAccessPointID(), ctx.getOperationName() );
				    ctInfo = itsCachedService.authenticate(cct);
				}
				else {
					ctInfo = itsService.authenticate(cert, 
						"*" + clientIP, ctx);
				}
				break;
			}
		}
		
		// Reached when no credential of a supported type was present, or when the service produced
		// no result.
		if ( ctInfo == null ) {
			throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
		}

		// The ClearTrust user id is passed to the LDAP plugin as a username with no password;
		// ldapIdent is null when no LDAP provider is configured.
		LdapUserImpl ldapIdent = getLdapIdentity(inCtx, new SSTUserPassCredential(ctInfo.itsUserId, null, null));
        ClearTrustPrincipal principal = new ClearTrustPrincipal(ctInfo.itsUserId, ldapIdent, ctInfo);
		// credential is the one that matched in the loop, and the principal's attributes are
		// attached to the token.
		inCtx.setAuthenticationToken(new AuthenticationToken(principal, credential, principal.getAttributes() ));
	}
}
