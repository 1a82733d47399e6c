/*
 * Adds an AccessManager credential, when the request carries one, to the outgoing WS-Security
 * header as a token reference. It also reports, as metadata, the policy version it follows.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.AccessManagerCredential;
import com.ixderio.soapstation.security.wssec.NonProtectingTokenReference;

public class AccessManagerTokenProvisioner extends BaseTokenProvisioner {

	public AccessManagerTokenProvisioner(){
		// The inherited itsTokenDescription pairs the credential type with the token format the
		// token is sent in, and is set here so it is ready before any provisioning or metadata
		// call.
		itsTokenDescription = new TokenDescription ("ACCESS_MANAGER_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
	}

    public void provisionTokens(ITokenProvisioner.IProvisionTokenContext inCtx) {
        // Searches this call's determined credentials for one holding an AccessManagerCredential;
        // a null result means none was supplied, and then nothing is added.
        CredentialDeterminationValue tokenValue = SSTSecurityUtil.findSupportingToken(inCtx.getCredentialDeterminationValues(), AccessManagerCredential.class);
        if (tokenValue != null) {
        	AccessManagerCredential amToken = (AccessManagerCredential)tokenValue.getCredential();
            // Each reference gets a fresh GUID as its identifier, and the credential's own type
            // and token value are carried into it.
            inCtx.addWSSecurityTokenReference(new NonProtectingTokenReference(amToken.getCredentialType(), amToken.getToken(), SSTSecurityUtil.generateGUID()));
        }
    }

    @Override
    public void provideMetadata(ITokenProvisioner.IProvideMetadataContext inCtx) {
        // The base metadata is written first, then the policy version property is added on top of
        // it.
        super.provideMetadata(inCtx);
		//
		//  provide the version of the security policy spec that we are attempting to uphold.
		//
        inCtx.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
    }
}
