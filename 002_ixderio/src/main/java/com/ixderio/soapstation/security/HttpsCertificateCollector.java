/*
 * Collects the client certificate chain presented on an HTTPS connection from the servlet request
 * and adds it as a certificate credential tagged SSL_CERTIFICATE, advertising itself for HTTPS
 * transport only.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.security.policy.model.SecurityPolicyVersion;
import com.ixderio.soapstation.plugin.inproc.IPluginInfo;
import com.ixderio.soapstation.security.plugin.TokenDescription;

import java.security.cert.X509Certificate;

public class HttpsCertificateCollector
	extends BaseCredentialCollector
{
	public static final String KEY_ID = SSTSecurityUtil.computeKeyID(HttpsCertificateCollector.class);
	
	public
	HttpsCertificateCollector()
	{
		itsTransportTypes = new String[] { "HTTPS" };
		itsTokenDescription = new TokenDescription("X509V3_CERTIFICATE", "SSL_CERTIFICATE");
	}
	
	public void
	getPluginInfo(IPluginInfo.IPluginInfoContext context)
		throws Exception
	{
		context.setKey(KEY_ID);
	}
	
	public void
	provideMetadata(ICredentialCollector.IProvideMetadataContext context)
	{
		super.provideMetadata(context);
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicy10.toString());
		// Adds SecurityPolicy10 and SecurityPolicyRest as its supported versions, after the base
		// metadata.
		context.addProperty("SecurityPolicyVersion", SecurityPolicyVersion.SecurityPolicyRest.toString());
	}
	
	public void
	collectCredentials(ICredentialCollector.ICollectCredentialsContext context)
		throws Exception
	{
		// Standard servlet attribute holding the client certificate chain; it is absent when the
		// client presented no certificate.
		X509Certificate[] certs = (X509Certificate[])context.getTransport().getHttpServletRequest().getAttribute("javax.servlet.request.X509Certificate");
		
		// Without a non-empty chain no credential is added, so later steps see no certificate
		// rather than an error.
		if ((certs != null) && (certs.length > 0))
		{
			context.addCredential(context.getCredentialsFactory().createCertificate(certs, "SSL_CERTIFICATE"));
		}
	}
}
