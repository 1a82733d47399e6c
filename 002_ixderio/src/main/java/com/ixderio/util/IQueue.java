package com.ixderio.util;

/**
 * A first-in first-out queue between threads.
 */
public interface IQueue
{
    /** Adds at the end, waiting while the queue is full; returns whether it was added. */
    boolean put(Object _o) throws InterruptedException;

    /**
     * Adds at the end; when the queue is full, waits for room if <code>_wait</code>, else drops
     * the element.
     * @return whether it was added
     */
    boolean put(Object _o, boolean _wait) throws InterruptedException;

    /**
     * Takes the first element: waits for one at most <code>_waitMs</code> (0: without limit,
     * negative: not at all); null when none came.
     */
    Object get(long _waitMs) throws InterruptedException;

    /**
     * This is only a snapshot: other threads may put or take at once. Rely on the wait in get
     * rather than testing the size first.
     */
    int size();

    /**
     * This is only a snapshot, the same as size.
     */
    boolean isEmpty();

    /** Removes every element. */
    void empty();

    /** The most elements the queue holds (0: no limit). */
    void setMaxSize(int _maxSize);
}
