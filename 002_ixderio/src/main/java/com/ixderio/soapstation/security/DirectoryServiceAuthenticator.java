/*
 * Authenticates requests against an LDAP-style directory and also acts as a directory service by
 * forwarding every directory call to an inner IDirectoryService. init reads an LDAPConfig setting
 * and either builds that inner service at once, when prerequisites validate, or keeps the settings
 * and init context so getDirectoryService builds it on first use. authenticate runs each supported
 * credential through the inner service, requires all of them to resolve to the same principal, and
 * stores an AuthenticationToken built from that principal, the first matching credential and any
 * LDAP attributes.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.DirectoryserviceMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.DirectoryServiceFactory;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IDirectoryService;
import com.ixderio.security.plugin.ILdapSettings;
import com.ixderio.security.plugin.ILdapUser;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IPrincipalInRole;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.LDAPConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.soapstation.security.plugin.DirectoryServiceAuthenticateContext;

import java.util.List;
import java.util.Map;

/**
 * Common implementation for Active Directory and LDAP directory service authenticators.
 */
public class DirectoryServiceAuthenticator
	implements IAuthenticator,
			   IDirectoryService
{
	/**
	 * Null until created; once set, getDirectoryService returns it without taking the lock.
	 */
	private IDirectoryService	itsDirectoryService;
	private String[]			itsCredentialTypes;
	private String[]			itsPrincipalTypes;
	/**
	 * These two fields are only kept for deferred creation and are cleared once the service
	 * exists.
	 */
	private ILdapSettings		itsLdapSettings;
	private IInit.IInitContext	itsIInitContext;
	
	protected String getKeyID() 
	{
        return SSTSecurityUtil.computeKeyID(this.getClass());
    }

	/**
	 * Sets up the directory service (now or on first use) and the supported
	 * user name, certificate and Kerberos credential types.
	 */
	public void
	init(IInit.IInitContext initData)
		throws Exception
	{
		Object o = initData.getSettings().getSetting("SETTINGS");
		// Also rejects a missing setting, since instanceof is false for null.
		if (!(o instanceof LDAPConfig)) {
			throw new APIException(DirectoryserviceMessages.LDAP_INVALID_CONFIGURATION);		// NOI18N
		}
		// The prerequisite check decides whether the service can be built now; otherwise creation
		// waits for the first directory call.
		if (initData.validatePrerequisites()) {
			itsDirectoryService = DirectoryServiceFactory.create(((LDAPConfig) o).toILdapSettings(), initData);
		} else {
			this.itsLdapSettings = ((LDAPConfig)o).toILdapSettings();
			this.itsIInitContext = initData;
		}
		// Credential types this authenticator accepts; authenticate skips any credential whose
		// type is not in this list.
		itsCredentialTypes = new String[] { "USERNAME_PASSWORD",
											"X509V3_CERTIFICATE",
											"KERBEROSV5ST" };
		
		itsPrincipalTypes = new String[] { IPrincipalInRole.class.getName() };
	}

	public void
	destroy(IInit.IDestroyContext context)
		throws Exception
	{
		// Nothing to do.
	}

	/**
	 * This method returns the plugin info.
	 */
	public void
	getPluginInfo(IPluginInfo.IPluginInfoContext context)
		throws Exception
	{
		context.setKey(getKeyID());
	}
	
	public void
	provideMetadata(IAuthenticator.IProvideMetadataContext context)
	{
		context.setCredentialTypes(itsCredentialTypes);
		context.setPrincipalTypes(itsPrincipalTypes);
	}
	
	/**
	 * All of the configured credentials must be authenticated and represent the same subject.
	 */
	public void
	authenticate(IAuthenticator.IAuthenticateContext context)
		throws Exception
	{
		List<ICredential> credentials = context.getCredentials();
		IPrincipal userAlias = null;
		ICredential userCredential = null;
			
		for (int i = 0, length = BaseUtil.size(credentials); i < length; i++)
		{
			ICredential credential = credentials.get(i);
			
			// A credential of any other type is skipped without error and has no effect on the
			// result.
			if (BaseUtil.contains(itsCredentialTypes, credential.getCredentialType()))
			{
				DirectoryServiceAuthenticateContext authenticateContext = new DirectoryServiceAuthenticateContext(credential);
				// Each credential gets its own context, and the principal it resolves to is read
				// back from that context.
				getDirectoryService().dsAuthenticate(authenticateContext);
				
				// The first authenticated credential fixes the principal and the credential kept
				// in the token; each later one must yield an equal principal.
				if (userAlias == null)
				{
					userAlias = authenticateContext.getPrincipal();
					userCredential = credential;
				}
				else if (!userAlias.equals(authenticateContext.getPrincipal()))
				{
					// For example, a password for one user plus a certificate mapped to another
					// user fails here, even though each credential alone authenticated.
					throw SecurityExceptionFactory.createAuthenticationException(true, SecurityMessages.RT_AUTHENTICATED_IDENTITIES_NOT_MATCHED);
				}
			}
		}
		
		// Reached when no credential had a supported type, including an empty list.
		if (userAlias == null)
		{
			throw SecurityExceptionFactory.createAuthenticationException(true, SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
		}
		
		Map<String, Object> attributes = null;
		
		// Only LDAP users supply attributes; for other principals the token gets null attributes.
		if (userAlias instanceof ILdapUser)
		{
			attributes = ((ILdapUser) userAlias).getAttributes();
		}
		
		AuthenticationToken authenticationToken = new AuthenticationToken(userAlias, userCredential, attributes);
		context.setAuthenticationToken(authenticationToken);
	}
	
	/**
	 * Get all the roles that a user has.
	 */
	public void
	getGroups(IDirectoryService.IGetGroupsContext context)
		throws Exception
	{
		// Every directory call goes through getDirectoryService, so any of them can trigger
		// deferred creation and raise its exceptions.
		getDirectoryService().getGroups(context);
	}
	
	public void
	getUsers(IDirectoryService.IGetUsersContext context)
		throws Exception
	{
		getDirectoryService().getUsers(context);
	}
	
	public void
	validateEntity(IDirectoryService.IValidateEntityContext context)
		throws Exception
	{
		getDirectoryService().validateEntity(context);
	}
	
	public void
	getUser(IDirectoryService.IGetUserContext context)
		throws Exception
	{
		getDirectoryService().getUser(context);
	}

	public void
	dsAuthenticate(IDirectoryService.IDSAuthenticateContext context)
		throws Exception
	{
		getDirectoryService().dsAuthenticate(context);
	}

	/**
	 * Return the directory service, instantiating it if necessary.  The directory service is instantiated on demand in order 
	 * to avoid invoking it during initialization, when it might not be ready.
	 */
	private IDirectoryService getDirectoryService() throws Exception {

		// Once the service exists, calls return it here without locking.
		if (itsDirectoryService != null) {
			return itsDirectoryService;
		}
		
		// The null check is repeated under the lock so a thread that waited does not build a
		// second service.
		synchronized (this) {
			if (itsDirectoryService == null) {
				itsDirectoryService = DirectoryServiceFactory.create(itsLdapSettings, itsIInitContext);
				// The deferred settings and context are dropped after creation because nothing
				// reads them again.
				itsLdapSettings = null;
				itsIInitContext = null;
			}
		}
		return itsDirectoryService;
	}
}
