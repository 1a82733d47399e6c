package com.ixderio.security.plugin;

/**
 * A token that a security policy asks for.
 */
public interface ITokenAssertion
{
    Object getProperty(String theName);

    ITokenDescription getTokenDescription();

    /**
     * This is the IncludeToken value of the policy assertion.
     */
    TokenInclusion getTokenInclusion();

    TokenType getTokenType();
}
