/*
 * Credential that carries a ServerInteraction and turns it into an LGTrustPrincipal once
 * InterHelpTrust.checkTrust accepts it, using the interaction's security ID as the principal name.
 */
package com.ixderio.soapstation.security;

import com.ixderio.lg.interceptor.sdk.ServerInteraction;
import com.ixderio.lg.interceptor.sdk.helpers.InterHelpTrust;
import com.ixderio.security.plugin.ICredential;

public class LGTrustIdentity implements ICredential {
	private ServerInteraction itsServerInteraction;

	public LGTrustIdentity(ServerInteraction si) {
		itsServerInteraction = si;
	}

	public String getCredentialType() {
		return "LG_TRUST_CREDENTIAL";
	}

	public String getDetailedInfo() {
		return "LGTrustIdentity";
	}

	public int getPriority() {
		return 0;
	}

	public String getTokenFormat() {
		return "OTHER";
	}

	public String getUsername() {
		if (itsServerInteraction != null) {
			return itsServerInteraction.getSecurityID();
		}
		return null;
	}

	/**
	 * Authenticate Identity.
	 */
	public LGTrustPrincipal authenticate() throws Exception {
		LGTrustPrincipal principal = null;
		try {
			if (itsServerInteraction != null) {
				boolean authenticated = InterHelpTrust.checkTrust(itsServerInteraction);
				if (authenticated) {
					principal = new LGTrustPrincipal(itsServerInteraction.getSecurityID());
				} else {
					throw new Exception("*** TRUST ZONE VIOLATION ***");
				}
			} else {
				throw new Exception("LGTrustIdentity.authenticate: NULL SERVER INTERACTION");
			}
		} finally {
			// The interaction is dropped whether trust passes or fails, so each identity
			// authenticates at most once: a second call throws the null-interaction exception, and
			// getUsername then returns null.
			itsServerInteraction = null;
		}

		return principal;
	}
}	// LGTrustIdentity
