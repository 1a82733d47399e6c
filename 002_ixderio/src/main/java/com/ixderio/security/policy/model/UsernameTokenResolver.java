/*
 * Passes the token type and the fixed kind USERNAME_PASSWORD to the base resolver, and prints a
 * constant name.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.TokenType;

public class UsernameTokenResolver extends BaseTokenResolver {
	public UsernameTokenResolver(TokenType tokenType) {
		super(tokenType, "USERNAME_PASSWORD");
	}
	
	public String toString() {
		return "UsernameTokenResolver";
	}
}
