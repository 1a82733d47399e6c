/*
 * An SSO authenticator plugin that turns a SiteMinder token, a username and password, or an X.509
 * certificate into a SiteMinderPrincipal. init fetches a shared SiteMinder service, records the
 * agent realm resource, and optionally attaches an LDAP provider. It also declares the principal
 * and credential types it handles. doAuthenticate resolves the credentials through the service,
 * looks up the LDAP identity for the user DN, and sets an authentication token on the context.
 * destroy and finalize both release the shared service, guarded so the release happens once.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.util.Shared;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public class SiteMinderAuthenticator extends BaseSSOAuthenticator {

	/**
	 * The shared service; it is null before init and after uninitialize.
	 */
	private SiteMinderService	itsService;
	/**
	 * The agent realm resource, passed with every authenticate call and so part of each cache key.
	 */
	private String				itsRealmResource;
	
	public SiteMinderAuthenticator () {
	}
	
	@Override
	public void init (IInit.IInitContext context) throws Exception {
		super.init(context);
		
		// Get a handle to configured SiteMinder service.
		SiteMinderAgentConfig smSettings = (SiteMinderAgentConfig)context.getSettings().getSetting("SETTINGS");
		// Fetches the shared resource named "SiteMinder", passing a factory built from these agent
		// settings.
		itsService = SSOCacheManager.instance().getSharedResource("SiteMinder", new SiteMinderServiceFactory(smSettings));		
		itsRealmResource = smSettings.getAgentRealmResource();
		
		// Get a handle to an LDAP provider (if any).
		List<String> principalTypeList = new ArrayList<String>();
		// LDAP counts as configured unless the setting is blank or the literal
		// "CONSTANTS_NONE_KEY_ID"; only then is IS_IN_ROLE added, ahead of the SiteMinder type.
		if ( ! BaseUtil.isBlank(smSettings.getLDAP()) && ! smSettings.getLDAP().equals("CONSTANTS_NONE_KEY_ID")) {
			itsLDAPServiceProvider = (AuthenticatorLC)Shared.designConfigMgr().get(smSettings.getLDAP());
			principalTypeList.add(IPrincipalTypes.IS_IN_ROLE);
		}
		
		// Set the principal types that this authenticator handles.
		principalTypeList.add(SiteMinderPrincipal.SITE_MINDER_PRINCIPAL_TYPE);
		// Holds one principal type without LDAP and two with it.
		itsPrincipalTypes = principalTypeList.toArray(new String[principalTypeList.size()]);
		
		// Set the credential (or authentication token) types that this authenticator accepts.
		itsCredentialTypes = new String[] { 
				"SITE_MINDER_CREDENTIAL",
				"USERNAME_PASSWORD", 
				"X509V3_CERTIFICATE" 
		};
	}

	@Override
	public void destroy (IInit.IDestroyContext context) throws Exception {
		// Any failure in the base destroy is ignored so the service is still released.
		try {
			super.destroy(context);
		} catch (Exception e) {
		}
		uninitialize();
	}
	
	@Override
	public void finalize () {
		uninitialize();
	}
	
	/**
	 * Nulling the field after release makes repeat calls, such as destroy followed by finalize, do
	 * nothing.
	 */
	private void uninitialize () {
		if (itsService != null) {
			itsService.release();
			itsService = null;
		}
	}


	/**
	 * APIFaultException becomes an authentication exception, with a CLIENT fault passed as the
	 * boolean flag. Other APIExceptions are rethrown unchanged.
	 */
	public void authenticate (IAuthenticator.IAuthenticateContext context) throws Exception {
		try {
			doAuthenticate(context);
		} catch (APIFaultException e) {
			throw SecurityExceptionFactory.createAuthenticationException(e.getType() == FaultCodeType.CLIENT, e.message(), e.messageArgs(), e);
		} catch (APIException e) {
			throw e;
		}
	}
	
	public void doAuthenticate (IAuthenticator.IAuthenticateContext context) throws Exception {
		// The origin address gets a "*" prefix. This string is passed to the service and becomes
		// part of the cache key.
		String clientIpAddress = "*" + context.getTransport().getOriginAddress();
		ICredential credential = null;
		
		SiteMinderAuthenticationInfo sessionInfo = null;
		List<ICredential> credentialList = context.getCredentials();
		// First pass: a SiteMinderCredential wins wherever it sits. For example,
		// [username/password, SiteMinder token] authenticates with the token.
		for (int i = 0, c = BaseUtil.size(credentialList); i < c; i++) {
			credential = credentialList.get(i);
			if (credential instanceof SiteMinderCredential) {
				// Build the authentication info for the Site Minder user from the Site Minder token.
				String smSessionToken = ((IOpaqueCredential)credential).getValue().toString();
				sessionInfo = itsService.authenticateFromToken(smSessionToken, clientIpAddress, itsRealmResource);
				break;
			}
		}
		if (sessionInfo == null) {
			// Second pass, run only if no SiteMinderCredential was found: the first opaque,
			// username/password or certificate credential in list order is used, and the others
			// are ignored.
			for (int i = 0, c = BaseUtil.size(credentialList); i < c; i++) {
				credential = credentialList.get(i);
				if (credential instanceof IOpaqueCredential) {
					// Build the authentication info for the Site Minder user from the Site Minder token.
					String smSessionToken = ((IOpaqueCredential)credential).getValue().toString();
					sessionInfo = itsService.authenticateFromToken(smSessionToken, clientIpAddress, itsRealmResource);
					break;
					
				} else if (credential instanceof IUsernamePasswordCredential) {
					IUsernamePasswordCredential credential_ = (IUsernamePasswordCredential)credential;
					String smUsername = credential_.getUsername();
					// A missing username is rejected before the service is contacted; a null
					// password is passed through as is.
					if (smUsername == null) {
						throw new APIException(SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
					}
					String smPassword = credential_.getPassword();
					sessionInfo = itsService.authenticateFromUsername(smUsername, smPassword, clientIpAddress, itsRealmResource);
					break;
					
				} else if (credential instanceof ICertificateCredential) {
					X509Certificate certificate = ((ICertificateCredential)credential).getClientCertificate();
					sessionInfo = itsService.authenticateFromCertificate(certificate, clientIpAddress, itsRealmResource);
					break;
				}
			}
		}
		if (sessionInfo == null) {
			// Reached when the list is empty or holds no usable credential.
			throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
		}
		
		// Setup the username/password credential for subsequent authorization. No need to do authentication.
		IUsernamePasswordCredential upCredential = new SSTUserPassCredential(sessionInfo.getUserDN(), null, null);
		// The identity lookup gets only the user DN, with no password.
		LdapUserImpl user = getLdapIdentity(context, upCredential);
		
		SiteMinderPrincipal principal = new SiteMinderPrincipal(sessionInfo.getUserDN(), user, sessionInfo);
		// credential still holds the entry that matched, because each pass breaks right after a
		// successful call.
		context.setAuthenticationToken(new AuthenticationToken(principal, credential, principal.getAttributes()));
	}
}
