package com.ixderio.soapstation.security;

import com.ixderio.db.Xmlns;
import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.policy.model.CryptographicAlgorithms;
import com.ixderio.security.policy.sp11andup.Sp11AndUpConstants;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.xml.IXmlns;

/**
 * Constants of the security runtime: the token descriptions of the credential types the product
 * knows, the WS-Security 1.0 namespace and the defaults of WS-Security 1.0 policies, besides the
 * WS-SecurityPolicy names.
 */
public interface SecurityConstants extends Sp11AndUpConstants
{
    /** The WS-Security 1.0 (OASIS, January 2004) namespace. */
    IXmlns WSSE_10_XMLNS = new Xmlns("wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");

    /** The lower-case name of the product's own authorization transport header. */
    String ACT_AUTHORIZATION_HEADER_LC = "act-authorization";

    /** The algorithm suite of WS-Security 1.0 policies that name none: Triple DES with RSA 1.5 key transport. */
    CryptographicAlgorithms DEFAULT_SECURITY_10_CRYPT_ALGS = CryptographicAlgorithms.TripleDesRsa15;

    /**
     * Each description pairs a credential type with the place the token travels. USERNAME_PASSWORD
     * appears three times (WS-Security token, HTTP header, product header), so only the pair tells
     * them apart.
     */
    ITokenDescription WSS_USERNAME_TOKEN_TD = new TokenDescription("USERNAME_PASSWORD", "WS_SECURITY_USERNAME_TOKEN");
    ITokenDescription WSS_X509_TD = new TokenDescription("X509V3_CERTIFICATE", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription KERBEROS5_ST_TD = new TokenDescription("KERBEROSV5ST", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription SAML_TD = new TokenDescription("SAML_CREDENTIAL", "WS_SECURITY_SAML_ASSERTION");
    ITokenDescription SECURITY_CONTEXT_TOKEN_TD = new TokenDescription("SCT_CREDENTIAL", "WS_SECURITY_SECURITY_CONTEXT_TOKEN");
    /**
     * The single sign-on credentials all travel as binary security tokens; only their credential
     * names differ.
     */
    ITokenDescription SITEMINDER_TD = new TokenDescription("SITE_MINDER_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription ACCESS_MANAGER_TD = new TokenDescription("ACCESS_MANAGER_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription CLEAR_TRUST_TD = new TokenDescription("CLEAR_TRUST_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription SELECT_ACCESS_TD = new TokenDescription("SELECT_ACCESS_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
    ITokenDescription TIVOLI_TD = new TokenDescription("TIVOLI_CREDENTIAL", "WS_SECURITY_BINARY_TOKEN");
    /**
     * Transport-level tokens: these two pair with the WS-Security username and X.509 tokens above.
     * The next one uses the product's own header, ACT_AUTHORIZATION_HEADER_LC.
     */
    ITokenDescription HTTP_USERNAME_TD = new TokenDescription("USERNAME_PASSWORD", "TRANSPORT_HEADER");
    ITokenDescription SSL_X509_TD = new TokenDescription("X509V3_CERTIFICATE", "SSL_CERTIFICATE");
    ITokenDescription IXDERIO_USERNAME_TD = new TokenDescription("USERNAME_PASSWORD", "IXDERIO_TRANSPORT_HEADER");
}
