/*
 * Symmetric variant of the shared binding base, told apart only by reporting SymmetricBinding as
 * its type.
 */
package com.ixderio.soapstation.db;

import com.ixderio.security.plugin.SecurityBindingType;

public class SymmetricBinding11AndUp extends AsymmetricSymmetricBinding11AndUp {

    @Override
    public SecurityBindingType type() {
        return SecurityBindingType.SymmetricBinding;
    }
}
