/*
 * Authorizes requests whose authentication produced a ClearTrustPrincipal. It passes the
 * ClearTrust result recorded at authentication to its own ClearTrust service instance, built from
 * the settings in init. When that call returns, it sets a ClearTrustAuthorizationToken.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.ClearTrustConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

public class ClearTrustAuthorizer implements IAuthorizer
{
	private ClearTrustService itsService;

	public void init(IInit.IInitContext inCtx) throws Exception
	{
		ClearTrustConfig ctConfig = (ClearTrustConfig)inCtx.getSettings().getSetting("SETTINGS");
		itsService = new ClearTrustService();
		itsService.initialize(ctConfig);
	}
	public void destroy(IInit.IDestroyContext inCtx) throws Exception {
		// Any error while uninitializing is dropped, so destroy still clears the service.
		if (itsService != null) {
			try {
			    itsService.unInitialize();
			}
			catch (Exception ex) {
			}
			itsService = null;
		}
	}

	public void getPluginInfo(IPluginInfo.IPluginInfoContext inCtx) throws Exception {
		inCtx.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
	}

    public void provideMetadata(IAuthorizer.IProvideMetadataContext inCtx)
    {
    	inCtx.setPrincipalTypes(new String[]{ClearTrustPrincipal.CLEAR_TRUST_PRINCIPAL_TYPE});
    }
    
	public void authorize(IAuthorizer.IAuthorizeContext inCtx) throws Exception
	{
        IAuthenticationToken authnToken = inCtx.getAuthenticationToken();
        IPrincipal ident = authnToken.getPrincipal();
		// Principals from other authenticators are refused with an authorization exception before
		// any service call.
		if (!(ident instanceof ClearTrustPrincipal)) {
			throw SecurityExceptionFactory.createAuthorizationException(true, SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);
		}
        ClearTrustPrincipal ctIdent = (ClearTrustPrincipal)ident;
        // The authorization token is set only if this call returns without throwing.
        itsService.authorize(ctIdent.getAuthNClearTrustInfo());
        inCtx.setAuthorizationToken(new ClearTrustAuthorizationToken());
	}
}
