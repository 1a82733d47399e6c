package com.ixderio.security.policy.model;

import com.ixderio.security.plugin.ITokenAssertion;

public interface ITokenAssertionInternal extends ITokenAssertion
{

    /**
     * Gets the <code>IMessagePartResolver</code> to determine which parts of
     * the message correspond to this <code>TokenAssertion</code>
     * 
     * @return IMessagePartResolver
     */
    public abstract IMessagePartResolver getMessagePartResolver();

    /**
     * BaseTokenAssertion answers false; subclasses that need confidentiality override it.
     */
    public abstract boolean requiresConfidentiality();

}
