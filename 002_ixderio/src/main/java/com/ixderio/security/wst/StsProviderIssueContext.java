/*
 * Carries the state of one IStsProvider issue call: the requested token type, the request and its
 * response, and the caller's credentials and authentication token. It also holds key material: the
 * session key, algorithm suite, service certificate and public key KeyInfo. The token type is
 * fixed at construction; every other field has a setter and stays null, or 0 for the expiration
 * time, until set.
 */
package com.ixderio.security.wst;

import com.ixderio.security.plugin.IAuthenticationToken;
import com.ixderio.security.plugin.ICredential;
import com.ixderio.security.plugin.IKeyContainer;
import com.ixderio.security.policy.model.AlgorithmSuite;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Context for issuing a security token using {@link IStsProvider}.
 */
public class StsProviderIssueContext implements IStsProvider.IIssueContext {

	private String itsTokenType;
	private List<ICredential> itsCredentials;
	private IAuthenticationToken itsAuthenticationToken;
	/**
	 * Raw session key bytes; the setter stores the array it is given and the getter returns that
	 * same array.
	 */
	private byte[] itsSessionKey;
	private AlgorithmSuite itsAlgorithmSuite;
	private IKeyContainer itsServiceCertificate;
	private WstRequestSecurityToken itsRST;
	private WstRequestSecurityTokenResponse itsRSTR;
	/**
	 * KeyInfo element of the public key, when a public key is to be used
	 * for proof of possession.
	 */
	private Element itsPublicKeyKeyInfoElement;
	/**
	 * Token expiration as a plain long, 0 until setTokenExpirationTime is called.
	 */
	private long itsTokenExpirationTime;
	
	/**
	 * The token type has no setter, so it keeps the value passed here, null included.
	 */
	public StsProviderIssueContext(String tokenType) {
		itsTokenType = tokenType;
	}
	public String getTokenType() {
		return itsTokenType;
	}
	public AlgorithmSuite getAlgorithmSuite() {
		return itsAlgorithmSuite;
	}
	public void setAlgorithmSuite(AlgorithmSuite algorithmSuite) {
		itsAlgorithmSuite = algorithmSuite;
	}
	public List<ICredential> getCredentials() {
		return itsCredentials;
	}
	public void setCredentials(List<ICredential> credentials) {
		itsCredentials = credentials;
	}

	public IAuthenticationToken getAuthenticationToken() {
		return itsAuthenticationToken;
	}
	public void setAuthenticationToken(IAuthenticationToken authenticationToken) {
		itsAuthenticationToken = authenticationToken;
	}
	
	public WstRequestSecurityToken getRST() {
		return itsRST;
	}
	public void setRST(WstRequestSecurityToken rst) {
		itsRST = rst;
	}

	public WstRequestSecurityTokenResponse getRSTR() {
		return itsRSTR;
	}
	public void setRSTR(WstRequestSecurityTokenResponse rstr) {
		itsRSTR = rstr;
	}
	public IKeyContainer getServiceCertificate() {
		return itsServiceCertificate;
	}
	public void setServiceCertificate(IKeyContainer serviceCertificate) {
		itsServiceCertificate = serviceCertificate;
	}
	public byte[] getSessionKey() {
		return itsSessionKey;
	}
	public void setSessionKey(byte[] sessionKey) {
		itsSessionKey = sessionKey;
	}
	public Element getPublicKeyKeyInfoElement() {
		return itsPublicKeyKeyInfoElement;
	}
	public void setPublicKeyKeyInfoElement(Element publicKeyKeyInfoElement) {
		itsPublicKeyKeyInfoElement = publicKeyKeyInfoElement;
	}
	public void setTokenExpirationTime(long tokenExpirationTime) {
		itsTokenExpirationTime=tokenExpirationTime;
	}
	public long getTokenExpirationTime() {
		return itsTokenExpirationTime;
	}
}
