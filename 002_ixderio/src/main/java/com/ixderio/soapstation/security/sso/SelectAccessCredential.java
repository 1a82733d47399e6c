package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

/**
 * Credential employed by clients providing an opaque token to be validated against SelectAccess.
 *
 * @see WSSECBinaryToken
 */
public class SelectAccessCredential extends OpaqueWSSecurityBinaryTokenCredential
{
    public int getPriority()
    {
        return 10;
    }

    public String getCredentialType()
    {
        // Must match the credential type listed by SelectAccessAuthenticator.
        return "SELECT_ACCESS_CREDENTIAL";
    }

    public String getUsername()
    {
        // Fixed display name. The actual user DN comes from SelectAccess only when the token is
        // validated.
        return "SelectAccess user";
    }

    public String getTokenFormat()
    {
        return "WS_SECURITY_BINARY_TOKEN";
    }

    public SelectAccessCredential(WSSECBinaryToken token)
    {
        super(token);
    }
}
