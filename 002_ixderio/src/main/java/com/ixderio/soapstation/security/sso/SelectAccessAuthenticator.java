/*
 * Authenticates callers against a SelectAccess service, accepting an opaque token, a user name and
 * password, or a client certificate. init reads the plugin's SelectAccessConfig, starts the
 * service and advertises the credential and principal types, offering role checks only when an
 * LDAP provider is configured. authenticate picks the first usable credential, asks the service
 * for the caller's SelectAccess info, looks up the matching LDAP identity through the inherited
 * getLdapIdentity, and stores a token carrying a SelectAccessPrincipal. destroy shuts the service
 * down after the base class's own teardown.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.BaseUtil;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IClientCallContext;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IOpaqueCredential;
import com.ixderio.security.plugin.IPrincipalTypes;
import com.ixderio.security.plugin.IUsernamePasswordCredential;
import com.ixderio.soapstation.db.AuthenticatorLC;
import com.ixderio.soapstation.db.SelectAccessConfig;
import com.ixderio.soapstation.plugin.inproc.FaultCodeType;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.AuthenticationException;
import com.ixderio.soapstation.security.LdapUserImpl;
import com.ixderio.soapstation.security.SSTUserPassCredential;
import com.ixderio.soapstation.security.plugin.AuthenticationToken;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.List;

public class SelectAccessAuthenticator extends BaseSSOAuthenticator
{

    private SelectAccessService itsService;

    public void init(IInit.IInitContext initContext)
                  throws Exception
    {
        super.init(initContext);
        SelectAccessConfig config = (SelectAccessConfig)initContext.getSettings().getSetting("SETTINGS");
        itsService = new SelectAccessService();
        itsService.initialize(config);

        List<String> supportedPrincipalTypes = new ArrayList<String>();
        // The LDAP setting is used only when it is non-blank and not the literal
        // CONSTANTS_NONE_KEY_ID. Only then is the inherited itsLDAPServiceProvider set and
        // IS_IN_ROLE offered, so the principal types hold one or two entries, with IS_IN_ROLE
        // first when present.
        if (!Util.isBlank(config.getLDAP()) && !config.getLDAP().equals("CONSTANTS_NONE_KEY_ID"))
        {
            itsLDAPServiceProvider = (AuthenticatorLC)Shared.designConfigMgr().get(config.getLDAP());
            supportedPrincipalTypes.add(IPrincipalTypes.IS_IN_ROLE);
        }
        supportedPrincipalTypes.add(SelectAccessPrincipal.SELECT_ACCESS_PRINCIPAL_TYPE);

        itsPrincipalTypes = supportedPrincipalTypes.toArray(new String[supportedPrincipalTypes.size()]);
        // The advertised credential types are fixed regardless of configuration; the first equals
        // the value SelectAccessCredential returns from getCredentialType.
        itsCredentialTypes = new String[] {"SELECT_ACCESS_CREDENTIAL",
                                           "USERNAME_PASSWORD",
                                           "X509V3_CERTIFICATE"};
    }

    public void destroy(IInit.IDestroyContext destroyContext)
                     throws Exception
    {
        super.destroy(destroyContext);

        // The null check lets destroy run after an init that failed before the service was
        // created. Clearing the field keeps a second destroy from uninitializing the service
        // again.
        if (itsService != null)
        {
            itsService.unInitialize();
            itsService = null;
        }
    }

    public void authenticate(IAuthenticator.IAuthenticateContext authCtx)
                  throws Exception
    {
        SelectAccessInfo sai = null;
        ICredential selectedCred = null;
        IClientCallContext ctx = authCtx.getClientCallContext();
        List<ICredential> credentials = authCtx.getCredentials();
        int len = BaseUtil.size(credentials);
        // Credentials are tried in list order, and the loop stops at the first one of a handled
        // kind; credentials of other kinds are skipped. Branch order decides which path a
        // credential takes when it implements more than one of these interfaces. For example, a
        // SelectAccessCredential, being an IOpaqueCredential, always takes the token path.
        for (int i=0; i < len; i++)
        {
            ICredential cred = credentials.get(i);
            if (cred instanceof IOpaqueCredential)
            {
                Object value = ((IOpaqueCredential)cred).getValue();
                // The opaque value's toString() is sent as the token, so a SelectAccessCredential
                // yields the string form of its binary token's value.
                String authToken = value.toString();
                sai = itsService.authenticate(authToken, ctx.getAccessPointID());
                selectedCred = cred;
                break;
            }
            else if (cred instanceof IUsernamePasswordCredential)
            {
                selectedCred = cred;
                IUsernamePasswordCredential ctoken = (IUsernamePasswordCredential)cred;
                String userName = ctoken.getUsername();
                // A missing user name fails at once with an account-not-found fault and never
                // reaches the service; the password is passed as given.
                if (userName == null)
                {
                    throw new AuthenticationException(FaultCodeType.CLIENT,
                                                      SecurityMessages.RT_USER_ACCOUNT_NOT_FOUND);
                }
                sai = itsService.authenticate(userName, ctoken.getPassword(),
                                              authCtx.getTransport().getOriginAddress(), ctx.getAccessPointID());
                selectedCred = cred;
                break;
            }
            else if (cred instanceof ICertificateCredential)
            {
                ICertificateCredential ctoken = (ICertificateCredential)cred;
                sai = itsService.authenticate(ctoken.getClientCertificate(), authCtx.getTransport().getOriginAddress(),
                                              ctx.getAccessPointID());
                selectedCred = cred;
                break;
            }
        }

        // sai stays null when no credential matched a branch or the service returned null, and the
        // caller is then told an identity is required.
        if (sai == null)
        {
            throw new AuthenticationException(FaultCodeType.CLIENT,
                                               SecurityMessages.RT_AUTHN_IDENT_REQUIRED);
        }

        // A credential holding only the DN returned by the service, with null for the other two
        // arguments, drives the inherited LDAP lookup.
        SSTUserPassCredential userPassCred = new SSTUserPassCredential(sai.itsUserDN, null, null);
        LdapUserImpl user = getLdapIdentity(authCtx, userPassCred);

        // The principal keeps the SelectAccess info so that SelectAccessAuthorizer can hand it
        // back to the service at authorization time.
        SelectAccessPrincipal principal = new SelectAccessPrincipal(sai.itsUserDN, user, sai);
        // Create the authentication token and save it in the authenticate context
        AuthenticationToken authto = new AuthenticationToken(principal, selectedCred, principal.getAttributes());
        authCtx.setAuthenticationToken(authto);
    }
}
