package com.ixderio.util;

import com.ixderio.APIException;

/**
 * A cache that releases the calling thread's PrioritySemaphore.  This is useful
 * if the items added to the cache will take awhile to load.  That way, other threads
 * can make progress while this thread lets the load finish.
 */
public class SemaphoreAwareCache<C,R> extends Cache<C,R> {

    public SemaphoreAwareCache(ICacheEvents<C,R> events, long idleTimeMS)  {
        super(events, idleTimeMS);
    }

    /**
     * Fast path: an item that is already loaded is returned without touching the semaphore.
     */
    @Override
    public R lookup(C context) throws APIException {
        Cache<C,R>.CachedItem cachedItem = this.doLookup(context);
        if (cachedItem.isInit()) {
            return cachedItem.getData();
        }
        // Get the calling thread's semaphore
        PrioritySemaphore sem = PrioritySemaphore.getThreadSemaphore();
        if (sem != null) {
            // release it
            PrioritySemaphore.setThreadSemaphore(null);
            sem.release();
        }
        try {
            return cachedItem.getDataWithInit();
        }
        finally {
            if (sem != null) {
                PrioritySemaphore.setThreadSemaphore(sem);
                sem.acquire();
            }
        }
    }

}
