/*
 * Sends an AccessManager session token over HTTP or HTTPS as a Cookie header named ObSSOCookie.
 * provisionTokens looks for an AccessManagerCredential among the determined credentials and adds
 * the header from its value. When none is found, no header is added.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.AccessManagerCredential;

/**
 * Adds the AccessManager session token as an ObSSOCookie transport header.
 */
public class AccessManagerCookieProvisioner extends BaseTokenProvisioner
{
    public static final String KEY_ID = SSTSecurityUtil.computeKeyID(AccessManagerCookieProvisioner.class);

    public AccessManagerCookieProvisioner()
    {
        super();
        itsTransportTypes = new String[] { "HTTP", "HTTPS" };
        // The description matches the ACCESS_MANAGER_CREDENTIAL type produced by
        // AccessManagerDeterminator, carried as a transport header.
        itsTokenDescription = new TokenDescription("ACCESS_MANAGER_CREDENTIAL", "TRANSPORT_HEADER");
    }

    public void getPluginInfo(IPluginInfo.IPluginInfoContext ctx) throws Exception
    {
         ctx.setKey(KEY_ID);
    }

    public void provideMetadata(ITokenProvisioner.IProvideMetadataContext ctx)
    {
        super.provideMetadata(ctx);
        // Adds a SecurityPolicyVersion property of SecurityPolicy10 on top of the base metadata.
        ctx.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
    }

    public void provisionTokens(ITokenProvisioner.IProvisionTokenContext ctx)
    {
        CredentialDeterminationValue cr = SSTSecurityUtil.findSupportingToken(ctx.getCredentialDeterminationValues(), AccessManagerCredential.class);
        // For example, a credential value of abc yields the header Cookie: ObSSOCookie=abc.
        if (cr != null)
            ctx.addCustomTransportHeader("Cookie", "ObSSOCookie=" + ((AccessManagerCredential)cr.getCredential()).getValue());
    }
}
