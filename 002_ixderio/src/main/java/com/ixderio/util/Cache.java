package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A cache of items made on demand: {@link #lookup} returns the item of a context, creating it
 * (through the events) the first time. An item expires once it was not used for the timeout
 * (IDLE_TIME) or once it is older than the timeout (TIME_TO_LIVE); a timeout of 0 keeps the items.
 * Expired items are dropped when they are next looked up and by a periodic clean-up.
 */
public class Cache<C, R> implements ICacheEvents<C, R>
{
    /**
     * IDLE_TIME counts from the last access, TIME_TO_LIVE from creation.
     */
    public enum TimeoutType
    {
        IDLE_TIME,
        TIME_TO_LIVE
    }

    private final ICacheEvents<C, R> itsEvents;
    private final long itsTimeoutMs;
    private TimeoutType itsTimeoutType = TimeoutType.IDLE_TIME;
    private final Map<Object, CachedItem> itsItems = new HashMap<Object, CachedItem>();
    private Task itsCleaner;

    /**
     * One item of the cache: the context it was asked for and, once made, its data.
     */
    public class CachedItem
    {
        protected final Object itsContext;
        protected R itsData;
        /**
         * Set only after createCacheItem returns, so a failed creation leaves the item
         * uninitialized.
         */
        private boolean itIsInit;
        private final long itsCreationTime = System.currentTimeMillis();
        /**
         * Volatile because touch and hasExpired read and write it without the item's lock.
         */
        private volatile long itsLastAccess = itsCreationTime;

        public CachedItem(Cache<C, R> _cache, Object _context)
        {
            itsContext = _context;
        }

        public synchronized boolean isInit()
        {
            return itIsInit;
        }

        public synchronized R getData()
        {
            return itsData;
        }

        /** The data, made through the cache's events the first time. */
        @SuppressWarnings("unchecked")
        public synchronized R getDataWithInit() throws APIException
        {
            if (!itIsInit) {
                // This runs under the item's lock, so concurrent lookups of one key wait instead
                // of creating twice; other keys are not blocked.
                itsData = createCacheItem((C) itsContext);
                itIsInit = true;
            }
            itsLastAccess = System.currentTimeMillis();
            return itsData;
        }

        /** Whether the item is past its time at <code>_now</code>. */
        public boolean hasExpired(long _now)
        {
            if (itsTimeoutMs <= 0) {
                return false;
            }
            long since = itsTimeoutType == TimeoutType.TIME_TO_LIVE ? itsCreationTime : itsLastAccess;
            // Example: with a timeout of 60000 ms and the last access at 1000, the item is expired
            // from 61000 on.
            return _now - since >= itsTimeoutMs;
        }

        /** Whether the item may still be used; an item that is not valid is made again. */
        public boolean isValid() throws APIException
        {
            // Subclasses override this; an initialized item found invalid at lookup is released
            // and replaced.
            return true;
        }

        void touch()
        {
            itsLastAccess = System.currentTimeMillis();
        }
    }

    public Cache(ICacheEvents<C, R> _events, long _timeoutMs)
    {
        itsEvents = _events;
        itsTimeoutMs = _timeoutMs;
    }

    public void setTimeoutType(TimeoutType _type)
    {
        itsTimeoutType = _type;
    }

    public TimeoutType getTimeoutType()
    {
        return itsTimeoutType;
    }

    /** Makes the item of a context; subclasses make their own kind. */
    protected CachedItem createCachedItem(C _context)
    {
        return new CachedItem(this, _context);
    }

    // ----- ICacheEvents: handed on to the events given

    public Object getKey(C _context) throws APIException
    {
        return itsEvents.getKey(_context);
    }

    public R createCacheItem(C _context) throws APIException
    {
        return itsEvents.createCacheItem(_context);
    }

    public boolean releaseCacheItem(R _item)
    {
        // With no events, every item counts as released.
        return itsEvents == null || itsEvents.releaseCacheItem(_item);
    }

    // -----

    /**
     * The cache item of the context (made if need be, not yet initialized): an expired or invalid
     * item is dropped and replaced.
     */
    protected CachedItem doLookup(C _context) throws APIException
    {
        Object key = getKey(_context);
        CachedItem item;
        CachedItem dropped = null;
        synchronized (itsItems) {
            item = itsItems.get(key);
            // Items not yet initialized are never dropped here, so a creation in progress is not
            // replaced.
            if (item != null && item.isInit()
                && (item.hasExpired(System.currentTimeMillis()) || !item.isValid())) {
                itsItems.remove(key);
                dropped = item;
                item = null;
            }
            if (item == null) {
                item = createCachedItem(_context);
                itsItems.put(key, item);
                // The clean-up starts with the first item and runs until terminate.
                startCleaner();
            }
            else {
                item.touch();
            }
        }
        // The release happens outside the map lock, so slow release code does not block other
        // lookups.
        if (dropped != null) {
            releaseCacheItem(dropped.getData());
        }
        return item;
    }

    /** The item of the context, made the first time it is asked for. */
    public R lookup(C _context) throws APIException
    {
        CachedItem item = doLookup(_context);
        try {
            return item.getDataWithInit();
        }
        catch (APIException e) {
            // A failed creation is forgotten so the next lookup tries again.
            forget(_context, item);
            throw e;
        }
        catch (RuntimeException e) {
            forget(_context, item);
            throw e;
        }
    }

    private void forget(C _context, CachedItem _item) throws APIException
    {
        Object key = getKey(_context);
        synchronized (itsItems) {
            // The entry is removed only if it is still this item, so a newer item for the key
            // stays.
            if (itsItems.get(key) == _item) {
                itsItems.remove(key);
            }
        }
    }

    /** Drops the item of the context. */
    public void release(C _context) throws APIException
    {
        Object key = getKey(_context);
        CachedItem item;
        synchronized (itsItems) {
            item = itsItems.remove(key);
        }
        if (item != null && item.isInit()) {
            releaseCacheItem(item.getData());
        }
    }

    /** Drops the expired items (those that can be let go). */
    public void removeExpired()
    {
        long now = System.currentTimeMillis();
        Map<Object, CachedItem> expired = new HashMap<Object, CachedItem>();
        synchronized (itsItems) {
            for (Iterator<Map.Entry<Object, CachedItem>> i = itsItems.entrySet().iterator(); i.hasNext();) {
                Map.Entry<Object, CachedItem> e = i.next();
                // Uninitialized items are skipped even when old, as their data may still be in the
                // making.
                if (e.getValue().isInit() && e.getValue().hasExpired(now)) {
                    i.remove();
                    expired.put(e.getKey(), e.getValue());
                }
            }
        }
        for (Map.Entry<Object, CachedItem> e : expired.entrySet()) {
            // An item whose release is refused goes back, unless the key was refilled meanwhile.
            if (!releaseCacheItem(e.getValue().getData())) {
                synchronized (itsItems) {
                    if (!itsItems.containsKey(e.getKey())) {
                        itsItems.put(e.getKey(), e.getValue());
                    }
                }
            }
        }
    }

    public int size()
    {
        synchronized (itsItems) {
            return itsItems.size();
        }
    }

    /** Drops every item and stops the clean-up. */
    public void terminate()
    {
        List<CachedItem> items;
        synchronized (itsItems) {
            items = new ArrayList<CachedItem>(itsItems.values());
            itsItems.clear();
            if (itsCleaner != null) {
                itsCleaner.cancel();
                itsCleaner = null;
            }
        }
        for (CachedItem item : items) {
            if (item.isInit()) {
                // Items never made have no data and are dropped without release.
                releaseCacheItem(item.getData());
            }
        }
    }

    private void startCleaner()
    {
        // There is no clean-up without a timeout, and at most one task per cache.
        if (itsCleaner != null || itsTimeoutMs <= 0) {
            return;
        }
        itsCleaner = new Task() {
            protected void doRun()
            {
                try {
                    removeExpired();
                }
                catch (RuntimeException e) {
                    Log.log(e);
                }
            }
        };
        // Scheduled with half the timeout, at least 1000 ms: a timeout of 60000 gives 30000, and
        // 500 gives 1000.
        PeriodicTask.maintenance.schedule(itsCleaner, Math.max(1000L, itsTimeoutMs / 2), false);
    }
}
