package com.ixderio.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map with an upper bound: once it holds more than its maximum, the entry least recently used
 * is dropped.
 */
public class UBCacheJDK14<K, V> extends LinkedHashMap<K, V>
{
    private static final long serialVersionUID = 1L;

    private final int itsMaxSize;

    public UBCacheJDK14(int _initialCapacity, int _maxSize)
    {
        this(_initialCapacity, _maxSize, true);
    }

    /** <code>_accessOrder</code>: drop the least recently used; else the oldest put. */
    public UBCacheJDK14(int _initialCapacity, int _maxSize, boolean _accessOrder)
    {
        // The capacity is at least 1; 0.75 is the usual load factor of a hash map.
        super(Math.max(1, _initialCapacity), 0.75f, _accessOrder);
        itsMaxSize = _maxSize;
    }

    public int getMaxSize()
    {
        return itsMaxSize;
    }

    protected boolean removeEldestEntry(Map.Entry<K, V> _eldest)
    {
        // Called after each put: a maximum of 0 or less means no bound; with a maximum of 2, a
        // third entry drops the eldest.
        return itsMaxSize > 0 && size() > itsMaxSize;
    }
}
