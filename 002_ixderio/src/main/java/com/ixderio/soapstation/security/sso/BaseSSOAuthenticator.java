/*
 * Shared base for single sign-on authenticators that can be backed by an optional LDAP
 * authenticator plugin. Subclasses fill itsCredentialTypes, itsPrincipalTypes and
 * itsLDAPServiceProvider during init, and provideMetadata reports the two type arrays.
 * getLdapIdentity runs the LDAP plugin's authenticate with a single credential. It does so through
 * a LocalAuthenticationContext that forwards everything but the credentials and captures the
 * resulting token. The directory service methods delegate to the same LDAP plugin and do nothing
 * when none is configured.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.GeneralUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.IReadOnlyMessage;
import com.ixderio.security.plugin.ITransport;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.SecurityPluginMgr;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSSOAuthenticator implements IInit, IPluginInfo, IDirectoryService, IAuthenticator
{
	/**
	 * Null when no LDAP provider is configured; every method that uses it then does nothing or
	 * returns null.
	 */
	protected AuthenticatorLC itsLDAPServiceProvider;
	protected String[] itsCredentialTypes;
	protected String[] itsPrincipalTypes;
	protected String itsPluginKeyID;

	public BaseSSOAuthenticator() {}

	////////////////////  IInit interface ///////////////////////
	/////
	public void init(IInit.IInitContext inCtx) throws Exception
	{
        // Reads the plugin key id from the settings; a subclass that overrides init has to call
        // this to get it set.
        itsPluginKeyID = (String)inCtx.getSettings().getSetting("PLUGIN_KEYID");
	}
	public void destroy(IInit.IDestroyContext inCtx) throws Exception {}

	////////////////////  IPluginInfo interface ///////////////////////
	/////
    public void getPluginInfo(IPluginInfo.IPluginInfoContext inCtx) throws Exception {
        inCtx.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
    }

	////////////////////  IAuthenticator interface ///////////////////////
	/////
    public void provideMetadata(IAuthenticator.IProvideMetadataContext inCtx)
    {
    	// The arrays are handed over as they are, so they are null until a subclass init has set
    	// them.
    	inCtx.setCredentialTypes(itsCredentialTypes);
    	inCtx.setPrincipalTypes(itsPrincipalTypes);
    }

	protected LdapUserImpl getLdapIdentity( IAuthenticator.IAuthenticateContext inCtx, ICredential inLdapCredential )
	throws APIException
	{
		// Without an LDAP provider no directory identity is looked up, and callers receive a null
		// identity.
		if (itsLDAPServiceProvider == null) {
			return null;
		}
		List <ICredential>credentials = new ArrayList<ICredential>();
		credentials.add(inLdapCredential);
		// Wrapping the caller's context replaces only its credential list with the single LDAP
		// credential. Transport, message and client call context stay those of the original
		// request.
		LocalAuthenticationContext localCtx = new LocalAuthenticationContext(inCtx, credentials);
		IAuthenticator ldapAuth = (IAuthenticator)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider);
		// An APIException passes through unchanged so its own fault details survive. Any other
		// failure is wrapped as a client-side authentication fault that carries the original
		// message.
		try {
			ldapAuth.authenticate(localCtx);
		}
		catch (APIException ex) {
			throw ex;
		}
		catch (Exception ex) {
			throw new AuthenticationException(FaultCodeType.CLIENT,
				SecurityMessages.SSO_SERVICE_AUTHENTICATION_FAILURE, new Object[] { GeneralUtil.getMessage(ex) }, ex );
		}
		// The result is whatever token the LDAP plugin stored through setAuthenticationToken. Its
		// principal is cast to LdapUserImpl, so the configured plugin has to produce that
		// principal type.
		IAuthenticationToken ldapToken = localCtx.getResult();
		return (LdapUserImpl)ldapToken.getPrincipal();
	}
	/**
	 * Context handed to the LDAP plugin. It delegates request data to the outer context, but keeps
	 * the token the plugin sets instead of passing it on, so the outer request's token is left
	 * untouched.
	 */
	public class LocalAuthenticationContext implements IAuthenticator.IAuthenticateContext
	{
		private IAuthenticator.IAuthenticateContext itsImpl;
		private List<ICredential> itsCredentials;
		private IAuthenticationToken itsResult;

		public IAuthenticationToken getResult()
		{
			return itsResult;
		}

		public LocalAuthenticationContext(IAuthenticator.IAuthenticateContext inImpl, List<ICredential> inCredentials )
		{
			itsImpl = inImpl;
			itsCredentials = inCredentials;
		}

		public IClientCallContext getClientCallContext() {
			return itsImpl.getClientCallContext();
		}

		public ITransport getTransport() {
			return itsImpl.getTransport();
		}

		public IReadOnlyMessage getMessage() {
			return itsImpl.getMessage();
		}

		public List<ICredential> getCredentials() {
			return itsCredentials;
		}

		public void setAuthenticationToken(IAuthenticationToken inToken) {
			itsResult = inToken;
		}
	}

	/**
	 * Each directory method looks up the LDAP plugin on every call rather than holding a reference
	 * to it.
	 */
	public void getGroups(IDirectoryService.IGetGroupsContext inCtx) throws Exception
	{
		if (itsLDAPServiceProvider != null) {
			((IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider)).getGroups(inCtx);
		}
	}

	public void getUsers(IDirectoryService.IGetUsersContext inCtx) throws Exception
	{
		if (itsLDAPServiceProvider != null) {
			((IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider)).getUsers(inCtx);
		}
	}

	public void validateEntity(IDirectoryService.IValidateEntityContext inCtx) throws Exception
	{
		if (itsLDAPServiceProvider != null) {
			((IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider)).validateEntity(inCtx);
		}
	}

	public void getUser(IDirectoryService.IGetUserContext inCtx) throws Exception
	{
		if (itsLDAPServiceProvider == null) {
			return;
		}
		((IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider)).getUser(inCtx);
	}

	public void dsAuthenticate(IDirectoryService.IDSAuthenticateContext inCtx)
	throws Exception
	{
		if (itsLDAPServiceProvider == null) {
			return;
		}
		((IDirectoryService)SecurityPluginMgr.getInstance().getPlugin(itsLDAPServiceProvider)).dsAuthenticate(inCtx);
	}
}
