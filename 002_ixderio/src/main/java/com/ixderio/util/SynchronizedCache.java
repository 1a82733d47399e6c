package com.ixderio.util;

/**
 * A cache made safe for several threads: each call holds the lock of this wrapper.
 */
public class SynchronizedCache<K, V> implements ICache<K, V>
{
    /**
     * Only calls made through this wrapper hold its lock; code that calls the wrapped cache
     * directly does not.
     */
    private final ICache<K, V> itsCache;

    public SynchronizedCache(ICache<K, V> _cache)
    {
        itsCache = _cache;
    }

    public synchronized V get(Object _key)
    {
        return itsCache.get(_key);
    }

    public synchronized V put(K _key, V _value)
    {
        return itsCache.put(_key, _value);
    }

    public synchronized V remove(Object _key)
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
