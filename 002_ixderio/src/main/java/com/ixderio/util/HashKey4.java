/*
 * Key of four values for hash maps, equal when all four values are equal, the base class comparing
 * the first.
 */
package com.ixderio.util;

import com.ixderio.BaseUtil;

/**
 * A hash key of 4 values.
 */
public class HashKey4 extends HashKeyBase
{
    protected final Object itsKey2;
    protected final Object itsKey3;
    protected final Object itsKey4;

    public HashKey4(Object _key1, Object _key2, Object _key3, Object _key4)
    {
        super(_key1);
        itsKey2 = _key2;
        itsKey3 = _key3;
        itsKey4 = _key4;
    }

    protected boolean doEquals(HashKeyBase _other)
    {
        HashKey4 o = (HashKey4) _other;
        // Stops at the first unequal value; the cast holds because the base equals matches the
        // exact class before calling this.
        return super.doEquals(_other) && BaseUtil.equals(itsKey2, o.itsKey2) && BaseUtil.equals(itsKey3, o.itsKey3) && BaseUtil.equals(itsKey4, o.itsKey4);
    }

    protected int buildHashCode()
    {
        int h = super.buildHashCode();
        // Value hashes 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        h = h * 31 + BaseUtil.hashCode(itsKey2);
        h = h * 31 + BaseUtil.hashCode(itsKey3);
        h = h * 31 + BaseUtil.hashCode(itsKey4);
        return h;
    }

    public String toString()
    {
        return "(" + String.valueOf(itsKey1) + "," + itsKey2 + "," + itsKey3 + "," + itsKey4 + ")";
    }
}
