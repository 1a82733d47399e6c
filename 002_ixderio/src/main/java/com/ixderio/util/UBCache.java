package com.ixderio.util;

/**
 * A cache with an upper bound on its size: beyond it the entry least recently used is dropped.
 */
public class UBCache implements ICache
{
    private final UBCacheJDK14<Object, Object> itsMap;

    protected UBCache(int _initialCapacity, int _maxSize, boolean _accessOrder)
    {
        itsMap = new UBCacheJDK14<Object, Object>(_initialCapacity, _maxSize, _accessOrder);
    }

    /**
     * A cache sized from <code>_initialCapacity</code> up to <code>_maxSize</code> entries, made
     * safe for several threads when <code>_synchronized</code>.
     */
    public static ICache create(boolean _synchronized, int _initialCapacity, int _maxSize)
    {
        ICache cache = new UBCache(_initialCapacity, _maxSize, true);
        return _synchronized ? new SynchronizedCache(cache) : cache;
    }

    public Object get(Object _key)
    {
        return itsMap.get(_key);
    }

    public Object put(Object _key, Object _value)
    {
        return itsMap.put(_key, _value);
    }

    public Object remove(Object _key)
    {
        return itsMap.remove(_key);
    }

    public void clear()
    {
        itsMap.clear();
    }

    public int size()
    {
        return itsMap.size();
    }
}
