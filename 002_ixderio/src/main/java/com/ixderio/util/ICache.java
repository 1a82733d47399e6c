package com.ixderio.util;

/**
 * A bounded map of values by key, which may forget entries to stay within its bound.
 */
public interface ICache
{
    Object get(Object _key);

    /** Stores the value and returns the value the key had, if any. */
    Object put(Object _key, Object _value);

    Object remove(Object _key);

    void clear();

    int size();
}
