package com.ixderio.util;

/**
 * A counting semaphore that bounds how many calls run at once. A thread that gave its permit back
 * while it waited on something else (releaseSemaphore) gets it back before the threads that ask
 * for a first one (a call under way goes before a new call).
 */
public class PrioritySemaphore
{
    /**
     * The thread that holds a permit sets this, so the static releaseSemaphore/acquireSemaphore
     * pair finds the semaphore without it being passed down.
     */
    private static final ThreadLocal<PrioritySemaphore> itsThreadSemaphore = new ThreadLocal<PrioritySemaphore>();

    private int itsMaxCount;
    private int itsUsed;
    private int itsPriorityWaiters;

    public PrioritySemaphore(int _maxCount)
    {
        // A count below 1 is raised to 1, or no caller could ever get a permit.
        itsMaxCount = Math.max(1, _maxCount);
    }

    /** The semaphore whose permit the current thread holds, or null. */
    public static PrioritySemaphore getThreadSemaphore()
    {
        return itsThreadSemaphore.get();
    }

    public static void setThreadSemaphore(PrioritySemaphore _semaphore)
    {
        if (_semaphore == null) {
            itsThreadSemaphore.remove();
        }
        else {
            itsThreadSemaphore.set(_semaphore);
        }
    }

    /** Gives back the permit of the thread's semaphore, if any, while the thread waits elsewhere. */
    public static void releaseSemaphore()
    {
        PrioritySemaphore s = itsThreadSemaphore.get();
        if (s != null) {
            s.release();
        }
    }

    /** Takes back, before the new callers, the permit given back by releaseSemaphore. */
    public static void acquireSemaphore()
    {
        PrioritySemaphore s = itsThreadSemaphore.get();
        if (s != null) {
            s.acquire(true);
        }
    }

    public synchronized void setMaxCount(int _maxCount)
    {
        itsMaxCount = Math.max(1, _maxCount);
        // Waiters check the new limit again; a raised one lets them in at once.
        notifyAll();
    }

    public synchronized int getMaxCount()
    {
        return itsMaxCount;
    }

    /**
     * Waits for a permit.
     * @return false when the thread was interrupted while waiting (it then holds no permit)
     */
    public boolean acquire()
    {
        return acquire(false);
    }

    private synchronized boolean acquire(boolean _priority)
    {
        // The priority waiter is counted before it waits, so new callers hold back as soon as it
        // is there.
        if (_priority) {
            itsPriorityWaiters++;
        }
        try {
            // For example, with max 2, used 2 and one priority waiter, a release lets the priority
            // thread in while new callers keep waiting.
            while (itsUsed >= itsMaxCount || (!_priority && itsPriorityWaiters > 0)) {
                wait();
            }
            itsUsed++;
            return true;
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        finally {
            // The count drops on every way out, interrupt included, and notifyAll wakes the new
            // callers it held back.
            if (_priority) {
                itsPriorityWaiters--;
                notifyAll();
            }
        }
    }

    public synchronized void release()
    {
        // An extra release never takes the count below zero.
        if (itsUsed > 0) {
            itsUsed--;
        }
        notifyAll();
    }
}
