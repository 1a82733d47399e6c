package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.SqlMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.soapstation.db.SoapStationSettings;

/**
 * Helper class for storing and retrieving data in a database.  Used for call context storage.
 */
public class PersistentStore {

    /**
     * Runs on every instance, but only the cluster master purges; other instances return at once
     * so expired rows are not deleted, or callbacks sent, more than once.
     */
    private class CallContextCleanerTask extends Task {

        protected void doRun() {
            if (!ClusterManager.SINGLETON.isMaster()) {
                return;
            }
            try {
                // Skips the purge while no database is configured, since getting the key for a
                // transaction would throw in that case.
                if (SoapStationSettings.instance()._getDBConfig() != null) {
                    itsSqlStore.deleteExpiredEntries(itsName, itsDeleteExpiredEntryCallback);
                }
            } catch (APIException e) {
                Log.log(e);
            }
        }
    }

    public interface IDeleteExpiredEntryCallback {
        /**
         * Called when an expired entry is deleted.
         * @param entry an entry which is ready to be deleted.
         */
        void onDelete(PersistentStoreEntry entry);
    }
    private String itsName;
    private Task itsCleanerTask;
    private SqlDataStore itsSqlStore;
    private IDeleteExpiredEntryCallback itsDeleteExpiredEntryCallback;

    /**
     * Creates a persistent store.
     * @param name The name of the store.
     * @param deleteExpiredEntryCallback Notified for each expired entry removed by the cleaner task.
     * @throws APIException on error
     */
    public PersistentStore(String name, IDeleteExpiredEntryCallback deleteExpiredEntryCallback)
            throws APIException {
        itsName = name;
        itsDeleteExpiredEntryCallback = deleteExpiredEntryCallback;
        itsSqlStore = new SqlDataStore();
        itsCleanerTask = new CallContextCleanerTask();
        // The cleaner is scheduled before the first purge below, so it is registered even when
        // that purge fails.
        PeriodicTask.maintenance.schedule(itsCleanerTask, 5000, false);
        try {
            // One-time purge at startup with a null callback, so nothing is notified for the rows
            // removed here.
            itsSqlStore.deleteExpiredEntries(itsName, null);
        } catch (APIException e) {
            // A missing database is expected at startup and is not logged; any other failure is
            // logged and construction still completes.
            if (!e.message().equals(SqlMessages.DATABASE_NOT_CONFIGURED)) {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }
    }

    /**
     * Adds a new Persistent Stored entry.
     * @param entry Data to store.
     * @throws APIException on error.
     */
    public void addEntry(PersistentStoreEntry entry) throws APIException {
        itsSqlStore.addEntry(itsName, entry);
    }

    /**
     * Deletes store entries based on on the specified id.
     * @param id Id criteria used to remove Data.
     * @throws APIException on error.
     */
    public void deleteEntry(String id) throws APIException {
        itsSqlStore.deleteEntry(itsName, id);
    }

    /**
     * Returns the store entry that matches the input id.
     * @param id Either Primary or secondary id.
     * @return Store entry data.
     * @throws APIException on error.
     */
    public PersistentStoreEntry findEntry(String id) throws APIException {
        return itsSqlStore.findEntry(itsName, id);
    }
}
