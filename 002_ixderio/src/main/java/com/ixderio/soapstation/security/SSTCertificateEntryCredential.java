/*
 * Certificate credential backed by a stored CertificateEntry instead of a presented certificate.
 * Its key container comes from SSTCertificateService when the credential is built. The entry's
 * alias serves as username and description, and equality and hashing follow the entry.
 */
package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.security.plugin.ICertificateCredential;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.soapstation.db.CertificateEntry;

import java.security.cert.X509Certificate;

public class SSTCertificateEntryCredential implements ICertificateCredential
{
	protected CertificateEntry itsCertificateEntry;
	protected IKeyContainer itsKeyContainer;

	public SSTCertificateEntryCredential(CertificateEntry cert) throws APIException
	{
		if (cert == null)
		{
			// A null entry is rejected at once, so later calls can use the entry without null
			// checks.
			throw new IllegalArgumentException("cert=null");
		}

		itsCertificateEntry = cert;
		
		// The container is resolved once here, so later changes to the entry are not seen through
		// getClientCertificate.
		itsKeyContainer = SSTCertificateService.getKeyContainer(itsCertificateEntry);
	}

	///////////////////////////////////////////////////////////////////////////
	//ICredential

	public String getUsername()
	{
		// The username is the entry alias, not a name taken from the certificate.
		return toString();
	}

	public int getPriority()
	{
		return 10;
	}

	public String getCredentialType()
	{
		return "X509V3_CERTIFICATE";
	}

	public String getTokenFormat()
	{
		// No token format is kept for stored entries, so this is always null.
		return null;
	}

	///////////////////////////////////////////////////////////////////////////
	//ICertificateCredential

	public CertificateEntry getCertificateEntry()
	{
		return itsCertificateEntry;
	}

	public X509Certificate getClientCertificate()
	{
		return (X509Certificate)itsKeyContainer.getClientCertificate();
	}

	public IKeyContainer getKeyContainer()
	{
		return itsKeyContainer;
	}

	///////////////////////////////////////////////////////////////////////////
	//override Object

	public String toString()
	{
		try
		{
			return itsCertificateEntry.getAlias();
		}
		catch (APIException e)
		{
			// If reading the alias fails, Object's default text is used, so getUsername and
			// getDetailedInfo never throw.
			return super.toString();
		}
	}

	public boolean equals(Object other)
	{
		if (other == this)
		{
			return true;
		}

		if (other instanceof SSTCertificateEntryCredential)
		{
			// Equality compares only the entries, not the certificates in the key containers.
			return getCertificateEntry().equals(((SSTCertificateEntryCredential)other).getCertificateEntry());
		}

		return false;
	}

	public int hashCode()
	{
		return getCertificateEntry().hashCode();
	}

	///////////////////////////////////////////////////////////////////////////

	//IMessageSecurity

	public String getDetailedInfo()
	{
		return toString();
	}
}
