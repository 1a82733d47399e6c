package com.ixderio.util;

/**
 * A bounded map of values by key, which may forget entries to stay within its bound.
 */
public interface ICache<K, V>
{
    V get(Object _key);

    /** Stores the value and returns the value the key had, if any. */
    V put(K _key, V _value);

    V remove(Object _key);

    void clear();

    /**
     * The size may drop without a remove, since the cache forgets entries to stay within its
     * bound.
     */
    int size();
}
