package com.ixderio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Locks by name: every thread that gets the lock of one name gets the same object (to synchronize
 * on) until all of them have released it; different names give different locks.
 */
public class LockFactory
{
    /** The lock of one name; release it when done. */
    public interface ILockable
    {
        void release();
    }

    private final Map<Object, Lockable> itsLocks = new HashMap<Object, Lockable>();

    private final class Lockable implements ILockable
    {
        private final Object itsName;
        private int itsUsers;

        Lockable(Object _name)
        {
            itsName = _name;
        }

        public void release()
        {
            // The count changes under the map's lock, the same lock get uses, so a lock cannot be
            // removed between a lookup and its count.
            synchronized (itsLocks) {
                // The last user removes the entry so that the map does not grow with every name. A
                // later get makes a new object, so synchronize on it only while holding it.
                if (--itsUsers <= 0) {
                    itsLocks.remove(itsName);
                }
            }
        }

        public String toString()
        {
            return "lock of " + itsName;
        }
    }

    /** The lock of the name; each get is paired with one release. */
    public ILockable get(Object _name)
    {
        synchronized (itsLocks) {
            Lockable lock = itsLocks.get(_name);
            if (lock == null) {
                lock = new Lockable(_name);
                itsLocks.put(_name, lock);
            }
            // The count is taken inside the lock, so a concurrent release cannot drop the entry
            // before this user counts.
            lock.itsUsers++;
            return lock;
        }
    }
}
