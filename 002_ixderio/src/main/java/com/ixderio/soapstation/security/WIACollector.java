package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.ICredentialCollector;
import com.ixderio.soapstation.security.plugin.TokenDescription;

/**
 * Collector for WIA (Windows Integrated Authentication) credentials.
 * Collection is not supported; collectCredentials always throws
 * UnsupportedOperationException.
 */
public class WIACollector extends BaseCredentialCollector {
	
	public WIACollector() {
		// Unlike the Basic collector, this collector is limited to HTTP and HTTPS.
		itsTransportTypes = new String[] { "HTTP", "HTTPS" };
		itsTokenDescription = new TokenDescription("USERNAME_PASSWORD", "TRANSPORT_HEADER");
	}

	public void collectCredentials(ICredentialCollector.ICollectCredentialsContext theContext) throws Exception {
		// Any attempt to collect through this collector fails at run time.
		throw new UnsupportedOperationException();
	}

}
