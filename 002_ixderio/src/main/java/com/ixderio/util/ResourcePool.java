package com.ixderio.util;

import com.ixderio.APIException;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A pool of resources made on demand by the events: acquire hands out an unused resource (the one
 * used last) or a new one; a resource unused for longer than the idle time (0: no limit) is
 * closed.
 */
public class ResourcePool<R extends Resource>
{
    private IResourcePoolEvents<R> itsEvents;
    private final long itsIdleTimeMs;
    private final LinkedList<R> itsIdle = new LinkedList<R>();
    private final IdentityHashMap<R, Boolean> itsOut = new IdentityHashMap<R, Boolean>();
    private int itsInUse;
    private Task itsCleaner;

    public ResourcePool(IResourcePoolEvents<R> _events, long _idleTimeMs)
    {
        itsEvents = _events;
        itsIdleTimeMs = _idleTimeMs;
    }

    public void setEventHandler(IResourcePoolEvents<R> _events)
    {
        itsEvents = _events;
    }

    /** An unused resource of the pool, made when there is none. */
    public R acquire() throws APIException
    {
        synchronized (this) {
            while (!itsIdle.isEmpty()) {
                // The resource given back last is taken first, so the others age and the cleaner
                // closes them.
                R r = itsIdle.removeLast();
                if (r.isValid()) {
                    itsInUse++;
                    itsOut.put(r, Boolean.TRUE);
                    return r;
                }
                // An invalid idle resource is closed and the search goes on.
                r.close();
            }
            // The use is counted before create, which runs outside the lock so a slow create does
            // not block the pool; a failure takes the count back.
            itsInUse++;
        }
        try {
            R r = itsEvents.create();
            synchronized (this) {
                itsOut.put(r, Boolean.TRUE);
            }
            startCleaner();
            return r;
        }
        catch (APIException e) {
            synchronized (this) {
                itsInUse--;
            }
            throw e;
        }
        catch (RuntimeException e) {
            synchronized (this) {
                itsInUse--;
            }
            throw e;
        }
    }

    /** Takes a resource back (an invalid one is closed). */
    void giveBack(R _resource)
    {
        boolean allUnused;
        synchronized (this) {
            // The count never goes below zero, even when a resource is given back twice.
            itsInUse = Math.max(0, itsInUse - 1);
            itsOut.remove(_resource);
            if (_resource.isValid()) {
                itsIdle.addLast(_resource);
            }
            // This is decided under the lock, while close and the events are called outside it so
            // they do not hold up other callers.
            allUnused = itsInUse == 0;
        }
        if (!_resource.isValid()) {
            _resource.close();
        }
        if (allUnused && itsEvents != null) {
            itsEvents.allResourcesAreUnused();
        }
        closedIfEmpty();
    }

    public synchronized int getInUseCount()
    {
        return itsInUse;
    }

    public synchronized int getIdleCount()
    {
        return itsIdle.size();
    }

    /** Closes the unused resources and marks those in use so that they are closed when given back. */
    public void invalidateAll()
    {
        List<R> idle;
        List<R> inUse;
        synchronized (this) {
            idle = new ArrayList<R>(itsIdle);
            itsIdle.clear();
            // Copies are taken under the lock. Resources in use stay out of the idle list and are
            // closed when they are given back.
            inUse = new ArrayList<R>(itsOut.keySet());
        }
        for (R r : inUse) {
            r.invalidate();
        }
        for (R r : idle) {
            r.invalidate();
            r.close();
        }
        closedIfEmpty();
    }

    /** Whether resources of the pool are in use. */
    public synchronized boolean hasResourcesInUse()
    {
        return itsInUse > 0;
    }

    /** Closes the pool: its unused resources now, those in use when they are given back. */
    public void terminate()
    {
        synchronized (this) {
            // The cleaner is dropped first; a later acquire that creates a resource starts a new
            // one.
            if (itsCleaner != null) {
                itsCleaner.cancel();
                itsCleaner = null;
            }
        }
        invalidateAll();
    }

    /** Closes the resources unused for longer than the idle time. */
    public void closeIdle()
    {
        // With an idle time of 0 or less, resources are never closed for being idle.
        if (itsIdleTimeMs <= 0) {
            return;
        }
        long limit = System.currentTimeMillis() - itsIdleTimeMs;
        List<R> old = new ArrayList<R>();
        synchronized (this) {
            for (Iterator<R> i = itsIdle.iterator(); i.hasNext();) {
                R r = i.next();
                // For example, idle time 60000 ms at time 100000 gives limit 40000, so a resource
                // last used at 39999 is closed.
                if (r.getLastUse() < limit) {
                    i.remove();
                    old.add(r);
                }
            }
        }
        for (R r : old) {
            r.close();
        }
        if (!old.isEmpty()) {
            closedIfEmpty();
        }
    }

    private void closedIfEmpty()
    {
        boolean empty;
        synchronized (this) {
            empty = itsIdle.isEmpty() && itsInUse == 0;
        }
        if (empty && itsEvents != null) {
            itsEvents.allResourcesAreClosed();
        }
    }

    private synchronized void startCleaner()
    {
        // Each pool has one cleaner, started with its first created resource; a pool without an
        // idle time gets none.
        if (itsCleaner != null || itsIdleTimeMs <= 0) {
            return;
        }
        itsCleaner = new Task() {
            protected void doRun()
            {
                closeIdle();
            }
        };
        // The period is the idle time, but no less than 1000 ms.
        PeriodicTask.maintenance.schedule(itsCleaner, Math.max(1000L, itsIdleTimeMs), false);
    }
}
