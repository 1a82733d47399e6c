/*
 * Models a username-token policy assertion whose profile starts as WssUsernameToken10 until
 * setProfile replaces it. The constructor hands the base class the token type, description and
 * inclusion, plus a resolver built from that same type. doToString renders all four values as
 * indented lines.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;

/**
 * The UsernameTokenAssertion class represents a UsernameToken assertion.
 */
public class UsernameTokenAssertion extends BaseTokenAssertion {
	private String itsProfile = "WssUsernameToken10";

	/**
	 * Constructor
	 */
	public UsernameTokenAssertion(TokenType tokenType, ITokenDescription tokenDescription, TokenInclusion tokenInclusion) {
		// The resolver gets the same token type as the base class, so both work from one type.
		super(tokenType, tokenDescription, tokenInclusion, new UsernameTokenResolver(tokenType));
	}

	/**
	 * Gets the profile
	 */
	public String getProfile() {
		return itsProfile;
	}

	/**
	 * Sets the profile
	 */
	public void setProfile(String profile) {
		itsProfile = profile;
	}

	public boolean requiresConfidentiality() {
		// Returns true for every instance, whatever profile or inclusion is set.
		return true;
	}

	protected String doToString() {
		StringBuffer buf = new StringBuffer(128);
		synchronized (buf) {
			buf.append("UsernameTokenAssertion:");
			buf.append("\n  Token Inclusion: ").append(getTokenInclusion());
			buf.append("\n  Token Type: ").append(getTokenType());
			buf.append("\n  Token Description: ").append(getTokenDescription());
			// A null profile prints as "null", since StringBuffer appends that text for a null
			// String.
			buf.append("\n  Profile: ").append(itsProfile);
			return buf.toString();
		}
	}
}
