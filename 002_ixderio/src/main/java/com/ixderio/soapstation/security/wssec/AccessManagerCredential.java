/*
 * Wraps a WSSECBinaryToken as a credential with fixed priority 10 and a fixed user name,
 * credential type and token format. All token handling is inherited from
 * OpaqueWSSecurityBinaryTokenCredential.
 */
package com.ixderio.soapstation.security.wssec;

import com.ixderio.soapstation.security.sso.OpaqueWSSecurityBinaryTokenCredential;

/**
 * 
 * A WSS Binary Token credential for AccessManager.
 *
 */
public class AccessManagerCredential extends OpaqueWSSecurityBinaryTokenCredential {
    
    /**
     * 
     * @return The priority of AccessManager's token.
     */
    public int getPriority() {
        return 10;
    }

	public String getUsername() {
		return "AccessManager user";
	}

	public String getCredentialType() {
        return "ACCESS_MANAGER_CREDENTIAL";
    }
    
    public String getTokenFormat() {
    	return "WS_SECURITY_BINARY_TOKEN";
    }

	public AccessManagerCredential(WSSECBinaryToken token) {
		super(token);	
	}
}
