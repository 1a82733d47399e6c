/*
 * SAML token assertion that adds a profile name and a key identifier reference flag. It wires in a
 * SAMLAssertionResolver for the same token type, so message parts are found from matching SAML
 * token references.
 */
package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.ITokenDescription;
import com.ixderio.security.plugin.TokenInclusion;
import com.ixderio.security.plugin.TokenType;

/**
 * Extra info for WssSamlV11Token10 or WssSamlV11Token11 assertions.
 * 
 * 
 */
public class SAMLTokenAssertion extends BaseTokenAssertion
{
    private boolean itsRequireKeyIdentifierReference;
    /**
     * Defaults to WssSamlV11Token11 unless setProfile replaces it.
     */
    private String itsProfile = "WssSamlV11Token11";

    public boolean getRequireKeyIdentifierReference()
    {
        return itsRequireKeyIdentifierReference;
    }

    public void setRequireKeyIdentifierReference(boolean require)
    {
        itsRequireKeyIdentifierReference = require;
    }

    public String getProfile()
    {
        return itsProfile;
    }

    public void setProfile(String profile)
    {
        itsProfile = profile;
    }

    public SAMLTokenAssertion(TokenType type, ITokenDescription description, TokenInclusion inclusion)
    {
        super(type, description, inclusion, new SAMLAssertionResolver(type));
    }

    protected String doToString()
    {
        StringBuilder s = new StringBuilder(128);
        s.append("SAML Token Assertion:");
        s.append("\n  Profile: ").append(itsProfile);
        // The profile line comes before the shared lines, and the key identifier flag after them;
        // the whole text is cached after the first call.
        toString(s);
        if (itsRequireKeyIdentifierReference)
            s.append("\n  RequireKeyIdentifierReference");
        return s.toString();
    }

}
