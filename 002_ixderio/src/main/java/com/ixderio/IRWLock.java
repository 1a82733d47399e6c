package com.ixderio;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A lock that many threads hold for reading at once, or one thread for writing. A thread releases
 * what it took last with {@link #release}.
 */
public interface IRWLock
{
    void forReading();

    void forWriting();

    /** Releases the lock the calling thread took last. */
    void release();

    /** A new lock. */
    public static IRWLock create()
    {
        return new IRWLock() {
            private final ReentrantReadWriteLock itsLock = new ReentrantReadWriteLock();
            // A stack per thread, so release unlocks in the reverse order of taking. A read holder
            // that calls forWriting blocks for ever, since the write lock cannot be taken while a
            // read lock is held.
            private final ThreadLocal<Deque<Lock>> itsHeld = new ThreadLocal<Deque<Lock>>() {
                protected Deque<Lock> initialValue()
                {
                    return new ArrayDeque<Lock>();
                }
            };

            public void forReading()
            {
                itsLock.readLock().lock();
                // Pushed only once the lock is held, so an interrupted or failed lock leaves
                // nothing to release.
                itsHeld.get().push(itsLock.readLock());
            }

            public void forWriting()
            {
                itsLock.writeLock().lock();
                itsHeld.get().push(itsLock.writeLock());
            }

            public void release()
            {
                Deque<Lock> held = itsHeld.get();
                if (held.isEmpty()) {
                    // Thrown before anything is unlocked, so the thread's stack stays as it was.
                    throw new IllegalMonitorStateException("The thread holds no lock to release");
                }
                held.pop().unlock();
            }
        };
    }
}
