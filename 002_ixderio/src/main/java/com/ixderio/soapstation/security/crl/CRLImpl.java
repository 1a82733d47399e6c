package com.ixderio.soapstation.security.crl;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.config.Util;
import com.ixderio.security.plugin.IKeyService;
import com.ixderio.soapstation.db.CRLConfig;
import com.ixderio.soapstation.plugin.inproc.IInit;
import com.ixderio.soapstation.security.directoryservice.LDAPConnection;
import com.ixderio.soapstation.task.TaskUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.NamingException;

public class CRLImpl
{
	/**
	 * Configuration taken from the init context; its endpoint list decides which CRLs are loaded.
	 */
	protected                               CRLConfig  itsCRLInfo;
	/**
	 * Maps an issuer distinguished name to its loaded CRL. The constructor fills it, and
	 * ensureLatestCRL rekeys it when a refreshed CRL names a different issuer. The no-argument
	 * constructor leaves it null.
	 */
	protected transient                   Map<String, CRLStruct> itsCRLMap;

	/**
	 * Holds one downloaded CRL and the values read from it. The constructor downloads at once, so
	 * an unreachable or unparsable endpoint fails construction.
	 */
	public class CRLStruct
	{
		public String  itsURL;
		public X509CRL itsX509Crl;
		public String  itsIssuerDN;
		public Date    itsNextUpdate;
		public Date    itsThisUpdate;
		/**
		 * Earliest time to retry a download after one that brought no newer CRL; it stays null
		 * until such a download happens.
		 */
		public Date    itsNextAutoUpdate = null;

		public CRLStruct(
			String			url)
		throws APIException
		{
			if (Util.isBlank(url))
			{
				throw new APIException(SecurityMessages.CRL_INVALID_CONFIGURATION, new Object[] {"CRL endpoint cannot be null"});
			}

			// The trimmed URL is reused for every later download and in log messages.
			itsURL = url.trim();
			update();
		}

		/**
		 * Downloads again from itsURL and overwrites the CRL, both dates and the issuer name;
		 * itsNextAutoUpdate is left unchanged.
		 */
		public void update()
		throws APIException
		{
			itsX509Crl = downloadCRL(itsURL);
			itsNextUpdate = itsX509Crl.getNextUpdate();
			itsThisUpdate = itsX509Crl.getThisUpdate();
			itsIssuerDN = itsX509Crl.getIssuerDN().getName();
		}
	}

	public static class LDAPInfo
	{
		public String  itsHost;
		public int     itsPort = 389; //Default value
		public String  itsUserName;
		public String  itsPassword;
		public String  itsDistinguishedName;
		public String  itsAttribute;
		public String  itsScope;
		public String  itsFilter;
		public String  itsExtensions;
	}

	/**
	 * Reads the CRLConfig from the SETTINGS entry and downloads every configured endpoint eagerly,
	 * so any download or parse failure stops initialization.
	 */
	public CRLImpl(
		IInit.IInitContext			ctx)
	throws Exception
	{
		Object  s = ctx.getSettings().getSetting("SETTINGS");
		if (!(s instanceof CRLConfig))
		{
			throw BaseUtil.createUnexpectedClassException(s);
		}

		itsCRLInfo = (CRLConfig) s;
		itsCRLMap   = new HashMap<>();

		VectorOfString  endpoints = itsCRLInfo.getCRLEndpoints();
		for (int i = 0; i < endpoints.size(); i++)
		{
			CRLStruct crlEntry = new CRLStruct(endpoints.typedGet(i));
			// Two endpoints whose CRLs name the same issuer are rejected, because the map holds
			// one CRL per issuer and checkCertificateForRevocation looks CRLs up by issuer name.
			if (Util.isBlank(itsCRLMap.get(crlEntry.itsIssuerDN)))
			{
				itsCRLMap.put(crlEntry.itsIssuerDN, crlEntry);
			}
			else
			{
				throw new APIException(SecurityMessages.CRL_INVALID_CONFIGURATION, new Object[] {"Multiple CRLs issued by " + crlEntry.itsIssuerDN});
			}
		}
	}

	/**
	 * Leaves both fields null. downloadCRL uses neither of them, while validateKey reads the map.
	 */
	public CRLImpl()
	{ }

	public X509CRL downloadCRL(String url)
	throws APIException
	{
		Log.log(SecurityMessages.CRL_DOWNLOAD, new Object[] {url});

		X509CRL crl = null;
		if (Util.isBlank(url))
		{
			throw new APIException(SecurityMessages.CRL_INVALID_CONFIGURATION, new Object[] {"CRL endpoint cannot be null"});
		}

		InputStream		in = null;
		try
		{
			if (url.indexOf("ldap://") == 0)
			{
				LDAPInfo ldapInfo = createLDAPInfo(url);
				LDAPConnection ldapcon = new LDAPConnection(ldapInfo.itsHost, ldapInfo.itsPort);
				ldapcon.connect(ldapInfo.itsUserName, ldapInfo.itsPassword);
				Object v = ldapcon.getAttributes(ldapInfo.itsDistinguishedName).get(ldapInfo.itsAttribute.toLowerCase());
				// A multivalued attribute arrives as an array, and only its first value is used.
				if (v instanceof Object[])
				{
					v = ((Object[]) v)[0];
				}
				// A missing attribute fails here. A byte[] is used as is; any other value is
				// converted through toString and the platform default charset.
				if (v == null)
				{
					throw new APIException(SecurityMessages.CRL_INVALID_CONFIGURATION, new Object[] {"Failed to retrieve CRL from " + url});
				}
				else if (byte[].class.isInstance(v))
				{
					byte[] bits = (byte[]) v;
					in = new ByteArrayInputStream(bits);
				}
				else
				{
					in = new ByteArrayInputStream(v.toString().getBytes());
				}
			}
			else if (url.indexOf(":/") < 0)
			{
				in = CRLImpl.class.getResourceAsStream(url);
			}
			else
			{
				TaskUtil.ResourceInfo resInfo = new TaskUtil.ResourceInfo(url);
				byte[] content = TaskUtil.getResource(resInfo).getBytes();
				in = new ByteArrayInputStream(content);
			}
		}
		catch (APIException ae)
		{
			// Rethrown unchanged so that configuration errors keep their own message instead of
			// being wrapped.
			throw ae;
		}
		catch (NamingException e)
		{
			throw new APIException(e, ApplicationMessages.NAMING_EX);
		}

		// A classpath resource that does not exist yields a null stream, which is reported here as
		// a configuration error.
		if (in == null)
		{
			throw new APIException(SecurityMessages.CRL_INVALID_CONFIGURATION, new Object[] {"Failed to retrieve CRL from " + url});
		}

		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			crl = (X509CRL) cf.generateCRL(in);
		}
		catch (CertificateException e)
		{
			throw new APIException(e, ApplicationMessages.CERTIFICATE_EX);
		}
		catch (CRLException e)
		{
			throw new APIException(e, ApplicationMessages.CRL_EX);
		}

		return crl;
	}

	/**
	 * Only revocation is checked here, on the chain that the key container has already validated.
	 */
	public void validateKey(IKeyService.IValidateKeyContext ctx)
		throws APIException
	{
		checkChainForRevocation(ctx.getKeyContainer().getValidatedCertificateChain());
	}

	private static LDAPInfo createLDAPInfo(String url)
	throws APIException
	{
		LDAPInfo ldapInfo = new LDAPInfo();

		int dn = url.indexOf('?');
		if (dn < 0)
		{
			throw new APIException(SecurityMessages.CRL_INVALID_LDAP_URL);
		}

		getHostPortDN(ldapInfo, url.substring(7, dn));
		getAttrScopeFilter(ldapInfo, url.substring(dn + 1));
		return ldapInfo;
	}

	/**
	 * Example: user:pw@dir:1389/cn=CA gives user user, password pw, host dir, port 1389 and DN
	 * cn=CA. A leading '/' means localhost with the default port. In the DN only %20 is decoded,
	 * to a space.
	 */
	private static void getHostPortDN(LDAPInfo ldapInfo, String hostPortDN)
	{
		if (hostPortDN.startsWith("/"))
		{
			ldapInfo.itsHost = "localhost";
			ldapInfo.itsDistinguishedName = hostPortDN.substring(1).replaceAll("%20", " ");
		}
		else
		{
			// The host part ends at the first '/', the DN follows it
			int dn = hostPortDN.indexOf('/');
			ldapInfo.itsDistinguishedName = hostPortDN.substring(dn + 1).replaceAll("%20", " ");

			String host = hostPortDN.substring(0, dn);
			int at = host.indexOf('@');
			// The test is at > 0, so a leading '@' with an empty user part stays in the host.
			if (at > 0)
			{
				getUserPwd(ldapInfo, host.substring(0, at));
				host = host.substring(at + 1);
			}
			int pn = host.indexOf(':');
			if (pn < 0)
			{
				ldapInfo.itsHost = host;
			}
			else
			{
				ldapInfo.itsHost = host.substring(0, pn);
				String port = host.substring(pn + 1);
				// A non-numeric port throws NumberFormatException, which is not wrapped in
				// APIException.
				ldapInfo.itsPort = new Integer(port);
			}
		}
	}

	/**
	 * With no ':' in the part, or a ':' at position 0, the whole part becomes the user name and
	 * the password stays null.
	 */
	private static void getUserPwd(LDAPInfo ldapInfo, String userPwd)
	{
		int up = userPwd.indexOf(':');
		if (up > 0)
		{
			ldapInfo.itsUserName = userPwd.substring(0, up);
			ldapInfo.itsPassword = userPwd.substring(up + 1);
		}
		else
		{
			ldapInfo.itsUserName = userPwd;
		}
	}

	/**
	 * Fills up to four '?'-separated fields in the order attribute, scope, filter, extensions,
	 * each URL-decoded as UTF-8; an empty decoded field leaves its target null. StringTokenizer
	 * skips empty tokens, so a??f puts f into the scope slot.
	 */
	private static void getAttrScopeFilter(LDAPInfo ldapInfo, String attrScopeFilter)
	throws APIException
	{
		StringTokenizer st = new StringTokenizer(attrScopeFilter, "?");
		if (st.hasMoreTokens())
		{
			try
			{
				String attribute = URLDecoder.decode(st.nextToken(), "UTF-8");
				if (attribute.length() > 0)
				{
					// A comma would name several attributes, but only one attribute is read per
					// CRL.
					if (attribute.indexOf(',') != -1)
					{
						throw new APIException(SecurityMessages.CRL_SINGLE_ATTRIBUTE_SUPPORTED);
					}
					else
					{
						ldapInfo.itsAttribute = attribute;
					}
				}
				if (st.hasMoreTokens())
				{
					String scope = URLDecoder.decode(st.nextToken(), "UTF-8");
					if (scope.length() > 0 )
					{
						ldapInfo.itsScope=scope;
					}
					if (st.hasMoreTokens())
					{
						String filter = URLDecoder.decode(st.nextToken(), "UTF-8");
						if (filter.length() > 0)
						{
							ldapInfo.itsFilter = filter;
						}
						if (st.hasMoreTokens())
						{
							String extensions = URLDecoder.decode(st.nextToken(), "UTF-8");
							if (extensions.length() > 0)
							{
								ldapInfo.itsExtensions = extensions;
							}
						}
					}
				}
			}
			catch (UnsupportedEncodingException ex)
			{
				throw new APIException(ex, ApplicationMessages.UNSUPPORTED_ENCODING_EX);
			}
		}
	}

	/**
	 * Pairs each certificate with the next one as its issuer, so chain [leaf, CA, root] checks
	 * leaf with CA, then CA with root, then root alone. The last certificate has no issuer, so it
	 * gets no key usage or signature check. Only the first call may log a missing CRL.
	 */
	private void checkChainForRevocation(Certificate[] cf)
		throws APIException
	{
		Date now = new Date();
		int end = cf.length - 1;
		boolean first = true;

		for (int i = 0; i < end; i++)
		{
			checkCertificateForRevocation((X509Certificate) cf[i], (X509Certificate) cf[i + 1], now, first);
			first = false;
		}

		checkCertificateForRevocation((X509Certificate) cf[end], null, now, first);
	}

	/**
	 * The CRL is chosen by the certificate's issuer name. A certificate whose issuer has no
	 * configured CRL passes unchecked.
	 */
	private void checkCertificateForRevocation(X509Certificate cert, X509Certificate issuer, Date today, boolean logEntry)
		throws APIException
	{
		String        issuerName = cert.getIssuerDN().getName();
		CRLStruct    crlEntry = itsCRLMap.get(issuerName);

		if (crlEntry == null)
		{
			if (logEntry)
			{
				Log.log(SecurityMessages.CRL_NOT_FOUND_FOR_ISSUER, new Object[]{issuerName});
			}
			return;
		}

		ensureLatestCRL(crlEntry, today);

		if (issuer != null)
		{
			// Check if the issuer certificate is allowed to sign CRLs: when the
			// key usage extension is present, bit 6 (cRLSign) must be set.
			boolean[] bits = issuer.getKeyUsage();
			// getKeyUsage returns null when the extension is absent, and such a certificate passes
			// this check.
			if (bits != null && (bits.length < 7 || !bits[6]))
			{
				throw new APIException(SecurityMessages.RT_FAIL_CRL_CHECK, new Object[] {"Issuer certificate keyusage extension does not permit crl signing: " + issuer.getSubjectDN()});
			}

			// Verify the CRL signature with the issuer's public key
			try
			{
				// Any verification failure, whether a wrong key or an unsupported algorithm,
				// becomes the same APIException without its cause.
				crlEntry.itsX509Crl.verify(issuer.getPublicKey());
			}
			catch (Exception ex)
			{
				throw new APIException(SecurityMessages.CRL_FAILED_TO_VERIFY_SIGNATURE);
			}
		}

		X509CRLEntry crlCertEntry = crlEntry.itsX509Crl.getRevokedCertificate(cert.getSerialNumber());
		// An entry whose revocation date is still in the future does not reject the certificate
		// yet.
		if ((crlCertEntry != null) && !today.before(crlCertEntry.getRevocationDate()))
		{
			Log.log(SecurityMessages.CRL_REJECTED_CERTIFICATE, new Object[] {crlEntry.itsURL, cert.toString()});
			throw new APIException(SecurityMessages.RT_KEY_VALIDATION_FAILED, new Object[] { "Certificate is revoked after " + crlCertEntry.getRevocationDate() });
		}
	}

	/**
	 * Downloads only after the CRL's next update time has passed. While downloads keep returning
	 * the same thisUpdate, it retries at most once a day. Example: with nextUpdate 10:00, a check
	 * at 11:00 downloads; if thisUpdate is unchanged, checks before about 11:00 the next day skip
	 * the download.
	 */
	private void ensureLatestCRL(CRLStruct crlEntry, Date today)
	throws APIException
	{
		if (!today.before(crlEntry.itsNextUpdate))
		{
			// Check if CRL has been updated
			if (Util.isBlank(crlEntry.itsNextAutoUpdate) || !today.before(crlEntry.itsNextAutoUpdate))
			{
				// The old issuer name and thisUpdate are saved here because update() overwrites
				// them.
				String oldCertName = crlEntry.itsIssuerDN;
				Date oldUpdate = crlEntry.itsThisUpdate;

				// A failed download throws out of the revocation check.
				crlEntry.update();

				if (oldUpdate.equals(crlEntry.itsThisUpdate))
				{
					// CRL has not been updated since our last check
					crlEntry.itsNextAutoUpdate = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);

					Log.log(SecurityMessages.CRL_NOT_UPDATED, new Object[] {crlEntry.itsURL});
				}

				// Rekeyed so that later lookups under the new issuer name find this entry.
				if (!oldCertName.equals(crlEntry.itsIssuerDN))
				{
					// Issuer name has changed
					itsCRLMap.remove(oldCertName);
					itsCRLMap.put(crlEntry.itsIssuerDN, crlEntry);
				}
			}
		}
	}
}
