/*
 * Token resolver that matches token references of the given token type whose credential type is
 * SAML_CREDENTIAL.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.TokenType;

public class SAMLAssertionResolver extends BaseTokenResolver
{
    public SAMLAssertionResolver(TokenType type)
    {
        super(type, "SAML_CREDENTIAL");
    }
    
    public String toString()
    {
        return "SAMLAssertionResolver";
    }
}
