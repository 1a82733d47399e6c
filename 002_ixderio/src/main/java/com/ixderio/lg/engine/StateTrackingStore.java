package com.ixderio.lg.engine;

import com.ixderio.APIException;
import com.ixderio.lg.deferred.IBehavior;
import com.ixderio.lg.deferred.PersistenceStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the running instances of the business processes: for each instance (a business process
 * and a logical thread, named by its correlation ID) the state it is in, since when, and the
 * pending action of that state, which runs through the deferred execution store at its date
 * unless the instance moves on or ends first.
 */
public class StateTrackingStore {

    /**
     * One store per process, reached through singleton().
     */
    private static final StateTrackingStore itsInstance = new StateTrackingStore();

    /** One running business process instance. */
    private static class ProcessInstance {
        String itsBusinessProcessID;
        String itsLTID;
        String itsStateID;
        long itsEnteredTime;
        long itsPendingActionDate;
        long itsPendingActionTriggeredTime;
    }

    /**
     * Keyed by correlation ID, so a new state of the same instance replaces its entry. Every
     * access synchronizes on this map.
     */
    private final Map<String, ProcessInstance> itsInstances = new HashMap<String, ProcessInstance>();

    public static StateTrackingStore singleton() {
        return itsInstance;
    }

    /**
     * The instance enters the state at theTime; the pending action of its previous state is
     * dropped and thePendingAction, if any, is set to run at thePendingActionDate.
     */
    public void enterState(String theBusinessProcessID, String theLTID, String theStateID, long theTime,
                           long thePendingActionDate, String theCorrelationID, IBehavior thePendingAction)
        throws APIException {
        ProcessInstance anInstance = new ProcessInstance();
        anInstance.itsBusinessProcessID = theBusinessProcessID;
        anInstance.itsLTID = theLTID;
        anInstance.itsStateID = theStateID;
        anInstance.itsEnteredTime = theTime;
        // Without a pending action the date is kept as 0, whatever date was passed.
        anInstance.itsPendingActionDate = thePendingAction == null ? 0 : thePendingActionDate;
        synchronized (itsInstances) {
            itsInstances.put(theCorrelationID, anInstance);
        }
        // The previous state's action is deleted before the new one is created under the same
        // correlation ID. This leaves only the new state's action scheduled.
        PersistenceStore.delete(theCorrelationID, null);
        if (thePendingAction != null) {
            PersistenceStore.create(theCorrelationID, thePendingAction, thePendingActionDate, false, null);
        }
    }

    /**
     * Records when the pending action of the instance's state ran; ignored when the instance is
     * no longer in that state.
     */
    public void setPendingActionTriggered(String theBusinessProcessID, String theLTID, String theStateID, long theTime) {
        synchronized (itsInstances) {
            // A full scan, since the map is not keyed by process, thread and state. Every instance
            // matching all three is updated. The LT ID may be null and is compared with equal().
            for (ProcessInstance anInstance : itsInstances.values()) {
                if (anInstance.itsBusinessProcessID.equals(theBusinessProcessID) && equal(anInstance.itsLTID, theLTID)
                        && anInstance.itsStateID.equals(theStateID)) {
                    anInstance.itsPendingActionTriggeredTime = theTime;
                }
            }
        }
    }

    /**
     * Ends the instance at theTime: it is no longer tracked and its pending action is dropped.
     */
    public void terminateBusinessProcess(String theBusinessProcessID, String theLTID, long theTime, String theCorrelationID)
        throws APIException {
        synchronized (itsInstances) {
            // An unknown correlation ID removes nothing, and its persisted action is still
            // deleted.
            itsInstances.remove(theCorrelationID);
        }
        PersistenceStore.delete(theCorrelationID, null);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    private static boolean equal(String theA, String theB) {
        return theA == null ? theB == null : theA.equals(theB);
    }
}
