package com.ixderio.util;

import com.ixderio.BaseUtil;

/**
 * A key made of values, for hash maps: equal when its class and values are equal. The hash code
 * is computed once.
 */
public class HashKeyBase
{
    protected final Object itsKey1;
    private int itsHashCode;
    private boolean itHasHashCode;

    public HashKeyBase(Object _key1)
    {
        itsKey1 = _key1;
    }

    /** Whether the values of another key of the same class equal these. */
    protected boolean doEquals(HashKeyBase _other)
    {
        return BaseUtil.equals(itsKey1, _other.itsKey1);
    }

    protected int buildHashCode()
    {
        return BaseUtil.hashCode(itsKey1);
    }

    /**
     * This is final: subclasses change only doEquals and buildHashCode.
     */
    public final boolean equals(Object _other)
    {
        if (_other == this) {
            return true;
        }
        // The class must match exactly, not by instanceof, so keys of different sizes or
        // subclasses are never equal and the cast in doEquals holds.
        return _other != null && _other.getClass() == getClass() && doEquals((HashKeyBase) _other);
    }

    public final int hashCode()
    {
        // The hash is computed on first use and kept. The key's values must not change after that
        // in a way that changes their hashes.
        if (!itHasHashCode) {
            itsHashCode = buildHashCode();
            itHasHashCode = true;
        }
        return itsHashCode;
    }

    public String toString()
    {
        return String.valueOf(itsKey1);
    }
}
