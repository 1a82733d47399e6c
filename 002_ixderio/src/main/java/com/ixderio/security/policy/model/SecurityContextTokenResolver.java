/*
 * Token resolver for security context tokens, registered as a primary token under a fixed
 * credential name.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.TokenType;

public class SecurityContextTokenResolver extends BaseTokenResolver
{
    public SecurityContextTokenResolver()
    {
        super(TokenType.Primary, "SCT_CREDENTIAL");
    }

    public String toString()
    {
        return "SecurityContextTokenResolver";
    }
}
