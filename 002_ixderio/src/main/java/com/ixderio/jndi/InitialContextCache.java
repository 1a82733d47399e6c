/*
 * Keeps one process-wide cache that maps Jndi definitions to InitialContextValuesCache entries,
 * and resolves names through it. The static lookup first gets the shared cache from getInstance,
 * which builds it on first use. It then asks that cache for the entry matching the Jndi and hands
 * the name lookup to that entry. CacheEventsImpl is the callback object given to the cache: it
 * supplies each Jndi's equivalence key, builds entries under a ThreadWatcher timeout, and disposes
 * entries when they are released.
 */
package com.ixderio.jndi;

import com.ixderio.APIException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;
import com.ixderio.util.SemaphoreAwareCache;

/**
 * Caches previously created {@link InitialContextValuesCache}s.
 */
public class InitialContextCache
{

    /**
     * Null until the first getInstance call creates it; after that it is shared by all callers.
     */
    private static Cache<Jndi, InitialContextValuesCache> itsCache = null;

    /**
     * Private, so the class is used only through its static members.
     */
    private InitialContextCache()
    {
    	super();
    }
    
    private static class CacheEventsImpl implements ICacheEvents<Jndi, InitialContextValuesCache>
    {
        public Object getKey(Jndi theJndi) throws APIException
        {
            return theJndi.fetchEquivalenceKey();
        }

        public InitialContextValuesCache createCacheItem(Jndi jndi) throws APIException
        {
            // Use a ThreadWatcher to make sure that the InitialContext creation doesn't hang
            long timeout = CommonSettings.JNDI_LOOKUP_TIMEOUT_MS._getValue();
            ThreadWatcher tw = ThreadWatcher.getInstance();
            // The returned key is the handle for unregistering. The finally block below
            // unregisters it whether construction succeeds or throws, so the watch covers only the
            // InitialContextValuesCache construction.
            long twkey = tw.registerThread(Thread.currentThread(), timeout);
            try
            {
                InitialContextValuesCache result = new InitialContextValuesCache(jndi);
                Log.debug(RuntimeMessages.CATALOG, new Object[] { "Creating cache for ", result });
                return result;
            }
            finally
            {
                tw.unregisterThread(twkey);
            }
        }

        public boolean releaseCacheItem(InitialContextValuesCache theInitialContextValuesCache)
        {
            Log.debug(RuntimeMessages.CATALOG, new Object[] { "Deleting cache for ", theInitialContextValuesCache });
            // Disposing closes the entry's shared InitialContext, if it has one, and terminates
            // its per-name cache.
            theInitialContextValuesCache.dispose();
            return true;
        }
    }

    
    public static Cache<Jndi, InitialContextValuesCache> getInstance() throws APIException
    {
        // The unsynchronized check skips the lock once the cache exists. The second check inside
        // the lock ensures that only the first of several racing threads creates it.
        if(itsCache == null)
        {
            // synchronized and double checked
            synchronized(InitialContextCache.class)
            {
                if(itsCache == null)
                {
                    // The inactivity setting is in seconds and is multiplied by 1000 into
                    // milliseconds, so a setting of 600 becomes 600000.
                    itsCache = new SemaphoreAwareCache<Jndi, InitialContextValuesCache>(new CacheEventsImpl(), CommonSettings.JNDI_CACHE_INACTIVITY_TIMEOUT_SEC._getValue()*1000);
                }
            }
        }
        return itsCache;
    }
    
    public static Object lookup(Jndi jndi, String name) throws APIException
    {
        // Gets or creates the entry for this Jndi, then resolves the name within that entry's own
        // cache.
        InitialContextValuesCache cache = InitialContextCache.getInstance().lookup(jndi);
        return cache.lookup(name);
    }
}
