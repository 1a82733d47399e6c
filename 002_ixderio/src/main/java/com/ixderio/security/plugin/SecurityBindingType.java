package com.ixderio.security.plugin;

/**
 * The WS-SecurityPolicy binding of a message: how its security is carried.
 */
public enum SecurityBindingType
{
    /**
     * Security comes from the transport alone.
     */
    TransportBinding,
    /**
     * One token protects both directions.
     */
    SymmetricBinding,
    AsymmetricBinding;
}
