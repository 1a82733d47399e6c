/*
 * Yields only the elements of a wrapped iterator that the subclass's accept lets through: hasNext
 * reads ahead until one is accepted and buffers it, and next hands it out.
 */
package com.ixderio.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over the elements of another that {@link #accept} lets through.
 */
public abstract class FilteringIterator<T> implements Iterator<T>
{
    private final Iterator<T> itsIterator;
    private T itsNext;
    private boolean itHasNext;

    protected FilteringIterator(Iterator<T> _iterator)
    {
        itsIterator = _iterator;
    }

    public abstract boolean accept(T _element);

    public boolean hasNext()
    {
        while (!itHasNext && itsIterator.hasNext()) {
            T e = itsIterator.next();
            if (accept(e)) {
                itsNext = e;
                itHasNext = true;
            }
        }
        return itHasNext;
    }

    public T next()
    {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the following hasNext read ahead again instead of returning this
        // element twice.
        itHasNext = false;
        T e = itsNext;
        itsNext = null;
        return e;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }
}
