/*
 * Asymmetric variant of the shared binding base; its only behavior is reporting
 * SecurityBindingType.AsymmetricBinding from type().
 */
package com.ixderio.soapstation.db;

import com.ixderio.security.plugin.SecurityBindingType;

public class AsymmetricBinding11AndUp
	extends AsymmetricSymmetricBinding11AndUp {

	@Override
	public
	SecurityBindingType type() {
		return SecurityBindingType.AsymmetricBinding;
	}

}
