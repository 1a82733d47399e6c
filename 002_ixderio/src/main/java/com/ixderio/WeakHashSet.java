package com.ixderio;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A set (by identity) that does not keep its elements alive: an element that is no longer used
 * elsewhere leaves a blank, which {@link #dumpBlanks} removes; the size counts the blanks.
 */
public class WeakHashSet
{
    /**
     * A plain list: each operation scans every element and compares by ==, not equals.
     */
    private final List<WeakReference<Object>> itsElements = new ArrayList<WeakReference<Object>>();

    public synchronized boolean add(Object _o)
    {
        for (WeakReference<Object> ref : itsElements) {
            // A cleared reference returns null, so adding null returns false while any blank
            // exists.
            if (ref.get() == _o) {
                return false;
            }
        }
        itsElements.add(new WeakReference<Object>(_o));
        return true;
    }

    public synchronized boolean remove(Object _o)
    {
        for (Iterator<WeakReference<Object>> i = itsElements.iterator(); i.hasNext();) {
            if (i.next().get() == _o) {
                i.remove();
                return true;
            }
        }
        return false;
    }

    public synchronized boolean contains(Object _o)
    {
        for (WeakReference<Object> ref : itsElements) {
            if (ref.get() == _o) {
                return true;
            }
        }
        return false;
    }

    /** The number of elements, blanks included. */
    public synchronized int size()
    {
        // Call dumpBlanks first to count only the elements still alive.
        return itsElements.size();
    }

    /** Removes the blanks. */
    public synchronized void dumpBlanks()
    {
        // Removing through the iterator avoids a ConcurrentModificationException.
        for (Iterator<WeakReference<Object>> i = itsElements.iterator(); i.hasNext();) {
            if (i.next().get() == null) {
                i.remove();
            }
        }
    }
}
