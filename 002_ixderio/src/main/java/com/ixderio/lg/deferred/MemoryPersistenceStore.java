/*
 * Keeps deferred timers in a process-local HashMap keyed by correlation ID. Each value is either a
 * single timer or, once a second timer shares the ID, an ArrayList bucket of them. _create adds
 * timers and _delete dismisses the ones not yet due. _gatherTimers both collects the due timers in
 * expiry order and prunes dismissed ones. _getTimers and _setTimers flatten and merge the map so
 * PersistenceStore can move timers between stores, and every method that touches the map locks on
 * it.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.AnalyzerSettings;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.sql.SqlConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

class MemoryPersistenceStore implements IPersistenceStore
{
    // --- public API providing the singleton -----

    static final MemoryPersistenceStore INSTANCE = new MemoryPersistenceStore();


    // ----- Interface IPersistenceStore -----

    public void _create(String pCorrelationID,
                        IBehavior pBehavior,
                        long pExpiry,
                        boolean pMustFailIfExisting,
                        SqlConnection pSqlConnection)
    {
        // optionally round-trip the behavior through serialization to check it is serializable
        if (AnalyzerSettings.TEST_BEHAVIOR_SERIALIZATION.isTrue())
        {
            // When the setting is on, pBehavior is written to a byte array and read back, and the
            // copy replaces the argument, so the stored timer holds a deserialized copy rather
            // than the caller's object. Any failure, including a behavior that cannot be
            // serialized, is only logged, and the original object is stored unchanged.
            try
            {
                ByteArrayOutputStream theBaos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(theBaos);
                byte[] the_PLAIN_bytes;
                synchronized (theBaos)
                {
                    oos.writeObject(pBehavior);
                    oos.close();
                    the_PLAIN_bytes = theBaos.toByteArray();
                }

                ByteArrayInputStream theBais = new ByteArrayInputStream(the_PLAIN_bytes);
                ObjectInputStream ois = new ObjectInputStream(theBais);

                synchronized (theBais)
                {
                    pBehavior = (IBehavior) ois.readObject();
                }
            }
            catch (Throwable e)
            {
                Log.log(ApplicationMessages.RUNTIME_EX, e);
            }
        }

        synchronized (itsTimers)
        {
            // With the flag set, earlier timers for this ID that are not yet due are dismissed and
            // removed first; ones already due stay, so the ID can still end up with a bucket.
            if (pMustFailIfExisting) _delete(pCorrelationID, pSqlConnection);
            MemoryTimer theTimer = new MemoryTimer(pCorrelationID, pBehavior, pExpiry);

            // A first timer is stored directly, a second turns the entry into an ArrayList bucket
            // holding both, and later ones are appended to that bucket.
            Object theMapEntry = itsTimers.get(pCorrelationID);
            if (theMapEntry == null)
            {
                itsTimers.put(pCorrelationID, theTimer);
            }
            else if (theMapEntry instanceof Timer)
            {
                Collection theBucket = new ArrayList(4);
                theBucket.add(theMapEntry);
                theBucket.add(theTimer);
                itsTimers.put(pCorrelationID, theBucket);
            }
            else
            {
                ((Collection)theMapEntry).add(theTimer);
            }
        }
    }

    public void _delete(String pCorrelationID, SqlConnection pSqlConnection)
    {
        synchronized (itsTimers)
        {
            Object theMapEntry = itsTimers.get(pCorrelationID);
            // Only timers whose expiry is still ahead are dismissed and removed. For example, with
            // now at 5000 a timer expiring at 6000 is dismissed, while one at 4000 stays for
            // _gatherTimers to pick up. Dismissing also flags the timer object itself, so a timer
            // already handed out by _gatherTimers fails canExecute and does not run.
            long theNow = System.currentTimeMillis();
            if (theMapEntry != null)
            {
                if (theMapEntry instanceof Timer)
                {
                    MemoryTimer theTimer = (MemoryTimer)theMapEntry;
                    if (theNow < theTimer.getExpiry())
                    {
                        theTimer.isDismissed(true);
                        itsTimers.remove(pCorrelationID);
                    }
                }
                else
                {
                    Collection theBucket = (Collection)theMapEntry;
                    Iterator theIterator = theBucket.iterator();
                    while (theIterator.hasNext())
                    {
                        MemoryTimer theTimer = (MemoryTimer) theIterator.next();
                        if (theNow < theTimer.getExpiry())
                        {
                            theTimer.isDismissed(true);
                            theIterator.remove();
                        }
                    }
                    // An emptied bucket is dropped, so a later _create for this ID starts again
                    // with a single timer.
                    if (theBucket.isEmpty()) itsTimers.remove(pCorrelationID);
                }
            }
        }
    }

    public void _triggerNow(String pCorrelationID, SqlConnection pSqlConnection) throws APIException
    {
        throw new RuntimeException("not implemented yet");
    }

    /**
     * Returns the timers whose expiry is strictly before pNow, ordered by ExpiryComparator; a
     * timer expiring exactly at pNow waits for a later call. The same pass removes dismissed
     * timers from the map and drops buckets left empty, which is how timers dismissed after
     * running are cleaned up. Returned timers stay in the map until dismissed, so a repeated pass
     * can return them again, and MemoryTimer.canExecute is what stops a second run.
     */
    public Set _gatherTimers(long pNow)
    {
        synchronized (itsTimers)
        {
            TreeSet theTimers = new TreeSet(ExpiryComparator.SINGLETON);
            Collection theMapValues = itsTimers.values();
            Iterator theIterator = theMapValues.iterator();
            while (theIterator.hasNext())
            {
                Object theValue = theIterator.next();
                if (theValue == null) continue;
                if (theValue instanceof Timer)
                {
                    MemoryTimer theTimer = (MemoryTimer) theValue;
                    if (theTimer.isDismissed())
                    {
                        theIterator.remove();
                        continue;
                    }
                    if (theTimer.getExpiry() < pNow)
                    {
                        theTimers.add(theTimer);
                    }
                }
                else
                {
                    Collection theBucket = (Collection)theValue;
                    Iterator theBucketIterator = theBucket.iterator();
                    while (theBucketIterator.hasNext())
                    {
                        MemoryTimer theTimer = (MemoryTimer) theBucketIterator.next();
                        if (theTimer.isDismissed())
                        {
                            theBucketIterator.remove();
                            continue;
                        }
                        if (theTimer.getExpiry() < pNow)
                        {
                            theTimers.add(theTimer);
                        }
                    }
                    if (theBucket.isEmpty()) theIterator.remove();
                }
            }
            return theTimers;
        }
    }

    /**
     * Flattens the map into one new list of single timers and bucket contents, including dismissed
     * timers not yet pruned; the timer objects are the ones the map still holds.
     */
    public Collection _getTimers()
    {
        synchronized (itsTimers)
        {
            ArrayList theResult = new ArrayList();
            Collection theMapValues = itsTimers.values();
            Iterator theIterator = theMapValues.iterator();
            while (theIterator.hasNext())
            {
                Object theValue = theIterator.next();
                if (theValue instanceof Timer)
                {
                    theResult.add(theValue);
                }
                else
                {
                    theResult.addAll((Collection)theValue);
                }
            }
            return theResult;
        }
    }

    /**
     * Merges the given timers using the same single-entry-to-bucket rule as _create, but without
     * the serialization check and without removing existing timers, so timers for one ID
     * accumulate.
     */
    public void _setTimers(Collection pTimers)
    {
        synchronized (itsTimers)
        {
            Iterator theIterator = pTimers.iterator();
            while (theIterator.hasNext())
            {
                Timer theTimer = (Timer) theIterator.next();
                String theCorrelationID = theTimer.getCorrelationID();

                Object theMapEntry = itsTimers.get(theCorrelationID);
                if (theMapEntry == null)
                {
                    itsTimers.put(theCorrelationID, theTimer);
                }
                else if (theMapEntry instanceof Timer)
                {
                    Collection theBucket = new ArrayList(4);
                    theBucket.add(theMapEntry);
                    theBucket.add(theTimer);
                    itsTimers.put(theCorrelationID, theBucket);
                }
                else
                {
                    ((Collection)theMapEntry).add(theTimer);
                }
            }
        }
    }


    // ----- private data -----

    private HashMap itsTimers = new HashMap();


    // ----- private helpers -----

    static class ExpiryComparator implements Comparator
    {
        static final ExpiryComparator SINGLETON = new ExpiryComparator();

        /**
         * Orders by itsExpiry ascending, so 100 comes before 200, and breaks equal expiries by
         * comparing correlation IDs with BaseUtil.compareHandlesNull.
         */
        public int compare(Object o1, Object o2)
        {
            Timer t1 = (Timer) o1;
            Timer t2 = (Timer) o2;
            if (t1.itsExpiry < t2.itsExpiry) return -1;
            if (t1.itsExpiry > t2.itsExpiry) return 1;
            return BaseUtil.compareHandlesNull(t1.itsCorrelationID, t2.itsCorrelationID);
        }
    }
}
