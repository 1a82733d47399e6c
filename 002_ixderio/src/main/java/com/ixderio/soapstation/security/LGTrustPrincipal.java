/*
 * Named principal produced by trust authentication; it holds only a name and reports membership in
 * no role.
 */
package com.ixderio.soapstation.security;

import com.ixderio.security.plugin.IPrincipal;
import com.ixderio.security.plugin.IRole;

public class LGTrustPrincipal implements IPrincipal {
	private String itsName;

	public LGTrustPrincipal(String name) {
		itsName = name;
	}

	public String getName() {
		return itsName;
	}

	public boolean isInRole(IRole role) throws Exception {
		return false;
	}
}	// LGTrustPrincipal
