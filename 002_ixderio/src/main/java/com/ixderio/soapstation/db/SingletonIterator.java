/*
 * Iterates over at most one element and yields it once; a null element makes the iteration empty,
 * and remove is not supported.
 */
package com.ixderio.soapstation.db;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over one element; a null element gives an empty iteration.
 */
public class SingletonIterator<T> implements Iterator<T>
{
    private T itsElement;
    private boolean itsHasNext;

    public SingletonIterator(T element)
    {
        itsElement = element;
        // A null element cannot be returned, so hasNext starts false for it.
        itsHasNext = element != null;
    }

    public boolean hasNext()
    {
        return itsHasNext;
    }

    public T next()
    {
        if (!itsHasNext)
            throw new NoSuchElementException();
        itsHasNext = false;
        T element = itsElement;
        // Drops the reference once the element is returned, so the iterator no longer holds it.
        itsElement = null;
        return element;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
