/*
 * Opaque WS-Security binary token credential for ClearTrust, with a fixed priority of 10, a fixed
 * credential type, token format and user name.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

public class ClearTrustCredential extends OpaqueWSSecurityBinaryTokenCredential
{
    public int getPriority() { return 10; }
    public String getCredentialType() { return "CLEAR_TRUST_CREDENTIAL"; }
    public String getUsername() {
        return "ClearTrust user";
    }
    public String getTokenFormat() { return "WS_SECURITY_BINARY_TOKEN";}

	public ClearTrustCredential(WSSECBinaryToken inToken)
	{
		super(inToken );
	}
}
