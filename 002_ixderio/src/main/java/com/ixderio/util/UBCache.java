package com.ixderio.util;

/**
 * A cache with an upper bound on its size: beyond it the entry least recently used is dropped.
 */
public class UBCache<K, V> implements ICache<K, V>
{
    private final UBCacheJDK14<K, V> itsMap;

    protected UBCache(int _initialCapacity, int _maxSize, boolean _accessOrder)
    {
        itsMap = new UBCacheJDK14<K, V>(_initialCapacity, _maxSize, _accessOrder);
    }

    /**
     * A cache sized from <code>_initialCapacity</code> up to <code>_maxSize</code> entries, made
     * safe for several threads when <code>_synchronized</code>.
     */
    public static <K, V> ICache<K, V> create(boolean _synchronized, int _initialCapacity, int _maxSize)
    {
        // Always in access order: a get counts as a use, so the entry least recently read or
        // written is dropped first.
        ICache<K, V> cache = new UBCache<K, V>(_initialCapacity, _maxSize, true);
        // Unsynchronized, the cache must stay on one thread, because in access order even get
        // changes the map.
        return _synchronized ? new SynchronizedCache<K, V>(cache) : cache;
    }

    public V get(Object _key)
    {
        return itsMap.get(_key);
    }

    public V put(K _key, V _value)
    {
        return itsMap.put(_key, _value);
    }

    public V remove(Object _key)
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
