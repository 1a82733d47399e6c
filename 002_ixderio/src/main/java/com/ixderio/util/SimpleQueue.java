/*
 * A bounded FIFO of objects guarded by the queue's own monitor. put blocks, or returns false,
 * while the queue is full, and get waits for an element as long as its argument allows. Every
 * change calls notifyAll, so blocked putters and getters wake and re-check their own condition.
 */
package com.ixderio.util;

import java.util.LinkedList;

/**
 * A queue of at most a number of elements (0: no limit).
 */
public class SimpleQueue implements IQueue
{
    private final LinkedList<Object> itsElements = new LinkedList<Object>();
    private int itsMaxSize;

    public SimpleQueue()
    {
        this(0);
    }

    public SimpleQueue(int _maxSize)
    {
        itsMaxSize = Math.max(0, _maxSize);
    }

    public synchronized void setMaxSize(int _maxSize)
    {
        itsMaxSize = Math.max(0, _maxSize);
        notifyAll();
    }

    public boolean put(Object _o) throws InterruptedException
    {
        return put(_o, true);
    }

    public synchronized boolean put(Object _o, boolean _wait) throws InterruptedException
    {
        // The loop re-checks after each wake, because notifyAll also wakes other putters and
        // getters. A limit of 0 never blocks.
        while (itsMaxSize > 0 && itsElements.size() >= itsMaxSize) {
            if (!_wait) {
                return false;
            }
            wait();
        }
        itsElements.addLast(_o);
        notifyAll();
        return true;
    }

    public synchronized Object get(long _waitMs) throws InterruptedException
    {
        // A negative wait returns null at once when the queue is empty, 0 waits without limit, and
        // a positive wait runs to a fixed deadline. For example, with 500 ms and a wake after 200
        // ms, the queue waits 300 ms more.
        long end = _waitMs > 0 ? System.currentTimeMillis() + _waitMs : 0;
        while (itsElements.isEmpty()) {
            if (_waitMs < 0) {
                return null;
            }
            if (_waitMs == 0) {
                wait();
            }
            else {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                wait(left);
            }
        }
        Object o = itsElements.removeFirst();
        // Wakes putters blocked on a full queue.
        notifyAll();
        return o;
    }

    public synchronized int size()
    {
        return itsElements.size();
    }

    public synchronized boolean isEmpty()
    {
        return itsElements.isEmpty();
    }

    public synchronized void empty()
    {
        itsElements.clear();
        notifyAll();
    }
}
