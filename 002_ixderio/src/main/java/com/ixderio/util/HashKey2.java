/*
 * Key of two values for hash maps, equal when both values are equal; the base class calls doEquals
 * and buildHashCode.
 */
package com.ixderio.util;

import com.ixderio.BaseUtil;

/**
 * A hash key of 2 values.
 */
public class HashKey2 extends HashKeyBase
{
    protected final Object itsKey2;

    public HashKey2(Object _key1, Object _key2)
    {
        super(_key1);
        itsKey2 = _key2;
    }

    protected boolean doEquals(HashKeyBase _other)
    {
        HashKey2 o = (HashKey2) _other;
        return super.doEquals(_other) && BaseUtil.equals(itsKey2, o.itsKey2);
    }

    protected int buildHashCode()
    {
        int h = super.buildHashCode();
        // Multiplying by 31 first makes (a,b) and (b,a) hash differently in most cases.
        h = h * 31 + BaseUtil.hashCode(itsKey2);
        return h;
    }

    public String toString()
    {
        return "(" + String.valueOf(itsKey1) + "," + itsKey2 + ")";
    }
}
