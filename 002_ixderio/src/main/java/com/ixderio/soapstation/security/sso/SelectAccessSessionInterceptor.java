/*
 * Turns login and logout requests into calls on a SelectAccessService that init creates and
 * initializes, so init must run before either request method. A login tries username/password
 * credentials first and falls back to a client certificate. The returned session token is then
 * stored as the only session credential. A logout needs an opaque credential and passes its value
 * to the service. destroy releases the service and clears the reference, so init has to run again
 * before the interceptor is reused.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SelectAccessSessionInterceptor implements ISessionInterceptor
{
	private SelectAccessService itsService;
	
	public void init(SelectAccessConfig config) throws Exception
	{
		if (config == null)
			throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION, "invalid configuration");
		
		try
		{
            itsService = new SelectAccessService();
            itsService.initialize(config);
		} catch (NoClassDefFoundError e) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, "SelectAccess", e.toString());
		}
	}

	public void destroy()
	{
		if (itsService != null)
		{
			// Errors from unInitialize are ignored so that the reference below is still cleared.
			try
			{
				itsService.unInitialize();
			} catch (Exception e)
			{
			}
			itsService = null;
		}
	}

	/*
	 * @see com.ixderio.soapstation.security.sso.ISessionInterceptor#processLoginRequest(com.ixderio.soapstation.security.sso.ISessionInterceptor.IProcessLoginRequestContext)
	 */
	public void processLoginRequest(IProcessLoginRequestContext context) throws APIException
	{
		String token = null;
		IUsernamePasswordCredential userNamePwdCred = (IUsernamePasswordCredential) Util.find(context.getCredentials(), IUsernamePasswordCredential.class);
		
		if (userNamePwdCred != null)
		{
			token = itsService.login(userNamePwdCred.getUsername(), userNamePwdCred.getPassword(), context.getOriginAddress());
		}
		else
		{
			// Cannot find username/password, check for client certificate.
			ICertificateCredential certCred = (ICertificateCredential) Util.find(context.getCredentials(), ICertificateCredential.class);

			// Neither credential kind was found, so the login fails because an identity is
			// required.
			if (certCred == null)
			{
				throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
			}
			
			token = itsService.login(certCred.getClientCertificate(), context.getOriginAddress());
		}
		
		List sessionCreds = new ArrayList();
		
		// Uses the same credential type name as the token descriptions in
		// SelectAccessTokenCollector and SelectAccessTokenProvisioner.
		sessionCreds.add(new OpaqueTokenCredential(token, "SELECT_ACCESS_CREDENTIAL", null));
		
		context.setSessionData(sessionCreds);
	}
	
	/*
	 * @see com.ixderio.soapstation.security.sso.ISessionInterceptor#processLogoutRequest(com.ixderio.soapstation.security.sso.ISessionInterceptor.IProcessLogoutRequestContext)
	 */
	public void processLogoutRequest(IProcessLogoutRequestContext context) throws APIException
	{
		// check that they provide a token
		IOpaqueCredential cred = (IOpaqueCredential) Util.find(context.getCredentials(), IOpaqueCredential.class);
		
		// A logout without an opaque token is rejected before the service is called.
		if (cred == null)
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        
		itsService.logout(cred.getValue().toString());
	}
}
