package com.ixderio.util;

import java.util.Arrays;

/**
 * A key that stands for what makes two configurations equivalent: the MD5 digest of their
 * significant values (computed by the subclass into itsMD5), whatever their names.
 */
public abstract class AbstractEquivalenceKey
{
    protected final String itsName;
    protected byte[] itsMD5;

    protected AbstractEquivalenceKey(String _name)
    {
        itsName = _name;
    }

    public byte[] getMD5()
    {
        return itsMD5;
    }

    public String getName()
    {
        return itsName;
    }

    public boolean equals(Object _other)
    {
        // The exact class has to match as well, so subclasses with equal digests differ; the name
        // is ignored.
        return _other instanceof AbstractEquivalenceKey && _other.getClass() == getClass()
            && Arrays.equals(itsMD5, ((AbstractEquivalenceKey) _other).itsMD5);
    }

    public int hashCode()
    {
        // Hashes the digest only, in line with equals; a null digest hashes to 0.
        return Arrays.hashCode(itsMD5);
    }

    public String toString()
    {
        // Example: the name "db" without a digest prints as "db#".
        return itsName + "#" + (itsMD5 == null ? "" : Hex.encode(itsMD5));
    }
}
