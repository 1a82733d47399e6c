/*
 * Logs users in and out through AccessManagerService. init creates and initializes the service.
 * processLoginRequest turns a username/password or certificate credential into a session token and
 * stores it as session data. processLogoutRequest ends the session named by an opaque token
 * credential, and destroy releases the service.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * AccessManagerSessionInterceptor Logs in through Oblix Access Manager.
 */
public class AccessManagerSessionInterceptor implements ISessionInterceptor
{
	/**
	 * Created in init; the login and logout request methods need init to have run first.
	 */
	private AccessManagerService itsService;

	public void destroy()
	{
		// Because of the null check and the nulling of the field, a second destroy does nothing;
		// errors during shutdown are ignored.
		if (itsService != null) {
			try {
				itsService.unInitialize();
			}
			catch (Exception ignore) {
			}

			itsService = null;
		}
	}

	public void init(AccessManagerAccessGateConfig aConfig) throws Exception
	{

		if(aConfig ==null) throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION,new Object[]{"invalid configuration"});
		
		try {
			itsService = new AccessManagerService();
			itsService.initialize(aConfig);
		}
		catch (NoClassDefFoundError ex) {
			throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { "AccessManager",
					"jobaccess.jar is not found in the CLASSPATH environment" });
		}
	}

	public void processLoginRequest(IProcessLoginRequestContext aContext) throws APIException
	{
		// Pull the UserName/Password
		IUsernamePasswordCredential credential = (IUsernamePasswordCredential) Util.find(aContext.getCredentials(),
				IUsernamePasswordCredential.class);

		String token = null;
		// A username/password credential takes precedence; a certificate is looked for only when
		// it is absent, and finding neither raises an identification-required error.
		if (credential != null) {
			token = itsService.login(credential.getUsername(), credential.getPassword(), aContext.getOriginAddress(),
					aContext.getAccessPointID());
		}
		else {
			// or pull a certificate
			ICertificateCredential certCredential = (ICertificateCredential) Util.find(aContext.getCredentials(),
					ICertificateCredential.class);

			if (certCredential == null)
				throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);

			token = itsService.login(certCredential.getClientCertificate(), aContext.getOriginAddress(),
					aContext.getAccessPointID());
		}

		// and store the token...
		List sessionData = new ArrayList();
		// The token is wrapped with the type name "ACCESS_MANAGER_CREDENTIAL", the same name
		// AccessManagerTokenCollector gives its token description.
		sessionData.add(new OpaqueTokenCredential(
				token, "ACCESS_MANAGER_CREDENTIAL",null));
		aContext.setSessionData(sessionData);
	}

	public void processLogoutRequest(IProcessLogoutRequestContext aContext) throws Exception
	{
		// in this case, all we want is the passed in TokenCredential...
		IOpaqueCredential token = (IOpaqueCredential) Util.find(aContext.getCredentials(), IOpaqueCredential.class);

		// Logout needs an opaque credential; the string form of its value is passed as the token,
		// and the service then requires status 2 after logoff.
		if (token == null)
			throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);

		itsService.logout(token.getValue().toString());
	}
}
