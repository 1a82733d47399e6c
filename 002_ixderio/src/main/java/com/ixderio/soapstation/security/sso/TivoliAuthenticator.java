/*
 * Authenticates calls against Tivoli Access Manager. init builds a TivoliService from the SETTINGS
 * object and declares the supported principal and credential types, and destroy releases the
 * service. authenticate turns the first opaque token or username/password credential into a
 * TivoliInfo. After Tivoli accepts the user, the user's DN is looked up as an LDAP identity, and
 * the resulting TivoliPrincipal carries both, so TivoliAuthorizer can later check access against
 * the recorded resource. init must run before authenticate, because itsService is created there.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.TivoliConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Authenticator class for the "Tivoli" security domain, which handles
 * authentication against Tivoli SSO
 */

public class TivoliAuthenticator extends BaseSSOAuthenticator {

    /**
     * Authenticator constructor.
     */
    public TivoliAuthenticator() {
    }

    /**
     * Initialize the {@link IAuthenticator} component.
     */
    public void init(IInit.IInitContext ctx) throws Exception {
        super.init(ctx);
        Object o = ctx.getSettings().getSetting("SETTINGS");
        TivoliConfig config = (TivoliConfig) o;
        itsService = new TivoliService();
        // initialize opens the configured Tivoli configuration file URL, so a missing or
        // unreachable file fails init here rather than at the first authentication.
        itsService.initialize(config);
        List principalTypes = new ArrayList();
        // Use an LDAP identity provider when one is configured.
        if (!BaseUtil.isBlank(config.getLDAP()) && !config.getLDAP().equals("CONSTANTS_NONE_KEY_ID")) {
            itsLDAPServiceProvider = (AuthenticatorLC) Shared.designConfigMgr().get(config.getLDAP());
            principalTypes.add(IPrincipalTypes.IS_IN_ROLE);
        }
        principalTypes.add(TivoliPrincipal.TIVOLI_PRINCIPAL_TYPE);

        itsPrincipalTypes = (String[]) principalTypes.toArray(new String[principalTypes.size()]);
        String[] credentialTypes = { "TIVOLI_CREDENTIAL", "USERNAME_PASSWORD" };
        itsCredentialTypes = credentialTypes;
    }

    /**
     * Destroy the {@link IAuthenticator} component.
     */
    public void destroy(IInit.IDestroyContext ctx) throws Exception {
        super.destroy(ctx);
        if (itsService != null) {
            itsService.unInitialize();
            itsService = null;
        }
    }

    /**
     * Authenticate using "Tivoli".
     */
    public void authenticate(IAuthenticator.IAuthenticateContext ctx) throws Exception {
        TivoliInfo tivoliInfo = null;
        ICredential providedCredential = null;

        IClientCallContext clientCallCtx = ctx.getClientCallContext();

        List credentialList = ctx.getCredentials();
        int size = BaseUtil.size(credentialList);
        // Only the first opaque or username/password credential is used; other credential kinds
        // are skipped, and the loop stops at the first match.
        for (int i = 0; i < size; i++) {
            ICredential credential = (ICredential) credentialList.get(i);
            if (credential instanceof IOpaqueCredential) {
                IOpaqueCredential oc = (IOpaqueCredential) credential;
                // The opaque value is decoded as a base64 Tivoli token, and the access point ID
                // becomes the resource that is joined to the configured object space.
                tivoliInfo = itsService.authenticate(oc.getValue().toString(), clientCallCtx.getAccessPointID());
                providedCredential = credential;
                break;
            } else if (credential instanceof IUsernamePasswordCredential) {
                IUsernamePasswordCredential upc = (IUsernamePasswordCredential) credential;
                String username = upc.getUsername();
                if (username == null) {
                    throw new APIException(SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
                }
                tivoliInfo = itsService.authenticate(username, upc.getPassword(), clientCallCtx.getAccessPointID());
                providedCredential = credential;
                break;
            }
        }

        if (tivoliInfo == null) {
            throw new APIException(SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }

        // look up the LDAP identity of the authenticated user
        String username = tivoliInfo.itsUserDN;
        SSTUserPassCredential upc = new SSTUserPassCredential(username, null, null);
        LdapUserImpl ldapUser = getLdapIdentity(ctx, upc);
        TivoliPrincipal tivoliOpaque = new TivoliPrincipal(tivoliInfo.itsUserDN, ldapUser, tivoliInfo);
        AuthenticationToken authnToken = new AuthenticationToken(tivoliOpaque, providedCredential, tivoliOpaque
                .getAttributes());
        ctx.setAuthenticationToken(authnToken);

    }

    /**
     * Created in init and cleared in destroy; all authenticate calls on this instance share it.
     */
    private TivoliService itsService;
}
