/*
 * Collects audit data into pooled JmsAuditJob buffers and hands full ones to a fixed-size thread
 * pool that writes them to the audit JMS queue. doAudit and commitPreservedRecords take a job from
 * the pool, encode into it, and give it back through addAvailableJob. That method queues the job
 * for writing once it exceeds its thresholds, and otherwise returns it to the pool. A maintenance
 * task scheduled with itsMaxWaitToWriteMS sweeps the pool, so partly filled jobs that have passed
 * their thresholds are also written. Settings are loaded on init and reloaded whenever
 * JmsAuditProducerSettings is created or changed; shutdown sets a flag that stops reloading and
 * ends write retries.
 */
package com.ixderio.audit.jms;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.VectorOfString;
import com.ixderio.audit.AuditDataRecords;
import com.ixderio.audit.AuditService;
import com.ixderio.audit.IAuditContext;
import com.ixderio.audit.IAuditListener;
import com.ixderio.audit.batch.AuditBatchCallInfo;
import com.ixderio.audit.batch.AuditBatchListener;
import com.ixderio.audit.jms.db.JmsAuditProducerSettings;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsauditMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.intermediary.runtime.BusCtx;
import com.ixderio.soapstation.db.JmsTransport;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.ThreadPool;

import java.util.List;

public class JmsAuditProducerService extends AuditService 
{
    /**
     * Profiling clock around commitToWrite, started with the write pool's current queue size so
     * each timing is tagged with the backlog at that moment.
     */
    private static com.ixderio.ClockProfile.Size itsWriteToQueueClock = new com.ixderio.ClockProfile.Size("JmsAudit.writeQueue","QueueSize");
    
    // audit settings, cached values from db:
    private boolean itIsShuttingDown;
    /**
     * Used as both the minimum and the maximum thread count of itsWriteThreads, so the pool always
     * has a fixed size.
     */
    private int itsMaxWriteThreads;
    /**
     * Passed to setMaxQueueSize on itsWriteThreads; when run does not accept a job, commitToWrite
     * retries until itsMaxWaitToWriteMS has passed.
     */
    private int itsMaxWriteThreadsQueueSize;
    private int itsMaxAuditPayloadSize;
    /**
     * Total time commitToWrite keeps retrying one job, and also the delay used when scheduling the
     * threshold-checking task.
     */
    private int itsMaxWaitToWriteMS;
    /**
     * Replaced on each updateSettings and read through the synchronized getAuditTransport.
     */
    private JmsTransport itsAuditTransport;
    private int itsJmsProducerDownAlertWaitMS; 

    // the pool of threads responsible for writing encoded audit data to the audit JMS queue
    private ThreadPool itsWriteThreads;

    /**
     * Runs forceWriteOnJobsIfNeeded; it is cancelled and rescheduled on each settings reload and
     * cancelled on shutdown.
     */
    private Task itsWriteThresholdsCheckingTask;
    
    // pool of available JmsAuditJob objects
    private java.util.List<JmsAuditJob> itsAvailableAuditJobs;
    /**
     * Guards itsAvailableAuditJobs; after init, every read or change of the list, including debug
     * logging of its size, happens inside a block on this object.
     */
    private Object itsJobsListLock = new Object();
        
    /**
     * Read from the common settings on every call, so a change applies to the next message;
     * JmsAuditSendParams uses it to add a gzip Content_Encoding property.
     */
    public static boolean compressAuditData() {
        return AnalyzerCommonSettings.JMS_COMPRESS_AUDIT_DATA.isTrue();
    }

    /**
     * When true, JmsAuditSendParams appends each payload as hex to the send trace.
     */
    public static boolean snoopAuditData() {
        return AnalyzerCommonSettings.JMS_DEBUG_AUDIT_DATA.isTrue();
    }

    /**
     * When true, the job pool logs its size before and after each fetch, return and sweep, along
     * with the identity hash codes of the jobs involved.
     */
    public static boolean debugAuditJobs() {
        return AnalyzerCommonSettings.JMS_AUDIT_DEBUG_JOBS.isTrue();
    }
    
    public int getMaxAuditPayloadSize() {
        return itsMaxAuditPayloadSize;
    }
    
    public int getMaxWaitToWriteMS() {
        return itsMaxWaitToWriteMS;
    }
    
    /**
     * Synchronized on the same monitor as updateSettings, so readers see the transport set by the
     * latest reload.
     */
    synchronized JmsTransport getAuditTransport() {
        return itsAuditTransport;
    }

    // True once the service is shutting down; encoding and writing of audit data should stop.
    public boolean shouldAbort() {
        return itIsShuttingDown;
    }
        
    int getJmsProducerDownAlertWaitMS() {
        return itsJmsProducerDownAlertWaitMS;
    }

    protected IAuditListener createAuditListener(BusCtx busCtx, String listenerKey) {
        return new AuditBatchListener(busCtx, listenerKey);
    }

    /**
     * The job list is created before updateSettings starts the writer pool and schedules the sweep
     * that iterates it. The registered callback makes later settings changes call updateSettings
     * again.
     */
    public synchronized void init() throws APIException {
        super.init();
        itsAvailableAuditJobs = new java.util.ArrayList<JmsAuditJob>();
        CallbackDispatcher.getDefault().register(JmsAuditProducerSettings.class, new CallBack());
        updateSettings();
    }

    /**
     * Encodes previously kept records into a pooled job, then returns or queues the job like
     * doAudit. A list that BaseUtil.isBlank rejects does nothing, and encoding errors are logged
     * rather than thrown.
     */
    public void commitPreservedRecords(final List<AuditDataRecords> records) throws APIException {
        
        if(BaseUtil.isBlank(records)) {
            return;
        }
        try { 
            JmsAuditJob job = fetchNextAvailableJob();
            
            job.encodePreservedData(records);
            
            addAvailableJob(job);
            
        } catch(APIException t) {
            Log.log(JmsauditMessages.AUDIT_DATA_ENCODING_ERROR,t);
        }
    }
    
    protected AuditDataRecords buildAuditRecords(IAuditContext audit_context, AuditBatchCallInfo call_info) throws APIException {
        return buildAuditRecords(audit_context, call_info, false);
    }
    
    /**
     * Runs on the caller's thread. It prepares the audit context for that thread, encodes the call
     * into a pooled job, and hands the job to addAvailableJob. Encoding errors are logged and not
     * rethrown.
     */
    protected void doAudit(IAuditContext audit_context, AuditBatchCallInfo call_info) throws APIException {
        
        audit_context.prepareCurrentThread();
        
        try { 
            JmsAuditJob job = fetchNextAvailableJob();
            
            job.encodeAuditData(audit_context,call_info);
            
            addAvailableJob(job);
            
        } catch(APIException t) {
            
            Log.log(JmsauditMessages.AUDIT_DATA_ENCODING_ERROR,t);
        
        } finally {

            // must be in the finally block, or it may not happen and it needs to...
            audit_context.complete();
        }
    }
    
    /**
     * The flag is set first, so a running commitToWrite loop gives up after its current attempt
     * and later updateSettings calls return at once. The writer pool and sweep task are then
     * stopped before the base class shuts down.
     */
    public synchronized void shutdown() throws APIException {
        
        itIsShuttingDown = true;
        
        if(itsWriteThreads != null) {
            try {
                itsWriteThreads.stop();
            } catch(InterruptedException t) {} // going down
        }
        
        if(itsWriteThresholdsCheckingTask != null) {
            itsWriteThresholdsCheckingTask.cancel();
        }
        
        super.shutdown();
    }

    /**
     * Reloads every cached setting, logs them, creates or resizes the writer pool and reschedules
     * the sweep task; it does nothing once shutdown has begun. It runs under the service monitor,
     * so it never overlaps init, shutdown or getAuditTransport.
     */
    public synchronized void updateSettings() throws APIException {
        if(itIsShuttingDown)
            return;
        JmsAuditProducerSettings jmsAuditSetting=JmsAuditProducerSettings.fetchJmsAuditProducerSettings();
        
        itsMaxWriteThreads = jmsAuditSetting.fetchMaxWriteThreads();
        itsMaxWriteThreadsQueueSize = jmsAuditSetting.fetchMaxWriteThreadsQueueSize();
        itsMaxAuditPayloadSize = jmsAuditSetting.fetchMaxAuditPayloadSize();
        itsMaxWaitToWriteMS = jmsAuditSetting.fetchMaxWaitToWriteMS();
        itsJmsProducerDownAlertWaitMS = jmsAuditSetting.fetchJmsProducerDownAlertWaitMS();
        itsAuditTransport = jmsAuditSetting.getAuditTransport();
        
        // Fetch the configured audit transport from the design configuration
        VectorOfString transport_key_components = new VectorOfString(1);
        transport_key_components.add(itsAuditTransport.getKeyID());
        Shared.designConfigMgr().getGroup(transport_key_components,137);

        // Log the current settings:
        Object[] args = new Object[7];
        int sub = 0;
        args[sub++] = new Integer(itsMaxWriteThreads);
        args[sub++] = new Integer(itsMaxWriteThreadsQueueSize);
        args[sub++] = new Integer(itsMaxAuditPayloadSize);
        args[sub++] = new Integer(itsMaxWaitToWriteMS);
        args[sub++] = new Integer(itsJmsProducerDownAlertWaitMS);
        Log.log(JmsauditMessages.JMS_AUDIT_SETTINGS,args);
              
        if(itsWriteThreads == null) {
            // Minimum and maximum are both itsMaxWriteThreads; on a later reload the existing pool
            // is resized in place rather than replaced.
            itsWriteThreads = new ThreadPool("JmsAuditWriter",itsMaxWriteThreads,itsMaxWriteThreads);
        } else {
            itsWriteThreads.setMinThreads(itsMaxWriteThreads);
            itsWriteThreads.setMaxThreads(itsMaxWriteThreads);
        }
        
        itsWriteThreads.setMaxQueueSize(itsMaxWriteThreadsQueueSize);
        
        itsWriteThreads.start();
        
        // Cancelling an existing task before scheduling it again keeps a single schedule of the
        // sweep after repeated reloads.
        if(itsWriteThresholdsCheckingTask == null) {
            itsWriteThresholdsCheckingTask = new JmsAuditWriteThresholdsCheckingTask();
        } else {
            itsWriteThresholdsCheckingTask.cancel();
        }
        
        PeriodicTask.maintenance.schedule(itsWriteThresholdsCheckingTask, itsMaxWaitToWriteMS,false);
    }
    
    /**
     * Offers the job to the write pool, each attempt blocking for at most 5 seconds, until it is
     * accepted, shutdown begins or itsMaxWaitToWriteMS has elapsed. With 12000 ms, attempts block
     * for about 5000, 5000 and then 2000 ms; if none is accepted, the timeout is logged with the
     * elapsed time and payload size, and false is returned. With 0, the loop never runs and the
     * timeout is logged at once.
     */
    private boolean commitToWrite(final JmsAuditJob job_to_write) {
        
        itsWriteToQueueClock.start(itsWriteThreads.getQueueSize());
        
        final int payload_size = job_to_write.getPayloadSize();
        
        try {

            long wait_ms = itsMaxWaitToWriteMS;
            
            final long start = System.currentTimeMillis();
            long elapsed = 0;
            
            while(elapsed < wait_ms) {
                
                boolean queued = false;
                
                try {
                    long remaining = wait_ms - elapsed;
                    if(remaining <= 0) {
                        remaining = 1000;
                    } else if(remaining > (5 * 1000)) {
                        // cap max block time at 5 seconds, in case our time calculations are off for some reason
                        remaining = 5 * 1000;
                    }
                    if(debugAuditJobs()) {
                        Log.log(JmsauditMessages.DEBUG_AUDIT_JOB, new Object[]{"Committing audit job " +Integer.toString(System.identityHashCode(job_to_write)) +" to write, has data is "+Boolean.toString(job_to_write.hasData())});
                    }
                    queued = itsWriteThreads.run(job_to_write,remaining);
                } catch(InterruptedException t) {
                    if(!itIsShuttingDown) {
                        Log.log(ApplicationMessages.INTERRUPTED_EX,t);
                    }
                }
                if(queued)
                    return true;
                // Don't loop if we are shutting down.
                if(shouldAbort()) {
                    return false;
                }
                // not queued...
                elapsed = Math.abs(System.currentTimeMillis() - start);
                
                // Re-read on each pass, so a settings reload during the wait changes the limit for
                // the rest of the loop.
                wait_ms = itsMaxWaitToWriteMS;	
            
            }
            
            Log.log(JmsauditMessages.AUDIT_SEND_TO_JMS_QUEUE_TIMED_OUT,new Object[]{new Long(elapsed), new Integer(payload_size)});
            
            return false;
            
        } finally {
            
            // Stopped in finally, so every exit path, including an early return, closes the
            // profiling interval.
            itsWriteToQueueClock.stop();
        }
    }
    
    /**
     * Takes the most recently returned job from the end of the pool, or builds a new one bound to
     * this service when the pool is empty. Any failure is logged rather than thrown, so the result
     * is null if the job cannot be built.
     */
    private JmsAuditJob fetchNextAvailableJob() throws APIException {
        
        JmsAuditJob job = null;
        
        try {
            synchronized(itsJobsListLock) {
                
                if(debugAuditJobs()) {
                    debugJobsList("fetchNextAvailableJob begin");
                }
                
                int size = BaseUtil.size(itsAvailableAuditJobs);
                
                if(size > 0) {
                    // Taking the last element makes the pool last-in first-out and avoids shifting
                    // the other elements of the ArrayList.
                    job = itsAvailableAuditJobs.remove(size-1);
                }
                
                if(debugAuditJobs()) {
                    debugJobsList("fetchNextAvailableJob end");
                }
            }
            
            if(job == null) {
                
                job = new JmsAuditJob(this);
            
            }
            
            if(debugAuditJobs()) {
                Log.log(JmsauditMessages.DEBUG_AUDIT_JOB, new Object[]{"Next available job: "+Integer.toString(System.identityHashCode(job))});
            }
        
        } catch(Throwable e) {
            Log.log(JmsauditMessages.ERROR_FETCHING_NEXT_AUDIT_JOB, e);
        }
        
        return job;
    }
    
    /**
     * A job over its thresholds is queued for writing and does not re-enter the pool; any other
     * job goes back to the pool for the next fetch.
     */
    void addAvailableJob(JmsAuditJob job) {
        if(job.exceedsThresholds()) {
            commitToWrite(job);
        } else {
            synchronized(itsJobsListLock) {

                if(debugAuditJobs()) {
                    debugJobsList("addAvailableJob begin");
                }

                itsAvailableAuditJobs.add(job);


                if(debugAuditJobs()) {
                    Log.log(JmsauditMessages.DEBUG_AUDIT_JOB, new Object[]{"Job added to available jobs: "+Integer.toString(System.identityHashCode(job))});
                }

                if(debugAuditJobs()) {
                    debugJobsList("addAvailableJob end");
                }
            }
        }
    }
    
    private class JmsAuditWriteThresholdsCheckingTask extends com.ixderio.util.Task {
        
        public void doRun() {
        
            forceWriteOnJobsIfNeeded();
        }
    }
    
    /**
     * Removes each pooled job that exceeds its thresholds and queues it for writing. The lock
     * stays held through commitToWrite, so fetchNextAvailableJob and addAvailableJob wait until
     * each such job is queued or times out.
     */
    private void forceWriteOnJobsIfNeeded() {
        
        synchronized(itsJobsListLock) {
            
            if(debugAuditJobs()) {
                debugJobsList("forceWriteOnJobsIfNeeded begin");
            }
            
            java.util.Iterator jobs = BaseUtil.iterator(itsAvailableAuditJobs);
            
            while(jobs.hasNext()) {
                
                JmsAuditJob job = (JmsAuditJob)jobs.next();
                
                if(job.exceedsThresholds()) {
                    // The job leaves the pool before it is queued, so no caller can fetch a job
                    // that a writer thread may be holding.
                    jobs.remove();
                    commitToWrite(job);
                }
            }
            if(debugAuditJobs()) {
                debugJobsList("forceWriteOnJobsIfNeeded end");
            }
        }
    }
    
    private void debugJobsList(String pre) {
        try {

            Log.log(JmsauditMessages.DEBUG_AUDIT_JOBS_LIST, new Object[]{ pre, java.lang.Integer.toString(itsAvailableAuditJobs.size()) } );
        } catch(Throwable t) {
            // debug output only; ignore failures
        }
    }

    /**
     * Registered in init for JmsAuditProducerSettings: creating or changing the settings reloads
     * them, and deleting them is ignored.
     */
    private class CallBack implements ICallback
    {
        public void isDeleted(String key, Class<? extends BaseData> clazz) throws APIException
        {}

        public void isNew(Object data) throws APIException
        {
            updateSettings();
        }

        public void isChanged(Object data) throws APIException
        {
            updateSettings();
        }
    }
}
