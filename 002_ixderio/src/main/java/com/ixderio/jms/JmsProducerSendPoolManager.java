/*
 * Runs JMS send jobs on one shared thread pool whose size, queue limit and timeouts come from
 * JmsProducerSendPoolSettings, with computed defaults for missing or non-positive values. start()
 * loads the settings, creates or resizes the pool and registers a callback, so later edits reapply
 * them. addJob wraps send parameters in a JmsProducerSendJob and waits up to the send limit for
 * the pool to take it. shutdown() sets flags that make later submissions and reloads do nothing.
 * One instance lock guards the flags and pool configuration. Producer-down alerts are logged and
 * raised at most once per configured interval.
 */
package com.ixderio.jms;

import com.ixderio.APIException;
import com.ixderio.AnalyzerCommonSettings;
import com.ixderio.ClockProfile;
import com.ixderio.Log;
import com.ixderio.ProductInfo;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.JmsMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.LGAlert;
import com.ixderio.lg.db.LGAlertSeverity;
import com.ixderio.util.ThreadPool;
import com.ixderio.util.Util;

/*
 * Manages the thread pool that runs JmsProducerSendJob instances.
 */
public class JmsProducerSendPoolManager
{
    /**
     * Used only when the settings, the analyzer thread setting (off the server product) and the
     * logical processor count all yield no positive thread count.
     */
    private static final int DEFAULT_MAX_THREADS = 4;
    /**
     * Default limit of 300000 ms, five minutes, for the pool to accept one job in commitToSend.
     */
    private static final int DEFAULT_MAX_SEND_WAIT_MS = 300000;
    /**
     * Default minimum gap of 300000 ms between two producer-down alerts.
     */
    private static final int DEFAULT_MAX_PRODUCER_ALERT_WAIT_MS = 300000;

    /**
     * Created lazily by instance() under itsCreateLock; every static entry point works on this one
     * object.
     */
    private static       JmsProducerSendPoolManager itsInstance;
    private static final Object                     itsCreateLock = new Object();

    /**
     * Started with the pool's current queue size when a submission begins and stopped in
     * commitToSend's finally block, whatever the outcome.
     */
    private       ClockProfile.Size      itsSendingQueueClock = new ClockProfile.Size("JmsAudit.writeQueue", "QueueSize");
    
    /**
     * Set true only at the end of a successful updateSettings and false by stop; commitToSend
     * refuses jobs while it is false.
     */
    private       boolean       itsIsInitialized = false;
    /**
     * Nothing clears this once stop sets it, so a shut-down instance never reloads settings or
     * accepts jobs again.
     */
    private       boolean       itIsShuttingDown;
    /**
     * Guards both flags, the settings fields and the pool configuration; commitToSend holds it
     * only for its flag checks, so a long wait does not block reloads or shutdown.
     */
    private final Object        itsInstanceModifyLock = new Object();

    private       int           itsMaxThreads;
    private       int           itsMaxQueueSize;
    private       int           itsMaxJmsProducerDownAlertWaitMS;
    private       int           itsMaxSendWaitMS;
    /**
     * Starts at 0, so the first alert is never held back by the interval check.
     */
    private       long          itsLastJmsProducerDownAlertTimeMS;
    private       ThreadPool    itsSendThreads;

    /**
     * Each of the three events reloads every setting; the changed object and the key passed in are
     * not read.
     */
    private static class CallBack implements ICallback
    {
        public void isChanged(Object obj) throws APIException
        {
            instance().updateSettings();
            if (JmsUtil.debugSendJobs())
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager isChanged callback invoked. Initialized is",
                          instance().itsIsInitialized });
            }
        }

        public void isDeleted(String key, Class<? extends BaseData> type) throws APIException
        {
            instance().updateSettings();
            if (JmsUtil.debugSendJobs())
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager isDeleted callback invoked. Initialized is",
                          instance().itsIsInitialized });
            }
        }

        public void isNew(Object obj) throws APIException
        {
            instance().updateSettings();
            if (JmsUtil.debugSendJobs())
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager isNew callback invoked. Initialized is",
                          instance().itsIsInitialized });
            }
        }
    }

    //----------------------------------------------------------------

    public static void start() throws APIException
    {
        // Settings are loaded before the callback is registered; any failure, unchecked ones
        // included, becomes an APIException with START_PRODUCER_SEND_JOB_MANAGER_FAILED and no
        // callback is registered.
        final boolean debugSendJobs = JmsUtil.debugSendJobs(); 
        if (debugSendJobs)
        {
            Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager.start() invoked: instance is ", instance() });
        }

        try
        {
            instance().updateSettings();
        }
        catch (Throwable e)
        {
            throw new APIException(JmsMessages.START_PRODUCER_SEND_JOB_MANAGER_FAILED, new Object[] { e });
        }

        if (debugSendJobs)
        {
            Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager.start() after update settings: instance is ",
                      instance(), ", Initialized is ", instance().itsIsInitialized });
        }

        if (debugSendJobs)
        {
            Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager.start(): registering callback" });
        }
        // From here on, settings edits reach updateSettings through CallBack without another
        // start.
        CallbackDispatcher.getDefault().register(JmsProducerSendPoolSettings.class, new CallBack());

        Log.log(JmsMessages.START_PRODUCER_SEND_JOB_MANAGER_SUCCEEDED);
    }

    public static void shutdown()
    {
        // Creates the instance if none exists yet, then shuts it down for good.
        instance().stop();
    }

    public static boolean addJob(JmsSendParams item) throws APIException
    {
        // A null item is ignored and reported as not submitted; otherwise the result is whether
        // the pool accepted the job before the send limit or an abort.
        boolean isSubmitted = false;
        if (item != null)
        {
            JmsProducerSendJob job = new JmsProducerSendJob(item);
            isSubmitted = instance().commitToSend(job);
        }
        return isSubmitted;
    }

    public static void raiseJmsProducerDownAlert(APIException e)
    {
        instance().doRaiseJmsProducerDownAlert(e);
    }

    static boolean shouldAbort()
    {
        // Package-visible check that is true before the first successful settings load and after
        // shutdown.
        return instance().doShouldAbort();
    }

    // PRIVATE INSTANCE METHODS

    private static JmsProducerSendPoolManager instance()
    {
        // Creation and lookup share one lock, so concurrent first calls cannot create two
        // managers.
        synchronized (itsCreateLock)
        {
            if (itsInstance == null)
            {
                itsInstance = new JmsProducerSendPoolManager();
            }

            return itsInstance;
        }
    }

    private void stop()
    {
        synchronized (itsInstanceModifyLock)
        {
            // Flags are set before the pool stops, so waiting commitToSend loops see doShouldAbort
            // true and give up; an interrupt while stopping is ignored.
            itIsShuttingDown = true;
            itsIsInitialized = false;

            if (itsSendThreads != null)
            {
                try
                {
                    itsSendThreads.stop();
                }
                catch (InterruptedException e)
                {
                }
            }
        }
    }

    private void updateSettings() throws APIException
    {
        synchronized (itsInstanceModifyLock)
        {
            // After shutdown, settings callbacks must not restart the pool.
            if (itIsShuttingDown)
            {
                return;
            }

            // May be null when no settings object is stored; each fetch helper then falls back to
            // its default.
            JmsProducerSendPoolSettings settings = JmsProducerSendPoolSettings.fetchSettings();

            if (JmsUtil.debugSendJobs())
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager.updateSettings(): settings is ", settings });
            }

            itsMaxThreads                    = fetchMaxThreads(settings);
            itsMaxQueueSize                  = fetchMaxQueueSize(settings);
            itsMaxJmsProducerDownAlertWaitMS = fetchMaxProducerDownAlertWaitMS(settings);
            itsMaxSendWaitMS                 = fetchMaxSendWaitMS(settings);

            Log.log(JmsMessages.JMS_PRODUCER_SEND_POOL_MANAGER_SETTINGS, new Object[]{
                    Integer.valueOf(itsMaxThreads),
                    Integer.valueOf(itsMaxQueueSize),
                    Integer.valueOf(itsMaxJmsProducerDownAlertWaitMS),
                    Integer.valueOf(itsMaxSendWaitMS) });

            // The first load creates the pool with one minimum thread; later loads resize the same
            // pool rather than replacing it.
            if (itsSendThreads == null)
            {
                // create ThreadPool at runtime
                itsSendThreads = new ThreadPool("JmsProducerSendPool", 1, itsMaxThreads);
            }
            else
            {
                itsSendThreads.setMinThreads(1);
                itsSendThreads.setMaxThreads(itsMaxThreads);
            }
            itsSendThreads.setMaxQueueSize(itsMaxQueueSize);
            // The pool's start runs on every reload, not only after creation, and the instance
            // counts as initialized only once this returns.
            itsSendThreads.start();
            itsIsInitialized = true;
        }
    }

    private int fetchMaxThreads(JmsProducerSendPoolSettings settings) throws APIException
    {
        int ret = 0;

        if (settings != null)
        {
            ret = settings.fetchMaxThreads();
        }

        // Fallback order for a missing or non-positive count: the analyzer thread setting (off the
        // server product), then logical processors, then DEFAULT_MAX_THREADS; on the server with 8
        // processors and no setting the result is 8.
        if (ret <= 0)
        {
            if (! ProductInfo.isIxderioServer())
            {
                ret = AnalyzerCommonSettings.ANALYZER_MAX_THREADS._getValue();
            }

            if (ret <= 0)
            {
                ret = Util.availableLogicalProcessors();
            }

            if (ret <= 0)
            {
                ret = DEFAULT_MAX_THREADS;
            }
        }

        return ret;
    }

    private int fetchMaxQueueSize(JmsProducerSendPoolSettings settings) throws APIException
    {
        int ret = 0;

        if (settings != null)
        {
            ret = settings.fetchMaxQueueSize();
        }

        // Without a positive setting the queue gets ten slots per thread, e.g. 8 threads give 80;
        // fetchMaxThreads runs again here with its full fallback chain.
        if (ret <= 0)
        {
            ret = fetchMaxThreads(settings) * 10;
        }

        return ret;
    }

    private int fetchMaxProducerDownAlertWaitMS(JmsProducerSendPoolSettings settings) throws APIException
    {
        int ret = 0;

        if (settings != null)
        {
            ret = settings.fetchMaxProducerDownAlertWaitMS();
        }

        // A missing, zero or negative interval becomes the 300000 ms default.
        if (ret <= 0)
        {
            ret = DEFAULT_MAX_PRODUCER_ALERT_WAIT_MS;
        }

        return ret;
    }

    private int fetchMaxSendWaitMS(JmsProducerSendPoolSettings settings) throws APIException
    {
        int ret = 0;
        if (settings != null)
        {
            ret = settings.fetchMaxSendWaitMS();
        }

        // A missing, zero or negative send limit becomes the 300000 ms default.
        if (ret <= 0)
        {
            ret = DEFAULT_MAX_SEND_WAIT_MS;
        }

        return ret;
    }

    private boolean commitToSend(JmsProducerSendJob job)
    {
        final boolean debugSendJobs = JmsUtil.debugSendJobs();
        synchronized (itsInstanceModifyLock)
        {
            if (debugSendJobs)
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "JmsProducerSendJobsManager.commitToSend(): Instance is ", this,
                          ", Initialized is ", itsIsInitialized,
                          ", Shutting down is ", itIsShuttingDown });
            }

            // Shutdown rejects without logging, while an instance whose settings are not loaded
            // logs JMS_PRODUCER_CANNOT_COMMIT_TO_SEND before rejecting.
            if (itIsShuttingDown)
            {
                return false;
            }

            if (! itsIsInitialized)
            {
                Log.log(JmsMessages.JMS_PRODUCER_CANNOT_COMMIT_TO_SEND);
                return false;
            }
        }

        // The lock is released before this point, so the wait below runs while reloads or shutdown
        // may proceed.
        itsSendingQueueClock.start(itsSendThreads.getQueueSize());
        try
        {
            if (debugSendJobs)
            {
                Log.debug(JmsMessages.CATALOG, new Object[] { "Start commit send job ", Integer.toString(System.identityHashCode(job)) ," to send thread." });
            }

            // Elapsed time counts from here, and the limit is re-read from itsMaxSendWaitMS after
            // each pass, so a settings change alters the wait of jobs already waiting.
            long maxWaitTimeMS = itsMaxSendWaitMS;
            long timeElapsedMS = 0;
            long startTimeMS   = System.currentTimeMillis();

            while (timeElapsedMS < maxWaitTimeMS)
            {
                if (JmsUtil.debugSendJobs())
                {
                    Log.debug(JmsMessages.CATALOG, new Object[] { "Elapsed time for committing send job ", Integer.toString(System.identityHashCode(job)) , ": ", timeElapsedMS, " maxTimeMS is: ", maxWaitTimeMS });
                }

                try
                {
                    // wait in slices of at most 5 seconds so an abort is noticed in time
                    long remainingTimeMS = maxWaitTimeMS - timeElapsedMS;
                    // With the default 300000 ms limit, 10000 ms elapsed gives a 5000 ms slice and
                    // 298000 ms elapsed gives a 2000 ms slice.
                    long waitTryRemainingTimeMS = remainingTimeMS <= 0 ? 1000L
                                                : (remainingTimeMS  > 5000L ? 5000L :
                                                   remainingTimeMS);

                    if (itsSendThreads.run(job, waitTryRemainingTimeMS))
                    {
                        if (JmsUtil.debugSendJobs())
                        {
                            Log.debug(JmsMessages.CATALOG, new Object[] { "Committed send job ", Integer.toString(System.identityHashCode(job)) ," to send thread." });
                        }

                        return true;
                    }
                }
                catch (InterruptedException ex)
                {
                    // An interrupt does not end the wait; it is logged unless shutting down, and
                    // the loop moves on to the abort check.
                    if (! itIsShuttingDown)
                    {
                        Log.log(ApplicationMessages.INTERRUPTED_EX, ex);
                    }
                }

                // Checked after each unaccepted slice, so stop or lost initialization ends the
                // wait within one slice of at most 5000 ms.
                if (doShouldAbort())
                {
                    return false;
                }

                timeElapsedMS = System.currentTimeMillis() - startTimeMS;
                // If the wall clock moves backwards, a difference of -3000 ms counts as 3000 ms
                // rather than going negative.
                if (timeElapsedMS < 0)
                {
                    timeElapsedMS = -timeElapsedMS;
                }
                maxWaitTimeMS = itsMaxSendWaitMS;
            }

            // Reached when the limit passes without the pool taking the job; the job is not
            // submitted and false is returned.
            Log.log(JmsMessages.COMMIT_TO_JMS_SEND_THREAD_TIMED_OUT,
                    new Object[] { Long.valueOf(timeElapsedMS) });
        }
        catch (Throwable ex)
        {
            // Any other failure is logged wrapped in an APIException with
            // ERROR_COMMITTING_SEND_JOB and also yields false.
            Log.log(new APIException(ex, JmsMessages.ERROR_COMMITTING_SEND_JOB));
        }
        finally
        {
            itsSendingQueueClock.stop();
        }

        return false;
    }

    private void doRaiseJmsProducerDownAlert(APIException e)
    {
        long currentTimeMS  = System.currentTimeMillis();
        boolean isInTimeout = false;

        // With a 300000 ms interval and the last alert at 1,000,000, a call at 1,200,000 differs
        // by 200000 and is dropped, while one at 1,400,000 passes and becomes the new timestamp;
        // Math.abs lets a backwards clock jump count as elapsed time too.
        if (Math.abs(currentTimeMS - itsLastJmsProducerDownAlertTimeMS) > itsMaxJmsProducerDownAlertWaitMS)
        {
            itsLastJmsProducerDownAlertTimeMS = currentTimeMS;
            isInTimeout = true;
        }

        if (! isInTimeout)
        {
            return;
        }

        // The exception is logged only when an alert is due, so suppressed calls leave no log
        // entry.
        Log.log(e);

        try
        {
            // Any exception while building or raising the ALARM alert, a null analyzer included,
            // is logged and not rethrown.
            String     msg      = e._getFormattedMessage();
            LGAlert    alert    = new LGAlert();
            IAnalyzer  analyzer = AgentConfig.getAnalyzer();
            alert.setSeverity(LGAlertSeverity.ALARM);
            alert.setMessage(msg);
            analyzer.raiseAlert(alert);
        }
        catch (Exception raiseAlertException)
        {
            Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Raising alert error: " }, raiseAlertException);
        }
    }

    private boolean doShouldAbort()
    {
        // True before settings are loaded or once shutdown has begun.
        return itsIsInitialized == false || itIsShuttingDown;
    }
}
