package com.ixderio;

/**
 * An object of one server that others reach remotely through {@link APIFactory}.
 */
public interface IIxderioRemoteObject
{
}
