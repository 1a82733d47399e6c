package com.ixderio;

/**
 * An object of one server that others reach remotely through {@link APIFactory}.
 */
public interface IIxderioRemoteObject
{
    /** Returns when the object is reachable; throws if it is not. */
    public void ping() throws APIException;
}
