/*
 * Decides which SAML credential an outgoing call carries. A SAMLPrincipal already on the
 * authentication token supplies its own token. Otherwise an inherited addCredential attempt for
 * SAMLCredential may settle it. Failing that, the first collected credential whose type the
 * configured authenticator accepts is exchanged for a newly issued token, through a
 * SAMLIssuerCacheImpl when the cache interval is positive. init must run first to build the
 * service, the cache and the accepted types.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.security.SecurityUtil;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialDetermitator;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.AuthenticatorProvideMetadataContext;
import com.ixderio.soapstation.security.wssec.SAMLCredential;
import com.ixderio.soapstation.security.wssec.SAMLPrincipal;
import com.ixderio.soapstation.security.wssec.SAMLToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SAMLIssuerDeterminator extends BaseCredentialDetermitator
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SAMLIssuerDeterminator.class);
    /**
     * Credential types reported by the first configured authentication provider; a collected
     * credential needs one of these to be exchanged for a token.
     */
    private String[] itsAuthenticatorCredentialTypes;
    private SAMLIssuerService itsService;
    private SAMLIssuerCacheImpl itsCachedService;

    {
        // Instance initializer that fills the inherited credential types for every instance, ahead
        // of init.
        itsCredentialTypes = new String[] { "SAML_CREDENTIAL" };
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext aContext) throws Exception
    {
        aContext.setKey(KEY_ID);
    }

    public void init(IInit.IInitContext aContext) throws Exception
    {
        super.init(aContext);
        SAMLIssuerConfig theSettings = (SAMLIssuerConfig) aContext.getSettings().getSetting("SETTINGS");
        itsService = new SAMLIssuerService();
        itsService.initialize(theSettings);
        // Minutes become milliseconds as in the authenticator, e.g. 10 gives 600000; zero or less
        // leaves caching off.
        int theCacheInterval = BaseData.intValue(theSettings.getCacheInterval());
        if (theCacheInterval > 0)
            itsCachedService = new SAMLIssuerCacheImpl(itsService, theCacheInterval * 60 * 1000);
        else
            itsCachedService = null;

        // Only the provider at index 0 is asked for metadata, so any further configured providers
        // do not affect which credentials are accepted.
        IAuthenticator anAuthn = (IAuthenticator) SecurityUtil.getPluginByKeyID(theSettings.getAuthenticationProviders()
                .typedGet(0));
        AuthenticatorProvideMetadataContext theMetaCtx = new AuthenticatorProvideMetadataContext();
        anAuthn.provideMetadata(theMetaCtx);

        itsAuthenticatorCredentialTypes = theMetaCtx.getCredentialTypes();
    }

    protected void addProperties(ICredentialDeterminator.IProvideMetadataContext aContext)
    {
        super.addProperties(aContext);

        // Both values go under the same property name, next to the inherited properties.
        aContext.addProperty("SecurityPolicyVersion", "SecurityPolicy11");
        aContext.addProperty("SecurityPolicyVersion", "SecurityPolicy12");
    }

    public void determineCredentials(ICredentialDeterminator.IDetermineCredentialContext aContext) throws Exception
    {
        IAuthenticationToken theAuthToken = aContext.getAuthenticationToken();
        SAMLToken theSSO = null;

        if (theAuthToken != null)
        {
            Object thePrimary = theAuthToken.getPrincipal();
            if (thePrimary instanceof SAMLPrincipal)
                theSSO = ((SAMLPrincipal) thePrimary).getToken();
        }

        if (theSSO == null)
        {
            // Tried only when no SAML principal was found; a true result means the inherited
            // helper handled the context and nothing more is added.
            if (addCredential(aContext, SAMLCredential.class))
                return;
        }

        if (theSSO == null)
        {
            Iterator theCollCreds = BaseUtil.iterator(aContext.getCollectedCredentials());
            while (theCollCreds.hasNext())
            {
                ICredential theCred = (ICredential) theCollCreds.next();
                // Scanning stops at the first credential with an accepted type; later matches are
                // ignored and non-matching ones never reach the service.
                if (BaseUtil.contains(itsAuthenticatorCredentialTypes, theCred.getCredentialType()))
                {
                    SAMLToken theSAMLToken;
                    if (itsCachedService != null)
                    {
                        // The resource is the fixed string SAML_Login, so a cached token is reused
                        // for an equal credential and origin address, depending on the
                        // credential's equals and hashCode.
                        SAMLCacheStructCtx theCtx = new SAMLCacheStructCtx(theCred, "SAML_Login", aContext.getTransport()
                                .getOriginAddress());
                        theSAMLToken = itsCachedService.createToken(theCtx);
                    }
                    else
                    {
                        List theCreds = new ArrayList();
                        theCreds.add(theCred);
                        theSAMLToken = new SAMLToken(itsService.createToken(theCreds, aContext.getTransport().getOriginAddress(), null));
                    }
                    aContext.addValue(new CredentialDeterminationValue(new SAMLCredential(theSAMLToken)));
                    return;
                }
            }
        }

        // The principal's own token is forwarded as is, without reissuing or checking it here.
        if (theSSO != null)
        {
            aContext.addValue(new CredentialDeterminationValue(new SAMLCredential(theSSO)));
            return;
        }

        // Reached whenever no new token was issued and no SAML principal was present.
        throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_NOT_FOUND_FOR_TOKEN_GENERATION);
    }
}
