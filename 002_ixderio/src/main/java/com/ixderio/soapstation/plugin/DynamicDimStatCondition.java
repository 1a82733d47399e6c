/*
 * Decides, per call, whether an aggregate statistic for the call's matching dynamic dimension
 * member crosses a configured threshold, and suppresses repeat hits for a while. loadSettings
 * checks and stores the dimension, threshold, statistic, operator and cache size. eval then finds
 * the member for the call and consults a static cache of last hit times, keyed by plugin and then
 * by member and call target. If no recent hit is found, it fetches the statistic through a lazily
 * built StatSelector and compares it with the operator. A periodic maintenance task prunes that
 * cache, and a callback on AgentConfig changes rereads the shared interval and reschedules the
 * task.
 */
package com.ixderio.soapstation.plugin;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.catalog.RuntimeMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.CallbackDispatcher;
import com.ixderio.config.ICallback;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.StatType;
import com.ixderio.lg.engine.IAnalyzerCallPolicyCtx;
import com.ixderio.runtime.CallInfoUtils;
import com.ixderio.soapstation.db.AnalyzerReadOnlyCallInfo;
import com.ixderio.soapstation.db.DimMember;
import com.ixderio.soapstation.db.Dimension;
import com.ixderio.soapstation.db.StatSelector;
import com.ixderio.soapstation.plugin.inproc.ICondition;
import com.ixderio.soapstation.plugin.inproc.PluginBase;
import com.ixderio.util.HashKey2;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;
import com.ixderio.util.UBCacheJDK14;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A simple dynamic dimension statistic condition
 */

public class DynamicDimStatCondition extends PluginBase implements ICondition {
    /**
     * Names of the child settings that loadSettings reads from the plugin's setting root.
     */
    protected static final String DDSC_DIMENSION = "dimension";
    protected static final String DDSC_THRESHOLD = "threshold";
    protected static final String DDSC_STATISTIC = "statistic";
    protected static final String DDSC_OPERATOR  = "operator";
    protected static final String DDSC_MAXCACHESIZE = "maxcachesize";
    /**
     * Lower bound for maxcachesize; loadSettings rejects only values below it, so 512 itself is
     * accepted.
     */
    protected static final int DDSC_MINCACHESIZE = 512;
    /**
     * 10 * 1024 = 10240 entries, used when maxcachesize is blank.
     */
    protected static final int DDSC_MAXCACHESIZE_DEFAULT = 10 * 1024;
    /**
     * Used when the statistic setting is blank.
     */
    protected static final StatType DDSC_DEFAULT_STAT = StatType.BUCKET_NUMBER_REQUESTS;
    protected static final Operator DDSC_DEFAULT_OPERATOR = Operator.GT;
    /**
     * 60 * 1000 ms = one minute, used as the interval when the analyzer's monitor interval cannot
     * be read.
     */
    protected static final Long DDSC_DEFAULT_INTERVAL = new Long(60 * 1000L);
    
    protected Dimension itsDimension;
    protected double itsThreshold;
    protected StatType itsStatType;
    protected Operator itsOperator;
    
    /**
     * Last-hit times shared by every instance in the JVM: the outer key is the plugin's itsKeyId,
     * the inner key a HashKey2 of member id and call target, and the value the millisecond time
     * the condition last returned true. Both levels are synchronized maps; eval creates an inner
     * map on the plugin's first hit, and cleanupResultCache drops it once it is empty.
     */
    protected final static Map<String,Map<Object, Long>> itsResultCache = Collections.synchronizedMap(new HashMap<String,Map<Object,Long>>());
    /**
     * Upper size passed to each new inner cache; it is transient and is set only by loadSettings.
     */
    protected transient int itsMaxCacheSize;
    /**
     * Replaced with a new task rather than reused when the interval changes, since the old one is
     * cancelled first.
     */
    protected static Task itsCleanupResultCacheTask;
    protected static ICallback itsResultCacheCallback = new Callback();
    /**
     * Suppression and cleanup interval in milliseconds; null means _getInterval must read it
     * again.
     */
    protected static Long itsInterval;
    
    /**
     * Built on first use by _getStatSelector from itsStatType; it is transient and is rebuilt on
     * demand.
     */
    protected transient StatSelector itsStatSelector;
    

    static {
        // The task must exist before startCleanupResultCacheTask schedules it below. A failure in
        // registration or scheduling is only logged, so the class still loads and eval still
        // works, just without periodic cleanup.
        itsCleanupResultCacheTask = new CleanupResultCacheTask();
        try {
            // register the callback
            CallbackDispatcher.getDefault().register(AgentConfig.class, itsResultCacheCallback);
            startCleanupResultCacheTask(false);
        }
        catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
        }
    }

    
    /**
     * Runs cleanupResultCache on the maintenance schedule and logs any exception instead of
     * letting it leave the task.
     */
    private static class CleanupResultCacheTask extends Task {
        protected void doRun() {
            try {
                cleanupResultCache();
            }
            catch (Exception ignore) {
                Log.log(ApplicationMessages.EXCEPTION, ignore);
            }
        }
    }
    
    /**
     * Reacts only to AgentConfig changes, because the monitor interval comes from that
     * configuration; new and deleted objects are ignored.
     */
    private static class Callback implements ICallback {

        public void isChanged(Object newOne) throws APIException {
            if (newOne instanceof AgentConfig) {
                // Clears and rereads the interval before rescheduling, so the replacement task
                // runs at the new rate.
                _getInterval(true);
                startCleanupResultCacheTask(true);
            }           
        }

        public void isNew(Object newOne) throws APIException {
        }

        public void isDeleted(String id, Class<? extends BaseData> type) throws APIException {
        }
    }
    
    /**
     * Schedules the cleanup task on the shared maintenance timer with the current interval. With
     * isReset the running task is cancelled and a fresh one is created before scheduling.
     */
    protected static void startCleanupResultCacheTask(boolean isReset) {
        if (isReset) {
            itsCleanupResultCacheTask.cancel();
            itsCleanupResultCacheTask = new CleanupResultCacheTask();
        }
        long interval = BaseData.longValue(_getInterval(false));
        PeriodicTask.maintenance.schedule(itsCleanupResultCacheTask, interval, true);
        if (Log.debugOn()) {
            Log.debug(PluginMessages.CATALOG, new Object[] { "DynamicDimStatCondition result cache cleanup interval: " + interval });
        }
    }
    
 
    /**
     * @see com.ixderio.soapstation.plugin.inproc.PluginBase#loadSettings(String)
     */
    protected void loadSettings(String settings) throws Exception {
        // The base parse is what makes itsSettingRoot and itsKeyId available below. itsKeyId is
        // required because eval uses it to key the shared result cache.
        super.loadSettings(settings);
        
        // verify required settings
        if (itsKeyId == null) {
            throw new Exception("Missing required setting: id");
        }

        String threshold = getStringValue(itsSettingRoot, DDSC_THRESHOLD);
        if (isBlank(threshold)) {
            throw new Exception("Missing required setting: "
                    + DDSC_THRESHOLD);
        }
        // Zero is accepted; a value such as -1 is rejected.
        double value = parseDoubleSetting(threshold, DDSC_THRESHOLD);
        if (value < 0) {
            throw new Exception("Invalid threshold setting: " + value
                    + ": it must be non-negative");
        }
        itsThreshold = value;

        String dimName = getStringValue(itsSettingRoot, DDSC_DIMENSION);
        if (BaseUtil.isBlank(dimName)) {
            throw new Exception("Missing required setting: "
                    + DDSC_DIMENSION);
        }

        // verify whether the specified dimension exists
        Dimension dim = new Dimension();
        dim.setKeyName(dimName);
        List dims = new ArrayList();
        try {
            // Any lookup failure is swallowed, so it surfaces as the does-not-exist error below.
            // When several dimensions match, the first one is used, and it must be marked dynamic.
            Shared.designConfigMgr().find(dim, dims);
        }
        catch (Exception ignore) {
        }
        if (BaseUtil.isBlank(dims)) {
            throw new Exception("Specified dimension does not exist: "
                    + dimName);
        }
        dim = (Dimension) dims.get(0);
        if (!BaseData.booleanValue(dim.getIsDynamic())) {
            throw new Exception("Specified dimension must be dynamic: "
                    + dimName);
        }
        itsDimension = dim;

        String statName = getStringValue(itsSettingRoot, DDSC_STATISTIC);
        if (BaseUtil.isBlank(statName)) {
            itsStatType = DDSC_DEFAULT_STAT;
        }
        else {
            StatType st = null;
            try {
                // A name that fails to parse is reported as an invalid statistic. A parsed but
                // non-aggregate statistic is rejected next, so eval only ever compares an
                // aggregate value.
                st = StatType.fromString(statName);
            }
            catch (Exception ignore) {
                throw new Exception("Specified statistic is invalid: "
                        + statName);
            }
            if (!StatType.isAggregate(st)) {
                throw new Exception(
                        "Specified statistic must be aggregate statistic: "
                                + statName);
            }
            itsStatType = st;
        }

        String op = getStringValue(itsSettingRoot, DDSC_OPERATOR);
        if (BaseUtil.isBlank(op)) {
            itsOperator = DDSC_DEFAULT_OPERATOR;
        }
        else {
            try {
                // Only the five Operator names LT, LE, EQ, GE and GT can be found by the base Enum
                // lookup; anything else fails with an invalid-operation error.
                itsOperator = Operator.fromString(op);
            }
            catch (Exception ignore) {
                throw new Exception("Specified operation is invalid: " + op);
            }
        }
        
        String maxCacheSizeS = getStringValue(itsSettingRoot, DDSC_MAXCACHESIZE);
        if (BaseUtil.isBlank(maxCacheSizeS)) {
            itsMaxCacheSize = DDSC_MAXCACHESIZE_DEFAULT;
        }
        else {
            itsMaxCacheSize = parseIntSetting(maxCacheSizeS, DDSC_MAXCACHESIZE);
        }
        // The bound also applies to the default, which 10240 always passes; a setting of 100, for
        // example, is rejected.
        if (itsMaxCacheSize < DDSC_MINCACHESIZE) {
            throw new Exception("Invalid " + DDSC_MAXCACHESIZE + " setting: must be greater than " + DDSC_MINCACHESIZE);
        }

    }
    

    /**
     * @see com.ixderio.soapstation.plugin.inproc.ICondition#eval(com.ixderio.soapstation.plugin.inproc.ICondition.IEvalContext)
     */
    public void eval(IEvalContext context) {
        // Every path sets a result. It is false when there is no matching member, a recent hit, no
        // statistic value, a failed comparison or any exception, and true only when the comparison
        // holds.
        try {
            AnalyzerReadOnlyCallInfo callInfo = CallInfoUtils.getAs(context.getCallInfo(), AnalyzerReadOnlyCallInfo.class);
            IAnalyzerCallPolicyCtx policyCtx = (IAnalyzerCallPolicyCtx) callInfo.getAnalyzerPolicyCtx();
            // No member of the dimension matches this call, so there is nothing to measure.
            DimMember.Stub stub = policyCtx.fetchMatchingDimMember(itsDimension);
            if (stub == null) {
                context.setResult(false);
                return;
            }

            // check cache
            HashKey2 resultCacheKey = new HashKey2(stub.getKeyID(), policyCtx.getCallTarget());
            Map<Object,Long> resultCache = itsResultCache.get(itsKeyId);
            if (resultCache != null) {
                Long lastOccurrence = resultCache.get(resultCacheKey);
                if (lastOccurrence != null) {
                    // Math.abs makes a clock that moved backward count like elapsed time. Example:
                    // with a 60000 ms interval and a hit 20000 ms ago, 20000 < 60000, so the
                    // result is false and no statistic is fetched.
                    long elapsed = Math.abs(System.currentTimeMillis() - BaseData.longValue(lastOccurrence));
                    if (elapsed < BaseData.longValue(_getInterval(false))) {
                        context.setResult(false);
                        return;
                    }
                }
            }
            
            // Reached only when this member and target have no hit within the interval.
            Double val = _getStatSelector().fetch(policyCtx, itsDimension, stub);
            if (val == null) {
                context.setResult(false);
                return;
            }
            double aggregateVal = val.doubleValue();
            // Example with the default GT and a threshold of 100: a value of 150 passes and
            // records the current time as the last hit, while exactly 100 fails because GT is
            // strict.
            if (itsOperator.compare(aggregateVal, itsThreshold)) {
                if (resultCache == null) {
                    // Created on this plugin's first hit, with 512 and itsMaxCacheSize passed to
                    // the bounded cache.
                    resultCache = Collections.synchronizedMap(new UBCacheJDK14(512, itsMaxCacheSize));
                    itsResultCache.put(itsKeyId, resultCache);
                }
                // Recording the time here is what suppresses later hits for this member and target
                // until the interval passes or cleanup removes the entry.
                resultCache.put(resultCacheKey, new Long(System.currentTimeMillis()));
                if (Log.debugOn()) {
                    StringBuilder buf = new StringBuilder(128);
                    buf.append("Plugin ").append(itsKeyId)
                        .append(" : threshold ").append(itsThreshold)
                        .append(" exceeded by aggregate value: ").append(Double.toString(aggregateVal));
                    Log.debug(PluginMessages.CATALOG, new Object[] { buf });
                }
                context.setResult(true);
                return;
            }
            context.setResult(false);
        }
        catch (APIException e) {
            Log.log(e);
            context.setResult(false);
        }
        catch (Exception e) {
            Log.log(ApplicationMessages.EXCEPTION, e);
            context.setResult(false);
        }
    }
    
    /**
     * Called by the periodic task. It locks the outer map and then each inner map, so puts from
     * eval on the same synchronized maps wait until the sweep finishes.
     */
    public static void cleanupResultCache() throws Exception {
        synchronized (itsResultCache) {
            for (Iterator<Map.Entry<String, Map<Object,Long>>> miter = itsResultCache.entrySet().iterator(); miter.hasNext();) {
                Map.Entry<String, Map<Object,Long>> ment = miter.next();
                Map<Object,Long> resultCache = ment.getValue();
                synchronized (resultCache) {
                    int sz = resultCache.entrySet().size();
                    // Works on a snapshot array, so removing entries does not disturb the loop.
                    Map.Entry<Object,Long>[] ments = resultCache.entrySet().toArray(new Map.Entry[sz]);
                    long now = System.currentTimeMillis();
                    long interval = BaseData.longValue(_getInterval(false));
                    // Scans from the last snapshot entry backward and stops at the first entry
                    // still younger than the interval; only the entries after that point are
                    // removed. Example: with interval 60000 and ages 10000, 70000 and 90000 from
                    // first to last, the last two go and the scan stops at the first.
                    for (int i = sz-1; i >= 0; i--) {
                        Map.Entry<Object,Long> entry = ments[i];
                        long occurance = BaseData.longValue(entry.getValue());
                        long elapsed = now - occurance;
                        if (elapsed < interval) {
                            // we hit the sweet spot
                            break;
                        }
                        resultCache.remove(entry.getKey());
                    }
                }
                // Dropping empty inner maps means eval creates a new one on that plugin's next
                // hit.
                if (resultCache.isEmpty()) {
                    miter.remove();
                }
            }
        }
    }

    /**
     * Synchronized on the class, which is the same lock _getInterval takes around its reread.
     */
    protected synchronized static IAnalyzer _getAnalyzer() throws APIException {
        return AgentConfig.getAnalyzer();
    }
    
    /**
     * Returns the cached interval and reads it from the analyzer configuration when reset is true
     * or nothing is cached. The second null check inside the class lock stops callers that are
     * waiting on the lock from reading it again. If the read fails, the failure is logged and
     * 60000 ms is used.
     */
    protected static Long _getInterval(boolean reset) {
        if (reset) {
            itsInterval = null;
        }
        if (itsInterval == null) {
            synchronized (DynamicDimStatCondition.class) {
                if (itsInterval == null) {
                    try {
                        itsInterval = _getAnalyzer().getConfig().getMonitorInterval();
                    }
                    catch (Exception ignore) {
                        Log.log(RuntimeMessages.AGENT_INTERVAL_INIT_FAILURE, new Object[] { DDSC_DEFAULT_INTERVAL });
                        itsInterval = DDSC_DEFAULT_INTERVAL;
                    }
                }
            }
        }
        return itsInterval;
    }
    
    /**
     * Synchronized per instance, so concurrent evaluations share one selector; loadSettings must
     * already have set itsStatType.
     */
    protected synchronized StatSelector _getStatSelector() throws Exception {
        if (itsStatSelector == null) {
            itsStatSelector = new StatSelector();
            itsStatSelector.setType(itsStatType);
        }
        return itsStatSelector;
    }


    /**
     * The operator named in the operator setting. compare applies it with the measured value on
     * the left and the threshold on the right.
     */
    private static class Operator extends com.ixderio.Enum {

        protected Operator(String name) {
            super(name);
        }

        public final static String _LT = "LT";
        public final static String _LE = "LE";
        public final static String _EQ = "EQ";
        public final static String _GE = "GE";
        public final static String _GT = "GT";

        public final static Operator LT = new Operator(_LT);
        public final static Operator LE = new Operator(_LE);
        public final static Operator EQ = new Operator(_EQ);
        public final static Operator GE = new Operator(_GE);
        public final static Operator GT = new Operator(_GT);

        public static Operator fromString(String val) {
            return (Operator) fromString(Operator.class, val);
        }
        
        /**
         * EQ uses exact double equality, so 100.0 matches only 100.0. GT is the fall-through for
         * any operator not matched earlier.
         */
        public boolean compare(double lhs, double rhs) {
            if (this.equals(LT)) {
                return lhs < rhs;
            }
            if (this.equals(LE)) {
                return lhs <= rhs;
            }
            if (this.equals(EQ)) {
                return lhs == rhs;
            }
            if (this.equals(GE)) {
                return lhs >= rhs;
            }
            return lhs > rhs;
        }
    }
}
