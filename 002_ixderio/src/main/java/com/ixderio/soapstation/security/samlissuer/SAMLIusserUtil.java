/*
 * Loads the first authentication provider named in a SAML issuer configuration and returns the
 * credential types it reports in its metadata.
 */
package com.ixderio.soapstation.security.samlissuer;

import com.ixderio.security.SecurityUtil;
import com.ixderio.security.plugin.IAuthenticator;
import com.ixderio.soapstation.db.SAMLIssuerConfig;
import com.ixderio.soapstation.security.plugin.AuthenticatorProvideMetadataContext;

public class SAMLIusserUtil
{

    public static String[] getAuthenticatorCredentialTypes(SAMLIssuerConfig samlIssuerConfig) throws Exception
    {
        // Only the provider at index 0 is consulted.
        IAuthenticator authn = (IAuthenticator)SecurityUtil.getPluginByKeyID(samlIssuerConfig.getAuthenticationProviders().typedGet(0));
        AuthenticatorProvideMetadataContext ctx = new AuthenticatorProvideMetadataContext();
        authn.provideMetadata(ctx);

        return ctx.getCredentialTypes();
    }

}
