package com.ixderio.util;

/**
 * Something shared that counts its users: each acquire is paired with one release; the last
 * release ends it.
 */
public interface IRefCounted
{
    void acquire();

    /**
     * Call this exactly once for each acquire. The call that matches the last acquire ends the
     * object.
     */
    void release();
}
