/*
 * Passes a SiteMinder credential from the call's credential determination values on as an outgoing
 * WS-Security token reference. It also advertises its token description and security policy
 * version as metadata. The constructor fixes the token description, provisionTokens runs for each
 * call and adds at most one token, and provideMetadata extends the base metadata.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.NonProtectingTokenReference;

import java.util.List;

/**
 * An example of {@link ITokenProvisioner} that supports (gives) a SiteMinder cookie. 
 */
public class SiteMinderTokenProvisioner extends BaseTokenProvisioner {
    public SiteMinderTokenProvisioner() {
        itsTokenDescription = new TokenDescription("SITE_MINDER_CREDENTIAL",
                "WS_SECURITY_BINARY_TOKEN");
    }
    public void provisionTokens(ITokenProvisioner.IProvisionTokenContext ctx) {
        CredentialDeterminationValue[] objValueList = ctx.getCredentialDeterminationValues();
        // Picks the value whose credential is a SiteMinderCredential; when there is none, the
        // method adds nothing and returns quietly.
        CredentialDeterminationValue siteminderCDV = SSTSecurityUtil.findSupportingToken(objValueList,
                SiteMinderCredential.class);
        if (siteminderCDV != null) {
            SiteMinderCredential credential = (SiteMinderCredential) siteminderCDV.getCredential();
            // Each reference gets its own identifier from generateGUID.
            ctx.addWSSecurityTokenReference(new NonProtectingTokenReference(credential.getCredentialType(),
                    credential.getToken(), SSTSecurityUtil.generateGUID()));
        }
    }
    @Override
    public void provideMetadata(ITokenProvisioner.IProvideMetadataContext ctx) {
        super.provideMetadata(ctx);
        ctx.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
    }
}
