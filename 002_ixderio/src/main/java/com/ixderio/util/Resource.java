package com.ixderio.util;

/**
 * A resource of a {@link ResourcePool}: taken with acquire, given back with {@link #release}.
 */
public class Resource
{
    @SuppressWarnings("rawtypes")
    private final ResourcePool itsPool;
    private long itsLastUse = System.currentTimeMillis();
    private boolean itIsValid = true;

    @SuppressWarnings("rawtypes")
    public Resource(ResourcePool _pool)
    {
        itsPool = _pool;
    }

    @SuppressWarnings("rawtypes")
    public ResourcePool getPool()
    {
        return itsPool;
    }

    /** Gives the resource back to its pool (an invalid one is closed instead). */
    @SuppressWarnings("unchecked")
    public void release()
    {
        // The pool's idle cleaner compares this release time with the idle time.
        itsLastUse = System.currentTimeMillis();
        if (itsPool != null) {
            itsPool.giveBack(this);
        }
        else {
            close();
        }
    }

    /** Marks the resource as not to be used again: it is closed when given back. */
    public synchronized void invalidate()
    {
        itIsValid = false;
    }

    public synchronized boolean isValid()
    {
        return itIsValid;
    }

    long getLastUse()
    {
        return itsLastUse;
    }

    /** Frees what the resource holds; called when the pool drops it. */
    protected void close()
    {
    }
}
