package com.ixderio.soapstation.security.sso;

import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.exception.ExceptionFactory;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.SiteMinderAgentConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialDetermitator;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * This is credential determinator plugin.
 * It deals with SiteMinder credential. Besides an existing SiteMinder credential, it also supports certificate
 * and username password credentials - internally it authenticates them and generates a SiteMinder token.
 */
public class SiteMinderDeterminator extends BaseCredentialDetermitator
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(SiteMinderDeterminator.class);

    public SiteMinderDeterminator()
    {
        // Only SiteMinder credentials are produced by this determinator.
        itsCredentialTypes = new String[] { "SITE_MINDER_CREDENTIAL" };
    }

    private SiteMinderService itsService;

    /**
     * Initialize SiteMinder agent - it initialize shared SiteMinderService object
     */
    public void init(IInit.IInitContext context) throws Exception
    {
        super.init(context);

        // Here "SETTINGS" is cast directly to an agent config object, unlike the interceptor,
        // which parses it from a string.
        SiteMinderAgentConfig config = (SiteMinderAgentConfig) context.getSettings().getSetting("SETTINGS");
        // The service is shared under the "SiteMinder" key; each determinator holds one reference
        // and must release it exactly once.
        itsService = SSOCacheManager.instance().getSharedResource("SiteMinder", new SiteMinderServiceFactory(config));
    }

    /**
     * Uninitialize SiteMinderService object
     */
    public void destroy(IInit.IDestroyContext context) throws Exception
    {
        uninitialize();
    }

    /**
     * Last chance to uninitialize.
     */
    public void finalize()
    {
        // Called by the garbage collector if destroy never ran, so the shared service reference is
        // still released.
        uninitialize();
    }

    /**
     * Uninitialize SiteMinder agent. It releases the shared SiteMinderService object.
     */
    private void uninitialize()
    {
        // The null check and the reset make release idempotent, so destroy followed by finalize
        // releases only once.
        if (itsService != null)
        {
            itsService.release();
            itsService = null;
        }
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext context) throws Exception
    {
        context.setKey(KEY_ID);
    }

    /**
     *
     * This method implements logic to generate SiteMinder token from credentials collected during acceptor channel.
     * If it already has a SiteMinder credential then it returns it back else it check for certificate credential
     * and username password credential. At last if it could not find either it throws an exception.
     *
     * At the end of this call, it adds a SiteMinder credential into IDetermineCredentialContext.
     *
     * @param context - ICredetialDeterminatorContext
     * @throws Exception - if it fails to generate SiteMinder token from collected credentials.
     */
    public void determineCredentials(ICredentialDeterminator.IDetermineCredentialContext context) throws Exception
    {
        SiteMinderAuthenticationInfo authInfo = null;

        // If credentials has already token as a credential then use same.
        IAuthenticationToken token = context.getAuthenticationToken();
        // A principal already authenticated by SiteMinder supplies its token directly, skipping
        // re-authentication.
        if (token != null && token.getPrincipal() instanceof SiteMinderPrincipal)
        {
            authInfo = ((SiteMinderPrincipal)token.getPrincipal()).getAuthenticationInfo();
        }

        // Check for SM Token in credentials.
        if (authInfo == null)
        {
            // When no SiteMinder principal exists, an already collected SiteMinder credential is
            // reused as is and the method ends here.
            if (addCredential(context, SiteMinderCredential.class))
            {
                return;
            }
        }

        // Generate SiteMinder token using certificate credential or username password credential
        if (authInfo == null)
        {
            List credentials = context.getCollectedCredentials();
            // Only the first certificate or username/password credential in collection order is
            // used; later ones are ignored.
            for (int i=0, count = BaseUtil.size(credentials); i<count; ++i)
            {
                Object credential = credentials.get(i);
                if (credential instanceof ICertificateCredential)
                {
                    X509Certificate certificate = ((ICertificateCredential)credential).getClientCertificate();
                    authInfo = itsService.authenticateFromCertificate(
                            certificate,
                            context.getTransport().getOriginAddress(),
                            itsService.getConfig().getAgentRealmResource());
                    break;
                }
                else if (credential instanceof IUsernamePasswordCredential)
                {
                    IUsernamePasswordCredential c = (IUsernamePasswordCredential)credential;
                    authInfo = itsService.authenticateFromUsername(
                            c.getUsername(),
                            c.getPassword(),
                            context.getTransport().getOriginAddress(),
                            itsService.getConfig().getAgentRealmResource());
                    break;
                }
            }
        }

        // Reached when no principal, SiteMinder credential, certificate or username credential
        // produced authentication info.
        if (authInfo == null)
        {
            throw ExceptionFactory.create(true, SecurityMessages.RT_USER_NOT_FOUND_FOR_TOKEN_GENERATION);
        }

        // Unlike the cookie collector, this token uses the WS-Security secext namespace and
        // Base64Binary encoding.
        WSSECBinaryToken wssecToken = new WSSECBinaryToken(authInfo.getToken(),
            "SiteMinderSSOSecurityToken", "http://schemas.xmlsoap.org/ws/2002/07/secext", "Base64Binary");
        context.addValue(new CredentialDeterminationValue(new SiteMinderCredential(wssecToken, null)));
    }
}
