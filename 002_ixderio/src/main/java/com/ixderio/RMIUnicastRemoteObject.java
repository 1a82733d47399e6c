package com.ixderio;

import java.io.Serializable;

/**
 * Base of the implementations of the tasks and remote objects: an object that the server exports,
 * so that its interface is called from other processes through {@link APIFactory}.
 */
public class RMIUnicastRemoteObject implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Protected, so only subclasses are made.
     */
    protected RMIUnicastRemoteObject()
    {
    }
}
