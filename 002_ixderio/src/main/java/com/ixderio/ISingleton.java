package com.ixderio;

/**
 * A task implementation of which the server keeps a single instance for every call.
 */
public interface ISingleton
{
}
