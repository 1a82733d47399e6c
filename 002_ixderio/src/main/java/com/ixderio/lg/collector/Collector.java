/*
 * Funnels archive jobs through one queue to a worker pool, and keeps archived configuration in
 * step with live configuration. Callers and the sync paths enqueue ArchiveV8JobBase jobs through
 * archive(). The low-priority QRThread takes each job off the queue, waiting up to six seconds per
 * pass, and hands it to a ThreadPool that is created lazily and stopped when the database
 * configuration fails validation. Full sweeps come from configSync, run by the periodic task or
 * the resync flag. Change notifications instead collect primary keys in ArchiveStore, which
 * ArchiveStore.archive turns into batched jobs. The static itsConfigOK and proceed flags, set by
 * validateConfig and shutdown, decide whether jobs are queued and sweeps run.
 */
package com.ixderio.lg.collector;

import com.ixderio.APIException;
import com.ixderio.APIFactory;
import com.ixderio.APIThread;
import com.ixderio.BaseUtil;
import com.ixderio.Features;
import com.ixderio.LGSSettings;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.LgserverMessages;
import com.ixderio.cluster.ClusterManager;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackReceiver;
import com.ixderio.config.CallbackRecord;
import com.ixderio.config.ICallback;
import com.ixderio.config.IConfigMgr;
import com.ixderio.config.Util;
import com.ixderio.lg.db.KPI;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGFlowMap;
import com.ixderio.lg.db.LGGroup;
import com.ixderio.lg.db.LGNode;
import com.ixderio.lg.db.LGOpCall;
import com.ixderio.lg.db.LGOperation;
import com.ixderio.lg.db.LGService;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.DimMemberScopeData;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.sql.DBConfig;
import com.ixderio.sql.SqlConnection;
import com.ixderio.sql.SqlConnectionPool;
import com.ixderio.util.IQueue;
import com.ixderio.util.ListQueue;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Task;
import com.ixderio.util.ThreadPool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This currently has two main jobs --
 * 1. Queue requests for ArchiveV8JobBase and hand them to the archiver thread pool.
 * 2. Sync configuration objects -- listen for changes and periodically sweep.
 */
public class Collector implements ICallback {

    /**
     * Both stay null when the reflective lookup in the static block fails; configSync then skips
     * the business process job.
     */
    protected static Class<? extends ArchiveV8JobBase> BPArchiverJobClass = null;
    protected static Class<? extends BaseData> BPClass = null;
    static {
        try {
            BPArchiverJobClass = Util.classForName("com.ixderio.lg.server.db.ArchiveV8BPJob", true);
            BPClass = Util.classForName("com.ixderio.lg.server.db.BusinessProcess", true);
        }
        catch (Exception xEx) { Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] {"Error finding ArchiveV8BPJob or BusinessProcess: "}, xEx); }
    }

    /**
     * Set only by validateConfig: true once Server.DBConfig exists and a connection to it can be
     * obtained. While false, put drops jobs and configSync returns at once.
     */
    private static boolean itsConfigOK;
    private static ThreadPool itsThreadPool;
    private static Collector itsSingleton;
    /**
     * Static hand-off between the producers, which all go through put, and the single QRThread
     * consumer; shutdown and validateConfig may empty it.
     */
    private static IQueue itsQueue = new ListQueue();
    /**
     * Cleared by the thread's shutdown notification; after that the loop exits, put drops jobs,
     * persist returns and configSync does nothing. No code here sets it back to true.
     */
    private static boolean proceed = true;    
    /**
     * Built as an instance field so the private constructor can set its priority and start it
     * before validating the configuration.
     */
    private final QRThread itsQRThread = new QRThread("LG Collector thread", this);

    private static class QRThread extends APIThread {
        /**
         * Milliseconds each pass blocks on the queue, so an idle loop still rechecks proceed and
         * the resync flag at least every six seconds.
         */
        static final int kWaitTime = 6000;
        Collector itsCollector;

        public QRThread(String name, Collector collector) {
            super(name);
            itsCollector = collector;
        }

        protected void doRun() {
            while (Collector.proceed) {
                // The flag is reset before the sync starts, so a request raised while the sync
                // runs is kept for a later pass.
                if (Features.singleton().getMustResyncConfig()) {
                    Features.singleton().resetMustResyncConfig();
                    Collector.configSync(System.currentTimeMillis());
                }

                _processEvent(kWaitTime);
            }
        }

        @Override
        protected void shutdownNotification() {
            Collector.proceed = false;
        }

        void _processEvent(int waitTime) {
            // Any Throwable from a pass is swallowed so one bad job or queue error cannot end the
            // loop.
            try {
                // Logs when the backlog exceeds the ARCHIVER_FULL_WARN setting, at most once per 1
                // * 60 * 1000 = 60000 ms.
                itsCollector.checkQueueSize(LGSSettings.ARCHIVER_FULL_WARN._getValue(), 1 * 60 * 1000);

                // A null result means waitTime passed with nothing queued, and the pass simply
                // ends.
                Object request = Collector.itsQueue.get(waitTime);

                if(request != null)
                    itsCollector.persist(request);
            } catch(Throwable xThrowable) {
            }
        }
    }

    /**
     * Starts at 0, so the first time the queue is over the limit the interval test passes and a
     * warning is logged at once.
     */
    private long itsLastQueueSizeWarning;

    /**
     * Initialize the collector and start processing thread
     */
    public static void init() {
        // Creating the singleton starts the QRThread, schedules the periodic task and registers
        // the config listeners; later calls reuse the existing instance.
        getInstance();
    }

    /**
     * Queue a single request for archiving.
     * @param request request to persist
     */
    public static void archive(ArchiveV8JobBase request) {
        // Only enqueues; the job is dropped without a log when the configuration is not OK or
        // shutdown has begun.
        getInstance().put(request);
    }

    /**
     * Revalidates the configuration on DBConfig changes.
     * {@inheritDoc} 
     */
    public void isChanged(Object obj) throws APIException {
        // Passing false rechecks the database without registering the callbacks a second time,
        // which the constructor already did.
        if(obj instanceof DBConfig)
            validateConfig(false);        
    }

    /**
     * Revalidates the configuration on new DBConfigs.
     * {@inheritDoc}
     */
    public void isNew(Object obj) throws APIException {
            isChanged(obj);                
    }

    /**
     * Revalidates the configuration on DBConfig deletes.
     * {@inheritDoc}
     */
    public void isDeleted(String key, Class<? extends BaseData> kind) throws APIException {
            // isAssignableFrom also matches subclasses of DBConfig.
            if(DBConfig.class.isAssignableFrom(kind))
                validateConfig(false);
    }
    
    public static void shutdown() {
        synchronized(Collector.class) {
            
            // Order matters: the thread is stopped first so it takes no more jobs, then pending
            // jobs are logged by count and dropped, then the pool is stopped. The two try blocks
            // let the pool stop even if the first part fails.
            if(itsSingleton != null) {
                try {
                    if(itsSingleton.itsQRThread != null) {
                        itsSingleton.itsQRThread.shutdown(false);
                    }
                    
                    if(!itsQueue.isEmpty()) {
                        Log.log(LgserverMessages.ARCHIVER_EARLY_SHUTDOWN, new Object[]{new Integer(itsQueue.size())});
                        itsSingleton.clearQueue();
                    }
                } catch(Exception xEx) {
                    Log.log(ApplicationMessages.INTERNAL_ERROR, xEx);
                }

                try {
                    stopThreadPool();                    
                } catch(InterruptedException xEx) {
                    Log.log(ApplicationMessages.INTERRUPTED_EX, xEx);
                } catch(Exception xEx) {
                    Log.log(ApplicationMessages.INTERNAL_ERROR, xEx);
                }
            }
        }
    }

    private Collector() {
        
        // itsConfigOK is still false here, so put drops anything offered before validateConfig
        // below succeeds.
        itsQRThread.setPriority(Thread.MIN_PRIORITY);
        itsQRThread.start();

        // The task runs every 60000 ms; PeriodicSyncTask itself decides whether the configured
        // number of minutes has passed.
        PeriodicTask.maintenance.schedule(new PeriodicSyncTask(), 1*60*1000, false);

        validateConfig(true);
    }
    private static Collector getInstance() {

        // The unlocked check avoids locking once the instance exists; the second check inside the
        // lock keeps two racing callers from both constructing it.
        if(itsSingleton == null) {
            synchronized(Collector.class) {
                if(itsSingleton == null) {
                    itsSingleton = new Collector();
                }
            }
        }
                
        return itsSingleton;
    }    

    private void validateConfig(boolean register) {
        try{
            // Reset first, so any failure below, thrown or not, leaves the collector disabled.
            itsConfigOK = false;
            
            IConfigMgr cfg = (IConfigMgr)APIFactory.localCreate(IConfigMgr.class);
            
            if(register) {
                ICallback fw = new CallbackReceiver(this);

                // The CallbackReceiver forwards DBConfig events to this instance's isNew,
                // isChanged and isDeleted.
                cfg.register(DBConfig.class.getName(), fw);

                ICallback mtdataCallBackListener = new DBSyncCallBack();
                // Registered with a null name; its isChanged receives a map of CallbackRecords,
                // while its isNew and isDeleted assert they are never called.
                cfg.register(null, mtdataCallBackListener);
            }

            boolean isConfigFound = false;

            DBConfig baseData = (DBConfig)cfg.get("Server.DBConfig");

            if(baseData != null) {
                try {
                    // The connection is taken only to show the database can be reached, and it is
                    // released right away.
                    SqlConnection con = SqlConnectionPool.getConnection("Server.DBConfig");
                    
                    if(con != null) {
                        con.release();
                        isConfigFound = true;
                    }
                } catch (APIException xEx) {
                    Log.log(xEx);
                }
            }
            
            if(isConfigFound) {
                itsConfigOK = true;
            } else {
            
            // Without a usable config, queued jobs are dropped and the pool is stopped; put keeps
            // dropping jobs until a later check succeeds.
            if(!itsQueue.isEmpty()) {
                Log.log(LgserverMessages.ARCHIVER_EARLY_SHUTDOWN, new Object[]{new Integer(itsQueue.size())});
                clearQueue();
            }

            stopThreadPool();
            }
        }catch(Throwable xThrowable) {
            // Any error is logged as a failed init, and itsConfigOK stays false.
            Log.log(LgserverMessages.ARCHIVER_FAILED_INIT, xThrowable);
        }
    }
    
    // TODO: It would be nice to get a sync in each area even if
    // one throws... though not sure that that's a resonable scenario
    // for these particular ones.
    public static void configSync(long timeNow) {
        
        try {
            if (LGSSettings.STATS_DEMO_MODE.isTrue()) {
                // don't do archiving during demo mode
                return;
            }
            
            if(!itsConfigOK)
                return;
            
            if(!Collector.proceed) 
                return;

            // Sweeps run only on the cluster master; other nodes return without queuing anything.
            if(!ClusterManager.SINGLETON.isMaster())
                return;

            Log.log(LgserverMessages.ARCHIVER_SYNC_STARTED);

            // Call-sites
            Collector.archive(new ArchiveV8CallSiteJob(timeNow));
        
            // Dimensions
            Collector.archive(new ArchiveV8DimensionJob(timeNow));
            
            // DimMembers
            Collector.archive(new ArchiveV8DimMemberJob(timeNow));
            
            // DimMemberScopeData
            Collector.archive(new ArchiveV8DimMemberScopeDataJob(timeNow));
            
            // Alerts
            Collector.archive(new ArchiveV8AlertJob(timeNow));
            
            // FlowMaps
            Collector.archive(new ArchiveV8FlowMapJob(timeNow));
    
            // KPIs
            Collector.archive(new ArchiveV8KBIJob(timeNow));
        
            // The business process job class is loaded by reflection, so it is built with
            // newInstance and given a null key list, which means sync all; it is skipped where
            // this product has no business processes.
            if (BPArchiverJobClass != null) {
                // setKeyList receives a null key list here, as in ArchiveStoreItems.sync when a
                // whole type is resynced.
                ArchiveV8JobBase baseV8Job = BaseUtil.newInstance(BPArchiverJobClass);
                baseV8Job.setKeyList(null, false, BPClass,timeNow);
                Collector.archive(baseV8Job);
            }

            // OpCalls
            Collector.archive(new ArchiveV8LGOpCallJob(timeNow));
            
            // Server configuration
            Collector.archive(new ArchiveV8ServerConfigJob(timeNow));

            // Delete MVC values that have no backing MVC config
            Collector.archive(new DeleteMVCEntriesJob(timeNow));
       
        } catch (APIException aex){
            // The sweep stops at the job that threw; jobs queued before it stay in the queue.
            Log.log(LgserverMessages.ARCHIVER_FAILED_SYNC, aex);
        }
    }

    /**
     * Example: maxSize 1000 and 1001 queued; if the last warning was 30 s ago and warnInterval is
     * 60 s, nothing is logged, but at 61 s the warning is logged and the timer restarts.
     */
    private void checkQueueSize(int maxSize, long warnInterval) {
        if (itsQueue.size() > maxSize) {
            long now = System.currentTimeMillis();
            if ((now - itsLastQueueSizeWarning) > warnInterval) {
                itsLastQueueSizeWarning = now;
                Log.log(LgserverMessages.ARCHIVER_EXCEEDING_QUEUE_SIZE,
                        new Object[]{new Integer(itsQueue.size())});
            }
        }
    }
    private void clearQueue() {
        itsQueue.empty();
    }
    
    private void put(Object data)  {
        // Interruption while queuing drops the job without logging.
        if(itsConfigOK && Collector.proceed) {
        try {
            itsQueue.put(data);
        } catch(InterruptedException xEx) {
        }
    }
    }

    private void persist(final Object job) {

        assert(job instanceof ArchiveV8JobBase) : "Unexpected class: " + job.getClass().getName();

        if(!Collector.proceed) {
            return;
        }

        try {
            // Runs for every job, so a changed ARCHIVER_THREADS value reaches the pool through
            // setMaxThreads, and a pool stopped by validateConfig is built again.
            startThreadPool();
            
            // The class lock stops stopThreadPool from nulling the pool between the check and run.
            // If ARCHIVER_THREADS is not positive and no pool exists, the job is not run.
            synchronized(Collector.class) {
                if(itsThreadPool != null)
                    itsThreadPool.run((ArchiveV8JobBase)job);
            }                
        } catch(Exception xEx) {
            Log.log(LgserverMessages.ARCHIVING_FAILED, xEx);
        }
    }

    private static void startThreadPool() {
        int numThreads = LGSSettings.ARCHIVER_THREADS._getValue();

        if(numThreads == 0)
            return;

        if(numThreads <= 0)
            return;

        synchronized(Collector.class) {
            if(itsThreadPool == null) {
                // The pool starts at 1 thread and may grow to numThreads. It holds at most 256
                // queued jobs, and its stop and idle times are set to 5 s and 10 s.
                itsThreadPool = new ThreadPool("LGCollectorThreadPool", 1, numThreads);
                itsThreadPool.setMaxQueueSize(256);
                itsThreadPool.setMaxStopTimeMs(5 * 1000);
                itsThreadPool.setMaxIdleTimeMs(10 * 1000);
                itsThreadPool.start();
            } else {
                itsThreadPool.setMaxThreads(numThreads);
            }
        }
    }

    private static void stopThreadPool() throws InterruptedException {

        synchronized(Collector.class) {
            if(itsThreadPool == null)
                return;

            // Nulling the field after stop lets the next persist create a fresh pool.
            itsThreadPool.stop();
            itsThreadPool = null;
        }
    }

    /**
     * Periodic sync of configuration items.
     */
    protected static class PeriodicSyncTask extends Task {

        /**
         * Starts at 0, so the first run after scheduling syncs at once.
         */
        private long itsLastPeriodicSync;

        public PeriodicSyncTask() {
        }
        
        public void doRun() {
            long now = System.currentTimeMillis();
            
            // sync interval is configured in minutes
            if (LGSSettings.ARCHIVER_PERIODIC_SYNC._getValue() <= 0) {
                return;
            }
            
            // Example: a setting of 15 gives 900000 ms; a run 10 minutes after the last sync
            // returns, and a run at 16 minutes syncs. Math.abs also forces a sync when the clock
            // moves back by more than the interval.
            if (Math.abs(itsLastPeriodicSync - now) < (LGSSettings.ARCHIVER_PERIODIC_SYNC._getValue() * 60 * 1000)) { 
                return;
            }           
            
            itsLastPeriodicSync = now;
            Collector.configSync(now);
        }
    }

    /**
     * Notifications for resync.
     */
    private static class DBSyncCallBack implements ICallback {

        /**
         * {@inheritDoc}
         */
        public void isChanged(Object obj) throws APIException {
            // The map's values are CallbackRecords; any other argument type fails the cast with
            // ClassCastException.
            HashMap map = (HashMap) obj;
            processMap(map);
        }

        /**
         * {@inheritDoc}
         */
        public void isDeleted(String key, Class<? extends BaseData> kind) throws APIException {
            assert(false) : "Callback registered with 'null' java.lang.Class -- this should never be called";
        }

        /**
         * {@inheritDoc}
         */
        public void isNew(Object obj) throws APIException {
            assert(false) : "Callback registered with 'null' java.lang.Class -- this should never be called";
        }

        private void processMap(HashMap map) throws APIException{
            assert(!BaseUtil.isBlank(map)) : "DBSyncCallBack invoked without a map";
            
            // Only the cluster master records changes; other nodes ignore the notification.
            if (!ClusterManager.SINGLETON.isMaster())
                return;

            // Keys are only recorded here; jobs for them are queued when ArchiveStore.archive
            // runs.
            ArchiveStore.getInstance().processMetaDataMap(map);
        
        }

    }

    // statically stores changes of some core objects and queues archive jobs for them
    public static class ArchiveStore {
        private static ArchiveStore itsInstance;
        /**
         * Static map from BaseData class to its pending change and delete keys. It is filled once
         * by the constructor and read on every notification and every archive pass.
         */
        private static Map<Class<? extends BaseData>,ArchiveStoreItems> itsStores = new HashMap();
        
        private ArchiveStore() {
            
        
            itsStores.put(LGAlert.class, new ArchiveStoreItems(ArchiveV8AlertJob.class,LGAlert.class));
            // If the reflective lookup failed, this entry is stored under a null key, which no
            // record's getClass() can match.
            itsStores.put(BPClass, new ArchiveStoreItems(BPArchiverJobClass,BPClass));
            itsStores.put(Dimension.class, new ArchiveStoreItems(ArchiveV8DimensionJob.class,Dimension.class));
            itsStores.put(DimMember.class, new ArchiveStoreItems(ArchiveV8DimMemberJob.class,DimMember.class));
            itsStores.put(DimMemberScopeData.class, new ArchiveStoreItems(ArchiveV8DimMemberScopeDataJob.class,DimMemberScopeData.class));
            itsStores.put(LGFlowMap.class, new ArchiveStoreItems(ArchiveV8FlowMapJob.class,LGFlowMap.class));
            itsStores.put(KPI.class, new ArchiveStoreItems(ArchiveV8KBIJob.class,KPI.class));
            itsStores.put(LGOpCall.class, new ArchiveStoreItems(ArchiveV8LGOpCallJob.class,LGOpCall.class));
            
            // Operations, services, groups and nodes all feed the call-site job, but each keeps
            // its own key sets, so each type with pending keys queues its own
            // ArchiveV8CallSiteJob.
            itsStores.put(LGOperation.class, new ArchiveStoreItems(ArchiveV8CallSiteJob.class,LGOperation.class));
            itsStores.put(LGService.class, new ArchiveStoreItems(ArchiveV8CallSiteJob.class,LGService.class));
            itsStores.put(LGGroup.class, new ArchiveStoreItems(ArchiveV8CallSiteJob.class,LGGroup.class));
            itsStores.put(LGNode.class, new ArchiveStoreItems(ArchiveV8CallSiteJob.class,LGNode.class));
            
            
            
        }
        public static ArchiveStore getInstance () {
            
            // Locks on every call, so concurrent first calls build only one store.
            synchronized(ArchiveStore.class) {
                if(itsInstance == null) {
                    itsInstance = new ArchiveStore();
                }
            }
            return itsInstance;
        }
        
        
        private void processMetaDataMap(HashMap map) throws APIException{
        
        Iterator<CallbackRecord> it = map.values().iterator();
        ArchiveStoreItems store;

        while(it.hasNext()) {
            CallbackRecord record = it.next();
            // callback type 3 marks a delete
            boolean isDelete = record.cbType == 3;
            Object baseData = record.cbObject;
            // Lookup is by exact runtime class, so subclasses and types without a store are
            // skipped.
            store = itsStores.get(baseData.getClass());
            if(store == null) continue;
            store.remember((BaseData) baseData, isDelete);
        }
        
    }


        public void archive() {
            // One timestamp is shared by every job queued in this pass.
            long miliseconds = System.currentTimeMillis();
            
            Iterator<ArchiveStoreItems> itr = itsStores.values().iterator();
            while(itr.hasNext()) {
                ArchiveStoreItems items = itr.next();
                items.sync(miliseconds);
            }
            
        }
        
        
        
        
    }
    
    
    
    static private class ArchiveStoreItems {
        private final Class<? extends ArchiveV8JobBase> itsArchiveJobClass;
        private Set<String> itsChanges;
        private Set<String> itsDeletes;
        private final Class<? extends BaseData> itsBDClass;
        
        public ArchiveStoreItems(Class<? extends ArchiveV8JobBase> archiveJobClass, Class<? extends BaseData> baseDataClass) {
            itsArchiveJobClass = archiveJobClass;
            itsBDClass = baseDataClass;
            itsChanges = new HashSet();
            itsDeletes = new HashSet();
        }

        /**
         * Sets drop duplicate keys, so many changes to one object between syncs give one key; a
         * key both changed and deleted sits in both sets.
         */
        public synchronized void remember(BaseData baseData, boolean isDelete) throws APIException {
            
            
            (isDelete ? itsDeletes : itsChanges).add(baseData.fetchArchiverPrimaryKey());
            
        }

        
        /**
         * Synchronized with remember, so no key can be added between reading the sets and
         * resetting them.
         */
        public synchronized void sync(long miliseconds) {
            int numChanges = BaseUtil.size(itsChanges);
            int numDeletes = BaseUtil.size(itsDeletes);

            try {

                // too many keys for one job: sync the whole type instead
                if (itsArchiveJobClass == ArchiveV8DimMemberJob.class && numDeletes > 0
                        || numChanges + numDeletes > 150) {
                    
                        // && binds tighter than ||, so the whole type is resynced with a null key
                        // list when this is the dimension member job with any delete, or when
                        // changes plus deletes exceed 150. For example, 100 changes and 60 deletes
                        // total 160, so one job replaces both lists.
                        ArchiveV8JobBase job = BaseUtil.newInstance(itsArchiveJobClass);
                        job.setKeyList(null,false,null,miliseconds);
                        Collector.archive(job);
                }
                else {
        

                    if (numChanges > 0) {
                        
                        
                        ArchiveV8JobBase job = BaseUtil.newInstance(itsArchiveJobClass);
                        // Changed keys go out with the delete flag false and the store's BaseData
                        // class.
                        job.setKeyList(makeList(itsChanges),false,itsBDClass,miliseconds);
                        Collector.archive(job);
                    
                    }


                    if (numDeletes > 0) {
                        
                        ArchiveV8JobBase job = BaseUtil.newInstance(itsArchiveJobClass);
                        // Deleted keys go out in a separate job with the delete flag true.
                        job.setKeyList(makeList(itsDeletes),true,itsBDClass,miliseconds);
                        Collector.archive(job);
                    }
              }


                // Sets that held more than 10 keys are replaced rather than cleared, so a large
                // backing table is not kept; a HashSet keeps its capacity after clear.
                if (numChanges > 10)
                    itsChanges = new HashSet();
                else
                    itsChanges.clear();

                if (numDeletes > 10) {
                    itsDeletes = new HashSet();
                }
                else {
                    itsDeletes.clear();
                }


            }
            catch (APIException xEx) {
                // Resetting comes after the jobs are queued, so on this exception the keys stay
                // and are sent again on the next sync, even if the change job was already queued.
                Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Error processing " + itsArchiveJobClass.getName() + ": " }, xEx);
            }
            
        }

        private static List<String> makeList(Set<String> set) {
            int size = BaseUtil.size(set);

            // The branch in sync calls this only with a non-empty set whose size, plus the other
            // set's, is at most 150.
            assert (size > 0 && size <= 150) : "Unexpected map size: " + size;

            String[] stringArray = new String[size];
            return Arrays.asList(set.toArray(stringArray));
        }

        
    }
    
}
