/*
 * Mutable holder for one row of the data store: SqlDataStore reads it when inserting and builds
 * new ones from query results, and PersistentStore passes it between callers and the expired-entry
 * callback.
 */
package com.ixderio.util;

import java.io.InputStream;

/**
 * Encapsulates the information stored in the database for the PersistentStore.
 */
public class PersistentStoreEntry {

    /**
     * Primary id; SqlDataStore.findEntry matches a lookup id against either this or itsID2.
     */
    private String itsID;
    private String itsID2;
    /**
     * Zero means unset: SqlDataStore.addEntry replaces zero with the current time before
     * inserting.
     */
    private long itsCreationTimeMs;
    /**
     * Epoch milliseconds; the expiry sweep skips rows where this is zero.
     */
    private long itsExpirationTimeMs;
    private String itsInstanceAffinity;
    /**
     * On insert, the count from available() is passed as the stream length.
     */
    private InputStream itsData;

    public String getID() {
        return itsID;
    }

    public void setID(String iD) {
        itsID = iD;
    }

    public String getID2() {
        return itsID2;
    }

    public void setID2(String iD2) {
        itsID2 = iD2;
    }

    public long getCreationTimeMs() {
        return itsCreationTimeMs;
    }

    public void setCreationTimeMs(long creationTimeMs) {
        itsCreationTimeMs = creationTimeMs;
    }

    public long getExpirationTimeMs() {
        return itsExpirationTimeMs;
    }

    public void setExpirationTimeMs(long expirationTimeMs) {
        itsExpirationTimeMs = expirationTimeMs;
    }

    public String getInstanceAffinity() {
        return itsInstanceAffinity;
    }

    public void setInstanceAffinity(String instanceAffinity) {
        itsInstanceAffinity = instanceAffinity;
    }

    public InputStream getData() {
        return itsData;
    }

    public void setData(InputStream data) {
        itsData = data;
    }
}
