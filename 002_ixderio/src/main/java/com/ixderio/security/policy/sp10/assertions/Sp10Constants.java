package com.ixderio.security.policy.sp10.assertions;

/**
 * Holds the bare local element names, without prefix or namespace, of the security token kinds
 * that SP 1.0 assertions refer to. These are username, X.509 certificate, Kerberos, SAML and
 * binary tokens, several single-sign-on token types, and transport-level forms such as HTTP
 * username/password and SSL client certificates. Only constants are declared.
 */
public interface Sp10Constants {
	//
	// Local names of security token types used in the assertions
	//
	public static final String USERNAME_TOKEN_LN = "UsernameToken";
	public static final String X509CERT_LN = "X509v3";
	public static final String KERBEROS5ST_LN = "Kerberosv5ST";
	public static final String SAML_LN = "SAMLAssertion";
	public static final String BINARY_TOKEN_LN = "BinaryToken";
	public static final String SITEMINDER_SSO_TOKEN_LN = "SiteMinderSSOSecurityToken";
	public static final String ACCESSMANAGER_SSO_TOKEN_LN = "AccessManagerSSOSecurityToken";
	public static final String CLEARTRUST_SSO_TOKEN_LN = "ClearTrustSSOSecurityToken";
	public static final String SELECTACCESS_SSO_TOKEN_LN = "SelectAccessSSOSecurityToken";
	public static final String TIVOLI_SSO_TOKEN_LN = "TivoliSSOSecurityToken";
	public static final String HTTP_USERNAME_PASSWORD_LN = "HTTPUsernamePassword";
	public static final String SSL_CERTIFICATE_LN = "SSLClientCertificate";
	public static final String IXDERIO_USERNAME_PASSWORD_LN = "IxderioTransportUsernamePassword";
}
