package com.ixderio.util;

import com.ixderio.APIException;
import com.ixderio.APIIOException;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.StsMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.cluster.IClusterMessage;
import com.ixderio.cluster.IClusterMessageCtx;
import com.ixderio.io.ByteArrayInputStream;
import com.ixderio.io.ChunkByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An ISimpleStore that provides persistence and clustering.  Use this to store items
 * which must be shared with other SoapStation instances.  The memory ISimpleStore
 * provided by getMemoryCache() may be faster and calls to it won't be cluster-wide.
 */
public class SimplePersistentStore implements ISimpleStore {

    /**
     * Removes an entry only from the memory cache of the receiving instance; the database row is
     * handled separately.
     */
    private static class DeleteFromCacheMsg implements IClusterMessage {

        private final String itsEntryID;
        private final String itsStoreName;
        private final String itsReason;

        private DeleteFromCacheMsg(String entryID, String storeName, String reason) {
            itsEntryID = entryID;
            itsStoreName = storeName;
            itsReason = reason;
        }

        public void execute(IClusterMessageCtx ctx) throws APIException {
            if (Log.debugOn()) {
                Log.debug(StsMessages.CATALOG, new Object[] {"Deleting of id ",  itsEntryID, " from ", itsStoreName, " store. Reason: ", itsReason});
            }
            // An instance that has no store of this name ignores the message.
            SimplePersistentStore store = getStore(itsStoreName);
            if (store != null) {
                // remove the item from the memory cache of that store in that instance.
                store.getMemoryCache().delete(itsEntryID);
            }
        }
    }

    /**
     * Called during the master's purge to tell other instances to drop expired entries they still
     * hold in memory.
     */
    private class DeleteExpiredEntryCallback implements PersistentStore.IDeleteExpiredEntryCallback {

        public void onDelete(PersistentStoreEntry entry) {
            try {
                ClusterManager cm = ClusterManager.SINGLETON;
                if (cm.isClustered()) {
                    // send a message to delete this from the memory cache in all instances.
                    cm.send(new DeleteFromCacheMsg(entry.getID(), itsName, "expired"));
                }
            } catch (APIException e) {
                Log.log(e);
            }
        }
    }

    private String itsName;
    // This is the global persistent store.
    private PersistentStore itsPersistentStore;
    // This is a cache of entries in the persistent store.  This is not guaranteed to be
    // up to date with other instances.
    private ISimpleStore itsMemoryCache;

    /**
     * Registry by name; a later store with the same name replaces the earlier one, and getStore
     * returns the latest.
     */
    private static final Map<String,ISimpleStore> itsClassStores =
        Collections.synchronizedMap(new HashMap<String,ISimpleStore>());

    public static SimplePersistentStore getStore(String name) {
        return (SimplePersistentStore) itsClassStores.get(name);
    }

    public SimplePersistentStore(String name) throws APIException {
        itsName = name;
        itsPersistentStore = new PersistentStore(itsName, new DeleteExpiredEntryCallback());
        itsMemoryCache = new SimpleMemoryStore(true);
        itsClassStores.put(name, this);
    }

    public ISimpleStore getMemoryCache() {
        return itsMemoryCache;
    }

    /**
     * The database row is written first; if that fails the memory cache is left unchanged.
     */
    public void add(String id, long expirationTimeMs, Object data) throws APIException {
        PersistentStoreEntry entry = new PersistentStoreEntry();
        entry.setID(id);;
        entry.setExpirationTimeMs(expirationTimeMs);
        entry.setData(convertToStream(data));
        itsPersistentStore.addEntry(entry);
        itsMemoryCache.add(id, expirationTimeMs, data);
    }

    public void delete(String id) throws APIException {
        itsPersistentStore.deleteEntry(id);
        itsMemoryCache.delete(id);
        // Other instances may hold a cached copy, so they are told to drop it.
        if (ClusterManager.SINGLETON.isClustered()) {
            ClusterManager.SINGLETON.send(new DeleteFromCacheMsg(id, itsName, "explicit deletion"));
        }
    }

    /**
     * Memory is checked first and can be stale against other instances, apart from explicit
     * deletes and expiry purges sent across the cluster.
     */
    public Object find(String id) throws APIException {
        Object ret = itsMemoryCache.find(id);
        if (ret != null) {
            // easy case
            return ret;
        }
        // we can't find it in the memory cache. check the persistent store
        PersistentStoreEntry entry = itsPersistentStore.findEntry(id);
        if (entry == null) {
            // no such entry
            return null;
        }
        InputStream value = entry.getData();
        // A stored null value comes back as null and looks the same as a miss to callers.
        ret = convertFromStream(value);
        // add the object to the memory cache, giving it the same expiry time
        itsMemoryCache.add(id, entry.getExpirationTimeMs(), ret);
        return ret;
    }

    private InputStream convertToStream(Object data) throws APIException {
        try {
            // Serializes the value with Java serialization; data must be Serializable or an
            // IOException is raised.
            ChunkByteArrayOutputStream bos = new ChunkByteArrayOutputStream(1024000);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(data);
            oos.close();
            bos.close();
            return new ByteArrayInputStream(bos.toByteArray());
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }

    private Object convertFromStream(InputStream stream) throws APIException {
        try {
            ObjectInputStream ois = new ObjectInputStream(stream);
            return ois.readObject();
        } catch (ClassNotFoundException e) {
            throw new APIException(e, ApplicationMessages.CLASS_NOT_FOUND_EX);
        } catch (IOException e) {
            throw new APIIOException(e);
        }
    }
}
