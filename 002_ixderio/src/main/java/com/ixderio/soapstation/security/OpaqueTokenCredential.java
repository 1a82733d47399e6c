/*
 * Wraps a token string as an opaque credential whose value, username, equality and hash all come
 * from the token alone, with a fixed priority of 10 and a caller-supplied type and format.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IOpaqueCredential;

public class OpaqueTokenCredential implements IOpaqueCredential {
    protected String itsToken;
    private String itsCredentialType;
    private String itsTokenFormat;

    public OpaqueTokenCredential(String token, String credentialType, String tokenFormat) {
        itsToken = token;
        itsCredentialType = credentialType;
        itsTokenFormat = tokenFormat;
    }

    @Override
    public Object getValue() {
        return itsToken;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public String getCredentialType() {
        return itsCredentialType;
    }

    @Override
    public String getUsername() {
        // The username is the token itself, so a null token makes this, equals and hashCode throw
        // NullPointerException.
        return getValue().toString();
    }

    @Override
    public String getTokenFormat() {
        return itsTokenFormat;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("\nToken Information:");
        buffer.append("\nToken Value = ").append(itsToken);
        return buffer.toString();
    }

    @Override
    public boolean equals(final Object other) {
        // Type and format are ignored, so two credentials with the same token but different types
        // are equal, matching hashCode.
        if (other == this)
            return true;
        else if (other instanceof OpaqueTokenCredential)
            return ((OpaqueTokenCredential) other).getValue().equals(getValue());
        else
            return false;
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String getDetailedInfo() {
        return toString();
    }

}
