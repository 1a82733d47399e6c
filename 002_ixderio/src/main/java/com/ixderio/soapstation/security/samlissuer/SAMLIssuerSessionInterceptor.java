/*
 * Adapts the SAML issuer service to the session-interceptor contract. init builds and initializes
 * a SAMLIssuerService from the config and caches the credential types its authenticators accept.
 * processLoginRequest then logs in with a matching credential and stores the resulting assertion
 * as session data. init must run before any login request.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.security.sso.ISessionInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SAMLIssuerSessionInterceptor implements ISessionInterceptor {
    private SAMLIssuerService itsService;
    private String[] itsAuthenticatorCredentialTypes;

    public void init(SAMLIssuerConfig config) throws Exception {
        if (config == null){
            throw new APIException(SecurityMessages.SSO_INVALID_CONFIGURATION, new Object[] {"invalid configuration"});
        }
        try {
            itsService = new SAMLIssuerService();
            itsService.initialize(config);
        }
        catch(NoClassDefFoundError ncdf){
            throw new APIException(SecurityMessages.SSO_SERVICE_INIT_FAILURE,
                    new Object[] {"SAML", ncdf.getMessage()});
        }
        itsAuthenticatorCredentialTypes = SAMLIusserUtil.getAuthenticatorCredentialTypes(config);
    }

    public void destroy() {
        itsService = null;
    }


    public void processLoginRequest(IProcessLoginRequestContext context) throws APIException {
        String token;
        Iterator iter = BaseUtil.iterator(context.getCredentials());
        while (iter.hasNext()) {
            ICredential auth = (ICredential)iter.next();
            // Only the first credential whose type is in the cached list is used; any later
            // credentials are ignored.
            if (BaseUtil.contains(itsAuthenticatorCredentialTypes, auth.getCredentialType())){
                token = itsService.login(auth, context.getOriginAddress());
                List l = new ArrayList();

                l.add(token);
                // The session data is a one-element list holding the serialized assertion XML
                // string.
                context.setSessionData(l);
                return;
            }
        }
       // If we get here then no credential of recognised type was found
       throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
    }

    /**
     * Logout does nothing, since this interceptor keeps no per-session state.
     */
    public void processLogoutRequest(IProcessLogoutRequestContext context) throws APIException {

    }


}
