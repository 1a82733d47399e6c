package com.ixderio;

/**
 * Something that holds resources to release once it is no longer used.
 */
public interface IDisposable
{
    /**
     * Called when the object is no longer used, to release what it holds.
     */
    void dispose();
}
