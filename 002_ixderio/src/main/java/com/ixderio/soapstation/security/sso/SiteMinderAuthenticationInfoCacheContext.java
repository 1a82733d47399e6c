/*
 * Describes one authentication request, made with a token, a username and password, or a
 * certificate, together with the client IP and resource, so it can serve as a cache key. Each
 * constructor sets a single credential type, leaves the other credential fields null, and
 * concatenates a key string. equals and hashCode use only that string.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.APIException;
import com.ixderio.soapstation.security.SSTCertificateService;

import java.security.cert.X509Certificate;

public class SiteMinderAuthenticationInfoCacheContext {

	public enum CredentialType { USERNAME, CERTIFICATE, TOKEN };
	
	private CredentialType 		itsCredentialType;
	private String				itsToken;
	private String				itsUsername;
	private String				itsPassword;
	private X509Certificate		itsCertificate;
	private String				itsClientIpAddress;
	private String				itsResource;
	private String				itsKey;
	
	public SiteMinderAuthenticationInfoCacheContext (String token, String clientIpAddress, String resource) {
		itsCredentialType = CredentialType.TOKEN;
		itsToken = token;
		itsClientIpAddress = clientIpAddress;
		itsResource = resource;
		itsKey = String.valueOf(itsCredentialType) + token + clientIpAddress + resource;
	}
	
	public SiteMinderAuthenticationInfoCacheContext (String username, String password, String clientIpAddress, String resource) {
		itsCredentialType = CredentialType.USERNAME;
		itsUsername = username;
		itsPassword = password;
		itsClientIpAddress = clientIpAddress;
		itsResource = resource;
		// The password is part of the key, so the same user with a different password produces a
		// separate entry.
		itsKey = String.valueOf(itsCredentialType) + username + password + clientIpAddress + resource;
	}
	
	public SiteMinderAuthenticationInfoCacheContext (X509Certificate certificate, String clientIpAddress, String resource)
			throws APIException {
		itsCredentialType = CredentialType.CERTIFICATE;
		itsCertificate = certificate;
		itsClientIpAddress = clientIpAddress;
		itsResource = resource;
		// The certificate enters the key through buildCertificateSearchKey rather than the object
		// itself; that call can throw APIException, which is why this constructor declares it.
		itsKey = String.valueOf(itsCredentialType) + SSTCertificateService.buildCertificateSearchKey(certificate) + clientIpAddress + resource;		
	}
	
	public CredentialType getCredentialType () {
		return itsCredentialType;
	}
	
	public String getToken () {
		return itsToken;
	}

	public String getUsername () {
		return itsUsername;
	}

	public String getPassword () {
		return itsPassword;
	}

	public X509Certificate getCertificate () {
		return itsCertificate;
	}

	public String getClientIpAddress () {
		return itsClientIpAddress;
	}

	public String getResource () {
		return itsResource;
	}
	
	/**
	 * Only the key string is compared. Because the resource is in the key, the same credentials
	 * used against two resources are two entries.
	 */
	public boolean equals (Object obj) {
		if (obj == this) {
			return true;
		} else if (obj instanceof SiteMinderAuthenticationInfoCacheContext) {
			SiteMinderAuthenticationInfoCacheContext context = (SiteMinderAuthenticationInfoCacheContext)obj;
			return itsKey.equals(context.itsKey);
		} else {
			return false;
		}
	}
	
	/**
	 * Hashes the same string equals compares, so equal contexts always share a hash.
	 */
	public int hashCode () {
		return itsKey.hashCode();
	}
}
