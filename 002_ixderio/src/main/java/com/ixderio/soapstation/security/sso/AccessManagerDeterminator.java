/*
 * Produces an AccessManager session-token credential for outgoing calls. determineCredentials
 * first reuses the token of an already authenticated AccessManagerPrincipal. Failing that, it
 * defers to an existing AccessManagerCredential through addCredential, and otherwise logs in with
 * the first collected certificate or username/password credential, through the cache when one is
 * configured. The token is wrapped as a WS-Security binary token inside an AccessManagerCredential
 * and added to the context. When no token is obtained, the call ends in a client fault.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ICredentialDeterminator;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AccessManagerAccessGateConfig;
import com.ixderio.soapstation.engine.APIFaultException;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.BaseCredentialDetermitator;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.wssec.AccessManagerCredential;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Plugin that can be used to determine credentials from AccessManager. This plugin is used by the AccessManager gate
 */
public class AccessManagerDeterminator extends BaseCredentialDetermitator
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(AccessManagerDeterminator.class);
	private AccessManagerService itsService;
	private AccessManagerUPCacheImpl itsCachedService;

	public AccessManagerDeterminator()
	{
        super();
		// The only credential type this determinator produces.
		itsCredentialTypes = new String[]{"ACCESS_MANAGER_CREDENTIAL"};
	}

	public void init(IInit.IInitContext ctx) throws Exception
	{
	    super.init(ctx);

	    AccessManagerAccessGateConfig config = (AccessManagerAccessGateConfig) ctx.getSettings().getSetting("SETTINGS");

		itsService = new AccessManagerService();
		itsService.initialize(config);

		// The cache interval is multiplied by 60,000. Zero or less leaves itsCachedService null,
		// so logins go straight to itsService.
		int cacheInterval = BaseData.intValue(config.getCacheInterval());
		if(cacheInterval > 0)
			itsCachedService = new AccessManagerUPCacheImpl(itsService, 60 * 1000 * cacheInterval);
		else
			itsCachedService = null;
	}

	public void destroy(IInit.IDestroyContext ctx) throws Exception
	{
		if(itsService != null)
		{
			try
			{
				itsService.unInitialize();
			}
			catch(Exception e) {}
			itsService = null;
		}
	}

    public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception
    {
         ctx.setKey(KEY_ID);
    }

    public boolean validateConfiguration(ICredentialDeterminator.IValidateConfigurationContext ctx)
    {
        // The configuration is accepted if the base check passes, or if it supplies
        // username/password or certificate credentials that can be used to log in.
        if(super.validateConfiguration(ctx))
        {
            return true;
        }
        return validateConfiguration(new String[] {"USERNAME_PASSWORD", "X509V3_CERTIFICATE"}, ctx);
    }

    /**
     * Determines a new set of credentials (session token) for AccessManager authentication/authorization
     * @param ctx -  the determine credentials context
     * @throws Exception
     */

	public void determineCredentials(ICredentialDeterminator.IDetermineCredentialContext ctx) throws Exception
	{
		String sessiontoken=null;
		//Use the session token of an authenticated AccessManager principal
		IAuthenticationToken authToken=ctx.getAuthenticationToken();

		// A principal built by AccessManagerAuthenticator already holds a session token, so no new
		// login is needed.
		if (authToken != null && (authToken.getPrincipal() instanceof AccessManagerPrincipal))
		{
		    AccessManagerPrincipal amPrincipal = (AccessManagerPrincipal)authToken.getPrincipal();
			sessiontoken = amPrincipal.getAuthNAccessManagerInfo().getSessionToken();
		}

		//If session token is not available check if a access manager cred. is available.
		if(BaseUtil.isBlank(sessiontoken) && addCredential(ctx, AccessManagerCredential.class))
		    return;

		//Otherwise log in with a collected certificate or username/password credential
		if(BaseUtil.isBlank(sessiontoken))
		{
			// Reached only when neither the principal nor addCredential supplied a token.
			List collectedCredentials=ctx.getCollectedCredentials();
			// The first collected credential that is a certificate or username/password is used
			// and the loop then breaks; any others are ignored.
			for(int i=0, n=BaseUtil.size(collectedCredentials); i<n; i++)
			{
				Object obj=collectedCredentials.get(i);
				if(obj instanceof ICertificateCredential)
				{
					X509Certificate clientCert = ((ICertificateCredential)obj).getClientCertificate();

					if(itsCachedService == null)
					{
						sessiontoken = itsService.login(clientCert,
							ctx.getTransport().getOriginAddress(), ctx.getClientCallContext().getAccessPointID());
					}
					else
					{
						// Cached logins pass the fixed operation name AccessManagerLogin, because
						// there is no operation to report at this point.
						SSOCacheStructCtx ssoCctx =
						new SSOCacheStructCtx(clientCert,
												ctx.getTransport().getOriginAddress(),
											  	ctx.getClientCallContext().getAccessPointID(),
											  	"AccessManagerLogin");
						sessiontoken = itsCachedService.login(ssoCctx);
					}
					break;
				}
				else if(obj instanceof IUsernamePasswordCredential)
				{
					IUsernamePasswordCredential credential = (IUsernamePasswordCredential)obj;

					if(itsCachedService == null)
					{
						sessiontoken = itsService.login(credential.getUsername(), credential.getPassword(),
							ctx.getTransport().getOriginAddress(), ctx.getClientCallContext().getAccessPointID());
					}
					else
					{
						SSOCacheStructCtx ssoCctx =
						new SSOCacheStructCtx(credential.getUsername(), credential.getPassword(),
												ctx.getTransport().getOriginAddress(),
												ctx.getClientCallContext().getAccessPointID(),
												"AccessManagerLogin");
						sessiontoken = itsCachedService.login(ssoCctx);
					}
					break;
				}
			}
		}

		// A token that is still blank means no source produced a session, which is reported as a
		// client fault.
		if(Util.isBlank(sessiontoken))
			throw new APIFaultException(FaultCodeType.CLIENT, SecurityMessages.RT_USER_NOT_FOUND_FOR_TOKEN_GENERATION);

		// The session token becomes a binary security token with value type
		// AccessManagerSSOSecurityToken and Base64Binary encoding.
		WSSECBinaryToken bintok = new WSSECBinaryToken(sessiontoken, "AccessManagerSSOSecurityToken", "http://schemas.xmlsoap.org/ws/2002/07/secext", "Base64Binary");
		CredentialDeterminationValue cdv = new CredentialDeterminationValue(new AccessManagerCredential(bintok));
		// This is the credential class that AccessManagerCookieProvisioner looks up to build its
		// cookie header.
		ctx.addValue(cdv);
		
	}
}
