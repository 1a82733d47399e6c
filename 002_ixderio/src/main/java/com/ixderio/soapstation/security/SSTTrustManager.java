package com.ixderio.soapstation.security;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SecurityMessages;
import com.ixderio.util.Util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertStore;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509CRLSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.net.ssl.X509TrustManager;

/**
 * This is a wrapper around the default X509TrustManager which verifies the CRL's of certificates
 */
public class SSTTrustManager implements X509TrustManager {
	private X509TrustManager itsX509TrustManager = null;
	private CertStore itsCRLStore = null;
	
	public SSTTrustManager(KeyStore keyStore, CertStore crlStore) throws APIException {
		init(keyStore, crlStore);
	}
	
	/**
	 * Initialize the underlying trust manager.
	 * 
	 * @param keyStore
	 *            key store to use.
	 * 
	 * @param crlStore
	 * 				certificate store for CRL's
	 * 
	 * @throws APIException
	 *             if any unexpected errors occur
	 */
	public synchronized void init(KeyStore keyStore, CertStore crlStore)
			throws APIException {
		String algorithm_id = javax.net.ssl.TrustManagerFactory
				.getDefaultAlgorithm();
		javax.net.ssl.TrustManagerFactory tmf = null;
		try {
			tmf = javax.net.ssl.TrustManagerFactory.getInstance(algorithm_id);
			tmf.init(keyStore);
		} catch (NoSuchAlgorithmException e) {
			throw new APIException(e, ApplicationMessages.NO_SUCH_ALGORITHM_EX);
		} catch (KeyStoreException e) {
			throw new APIException(e, ApplicationMessages.KEY_STORE_EX);
		}

		//
		// The trust manager factory was supposedly able to create a
		// X509TrustManager,
		// so let's grab what we _know_ must be there.
		//
		itsX509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		// The CRL store is replaced together with the delegate under the same lock, so callers
		// never see a new trust manager paired with an old store.
		itsCRLStore = crlStore;
	}

	/**
	 * Forward this call to the underlying X509TrustManager.
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[],
	 *      java.lang.String)
	 */
	public synchronized void checkClientTrusted(X509Certificate[] chain,
			String authType) throws CertificateException,
			IllegalArgumentException {
		// Path validation runs first, so revocation is only checked on chains the default manager
		// already accepts.
		itsX509TrustManager.checkClientTrusted(chain, authType);
		checkChainForRevocation(chain);
	}
	
	/**
	 * Forward this call to the underlying X509TrustManager.
	 * 
	 * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[],
	 *      java.lang.String)
	 */
	public synchronized void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException,
			IllegalArgumentException {
		itsX509TrustManager.checkServerTrusted(chain, authType);
		checkChainForRevocation(chain);
	}
	
	/**
	 * Forward this call to the underlying X509TrustManager.
	 * 
	 * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
	 */
	public synchronized X509Certificate[] getAcceptedIssuers() {
		return itsX509TrustManager.getAcceptedIssuers();
	}
	
	/**
	 * Checking a certificate chain against a given CRL store
	 * @param chain_certs
	 * @throws CertificateException
	 * @throws IllegalArgumentException
	 */
	private void checkChainForRevocation(X509Certificate[] chain_certs) 
		throws CertificateException, IllegalArgumentException {
		
		Date now = new Date();
		//
		// Test each cert in the chain against the CRLs. Here we take advantage
		// of the fact that the following cert in the chain will always
		// sign the current one. So we can get the signer's key to check the
		// revocation list for the current cert.
		//
		// Note that this last for loop will not test the LAST cert in the
		// chain;
		// instead this is done below if needed.
		//
		// there is definitely a lot of assumption that the cert order in the chain has been verified
		// by the time it reaches here
		for (int i = 0, max = chain_certs.length; i < max - 1; i++) {
			// Each cert is checked with the next one as its signer, so this relies on leaf-first
			// order; a one-element chain skips this loop.
			checkCertificateForRevocation(chain_certs[i], chain_certs[i + 1], now);
		}
		//
		// Test the last cert in the chain against the CRLs. The difference
		// here is that if the last cert is a CA root, then it SHOULD NOT have
		// a CRL, otherwise, the cert signer SHOULD have one.
		//
		int last_ix = chain_certs.length - 1;
		// An empty chain fails here with ArrayIndexOutOfBoundsException, since the loop above does
		// not run and last_ix is -1.
		X509Certificate cert = chain_certs[last_ix];
		// A self-issued last cert is taken as a root and not checked; any other last cert is
		// checked without a signer, so its CRLs are not signature-verified.
		if( !cert.getSubjectDN().equals( cert.getIssuerDN() ) )
			checkCertificateForRevocation( cert, null, now );
	}
	
    /**
     * Checks a single certificate against the CRLs of its issuer, verifying each CRL
     * with the signer's key when a signer certificate is given.
     */
    private void checkCertificateForRevocation(X509Certificate cert, X509Certificate signerCert, Date now) 
    		throws CertificateException, IllegalArgumentException {
    	// Every matching CRL is applied, and the first failing one ends the check.
    	try {
    		X509CRLSelector acrlselect = new X509CRLSelector();
    		acrlselect.addIssuerName(cert.getIssuerX500Principal().getEncoded());
    		acrlselect.setCertificateChecking(cert);
    		Collection crls = itsCRLStore.getCRLs(acrlselect);
			Iterator i_crls = crls.iterator();
			while (i_crls.hasNext()) {
				X509CRL crl = (X509CRL) i_crls.next();
				// The selector filters by issuer name, but each CRL is compared again on its
				// principal before use.
				if (!cert.getIssuerX500Principal().equals(crl.getIssuerX500Principal()))
					continue;		//check to make sure the cert is issuer by the CA that issues the CRL
				// 1. First check the issuer list to see if it is within the allowed period
				if (now.before(crl.getThisUpdate()) || !now.before(crl.getNextUpdate())) {
					// signerCert is null when the last cert in the chain is checked, so a stale
					// CRL at that point raises NullPointerException, which is then rewrapped as a
					// CertificateException below.
					Log.log(SecurityMessages.RT_FAIL_CRL_CHECK, 
							new Object[] { "CRL not valid for: " + signerCert.getSubjectDN() });
					throw new CertificateException("CRL not valid for: " + signerCert.getSubjectDN());
				}

				// 2. Now we verify the crl if signer is not null
				if (signerCert != null) {
					boolean[] key_usage = signerCert.getKeyUsage();
					// A signer with no key usage extension is allowed to sign CRLs; only a present
					// extension without bit 6 (cRLSign) is rejected.
					if (key_usage != null) {
						//
						// Verify that the signer certificate is allowed to sign CRLs!
						if (key_usage.length < 7 ||
							key_usage[6] == false)	{
							// we demand key usage
							Log.log(SecurityMessages.RT_FAIL_CRL_CHECK,
									new Object[] { "Issuer certificate keyusage extension does not permit crl signing: " +
									 signerCert.getSubjectDN()});
								throw new CertificateException("Issuer certificate keyusage extension does not permit crl signing: " + 
										signerCert.getSubjectDN());
						}
					}
					// 2.1 We check if the signerCert is the trusted sender for the crl
					crl.verify(signerCert.getPublicKey());
									
				}
				// 3. See if the cert has been revoked by now
				X509CRLEntry revoked_cert = crl.getRevokedCertificate(cert.getSerialNumber());
				// An entry dated in the future does not reject the cert yet.
				if (revoked_cert != null)
					if ( !now.before(revoked_cert.getRevocationDate()) ) {
						//
						// Certificate is revoked.
						//
						Log.debug(SecurityMessages.CATALOG,
								new Object[]{"Rejected revoked certificate : ", cert});
						throw new CertificateException("Certificate is revoked after " + 
								revoked_cert.getRevocationDate());
					}
			}
		} catch (Exception e) {
			// Every failure, including the CertificateExceptions thrown inside, is rewrapped here,
			// so callers get only the message text and not the original exception type.
			throw new CertificateException(Util.getMessage(e));
		}
    }
}
