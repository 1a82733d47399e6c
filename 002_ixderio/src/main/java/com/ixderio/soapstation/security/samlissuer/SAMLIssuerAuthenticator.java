/*
 * Authenticates a request that carries a SAMLCredential by having SAMLIssuerService check its
 * token against the call's access point. It then installs an authentication token built from a
 * SAMLPrincipal for that token. init must run first: it builds the service from the SETTINGS
 * config. When the cache interval is positive, it also builds a SAMLIssuerCacheImpl, so checks go
 * through its lookup keyed on token ID, access point and origin address.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.APIException;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.soapstation.security.wssec.SAMLCredential;
import com.ixderio.soapstation.security.wssec.SAMLPrincipal;
import com.ixderio.soapstation.security.wssec.SAMLToken;
import com.ixderio.util.Util;

public class SAMLIssuerAuthenticator implements IAuthenticator
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SAMLIssuerAuthenticator.class);
    private String[] itsCredentialTypes;
    private String[] itsPrincipalTypes;
    private SAMLIssuerService itsService;
    private SAMLIssuerCacheImpl itsCachedService;

    public SAMLIssuerAuthenticator()
    {
    }

    public void init(IInit.IInitContext aContext) throws Exception
    {
        SAMLIssuerConfig theConfig = (SAMLIssuerConfig) aContext.getSettings().getSetting("SETTINGS");
        itsService = new SAMLIssuerService();
        itsService.initialize(theConfig);
        // The interval is in minutes and is converted to milliseconds, e.g. 5 gives 300000. Zero
        // or less disables caching, and values above 35791 overflow int.
        int theCacheInterval = BaseData.intValue(theConfig.getCacheInterval());
        if (theCacheInterval > 0)
            itsCachedService = new SAMLIssuerCacheImpl(itsService, theCacheInterval * 60 * 1000);
        else
            itsCachedService = null;
        itsCredentialTypes = new String[] { "SAML_CREDENTIAL" };
        itsPrincipalTypes = new String[] { SAMLPrincipal.SAML_PRINCIPAL_TYPE };
    }

    public void destroy(IInit.IDestroyContext aContext) throws Exception
    {
        itsService = null;
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext) throws Exception
    {
        aContext.setKey(KEY_ID);
    }

    public void provideMetadata(IProvideMetadataContext aContext)
    {
        aContext.setCredentialTypes(itsCredentialTypes);
        aContext.setPrincipalTypes(itsPrincipalTypes);
    }

    public void authenticate(IAuthenticateContext aContext) throws Exception
    {
        // Only a SAMLCredential among the supplied credentials is accepted; without one the call
        // fails before any service work.
        SAMLCredential theSamlCred = (SAMLCredential) Util.find(aContext.getCredentials(), SAMLCredential.class);
        if (theSamlCred == null)
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        SAMLToken theToken = theSamlCred.getToken();
        IClientCallContext theCallCtx = aContext.getClientCallContext();
        if (itsCachedService != null)
        {
            SAMLCacheStructCtx theCtx = new SAMLCacheStructCtx(theToken, theCallCtx.getAccessPointID(), aContext.getTransport()
                    .getOriginAddress());
            // Both paths ignore the return value, so a rejected token can only stop this method by
            // throwing.
            itsCachedService.authenticate(theCtx);
        }
        else
        {
            itsService.authenticate(theToken, theCallCtx.getAccessPointID());
        }
        // Reached only after authentication returned normally; the principal's attributes become
        // the authentication token's attributes.
        SAMLPrincipal theSamlPrincipal = new SAMLPrincipal(theToken);
        aContext.setAuthenticationToken(new AuthenticationToken(theSamlPrincipal, theSamlCred, theSamlPrincipal.getAttributes()));
    }
}
