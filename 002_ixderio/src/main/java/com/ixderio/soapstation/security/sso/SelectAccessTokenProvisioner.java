/*
 * Adds a Select Access credential found among the credential determination values to the outgoing
 * message as a WS-Security token reference, and reports WS-SecurityPolicy 1.0 in its metadata. Its
 * token description uses the same credential and token type names as SelectAccessTokenCollector.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.security.SSTSecurityUtil;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.NonProtectingTokenReference;

public class SelectAccessTokenProvisioner extends BaseTokenProvisioner
{
	public SelectAccessTokenProvisioner()
	{
		itsTokenDescription = new TokenDescription("SELECT_ACCESS_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
	}
	
	/*
	 * @see com.ixderio.security.plugin.ITokenProvisioner#provisionTokens(com.ixderio.security.plugin.ITokenProvisioner.IProvisionTokenContext)
	 */
	public void provisionTokens(ITokenProvisioner.IProvisionTokenContext theContext)
	{
		//look for Select Access credential
        CredentialDeterminationValue cdv = SSTSecurityUtil.findSupportingToken(theContext.getCredentialDeterminationValues(), 
        		SelectAccessCredential.class);
        
        // When no supporting token of this class exists, nothing is added and no error is raised.
        if (cdv != null)
        {
            // The cast depends on findSupportingToken having matched SelectAccessCredential.class.
            SelectAccessCredential cred = (SelectAccessCredential)cdv.getCredential();
            
            // wrap token inside a non-protecting token reference
            NonProtectingTokenReference ref = new NonProtectingTokenReference(cred.getCredentialType(), 
            		cred.getToken(), 
            		SSTSecurityUtil.generateGUID());

            // Each reference gets a newly generated GUID as its identifier, so separate calls add
            // references with different ids.
            theContext.addWSSecurityTokenReference(ref);
        }
	}
	
	public void provideMetadata(ITokenProvisioner.IProvideMetadataContext theContext)
	{
		// Keeps the base class metadata and adds only the policy version property.
		super.provideMetadata(theContext);
		
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
	}
}
