package com.ixderio.security.wst;

import com.ixderio.APIException;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.util.ISimpleStore;
import com.ixderio.util.SimpleMemoryStore;
import com.ixderio.util.SimplePersistentStore;

/**
 * Provide access to the stores used by the WS Trust modules.
 */
public class WstTrust
{
    /**
     * Both stores stay null until start() runs and again after stop(); the getters check
     * isInitialized rather than the fields.
     */
    private static ISimpleStore itsLocalStore;
    private static ISimpleStore itsDistributedStore;
    private static boolean isInitialized = false;

    public static void start() throws APIException {
        // The flag is set before the stores are built, so if SimplePersistentStore throws,
        // isInitialized stays true while the distributed store stays null.
        isInitialized = true;
        itsLocalStore = new SimpleMemoryStore(true);
        itsDistributedStore = new SimplePersistentStore("WSTrust");
    }

    public static void stop() {
        isInitialized = false;
        itsLocalStore = null;
        itsDistributedStore = null;
    }

    /**
     * Returns the store to be used for locally issued security context data that does NOT need to be replicated
     * between nodes
     * @return a non-null store.
     */
    public static ISimpleStore getLocalStore() {
        if(!isInitialized)
            throw(new IllegalStateException("Not initialized"));
        return itsLocalStore;
    }

    /**
     * Returns the store to be used for locally issued security context data that does need to be replicated
     * between nodes.  Falls back to the local store if the Container is not clustered.
     * @return a non-null store.
     */
    public static ISimpleStore getDistributedStore() {
        if(!isInitialized)
            throw(new IllegalStateException("Not initialized"));
        // Only the cluster state at call time decides which store is returned; the same caller can
        // get a different store if that state changes.
        if(!ClusterManager.SINGLETON.isClustered())
            return itsLocalStore;
        else
            return itsDistributedStore;
    }
}
