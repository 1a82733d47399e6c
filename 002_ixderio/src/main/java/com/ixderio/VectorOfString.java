/*
 * A vector of strings built on TypedVector, with a factory that fills one from a varargs array.
 */
package com.ixderio;

import java.util.Collection;

/**
 * A vector of strings.
 */
public class VectorOfString extends TypedVector<String>
{
    private static final long serialVersionUID = 1L;

    public VectorOfString()
    {
        super();
    }

    public VectorOfString(int anInitialCapacity)
    {
        super(anInitialCapacity);
    }

    public VectorOfString(Collection<? extends String> aCol)
    {
        super(aCol);
    }

    public String typedGet(int anIndex)
    {
        return get(anIndex);
    }

    /** A vector of the strings given, in their order. */
    public static VectorOfString create(String... _strings)
    {
        // A null array gives an empty vector. The capacity is set to the element count up front,
        // and null strings in the array are added as null elements.
        VectorOfString result = new VectorOfString(_strings == null ? 0 : _strings.length);
        if (_strings != null) {
            for (String s : _strings) {
                result.add(s);
            }
        }
        return result;
    }
}
