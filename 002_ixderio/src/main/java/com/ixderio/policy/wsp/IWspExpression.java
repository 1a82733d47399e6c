package com.ixderio.policy.wsp;

/**
 * An Expression represents a policy assertion or a construct that may contain
 * either a set of assertions, or a nested construct. 
 * 
 *
 */
public interface IWspExpression
{

    /**
     * Returns the namespace URI of this node.
     * 
     * @return namespace
     */
    public String getNamespaceURI();

    /**
     * Returns the local name of this node.
     * 
     * @return local name
     */
    public String getName();
    
}
