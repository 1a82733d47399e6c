/*
 * Holds a mutable name and value pair, with equality and hash taken over both parts. Lists of
 * pairs can be searched by name in a linear scan.
 */
package com.ixderio;

import java.io.Serializable;
import java.util.Collection;

/**
 * A name and its value.
 */
public class NVPair implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * A typed vector of pairs, the list type that findValue searches.
     */
    public static class VectorOf extends TypedVector<NVPair>
    {
        private static final long serialVersionUID = 1L;

        public VectorOf() { super(); }
        public VectorOf(int anInitialCapacity) { super(anInitialCapacity); }
        public VectorOf(Collection<? extends NVPair> aCol) { super(aCol); }
        public NVPair typedGet(int anIndex) { return get(anIndex); }
    }

    /** The value of the pair of that name, or null. */
    public static Object findValue(VectorOf _pairs, String _name)
    {
        // Scans in list order and returns the first match, so with duplicate names the earliest
        // pair wins. Null entries are skipped. A null result means either that no pair has the
        // name or that the matching pair's value is null.
        for (int i = 0; i < BaseUtil.size(_pairs); i++) {
            NVPair p = _pairs.typedGet(i);
            if (p != null && BaseUtil.equals(_name, p.itsName)) {
                return p.itsValue;
            }
        }
        return null;
    }

    private String itsName;
    private Object itsValue;

    public NVPair()
    {
    }

    public NVPair(String _name, Object _value)
    {
        itsName = _name;
        itsValue = _value;
    }

    public String getName()
    {
        return itsName;
    }

    public void setName(String _name)
    {
        itsName = _name;
    }

    public Object getValue()
    {
        return itsValue;
    }

    public void setValue(Object _value)
    {
        itsValue = _value;
    }

    public boolean equals(Object _other)
    {
        if (!(_other instanceof NVPair)) {
            return false;
        }
        NVPair other = (NVPair) _other;
        return BaseUtil.equals(itsName, other.itsName) && BaseUtil.equals(itsValue, other.itsValue);
    }

    public int hashCode()
    {
        // Combines the name and value hashes with the multiplier 31, over the same two parts that
        // equals compares, so equal pairs hash alike.
        return BaseUtil.hashCode(itsName) * 31 + BaseUtil.hashCode(itsValue);
    }

    public String toString()
    {
        // A null name or value prints as "null", for example "null=5".
        return itsName + "=" + itsValue;
    }
}
