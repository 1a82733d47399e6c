package com.ixderio;

import java.util.Collection;
import java.util.Vector;

/**
 * A vector of one element type. Each typed list of the server (<code>X.VectorOf</code>) extends it
 * and adds <code>typedGet</code>; <code>Unsorted</code> marks the lists whose order is the order
 * the elements were added in and that are never re-ordered.
 */
public class TypedVector<T> extends Vector<T>
{
    private static final long serialVersionUID = 1L;

    public TypedVector()
    {
        super();
    }

    public TypedVector(int anInitialCapacity)
    {
        super(anInitialCapacity);
    }

    public TypedVector(Collection<? extends T> aCol)
    {
        // A null collection gives an empty vector. Otherwise the capacity matches the collection's
        // size.
        super(aCol == null ? 0 : aCol.size());
        if (aCol != null) {
            addAll(aCol);
        }
    }

    public T typedGet(int anIndex)
    {
        return get(anIndex);
    }

    /**
     * A typed vector whose elements keep the order they were added in.
     */
    public static class Unsorted<T> extends TypedVector<T>
    {
        private static final long serialVersionUID = 1L;

        public Unsorted()
        {
            super();
        }

        public Unsorted(int anInitialCapacity)
        {
            super(anInitialCapacity);
        }

        public Unsorted(Collection<? extends T> aCol)
        {
            super(aCol);
        }
    }
}
