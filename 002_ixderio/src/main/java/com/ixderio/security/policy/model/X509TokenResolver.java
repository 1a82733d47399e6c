/*
 * Passes the token type and the fixed kind X509V3_CERTIFICATE to the base resolver, and prints a
 * constant name.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.TokenType;

public class X509TokenResolver extends BaseTokenResolver {
	public X509TokenResolver(TokenType tokenType) {
		super(tokenType, "X509V3_CERTIFICATE");
	}
	
	public String toString() {
		return "X509TokenResolver";
	}
}
