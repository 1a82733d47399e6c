/*
 * Authorizes calls whose principal came from TivoliAuthenticator. It asks its own TivoliService
 * whether the Tivoli principal recorded at authentication holds the configured actions on the
 * recorded resource. init must run before authorize, and destroy drops the service and ignores any
 * failure while doing so.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthorizer;
import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.SecurityExceptionFactory;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;

/**
 * Authorizer class for the "Tivoli" security domain, which handles
 * authorization against Tivoli SSO
 */

public class TivoliAuthorizer implements IAuthorizer {

    /**
     * Authorizer constructor.
     */
    public TivoliAuthorizer() {
    }

    public void init(IInit.IInitContext ctx) throws Exception {
        Object o = ctx.getSettings().getSetting("SETTINGS");
        TivoliConfig config = (TivoliConfig) o;
        itsService = new TivoliService();
        itsService.initialize(config);
    }

    public void destroy(IInit.IDestroyContext ctx) throws Exception {
        if (itsService != null) {
            try {
                itsService.unInitialize();
            } catch (Exception ignored) {
            }
            itsService = null;
        }
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception {
        // The key is derived from the class, so every instance reports the same key.
        ctx.setKey(SSTSecurityUtil.computeKeyID(this.getClass()));
    }

    public void provideMetadata(IAuthorizer.IProvideMetadataContext ctx) {
        ctx.setPrincipalTypes(new String[] { TivoliPrincipal.TIVOLI_PRINCIPAL_TYPE });
    }

    public void authorize(IAuthorizer.IAuthorizeContext ctx) throws Exception {
        IPrincipal principal = ctx.getAuthenticationToken().getPrincipal();
        // Other principal types cannot be checked here, because the Tivoli principal and resource
        // are held only in TivoliInfo.
        if (!(principal instanceof TivoliPrincipal)) {
            throw SecurityExceptionFactory.createAuthorizationException(true,
                    SecurityMessages.RT_UNKNOWN_IDENTITY_TYPE);
        }
        TivoliPrincipal tp = (TivoliPrincipal) principal;

        // Throws SSO_SERVICE_AUTHORIZATION_FAILURE when access is denied, so the authorization
        // token below is set only on success.
        itsService.authorize(tp.getAuthNTivoliInfo());

        ctx.setAuthorizationToken(new SSOAuthorizationToken());
    }

    private TivoliService itsService;
}
