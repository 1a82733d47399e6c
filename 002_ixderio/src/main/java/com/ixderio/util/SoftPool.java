package com.ixderio.util;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

/**
 * A pool of resources that the garbage collector may take back when memory is short: the unused
 * resources are held through soft references. get hands out an unused resource or a new one.
 */
public abstract class SoftPool
{
    /** A resource of a soft pool, given back with {@link #release}. */
    public static class Resource
    {
        private final SoftPool itsPool;

        protected Resource(SoftPool _pool)
        {
            itsPool = _pool;
        }

        public void release()
        {
            itsPool.giveBack(this);
        }
    }

    private final LinkedList<SoftReference<Resource>> itsIdle = new LinkedList<SoftReference<Resource>>();

    /** Makes a new resource. */
    protected abstract Resource createResource();

    public Resource get()
    {
        synchronized (itsIdle) {
            // The most recently given-back resource is taken first; references the collector has
            // cleared come out as null and are dropped.
            while (!itsIdle.isEmpty()) {
                Resource r = itsIdle.removeLast().get();
                if (r != null) {
                    return r;
                }
            }
        }
        // The resource is made outside the lock, so a slow creation does not hold back other
        // callers.
        return createResource();
    }

    void giveBack(Resource _resource)
    {
        synchronized (itsIdle) {
            itsIdle.addLast(new SoftReference<Resource>(_resource));
        }
    }
}
