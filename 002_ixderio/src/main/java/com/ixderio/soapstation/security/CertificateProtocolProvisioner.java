/*
 * Token provisioner for HTTPS that searches the determined credential values for a certificate
 * entry credential and, when one exists, hands it to the context as the protocol certificate.
 */
package com.ixderio.soapstation.security;

import com.ixderio.plugin.security.BaseTokenProvisioner;
import com.ixderio.security.plugin.CredentialDeterminationValue;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.ITokenProvisioner;
import com.ixderio.security.policy.model.SecurityPolicyVersion;

public class CertificateProtocolProvisioner
	extends BaseTokenProvisioner
{
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(CertificateProtocolProvisioner.class);

	public
	CertificateProtocolProvisioner()
	{
		itsTransportTypes = new String[] { "HTTPS" };
		itsTokenDescription = SecurityConstants.SSL_X509_TD;
	}

	protected String
	getKeyID()
	{
		return KEY_ID;
	}

	@Override
	public void
	provisionTokens(ITokenProvisioner.IProvisionTokenContext context)
	{
		// When no matching value exists, the context is left unchanged and no exception is raised.
		CredentialDeterminationValue mapping = SSTSecurityUtil.findSupportingToken(context.getCredentialDeterminationValues(), SSTCertificateEntryCredential.class);
		if (mapping != null)
		{
			// The cast needs the found value's credential to implement ICertificateCredential.
			context.setProtocolCertificate((ICertificateCredential)mapping.getCredential());
		}
	}

	@Override
	public void
	provideMetadata(ITokenProvisioner.IProvideMetadataContext context)
	{
		super.provideMetadata(context);
		// One SecurityPolicyVersion entry is added for each supported version, SecurityPolicy10,
		// 11, 12 and Rest, after the metadata from the base class.
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy11.toString());
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy12.toString());
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicyRest.toString());
	}
}
