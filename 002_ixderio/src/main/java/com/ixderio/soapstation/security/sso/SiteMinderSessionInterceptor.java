/*
 * Handles SSO login and logout requests through a SiteMinderService shared by SSOCacheManager
 * under the key "SiteMinder", which init must obtain before any request is processed. Login
 * prefers username/password over a client certificate and bypasses the authentication cache. It
 * stores the resulting SSO token as an opaque SITE_MINDER_CREDENTIAL session credential, which
 * logout later reads back to end the session.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.ArrayList;
import java.util.List;

public class
SiteMinderSessionInterceptor implements ISessionInterceptor
{
	private SiteMinderService    itsService;
	
	public void
	init(SiteMinderAgentConfig aConfig)
		throws Exception
	{
		// The service is reference counted, and uninitialize gives this reference back with
		// release.
		itsService = SSOCacheManager.instance().getSharedResource("SiteMinder", new SiteMinderServiceFactory(aConfig));
	}
	
	public void
	destroy()
	{
		uninitialize();
	}
	
	public void
	finalize()
	{
		uninitialize();
	}

	private void
	uninitialize()
	{
		// The null check and the reset mean release runs at most once, even when destroy is
		// followed by finalize.
		if (itsService != null)
		{
			itsService.release();
			itsService = null;
		}
	}

	public void
	processLoginRequest(IProcessLoginRequestContext aContext)
		throws Exception
	{
		IUsernamePasswordCredential userPasswdCredentials = (IUsernamePasswordCredential)Util.find(aContext.getCredentials(), IUsernamePasswordCredential.class);
		SiteMinderAuthenticationInfo authenticationInfo;
		
		if (userPasswdCredentials != null)
			authenticationInfo = itsService.authenticateFromUsernameNoCache(userPasswdCredentials.getUsername(), userPasswdCredentials.getPassword(), "*" + aContext.getOriginAddress());
		else
		{
			// Check if certificate is sent
			ICertificateCredential certificateCredentials = (ICertificateCredential)Util.find(aContext.getCredentials(), ICertificateCredential.class);

			if (certificateCredentials != null)
				authenticationInfo = itsService.authenticateFromCertificateNoCache(certificateCredentials.getClientCertificate(), "*" + aContext.getOriginAddress());
			else
				throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
		}

		List	credentials = new ArrayList();
		
		credentials.add(new OpaqueTokenCredential(authenticationInfo.getToken(), "SITE_MINDER_CREDENTIAL", null));
		aContext.setSessionData(credentials);
	}
	
	public void
	processLogoutRequest(IProcessLogoutRequestContext aContext)
		throws Exception
	{
		IOpaqueCredential opaqueToken = (IOpaqueCredential)Util.find(aContext.getCredentials(), IOpaqueCredential.class);

		if (opaqueToken == null)
			throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);

		itsService.logout(opaqueToken.getValue().toString().trim(), "*" + aContext.getOriginAddress());
	}
}
