/*
 * Exposes static create, delete and triggerNow calls that forward to whichever IPersistenceStore
 * sits in itsInstance. That field starts as a Loader. On first use, the Loader starts a
 * TimerGatherer in agent or intermediary products, picks the memory or SQL store from the default
 * DBConfig, registers for DBConfig changes, and then forwards the call. Later config changes
 * switch stores through resetDBConfig and reset, which carry the existing timers across.
 */
package com.ixderio.lg.deferred;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.util.Shared;

import java.util.Collection;
import java.util.Set;

public class PersistenceStore
{
    // ----- Construction -----

    private PersistenceStore()
    {
    }


    // ----- public interface -----

    public static void create(String pCorrelationID,
                              IBehavior pBehavior,
                              long pExpiry,
                              boolean pMustFailIfExisting,
                              SqlConnection pSqlConnection)
        throws APIException
    {
        itsInstance._create(pCorrelationID, pBehavior, pExpiry, pMustFailIfExisting, pSqlConnection);
    }

    public static void delete(String pCorrelationID, SqlConnection pSqlConnection)
        throws APIException
    {
        itsInstance._delete(pCorrelationID, pSqlConnection);
    }

    public static void triggerNow(String pCorrelationID, SqlConnection pSqlConnection)
        throws APIException
    {
        itsInstance._triggerNow(pCorrelationID, pSqlConnection);
    }

    public static void wakeupNow()
    {
    }


    // ----- private constants -----

    private static final boolean itPersistsToMemoryOnly =
        Boolean.getBoolean("com.ixderio.deferred.memoryOnly");

    private static boolean itIsClusterMaster = false;


    // ----- private workhorses -----

    private static synchronized void resetDBConfig(DBConfig pDBConfig)
    {
        // Memory is chosen in memory-only mode, with no config, or with a disabled config;
        // otherwise the SQL store is used, and an APIException while obtaining it falls back to
        // memory. Being static synchronized, this method shares the PersistenceStore.class lock
        // that Loader.init already holds when calling it.
        try
        {
            if (itPersistsToMemoryOnly)
            {
                reset(MemoryPersistenceStore.INSTANCE);
            }
            else if (pDBConfig == null)
            {
                reset(MemoryPersistenceStore.INSTANCE);
            }
            else if (BaseData.booleanValue(pDBConfig.getIsDisabled()))
            {
                reset(MemoryPersistenceStore.INSTANCE);
            }
            else
            {
                reset(SqlPersistenceStore.getInstance());
            }
        }
        catch (APIException e)
        {
            Log.log(e);
            reset(MemoryPersistenceStore.INSTANCE);
        }
    }

    private static void reset(IPersistenceStore pTheNewImplementation)
    {
        // Re-selecting the current store does nothing, so timers are never copied into the store
        // they came from.
        if (itsInstance == pTheNewImplementation) return;

        // The Loader has no timers of its own, so copying is skipped while it is current; a failed
        // copy is only logged, and the switch still happens without those timers.
        if (!(itsInstance instanceof Loader))
        {
            try
            {
                pTheNewImplementation._setTimers(itsInstance._getTimers());
            }
            catch (APIException e)
            {
                Log.log(e);
            }
        }

        itsInstance = pTheNewImplementation;
    }


    // ----- private data -----

    private static TimerGatherer itsTimerGatherer;
    /**
     * Starts as a Loader and is replaced only through reset.
     */
    static IPersistenceStore itsInstance = new Loader();


    // ----- private implementation class -----

    private static class Loader implements IPersistenceStore
    {
        public void _create(String pCorrelationID,
                            IBehavior pBehavior,
                            long pExpiry,
                            boolean pMustFailIfExisting,
                            SqlConnection pSqlConnection)
            throws APIException
        {
            // Each Loader method runs init first, which has replaced itsInstance by the time it
            // returns, so the forwarded call reaches the chosen store.
            init();
            itsInstance._create(pCorrelationID, pBehavior, pExpiry, pMustFailIfExisting, pSqlConnection);
        }

        public void _delete(String pCorrelationID, SqlConnection pSqlConnection)
            throws APIException
        {
            init();
            itsInstance._delete(pCorrelationID, pSqlConnection);
        }

        public void _triggerNow(String pCorrelationID, SqlConnection pSqlConnection)
            throws APIException
        {
            init();
            itsInstance._triggerNow(pCorrelationID, pSqlConnection);
        }

        public Set _gatherTimers(long pMaxTimeToSleep)
            throws APIException
        {
            init();
            return itsInstance._gatherTimers(pMaxTimeToSleep);
        }

        public Collection _getTimers()
            throws APIException
        {
            init();
            return itsInstance._getTimers();
        }

        public void _setTimers(Collection pTimers)
            throws APIException
        {
            init();
            itsInstance._setTimers(pTimers);
        }

        private void init()
        {
            // The unlocked check lets calls made after the switch skip the lock; it is repeated
            // under the lock because another thread may have finished initialization while this
            // one waited.
            if (itsInstance != this) return;
            synchronized (PersistenceStore.class)
            {
                if (itsInstance != this) return;
                if (ProductInfo.isIxderioAgent() || ProductInfo.isIxderioIntermediary())
                {
                    itsTimerGatherer = new TimerGatherer();
                    itsTimerGatherer.start();
                }
                if (itPersistsToMemoryOnly)
                {
                    resetDBConfig(null);
                }
                else
                {
                    try
                    {
                        // Any failure reading the default DBConfig, checked or not, is logged, and
                        // the memory store is used instead.
                        DBConfig theDBConfig = (DBConfig) Shared
                            .designConfigMgr()
                            .findByKey(DBConfig.fetchDefaultDBKeyName());
                        resetDBConfig(theDBConfig);
                    }
                    catch (APIException e)
                    {
                        Log.log(e);
                        resetDBConfig(null);
                    }
                    catch (Throwable e)
                    {
                        Log.log(ApplicationMessages.RUNTIME_EX, e);
                        resetDBConfig(null);
                    }
                    try
                    {
                        // Registration happens even when the lookup failed, so a config that
                        // appears later can still select the SQL store; a failed registration is
                        // only logged.
                        CallbackDispatcher.getDefault().register(DBConfig.class, new DBConfigChangeCB());
                    }
                    catch (APIException e)
                    {
                        Log.log(e);
                    }
                }
            }
        }
    }

    private static class DBConfigChangeCB implements ICallback
    {
        private static final String DBCONFIG_KEYID = DBConfig.fetchDefaultDBKeyName();

        public void isChanged(Object pData) throws APIException
        {
            DBConfig theDBConfig = (DBConfig)pData;
            // Only the default DB key matters, and the config is re-read by key from the design
            // config manager rather than taken from pData.
            if (DBCONFIG_KEYID.equals(theDBConfig.getKeyID()))
            {
                resetDBConfig((DBConfig) Shared.designConfigMgr().get(DBCONFIG_KEYID));
            }
        }

        public void isNew(Object pData) throws APIException
        {
            isChanged(pData);
        }

        public void isDeleted(String pKeyID, Class<? extends BaseData> pClass) throws APIException
        {
            // Deleting the default config moves the timers back to the memory store.
            if (DBCONFIG_KEYID.equals(pKeyID))
            {
                resetDBConfig(null);
            }
        }
    }
}
