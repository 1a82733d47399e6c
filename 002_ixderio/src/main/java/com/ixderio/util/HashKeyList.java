/*
 * Key of any number of values for hash maps, compared and hashed element by element over a private
 * copy of the values.
 */
package com.ixderio.util;

import java.util.Arrays;
import java.util.List;

/**
 * A hash key of any number of values (the values of a record).
 */
public class HashKeyList extends HashKeyBase
{
    private final Object[] itsKeys;

    public HashKeyList(Object[] _keys)
    {
        super(null);
        // Null becomes empty, so a null and an empty list make equal keys.
        itsKeys = _keys == null ? new Object[0] : _keys.clone();
    }

    public HashKeyList(List<?> _keys)
    {
        this(_keys == null ? null : _keys.toArray());
    }

    protected boolean doEquals(HashKeyBase _other)
    {
        return Arrays.equals(itsKeys, ((HashKeyList) _other).itsKeys);
    }

    protected int buildHashCode()
    {
        return Arrays.hashCode(itsKeys);
    }

    public String toString()
    {
        return Arrays.toString(itsKeys);
    }
}
