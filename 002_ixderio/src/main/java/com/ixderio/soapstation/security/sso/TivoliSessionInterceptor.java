/*
 * Handles SSO login and logout requests for Tivoli. Login exchanges the request's credentials for
 * a Tivoli token through a TivoliService and stores it as session data, which
 * TivoliMessageProcessor then places in the reply. Logout hands the presented opaque token back to
 * the service. init must run before either request.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.security.OpaqueTokenCredential;
import com.ixderio.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Interceptor for Tivoli Login
 */
public class TivoliSessionInterceptor implements ISessionInterceptor {

    private TivoliService itsService = null;

    public void init(TivoliConfig tivoliConfig) throws Exception {
        if (tivoliConfig == null) {
            throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION, new Object[] { "invalid configuration" });
        }
        try {
            itsService = new TivoliService();
            itsService.initialize(tivoliConfig);
        } catch (NoClassDefFoundError error) {
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE, new Object[] { error });
        }
    }

    public void destroy() {
        if (itsService != null) {
            try {
                itsService.unInitialize();
            } catch (Exception e) {
            }
            itsService = null;
        }
    }

    public void processLoginRequest(IProcessLoginRequestContext ctx) throws Exception {
        List creds = ctx.getCredentials();
        String token = null;
        IUsernamePasswordCredential upc = (IUsernamePasswordCredential) Util.find(creds,
                IUsernamePasswordCredential.class);
        // A username/password credential takes precedence; the certificate path calls the
        // certificate login, which TivoliService rejects as unsupported.
        if (upc != null) {
            String username = upc.getUsername();
            token = itsService.login(username, upc.getPassword());
        } else {
            ICertificateCredential cc = (ICertificateCredential) Util.find(creds, ICertificateCredential.class);
            if (cc == null) {
                throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
            }
            token = itsService.login(cc.getClientCertificate());
        }
        List sessionData = new ArrayList();
        // The token is wrapped with credential type TIVOLI_CREDENTIAL and becomes the only entry
        // in the session data.
        OpaqueTokenCredential tivoliCredential = new OpaqueTokenCredential(token, "TIVOLI_CREDENTIAL", null);
        sessionData.add(tivoliCredential);
        ctx.setSessionData(sessionData);
    }

    public void processLogoutRequest(IProcessLogoutRequestContext ctx) throws Exception {
        List creds = ctx.getCredentials();

        IOpaqueCredential oc = (IOpaqueCredential) Util.find(creds, IOpaqueCredential.class);
        if (oc == null) {
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }

        String token = oc.getValue().toString();
        // TivoliService.logout takes no action, so a logout only checks that an opaque token was
        // presented.
        itsService.logout(token);
    }

}
