/*
 * Collects audit data from calls into a set of batch queues and hands finished batches to a
 * fixed-size commit thread pool. Configuration is read in updateSettings, which runs from init,
 * from the public updateSettings and from two change callbacks; it rebuilds the queues, resizes
 * the pool and reschedules a periodic latency task that asks every queue to commit batches that
 * waited too long. Each call sticks to the queue it was first given, while new calls and preserved
 * records take queues in round-robin order. Commit threads pair startCommit with stopCommit so
 * that a slow insert can be interrupted by the thread watcher. Shutdown sets a flag that stops
 * further setting updates and ends commit retries.
 */
package com.ixderio.audit.batch;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.ProductSettings;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.AuditService;
import com.ixderio.audit.IAuditContext;
import com.ixderio.audit.IAuditListener;
import com.ixderio.audit.batch.db.AuditBatchSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.engine.ThreadWatcher;
import com.ixderio.sql.DBConfig;
import com.ixderio.util.IQueue;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.SimpleQueue;
import com.ixderio.util.Task;
import com.ixderio.util.ThreadPool;

import java.util.List;

/**
 * Handles the audit data extraction and the threadpool for
 * inserting data extracted in the audit database.
 *
 */
public class AuditBatchService extends AuditService {
    // Profiles the size of the commit queue
    private static ClockProfile.Size itsCommitQueueClock =
        new ClockProfile.Size ("AuditBatch.commitQueue", "QueueSize");

    /**
     * Set once by shutdown and never cleared; updateSettings and the commit retry loop both check
     * it.
     */
    private boolean itIsShuttingDown;
    private int itsMaxBatchSize;
    private int itsMaxDatabaseConnections;
    /**
     * Holds half of the configured latency, and that halved value is what getMaxCommitLatencyMS
     * returns and what the latency task is scheduled with.
     */
    private long itsMaxCommitLatencyMS;
    private long itsDatabaseCommitTimeoutMS;
    private int itsInsertQueryTimeoutSec;
    /**
     * A value of 0 or less disables commit interruption, and startCommit then returns -1.
     */
    private long itsInsertInterruptMS;
    private ThreadPool itsCommitThreads;
    private ThreadWatcher itsCommitThreadWatcher;
    private Task itsCommitLatencyTask;
    private AuditBatchQueue[] itsAuditQueues;
    /**
     * Round-robin cursor into itsAuditQueues, reset to 0 whenever the queue array is rebuilt.
     */
    private int itsAuditQueueNextPos;
    private boolean itsCancelBatchWhenFailed;
    /**
     * 0 means retry with no limit and -1 means one blocking queueing call; any positive value
     * bounds the total retry time.
     */
    private int itsMaxCommitQueueingTimeoutMS;
    /**
     * Pool of finished AuditBatchJob objects, sized in updateSettings to the larger of the commit
     * thread count and the commit queue size.
     */
    private IQueue itsAuditBatchJobReuseQueue;

    public boolean isCancelBatchWhenFailed() {
        return itsCancelBatchWhenFailed;
    }

    public int getMaxBatchSize() {
        return itsMaxBatchSize;
    }

    public long getMaxCommitLatencyMS() {
        return itsMaxCommitLatencyMS;
    }

    public long getDatabaseCommitTimeoutMS() {
        return itsDatabaseCommitTimeoutMS;
    }

    public int getInsertQueryTimeoutSec() {
        return itsInsertQueryTimeoutSec;
    }

    /**
     * Polled by the commit retry loop so a blocked producer gives up once shutdown starts.
     */
    public boolean shouldAbort() {
        return itIsShuttingDown;
    }

    @Override
    public synchronized void init() throws APIException {
        super.init();
        // The callbacks are registered before the first updateSettings, and the watcher is created
        // before it, because startCommit needs the watcher as soon as queues can commit.
        CallbackDispatcher.getDefault().register(AuditBatchSettings.class, new CallBack());
        CallbackDispatcher.getDefault().register(DBConfig.class, new DBCallBack());
        itsCommitThreadWatcher = new ThreadWatcher();
        updateSettings(false);
    }

    /** 
     * Update settings, recreate commit queues and launch latency task.
     */
    private void updateSettings(boolean fromDB) throws APIException {
        AuditBatchQueue[] targetToTerminate;
        synchronized (this) {
            if (itIsShuttingDown) {
                return;
            }
            AuditBatchSettings settings = AuditBatchSettings.instance();
            // DB events alone only rebuild when the connection limit changed; audit-setting events
            // pass false and always rebuild the queues, pool and task.
            if (fromDB && itsMaxDatabaseConnections == settings._getMaxDatabaseConnections()) {
                // DB change with an unchanged connection limit: nothing to update
                return;
            }
            itsMaxBatchSize = settings._getMaxBatchSize();
            itsCancelBatchWhenFailed = BaseData.booleanValue(settings.getCancelBatchWhenFailed());
            itsMaxCommitLatencyMS = settings._getMaxCommitLatencyMS() / 2;
            itsDatabaseCommitTimeoutMS = settings._getDatabaseCommitTimeoutMS();
            // Integer division truncates the value, so a 2500 ms commit timeout gives a 2-second
            // query timeout and anything under 1000 ms gives 0.
            itsInsertQueryTimeoutSec = (int) (itsDatabaseCommitTimeoutMS / 1000);
            itsInsertInterruptMS = computeInsertInterrupTimeoutMS(settings._getInterruptTimeoutMS());
            itsMaxCommitQueueingTimeoutMS = settings._getMaxCommitQueueingTimeoutMS();
            itsMaxDatabaseConnections = settings._getMaxDatabaseConnections();
            int maxCommitThreads = settings._getMaxCommitThreads();
            int maxQueueSize = settings._getMaxCommitQueueSize();
            int jobQueues = settings._getMaxBatchQueues();

            // Pool of reusable batch jobs
            int maxJobQueue = Math.max(maxCommitThreads, settings._getMaxCommitQueueSize());
            if (itsAuditBatchJobReuseQueue == null) {
                itsAuditBatchJobReuseQueue = new SimpleQueue(maxJobQueue);
            } else {
                itsAuditBatchJobReuseQueue.setMaxSize(maxJobQueue);                
            }
            
            // The ten values are put in the order the settings message expects; the latency is
            // logged as configured, not halved.
            Object[] objs = new Object[10];
            int indx = 0;
            objs[indx++] = new Integer(maxCommitThreads);
            objs[indx++] = new Integer(jobQueues);
            objs[indx++] = new Integer(itsMaxBatchSize);
            objs[indx++] = new Integer(maxQueueSize);
            objs[indx++] = new Integer(itsMaxCommitQueueingTimeoutMS);
            objs[indx++] = new Long(settings._getMaxCommitLatencyMS());
            objs[indx++] = new Long(itsDatabaseCommitTimeoutMS);
            objs[indx++] = new Integer(itsInsertQueryTimeoutSec);
            objs[indx++] = new Long(itsInsertInterruptMS);
            objs[indx++] = new Boolean(itsCancelBatchWhenFailed);
            Log.log(MonitoringMessages.AUDIT_BATCH_SETTINGS, objs);

            // Reset the Audit Queues
            targetToTerminate = itsAuditQueues;
            itsAuditQueues = new AuditBatchQueue[jobQueues];
            itsAuditQueueNextPos = 0;
            for (int index = 0; index < itsAuditQueues.length; index++) {
                itsAuditQueues[index] = new AuditBatchQueue(this);
            }
            
            // Reinitialize the threads
            if (itsCommitThreads == null) {
                itsCommitThreads = new ThreadPool("AuditBatchCommitter", maxCommitThreads, maxCommitThreads);
            } else {
                itsCommitThreads.setMinThreads(maxCommitThreads);
                itsCommitThreads.setMaxThreads(maxCommitThreads);
            }
            itsCommitThreads.setMaxQueueSize(maxQueueSize);
            // start is called on every update, whether the pool was just created or only resized.
            itsCommitThreads.start();

            // Task will process queue
            if (itsCommitLatencyTask == null) {
                itsCommitLatencyTask = new AuditBatchLatencyTask();
            } else {
                // The existing task is cancelled and scheduled again below, so a changed latency
                // takes effect right away.
                itsCommitLatencyTask.cancel(); // Reset
            }
            PeriodicTask.maintenance.schedule(itsCommitLatencyTask, itsMaxCommitLatencyMS, false);
        }

        // Terminate out of the synchronized lock
        for (int index = 0; index < BaseUtil.length(targetToTerminate); index++) {
            targetToTerminate[index].terminate();
        }
    }
    
    private long computeInsertInterrupTimeoutMS(long insertTimeoutMS) throws APIException {
        long interruptTimeoutMS = 0;
        // Example: with no interrupt timeout set, a 30000 ms socket timeout and a 15 s login
        // timeout, the result is 30000 + 10000 + 15000 = 55000 ms. If the socket timeout is also 0
        // the result stays 0 and interruption is off.
        if (insertTimeoutMS == 0) {
            insertTimeoutMS = getSocketTimeoutMS();
            // No interrupt timeout configured: fall back on the DB socket timeout + 10 sec.
            if (insertTimeoutMS > 0) {
                insertTimeoutMS += 10000;
            }
        }
        if (insertTimeoutMS > 0) {
            // The interrupt timeout also includes the DB login timeout
            interruptTimeoutMS = insertTimeoutMS;
            ProductSettings settings = ProductSettings.designSingleton();
            if (!BaseUtil.isBlank(settings)) {
                interruptTimeoutMS += settings._getDBLoginTimeout() * 1000;
            }
        }

        return interruptTimeoutMS;
    }

    private long getSocketTimeoutMS() throws APIException {
        long socketTimeoutMS = 0;
        // The audit DB config may be missing
        DBConfig dbConfig = (DBConfig)Shared.designConfigMgr().
                findByKey("Audit.DBConfig");
        if (dbConfig != null) {
            socketTimeoutMS = dbConfig.fetchSocketTimeoutMS();
        }
        return socketTimeoutMS;
    }

    @Override
    public synchronized void shutdown() throws APIException {
        // The flag is set first so that concurrent updateSettings calls return early and commit
        // loops stop retrying while the pool is stopped.
        itIsShuttingDown = true;
        if (itsCommitThreads != null) {
            try {
                itsCommitThreads.stop();
            } catch (InterruptedException e) {
            }
        }
        if (itsCommitLatencyTask != null) {
            itsCommitLatencyTask.cancel();
        }
        if (itsCommitThreadWatcher != null) {
            itsCommitThreadWatcher.shutdown();
        }
        super.shutdown();
    }

    /**
     * Force update the setting
     */
    public void updateSettings() throws APIException {
        updateSettings(false);
    }

    public void commitPreservedRecords(List<AuditDataRecords> recordsList) throws APIException {
        // An empty or blank list is dropped before any queue is picked, so the round-robin cursor
        // does not move.
        if (BaseUtil.isBlank(recordsList)) {
            return;
        }
        doCommitPreservedRecords(recordsList);
    }

    @Override
    protected AuditDataRecords buildAuditRecords(IAuditContext context, AuditBatchCallInfo infoObj)
            throws APIException {
        // Refresh the provider caches before building
        updateProviderCaches();
        return buildAuditRecords(context, infoObj, true);
    }

    @Override
    protected void doAudit(IAuditContext context, AuditBatchCallInfo infoObj) throws APIException {
        doExtractAndCommit(context, infoObj);
    }
    
    /**
     * Queues a job on the commit thread pool.
     * 
     * @param  job - batch objects to commit
     * @return false when the job could not be queued in time or the service is shutting down
     */
    public boolean commit(AuditBatchJob job) {
        // The profile starts with the current pool queue size and is stopped in the finally block
        // on every return path.
        itsCommitQueueClock.start(itsCommitThreads.getQueueSize());
        try {
        	// 0 means no limit, -1 means wait indefinitely
        	long timeoutMS = itsMaxCommitQueueingTimeoutMS;
        	long startMillis = System.currentTimeMillis();
        	long elapsedTimeMS = 0;
        	
        	// Example with a 12000 ms limit: the attempts wait 5000, 5000 and then 2000 ms before
        	// the loop ends and logs the timeout. With 0 every attempt waits 1 s and the loop only
        	// ends on success or shutdown.
        	while (timeoutMS == 0
        			|| timeoutMS == -1
        			|| elapsedTimeMS < timeoutMS) {
        		try {
        			if (timeoutMS == -1) {
        				// With -1 a single call waits with no limit, and its result is returned
        				// directly without retrying.
        				return itsCommitThreads.run(job, -1);
        			}
        			long remainingTimeMS = timeoutMS - elapsedTimeMS;
        			if (remainingTimeMS <= 0) { // No remaining time (no limit): wait 1 sec
        				remainingTimeMS = 1000;
        			} else if (remainingTimeMS > 5000) {
        				// Wait at most 5 sec per attempt
        				remainingTimeMS = 5000;
        			}
					if (itsCommitThreads.run(job, remainingTimeMS)) {
						return true;
					}
        		} catch (InterruptedException e) {
        			if (!itIsShuttingDown) {
        				Log.log(ApplicationMessages.INTERRUPTED_EX, e);
        			}
        		}
            	if (shouldAbort()) {
            		return false;
            	}
            	// Math.abs keeps the elapsed time non-negative even if the wall clock is set back.
            	elapsedTimeMS = Math.abs(System.currentTimeMillis() - startMillis);
            	
            	// User could have reset the value
            	timeoutMS = itsMaxCommitQueueingTimeoutMS;
        	}
            Log.log(MonitoringMessages.AUDIT_BATCH_COMMIT_QUEUE_TIMED_OUT,
                    new Object[] { new Long(elapsedTimeMS), new Integer(job.getNumberOfRecords()) });
            return false;
        } finally {
            itsCommitQueueClock.stop();
        }
    }

    /** 
     * Calls this method before committing so the current thread gets interrupted
     * when the commit exceeds the interrupt timeout. Returns -1 when no timeout is set.
     */
    public long startCommit() {
        if (itsInsertInterruptMS <= 0) {
            return -1;
        }
        // The returned id must be passed to stopCommit once the insert finishes, so the watcher
        // stops tracking this thread.
        return itsCommitThreadWatcher.registerThread(Thread.currentThread(), itsInsertInterruptMS);
    }

    /** Stop the commit interruptible task */
    public void stopCommit(long interruptTaskId) {
        itsCommitThreadWatcher.unregisterThread(interruptTaskId);
    }

    /**
     * Example: 30 queued jobs with a maximum of 120 give 25.0; a maximum of 0 returns 0 instead of
     * dividing by zero.
     */
    public synchronized double computeCommitQueuePercent() {
        if (itsCommitThreads == null) {
            return 0;
        }
        int queueSize = itsCommitThreads.getQueueSize();
        int maxQueueSize = itsCommitThreads.getMaxQueueSize();
        if (maxQueueSize == 0) {
            return 0;
        }
        return (100.0 * queueSize) / maxQueueSize;
    }

    @Override
    protected IAuditListener createAuditListener(BusCtx busCtx, String listenerKey) {
        return new AuditBatchListener(busCtx, listenerKey);
    }

    /**
     * Synchronized with updateSettings, so the cursor and the array it indexes are always read as
     * a pair.
     */
    private synchronized AuditBatchQueue nextAvailableQueue() {
        try {
            // The finally block advances the cursor after the current slot has been read; with
            // three queues, callers get 0, 1, 2, 0 and so on.
            return itsAuditQueues[itsAuditQueueNextPos];
        } finally {
            itsAuditQueueNextPos++;
            if (itsAuditQueueNextPos >= itsAuditQueues.length) {
                itsAuditQueueNextPos = 0;
            }
        }
    }

    /*package*/ synchronized AuditBatchJob nextAvailableJob() {
        try {
            // A new job bound to this service is made when the reuse queue yields nothing or the
            // wait is interrupted.
            AuditBatchJob job = ((AuditBatchJob)itsAuditBatchJobReuseQueue.get(-1));
            if (job != null) {
                return job;
            }
        } catch (InterruptedException e) {
        }
        return new AuditBatchJob(this);
    }
    
    /*package*/ synchronized void addAvailableJob(AuditBatchJob job) {
        try {
            // Returns a finished job to the reuse pool; an interruption is swallowed.
            itsAuditBatchJobReuseQueue.put(job, false);
        } catch (InterruptedException e) {
        }
    }

    private void forceCommitOnBatchesIfNeeded() {
        int length = itsAuditQueues.length;
        for (int i = 0; i < length; i++) {
            // Each queue decides for itself whether its current batch has waited long enough to be
            // committed.
            itsAuditQueues[i].forceCommitIfNeeded();
        }
    }

    /**
     * Check on the queues latency for a batch
     */
    private class AuditBatchLatencyTask extends Task {
        /**
         * Runs on the maintenance schedule that updateSettings sets up.
         */
        public void doRun() {
            forceCommitOnBatchesIfNeeded();
        }
    }

    /**
     * Extracts the audit data of the call and hands it to the batch queue
     * assigned to the call.
     * @param infoObj
     */
    private void doExtractAndCommit(IAuditContext context, AuditBatchCallInfo infoObj) {
        // The context is prepared before extraction and completed in finally, even when populate
        // throws.
        context.prepareCurrentThread();
        try {
            AuditBatchQueue queue;
            AuditDataRecords records = null;
            // Assigning the queue under the call's own lock makes every audit event of one call go
            // to the same queue, even from several threads. Inside it the service lock is also
            // taken, through nextAvailableQueue.
            synchronized (infoObj.getLock()) {
                queue = infoObj.getAuditQueue();
                if (queue == null) {
                    queue = nextAvailableQueue(); // Synchronized
                    infoObj.setAuditQueue(queue);
                }
            }
            queue.populate(context, infoObj);
        } catch (APIException e) {
            // Extraction errors are only logged, so doAudit never passes them on to its caller.
            Log.log(MonitoringMessages.AUDIT_DATA_EXTRACT_ERROR, e);
        } finally {
            context.complete();
        }
    }

    /**
     * Hands the preserved records to the next batch queue.
     * @param auditPreservedRecordList
     */
    private void doCommitPreservedRecords(List<AuditDataRecords> auditPreservedRecordList) {
        try {
            // The whole list goes to one queue, chosen by the same round-robin cursor as new
            // calls.
            nextAvailableQueue().populatePreservedData(auditPreservedRecordList);
        } catch (APIException e) {
            Log.log(MonitoringMessages.AUDIT_DATA_EXTRACT_ERROR, e);
        }
    }

    /** Call Back when any changed to the audit settings */
    private class CallBack implements ICallback {
        public void isChanged(Object data) throws APIException {
            // Any change to the audit batch settings rebuilds the queues, pool and task in full.
            updateSettings(false);
        }
        public void isDeleted(String key, Class<? extends BaseData> type) throws APIException {
            updateSettings(false);
        }
        public void isNew(Object data) throws APIException {
            updateSettings(false);
        }
    }

    /** Call Back when the DB configuration changes */
    private class DBCallBack implements ICallback {
        public void isChanged(Object data) throws APIException {
            // Passes true so that a DB configuration change only rebuilds when the maximum
            // connection count differs.
            updateSettings(true);
        }
        public void isDeleted(String key, Class<? extends BaseData> type) throws APIException {
            updateSettings(true);
        }
        public void isNew(Object data) throws APIException {
            updateSettings(true);
        }
    }
}
