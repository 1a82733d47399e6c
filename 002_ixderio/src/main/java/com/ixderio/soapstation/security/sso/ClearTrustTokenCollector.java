package com.ixderio.soapstation.security.sso;

import com.ixderio.security.plugin.ICredential;
import com.ixderio.soapstation.security.plugin.TokenDescription;
import com.ixderio.soapstation.security.wssec.WSSECBinaryToken;
import com.ixderio.soapstation.security.wssec.WSSecurityBinaryTokenCollector;

/**
 * WS-Security sso token collector implementation for ClearTrust
 * 
 * 
 */
public class ClearTrustTokenCollector extends WSSecurityBinaryTokenCollector {

	public ClearTrustTokenCollector() {
		itsTransportTypes = new String[] { "*" };
		itsTokenDescription = new TokenDescription("CLEAR_TRUST_CREDENTIAL",
				"WS_SECURITY_BINARY_TOKEN");
	}

	protected ICredential extractCredential(WSSECBinaryToken aBinaryToken) {
		// Only accept the token if its ValueType matches that used by the
		// ClearTrust implementation
		if (aBinaryToken.getValueType().endsWith("ClearTrustSSOSecurityToken")) {
			return new ClearTrustCredential(aBinaryToken);
		}
		return null;
	}
}
