/*
 * Certificate credential built from a presented certificate array held in a KeyContainer. Its
 * username is the client certificate's subject DN, and equality and hashing follow that client
 * certificate. Its credential type string matches the certificate type the authenticator
 * advertises.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IKeyContainer;

import java.io.Serializable;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public class SSTCertificateCredential implements Serializable, ICertificateCredential
{
	/**
	 * Also returned by getKeyContainer, so callers share this container.
	 */
	protected KeyContainer itsKeyContainer;
	private String itsTokenFormat;

	public SSTCertificateCredential(Certificate[] certificates, String tokenFormat)
	{
		itsKeyContainer = new KeyContainer(certificates);
		itsTokenFormat = tokenFormat;
	}

	///////////////////////////////////////////////////////////////////////////
	//ICredential

	public String getUsername()
	{
		X509Certificate cert = getClientCertificate();
		// With no client certificate, the username is empty rather than null.
		return cert == null ? "" : cert.getSubjectDN().getName();
	}

	public int getPriority()
	{
		// Same fixed priority of 10 as the certificate-entry credential.
		return 10;
	}

	public String getCredentialType()
	{
		return "X509V3_CERTIFICATE";
	}

	public String getTokenFormat()
	{
		return itsTokenFormat;
	}

    ///////////////////////////////////////////////////////////////////////////
	//ICertificateCredential

    public Certificate[] getCertificatesChain()
    {
		return itsKeyContainer.getCertificate();
	}

	public X509Certificate getClientCertificate()
	{
		return (X509Certificate)itsKeyContainer.getClientCertificate();
	}

    ///////////////////////////////////////////////////////////////////////////
	//override Object

	public String toString()
	{
		return itsKeyContainer == null ? "" : getClientCertificate().getSubjectDN().toString();
	}

	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}

		// Equality also holds against a bare Certificate equal to the client certificate.
		if (other instanceof Certificate)
		{
			return getClientCertificate().equals(other);
		}

		if (other instanceof SSTCertificateCredential)
		{
			// Two credentials are equal when their client certificates are equal, whatever the
			// rest of the chain or the token format.
			return getClientCertificate().equals(((SSTCertificateCredential)other).getClientCertificate());
		}

		return false;
	}

	public int hashCode()
	{
		// Hashes the client certificate, which keeps it consistent with equals for
		// credential-to-credential comparisons.
		return getClientCertificate().hashCode();
	}

	///////////////////////////////////////////////////////////////////////////

	//IMessageSecurity

	public String getDetailedInfo()
	{
		// Gives the same subject DN as getUsername.
		return getUsername();
	}

	public boolean supportVerification()
	{
		return true;
	}

	public boolean supportEncryption()
	{
		return true;
	}

	public IKeyContainer getKeyContainer()
	{
		return itsKeyContainer;
	}
}
