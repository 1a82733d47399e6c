/*
 * Key of three values for hash maps, equal when all three values are equal.
 */
package com.ixderio.util;

import com.ixderio.BaseUtil;

/**
 * A hash key of 3 values.
 */
public class HashKey3 extends HashKeyBase
{
    protected final Object itsKey2;
    protected final Object itsKey3;

    public HashKey3(Object _key1, Object _key2, Object _key3)
    {
        super(_key1);
        itsKey2 = _key2;
        itsKey3 = _key3;
    }

    protected boolean doEquals(HashKeyBase _other)
    {
        // The base equals has already checked that the other key is of this exact class, so this
        // cast holds.
        HashKey3 o = (HashKey3) _other;
        return super.doEquals(_other) && BaseUtil.equals(itsKey2, o.itsKey2) && BaseUtil.equals(itsKey3, o.itsKey3);
    }

    protected int buildHashCode()
    {
        int h = super.buildHashCode();
        // Value hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        h = h * 31 + BaseUtil.hashCode(itsKey2);
        h = h * 31 + BaseUtil.hashCode(itsKey3);
        return h;
    }

    public String toString()
    {
        return "(" + String.valueOf(itsKey1) + "," + itsKey2 + "," + itsKey3 + ")";
    }
}
