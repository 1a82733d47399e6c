package com.ixderio.util;

/**
 * A cache made safe for several threads: each call holds the lock of this wrapper.
 */
public class SynchronizedCache implements ICache
{
    private final ICache itsCache;

    public SynchronizedCache(ICache _cache)
    {
        itsCache = _cache;
    }

    public synchronized Object get(Object _key)
    {
        return itsCache.get(_key);
    }

    public synchronized Object put(Object _key, Object _value)
    {
        return itsCache.put(_key, _value);
    }

    public synchronized Object remove(Object _key)
    {
        return itsCache.remove(_key);
    }

    public synchronized void clear()
    {
        itsCache.clear();
    }

    public synchronized int size()
    {
        return itsCache.size();
    }
}
