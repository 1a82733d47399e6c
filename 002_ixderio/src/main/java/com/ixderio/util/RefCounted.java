package com.ixderio.util;

/**
 * Base of the reference counted objects. A new object has one reference, its creator's; when the
 * count falls to zero {@link #terminate} is called, once.
 */
public abstract class RefCounted implements IRefCounted
{
    private int itsRefCount = 1;

    public synchronized void acquire()
    {
        // Once the count has reached zero the object stays terminated and cannot be acquired
        // again.
        if (itsRefCount <= 0) {
            throw new IllegalStateException("acquire of a terminated " + getClass().getName());
        }
        itsRefCount++;
    }

    public void release()
    {
        boolean last;
        synchronized (this) {
            if (itsRefCount <= 0) {
                throw new IllegalStateException("release of a terminated " + getClass().getName());
            }
            // Only the thread that brings the count to zero calls terminate, and it does so
            // outside the lock.
            last = --itsRefCount == 0;
        }
        if (last) {
            terminate();
        }
    }

    public synchronized int getRefCount()
    {
        return itsRefCount;
    }

    /** Frees what the object holds; called when its last reference is released. */
    protected void terminate()
    {
    }
}
