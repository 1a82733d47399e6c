/*
 * Adds the ClearTrust SSO token to outbound SOAP messages as a WS-Security binary token.
 * provisionTokens looks for a supporting ClearTrustCredential among the context's credential
 * determination values. When it finds one, it attaches a reference that wraps the credential's
 * token. provideMetadata extends the base metadata with a security policy version.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.NonProtectingTokenReference;
import com.ixderio.soapstation.security.wssec.WSSecurityBinaryTokenEncodable;

/**
 * Token provisioning for ClearTrust.
 * 
 */

public class ClearTrustTokenProvisioner extends BaseTokenProvisioner {

    public ClearTrustTokenProvisioner() {
        // This is the same name and type pair that ClearTrustTokenCollector registers for inbound
        // tokens.
        itsTokenDescription = new TokenDescription("CLEAR_TRUST_CREDENTIAL",
                "WS_SECURITY_BINARY_TOKEN");
    }

    @SuppressWarnings("unchecked")
	@Override
    public void provisionTokens(ITokenProvisioner.IProvisionTokenContext aProvisionTokenContext) {
        // check for provided credentials
        CredentialDeterminationValue cdv = SSTSecurityUtil
                .findSupportingToken(aProvisionTokenContext
                        .getCredentialDeterminationValues(),
                        ClearTrustCredential.class);
        // With no ClearTrust credential, nothing is added and the message goes out without this
        // token.
        if (cdv != null) {
            ClearTrustCredential credential = (ClearTrustCredential) cdv
                    .getCredential();
            // add reference to outbound SOAP message
            aProvisionTokenContext
                    .addWSSecurityTokenReference(new NonProtectingTokenReference(
                            credential.getCredentialType(),
                            new WSSecurityBinaryTokenEncodable(credential
                                    .getToken()),
                            SSTSecurityUtil.generateGUID()));
        }
    }

    @SuppressWarnings("unchecked")
	@Override
    public void provideMetadata(ITokenProvisioner.IProvideMetadataContext aProvideMetaContext) {
        // The base properties are added first, then SecurityPolicyVersion is set to
        // SecurityPolicy10.
        super.provideMetadata(aProvideMetaContext);
        aProvideMetaContext.addProperty("SecurityPolicyVersion",
            SecurityPolicyVersion.SecurityPolicy10.toString());
    }

}
