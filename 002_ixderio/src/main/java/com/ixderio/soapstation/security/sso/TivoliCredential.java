/*
 * Describes a Tivoli token received as a WS-Security binary token and fixes its credential type,
 * token format and priority; getUsername returns a fixed placeholder, not the token's user.
 */
package com.ixderio.soapstation.security.sso;

import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;

public class TivoliCredential extends OpaqueWSSecurityBinaryTokenCredential {

    public int getPriority() {
        return 10;
    }

    public String getCredentialType() {
        return "TIVOLI_CREDENTIAL";
    }

    public String getUsername() {
        return "Tivoli name";
    }

    public String getTokenFormat() {
        return "WS_SECURITY_BINARY_TOKEN";
    }

    public TivoliCredential(WSSECBinaryToken securityToken) {
        super(securityToken);
    }
}
