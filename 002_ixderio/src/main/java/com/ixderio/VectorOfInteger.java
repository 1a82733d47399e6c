/*
 * A vector of Integer elements built on TypedVector, whose constructors it passes straight
 * through. A null collection gives an empty vector.
 */
package com.ixderio;

import java.util.Collection;

/**
 * A vector of integers.
 */
public class VectorOfInteger extends TypedVector<Integer>
{
    private static final long serialVersionUID = 1L;

    public VectorOfInteger()
    {
        super();
    }

    public VectorOfInteger(int anInitialCapacity)
    {
        super(anInitialCapacity);
    }

    public VectorOfInteger(Collection<? extends Integer> aCol)
    {
        super(aCol);
    }

    public Integer typedGet(int anIndex)
    {
        return get(anIndex);
    }
}
