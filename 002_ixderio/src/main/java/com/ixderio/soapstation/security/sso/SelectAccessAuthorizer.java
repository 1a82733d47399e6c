/*
 * Authorizes requests through the SelectAccess service for callers whose authentication produced a
 * SelectAccessPrincipal. It starts its own SelectAccessService from the plugin settings and
 * declares that principal type as the only one it needs. It then hands the service the
 * SelectAccess info stored on the principal during authentication.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * NetPoint SelectAccess Authorization Plugin
 * This plugin must be paired with and used only with the SelectAccessAuthenticator plugin.
 *
 */

public class SelectAccessAuthorizer implements IAuthorizer
{
    private SelectAccessService itsService;

    public void init(IInit.IInitContext initCtx) throws Exception
    {
        SelectAccessConfig config = (SelectAccessConfig) initCtx.getSettings().getSetting("SETTINGS");
        itsService= new SelectAccessService();
        itsService.initialize(config);
    }

    public void destroy(IInit.IDestroyContext destroyContext) throws Exception
    {
        // Shutdown errors from the service are swallowed, so destroy always clears the field and
        // completes.
        if (itsService != null)
        {
            try
            {
                itsService.unInitialize();
            }
            catch (Exception e) {}
            itsService = null;
        }
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext infoCtx)
                       throws Exception
    {
        infoCtx.setKey(SSTSecurityUtil.computeKeyID(getClass()));
    }

    public void provideMetadata(IAuthorizer.IProvideMetadataContext metadataContext)
    {
        metadataContext.setPrincipalTypes(new String[] {SelectAccessPrincipal.SELECT_ACCESS_PRINCIPAL_TYPE});
    }

    public void authorize(IAuthorizer.IAuthorizeContext authzCtx) throws Exception
    {
        IPrincipal principal = authzCtx.getAuthenticationToken().getPrincipal();
        // Any other principal kind is rejected with an unknown-identity-type authorization
        // exception before the service is called.
        if (!(principal instanceof SelectAccessPrincipal))
        {
            throw SecurityExceptionFactory.createAuthorizationException(true,
                                                                       SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);
        }
        SelectAccessPrincipal sapp = (SelectAccessPrincipal)principal;
        // An exception from the service call propagates and no authorization token is set; on
        // success, a new SSOAuthorizationToken built with no arguments is stored.
        itsService.authorize(sapp.getAuthNSelectAccessInfo());
        SSOAuthorizationToken atokenEmptyAuthorization = new SSOAuthorizationToken();
        authzCtx.setAuthorizationToken(atokenEmptyAuthorization);
    }
}
