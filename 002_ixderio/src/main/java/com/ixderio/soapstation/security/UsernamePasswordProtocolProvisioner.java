package com.ixderio.soapstation.security;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

/**
 * Token provisioner for an HTTP Username token.
 */
public class UsernamePasswordProtocolProvisioner extends BaseTokenProvisioner {

	/**
	 * The plugin key. To generate this, we just compute it from the class name.
	 */
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(UsernamePasswordProtocolProvisioner.class);
	
	/**
	 * Constructor - sets the default token description.
	 */
	public UsernamePasswordProtocolProvisioner() {
		itsTokenDescription = SecurityConstants.HTTP_USERNAME_TD;
	}

	/**
	 * Get the plugin's key
	 */
	protected String getKeyID() {
		return KEY_ID;
	}

	/**
	 * Provision the tokens - add a protocol token if required.
	 */
	public void provisionTokens(ITokenProvisioner.IProvisionTokenContext theContext) {
		
		// Check if we have a Username/Password credential
		CredentialDeterminationValue lCDV = SSTSecurityUtil.findSupportingToken(theContext.getCredentialDeterminationValues(), SSTUserPassCredential.class);
		// No username/password credential was determined, so no protocol credentials are set.
		if (lCDV == null) {
			return;
		} 
		
		//	Get the credential from the determination value
		SSTUserPassCredential lCred = (SSTUserPassCredential) lCDV.getCredential();
		
		//	Set the protocol username/password to the credential
		theContext.setProtocolUsernamePassword(lCred.getQualifiedUsername(), lCred.getPassword());
	}
	
	/**
	 * Provide the plugin metadata.
	 */
	@Override
	public void provideMetadata(ITokenProvisioner.IProvideMetadataContext theContext) {
		super.provideMetadata(theContext);
		// The same key is added once per supported policy version, so the metadata lists several
		// values under one name.
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy11.toString());
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy12.toString());
		theContext.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicyRest.toString());
	}

}
