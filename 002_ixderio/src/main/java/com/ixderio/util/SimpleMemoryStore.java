/*
 * In-memory ISimpleStore mapping ids to values, each with its own expiry time. Every read and
 * write locks on the map. Expired entries are removed in two ways: find drops them when it reads
 * them, and a cleaner task scheduled on the maintenance PeriodicTask at construction sweeps them.
 */
package com.ixderio.util;

import com.ixderio.APIException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An ISimpleStore that keeps the data in memory.
 */
public class SimpleMemoryStore implements ISimpleStore {

    public class CleanerTask extends Task {

        protected void doRun() {
            synchronized (itsStore) {
                // Entries are removed through the iterator, so the map can shrink during the scan
                // without a ConcurrentModificationException.
                for (Iterator iterator = itsStore.values().iterator(); iterator.hasNext();) {
                    MapEntry entry = (MapEntry) iterator.next();
                    if (entry.expired()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    private static class MapEntry {

        private long expirationTimeMs;
        private Object data;

        public MapEntry(long timeout, Object data) {
            // Despite the parameter name, this is an absolute epoch-millisecond time that expired
            // compares with the clock.
            this.expirationTimeMs = timeout;
            this.data = data;
        }

        public boolean expired() {
            // Uses <=, so an entry is expired at the very millisecond of its expiry; an expiry of
            // 0 is expired at once.
            return expirationTimeMs <= System.currentTimeMillis();
        }
    }

    private Map<String,MapEntry> itsStore;
    private boolean itsIgnoreDuplicates;

    public SimpleMemoryStore(boolean ignoreDuplicate) {
        itsIgnoreDuplicates = ignoreDuplicate;
        itsStore = new HashMap<String, MapEntry>();
        PeriodicTask.maintenance.schedule(new CleanerTask(), 15000, false);
    }

    public void add(String id, long expirationTimeMs, Object data) throws APIException {
        synchronized (itsStore) {
            // A key that is expired but not yet swept still counts as present here, so it is
            // treated as a duplicate.
            if (itsStore.containsKey(id)) {
                if (itsIgnoreDuplicates) {
                    return;
                }
                throw new IllegalArgumentException("Duplicate id " + id);
            }
            itsStore.put(id, new MapEntry(expirationTimeMs, data));
        }
    }

    public void delete(String id) throws APIException {
        synchronized (itsStore) {
            itsStore.remove(id);
        }
    }

    public Object find(String id) throws APIException {
        synchronized (itsStore) {
            MapEntry entry = itsStore.get(id);
            if (entry == null) {
                return null;
            }
            // Dropping the entry on read means callers never get data that expired between cleaner
            // runs.
            if (entry.expired()) {
                itsStore.remove(id);
                return null;
            }
            return entry.data;
        }
    }
}
