package com.ixderio.security.plugin;

public enum SecurityBindingType
{
    TransportBinding,
    SymmetricBinding,
    AsymmetricBinding;
}
