/*
 * Holds, for one Jndi definition, the JNDI properties, a class loader built from its class-loader
 * environment, an optional shared InitialContext, and a cache of objects looked up by name. When
 * the Jndi is marked thread-specific, no shared context is built. Each cache miss then opens, uses
 * and closes its own context. Otherwise every miss locks and reuses the single context made in the
 * constructor. Both the constructor and each miss run with the dynamic loader as the thread
 * context class loader and restore the previous loader afterwards. dispose closes the shared
 * context and terminates the name cache.
 */
package com.ixderio.jndi;

import com.ixderio.APIException;
import com.ixderio.CommonSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.classloader.DynamicClassLoader;
import com.ixderio.soapstation.db.Jndi;
import com.ixderio.util.Cache;
import com.ixderio.util.ICacheEvents;
import com.ixderio.util.SemaphoreAwareCache;

import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Container for an {@link InitialContext}, it's {@link ClassLoader}, and a cache of objects created via <code>lookup</code>ing 
 * attribute names on the <code>InitialContext</code>.
 */
public class InitialContextValuesCache
{
    private final Properties itsProps;
    private final ClassLoader itsClassLoader;
    /**
     * Null for thread-specific Jndi definitions. createCacheItem tests this to choose between a
     * per-lookup context and the shared one.
     */
    private final InitialContext itsInitialContext;
    private final Cache<String, Object> itsCache;
    /**
     * Built once in the constructor, then reused by toString and by every log message.
     */
    private final String itsString;
    
    public InitialContextValuesCache(Jndi theJndi) throws APIException
    {
        itsProps = InitialContextUtils.createProps(theJndi);
        itsClassLoader = DynamicClassLoader.create(theJndi.getClassLoaderEnvironment());
        
        InitialContext tempInitialContext = null;
        if (theJndi.fetchIsInitialContextThreadSpecific())
        {
            // A new context is created for each lookup instead.
        }
        else
        {
            // Look up resources can take place with a single context
            Thread thread = Thread.currentThread();
            ClassLoader previousClassLoader = thread.getContextClassLoader();
            // The JNDI factory named in the properties is loaded through the thread context class
            // loader, so the dynamic loader must be in place while the context is created.
            thread.setContextClassLoader(itsClassLoader);
            try
            {                
                tempInitialContext = new InitialContext(itsProps);
            }
            catch (NamingException e)
            {
                throw new APIException(e, ApplicationMessages.NAMING_EX);
            }
            finally
            {
                // Restored even when creation throws, so the caller's thread is not left with the
                // dynamic loader.
                thread.setContextClassLoader(previousClassLoader);
            }
        }
        itsInitialContext = tempInitialContext;
            
        // Inactivity timeout converted from seconds to milliseconds, as for the outer Jndi cache.
        itsCache = new SemaphoreAwareCache<String, Object>(new CacheEventsImpl(), CommonSettings.JNDI_CACHE_INACTIVITY_TIMEOUT_SEC._getValue()*1000);

        itsString = "[InitialContextValuesCache: initialConnectionFactory=" + theJndi.getInitialContextFactory() + " providerURL=" + theJndi.getProviderURL() + " jndiKeyID=" + theJndi.getKeyID() + "]";
    }

    /**
     * A failure to close the context is logged, not thrown, and the finally block still terminates
     * the name cache.
     */
    public void dispose()
    {
        try
        {
            if(itsInitialContext != null)
            {
                itsInitialContext.close();
            }
        }
        catch(NamingException ne)
        {
            Log.log(ApplicationMessages.NAMING_EX, ne);
        }
        finally
        {
            if(itsCache != null)
            {
                itsCache.terminate();
            }
        }
    }
    
    /**
     * The cast is unchecked: the caller picks T, and a mismatch appears as a ClassCastException
     * where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T lookup(String theName) throws APIException
    {
        return (T)itsCache.lookup(theName);
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString()
    {
        return itsString;
    }

    private class CacheEventsImpl implements ICacheEvents<String, Object>
    {
        public Object getKey(String theName) throws APIException
        {
            return theName;
        }

        /**
         * Runs on a cache miss with itsClassLoader as the context class loader, so objects
         * returned by the lookup can be resolved against the Jndi's classes. Naming failures are
         * logged at debug level and wrapped in an APIException.
         */
        public Object createCacheItem(String theName) throws APIException
        {
            Thread t = Thread.currentThread();
            ClassLoader previousClassLoader = t.getContextClassLoader();
            t.setContextClassLoader(itsClassLoader);
            try
            {
                if(itsInitialContext == null)
                {
                    // The null loader tells createInitialContext to leave the context class loader
                    // alone, because this method has already switched it to itsClassLoader.
                    InitialContext ic = InitialContextUtils.createInitialContext(new InitialContextUtils.JndiEnv(itsProps, null));
                    try
                    {
                        // The result is computed before the finally block closes the per-call
                        // context. A NamingException from close reaches the catch below.
                        return lookup(ic, theName);
                    }
                    finally
                    {
                        // No need to synchronize ic, as it is local to this call.
                        ic.close();
                    }
                }
                else
                {
                    // hold a lock to prevent concurrent lookups on the shared InitialContext
                    synchronized(itsInitialContext)
                    {
                        return lookup(itsInitialContext, theName);
                    }
                }
            }
            catch (NamingException e)
            {
               if(Log.debugOn())
               {
                   Log.debug(JmsMessages.CATALOG, new Object[] { "Exception '", e, "' has been raised as the result of looking up \"", theName, "\" in [", itsString, "]" });
               }
               throw new APIException(e, ApplicationMessages.NAMING_EX);
            }
            finally
            {
                // Restores the caller's loader on success and on failure alike.
                t.setContextClassLoader(previousClassLoader);
            }
        }

        /** Performs the actual lookup of theObjectName within theInitialContext */
        private Object lookup(InitialContext theInitialContext, String theObjectName) throws NamingException
        {
            Object object = theInitialContext.lookup(theObjectName);
            if (Log.debugOn())
                Log.debug(JmsMessages.CATALOG, new Object[] { "Adding '", object, "' object of name '", theObjectName, "' to ", itsString, " cache" });
            return object;
        }
        
        /**
         * Only logs: released objects are not closed here, and true is always returned.
         */
        public boolean releaseCacheItem(Object theObject)
        {
            Log.debug(JmsMessages.CATALOG, new Object[] { "Removing ", theObject, " object from ", itsString, " cache" });
            return true;
        }
    }
    
}
