/*
 * Pulls service call statistics from the agent's analyzer on a background thread and keeps them
 * for display, both for the whole process and for each operation. The run loop sleeps in short
 * steps. Near a target point in each report interval it queries historical data for operations
 * (types 4 and 3) and then for the global bucket (type 7), and each query resumes from the end
 * time of the previous gather. Each set of figures is an AllStats: the latest window plus a
 * CombinedStats running total with min/max rates. Callers read through _getStatValues, which maps
 * configured stat types to short- and long-term values, and _getGlobalStatHistory, which drains
 * the queued global reports. Design-config callbacks keep a map from access point key IDs to
 * stubs, so that deleting an access point can drop the stats of its operations.
 */
package com.ixderio.soapstation.monitoring;

import com.ixderio.APIException;
import com.ixderio.APIThread;
import com.ixderio.BaseUtil;
import com.ixderio.DisplayTypeConstants;
import com.ixderio.Log;
import com.ixderio.catalog.ApplicationMessages;
import com.ixderio.catalog.MonitoringMessages;
import com.ixderio.config.BaseData;
import com.ixderio.config.BaseMatcher;
import com.ixderio.config.CallbackReceiver;
import com.ixderio.config.IBaseDataMatcher;
import com.ixderio.config.ICallback;
import com.ixderio.lg.agent.IAnalyzer;
import com.ixderio.lg.db.AgentConfig;
import com.ixderio.lg.db.CallDataStruct;
import com.ixderio.soapstation.db.AccessPointNode;
import com.ixderio.soapstation.db.MonitoringSettings;
import com.ixderio.soapstation.db.OpStatConfig;
import com.ixderio.soapstation.db.SSTStatType;
import com.ixderio.soapstation.db.SvcOperation;
import com.ixderio.util.Shared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StatMgr implements Runnable, ICallback {
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000). It is the starting report and history
     * interval until settings and agent config replace them.
     */
    public static final long DEFAULT_INTERVAL = 5 * 60 * 1000;
    /**
     * DEFAULT_WAIT is the floor for both intervals and the shortest sleep. DEFAULT_MAX_WAIT is the
     * longest sleep, so the loop rechecks the stop flag and agent config at least every 5 seconds.
     * MIN_HISTORY is the fewest global reports kept.
     */
    private static final int DEFAULT_WAIT = 1000, DEFAULT_MAX_WAIT = 5000, MIN_HISTORY = 6;

    /**
     * Stands in for configured operations that have no gathered data yet; it is never updated
     * here.
     */
    private static AllStats itsEmptyAllStats = new AllStats();

    private Thread itsThread;
    /**
     * Half of this value is both the target offset into each report interval and the minimum gap
     * between two gathers.
     */
    private long itsAgentInterval = 60 * 1000;
    private long itsReportInterval = DEFAULT_INTERVAL;
    private long itsHistoryInterval = DEFAULT_INTERVAL;

    /**
     * Per-operation stats keyed by OpStatConfig key ID; the map object itself is the lock for
     * every access to it.
     */
    private Map<String, AllStats> itsAllOpStats = new HashMap<String, AllStats>();
    /**
     * Maps an access point's unique key to the operation names seen under it, so isDeleted can
     * rebuild the OpStatConfig key IDs to remove.
     */
    private Map<String, List<String>> itsOpMap = new HashMap<String, List<String>>();
    /**
     * Keyed by access point key ID. It is synchronized because the constructor's matcher and the
     * config callbacks both write it, and the stub keeps the key name and unique key readable
     * after the node is deleted.
     */
    private final Map<String, AccessPointNodeStub> itsUniqueKeys = Collections
            .synchronizedMap(new HashMap<String, AccessPointNodeStub>());

    /**
     * The object is also the lock that guards both itself and itsGlobalStatHistory.
     */
    private AllStats itsGlobalStats = new AllStats();
    private LinkedList<Stats> itsGlobalStatHistory = new LinkedList<Stats>();

    /**
     * The end time is passed as the start point of the next type-7 query, so each gather picks up
     * where the last one stopped; the window is end minus start.
     */
    private Date itsLastGlobalGatherStartTime, itsLastGlobalGatherEndTime;
    private long itsLastGlobalGatherWindowMs;
    /**
     * Same bookkeeping as the global fields, but for the operation queries; only the type-4 result
     * sets it.
     */
    private Date itsLastOpGatherStartTime, itsLastOpGatherEndTime;
    private long itsLastOpGatherWindowMs;

    /**
     * Set by stop and checked once per loop iteration.
     */
    private boolean itShouldStop;

    /**
     * Settings are read before the thread starts so the history interval is in place for the first
     * gather; unique keys are then filled and callbacks registered for later changes.
     */
    protected StatMgr() throws APIException {
        update(Shared.runtimeConfigMgr().get("Monitoring.Settings"));
        itsThread = new APIThread(this, StatMgr.class.getSimpleName());
        itsThread.start();

        CallbackReceiver cr = new CallbackReceiver(StatMgr.class.getSimpleName() + " Callback");
        cr.add(this);
        // Get all of the unique keys.
        Shared.designConfigMgr().executeMatcher(new UniqueKeyMatcher(itsUniqueKeys), null);
        // These registrations route AccessPointNode and MonitoringSettings changes through the
        // CallbackReceiver to isChanged, isNew and isDeleted.
        Shared.designConfigMgr().register(AccessPointNode.class.getName(), cr);
        Shared.designConfigMgr().register(MonitoringSettings.class.getName(), cr);
    }

    /**
     * New and changed objects are handled the same way: update stores what it recognizes and
     * ignores anything else.
     */
    public void isChanged(Object obj) throws APIException {
        update(obj);
    }

    public void isNew(Object obj) throws APIException {
        update(obj);
    }

    /**
     * Deletions of any class other than an access point are ignored. The node is already gone, so
     * its key name and unique key come from the stub saved earlier.
     */
    public void isDeleted(String keyId, Class<? extends BaseData> klass) throws APIException {
        if (!AccessPointNode.class.isAssignableFrom(klass)) {
            return;
        }

        AccessPointNodeStub stub = itsUniqueKeys.get(keyId);
        String uniqueKey = stub.itsUniqueKey;
        // Make sure that there isn't an access point with this uniqueKey left
        AccessPointNode apn = new AccessPointNode();
        apn.setUniqueKey(uniqueKey);
        List<AccessPointNode> access = new ArrayList<AccessPointNode>();
        // Another access point may still share this unique key; in that case the stats are kept.
        Shared.runtimeConfigMgr().find(apn, access);
        if (!access.isEmpty()) {
            return;
        }

        // Delete the stats for any operations with this unique key
        OpStatConfig config = new OpStatConfig();
        config.setUniqueKey(uniqueKey);
        List<OpStatConfig> configs = new ArrayList<OpStatConfig>();
        Shared.runtimeConfigMgr().find(config, configs);
        // Removes the persisted per-operation stat configs from the design config, which in turn
        // drops them from what _getStatValues reports.
        for (OpStatConfig osc : configs) {
            Shared.designConfigMgr().delete(osc.getKeyID());
        }
        // The in-memory key IDs are rebuilt from each recorded operation name plus the deleted
        // node's key name, the same pairing used when they were added.
        List<String> oldOps = itsOpMap.remove(uniqueKey);
        if (!BaseUtil.isBlank(oldOps)) {
            synchronized (itsAllOpStats) {
                String keyName = stub.itsKeyName;
                for (int i = 0; i < oldOps.size(); i++) {
                    String opName = oldOps.get(i);
                    String keyID = OpStatConfig._getKeyID(opName, keyName);
                    itsAllOpStats.remove(keyID);
                }
            }
        }
    }

    /**
     * Returns null when nothing is queued; otherwise it returns all queued reports and empties the
     * queue, so each report is handed out once. For example, three gathers then a call gives three
     * reports, and an immediate second call gives null.
     */
    public Stats.VectorOf _getGlobalStatHistory() {
        Stats.VectorOf statsHistory = null;
        synchronized (itsGlobalStats) {
            if (!itsGlobalStatHistory.isEmpty()) {
                statsHistory = new Stats.VectorOf(itsGlobalStatHistory);
                itsGlobalStatHistory.clear();
            }
        }
        return statsHistory;
    }

    /**
     * Global values come first, using the stat types from the monitoring settings, then one group
     * per OpStatConfig found in the design config. The two locks are taken separately, so global
     * and operation values can come from different gathers.
     */
    public StatValue.VectorOf _getStatValues() throws APIException {
        StatValue.VectorOf statValues = new StatValue.VectorOf();
        synchronized (itsGlobalStats) {
            MonitoringSettings gds = (MonitoringSettings) (Shared.designConfigMgr()
                    .get("Monitoring.Settings"));
            _getDisplayedStatValues(itsGlobalStats, statValues, gds.getStatTypes(), null);
        }
        List<OpStatConfig> opConfigs = new ArrayList<OpStatConfig>();
        Shared.designConfigMgr().find(new OpStatConfig(), opConfigs);
        synchronized (itsAllOpStats) {
            for (int i = 0; i < opConfigs.size(); i++) {
                OpStatConfig opStat = opConfigs.get(i);
                AllStats stats = itsAllOpStats.get(opStat.getKeyID());
                if (stats == null) {
                    stats = itsEmptyAllStats;
                }
                // Operations without gathered data use the shared empty AllStats.
                _getDisplayedStatValues(stats, statValues, opStat.getStatTypes(), opStat);
            }
        }
        return statValues;
    }

    /**
     * Builds one StatValue per requested stat type. Short-term figures come from stats.latest and
     * long-term figures from stats.longTerm, each only when the bucket it reads is non-null; a
     * type not handled below still yields a StatValue with just its type and labels set.
     */
    private void _getDisplayedStatValues(AllStats stats, StatValue.VectorOf statValues,
            SSTStatType.VectorOf statTypes, OpStatConfig opStat) throws APIException {

        if (BaseUtil.isBlank(statTypes)) {
            return;
        }
        String svcGroup = null, accessPoint = null, opName = null, opKey = null;
        // Global stats pass a null opStat, so the service group, access point and operation fields
        // stay null.
        if (opStat != null) {
            opName = opStat.getOpName();
            opKey = opStat.getKeyID();
            AccessPointNode apn = opStat.fetchAccessPoint();
            accessPoint = apn.getKeyName();
            svcGroup = apn.getSvcGroup().getKeyName();
        }
        for (int i = 0; i < statTypes.size(); i++) {
            SSTStatType statType = statTypes.get(i);
            StatValue sv = new StatValue();
            StatValue.Value currentValue = sv.getShortTerm();
            StatValue.Value longTermValue = sv.getLongTerm();
            if (SSTStatType.TOTAL_FAULTS.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest.upstream.itsTotalFaults);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm.upstream.itsTotalFaults);
                }
            } else if (SSTStatType.FAULT_PERCENT.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getFaultPercentage());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getFaultPercentage());
                }
            } else if (SSTStatType.FAULT_PER_SEC.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getFaultRate());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getFaultRate());
                    longTermValue.setMin(new Double(stats.longTerm.minFaultRate));
                    longTermValue.setMax(new Double(stats.longTerm.maxFaultRate));
                }
            } else if (SSTStatType.TOTAL_CALLS.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest.upstream.itsTotalCalls);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm.upstream.itsTotalCalls);
                }
            } else if (SSTStatType.CALL_PER_SEC.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getCallRate());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getCallRate());
                    longTermValue.setMin(new Double(stats.longTerm.minCallRate));
                    longTermValue.setMax(new Double(stats.longTerm.maxCallRate));
                }
            } else if (SSTStatType.TOTAL_MSG_SIZE.equals(statType)) {
                // Byte-based types pass 1024.0 as the scale, while the time-based types below pass
                // 1.0.
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getTotalMsgSize(1024.0));
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getTotalMsgSize(1024.0));
                }
            } else if (SSTStatType.REQUEST_SIZE.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue.update(stats.latest.upstream, stats.latest.upstream.itsRequestBytes, 1024.0);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue.update(stats.longTerm.upstream, stats.longTerm.upstream.itsRequestBytes, 1024.0);
                }
            } else if (SSTStatType.REPLY_SIZE.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue.update(stats.latest.upstream, stats.latest.upstream.itsReplyBytes, 1024.0);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue.update(stats.longTerm.upstream, stats.longTerm.upstream.itsReplyBytes, 1024.0);
                }
            } else if (SSTStatType.THROUGHPUT.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getThroughput());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getThroughput());
                    longTermValue.setMin(new Double(stats.longTerm.minThroughput));
                    longTermValue.setMax(new Double(stats.longTerm.maxThroughput));
                }
            } else if (SSTStatType.LOCAL_TIME.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getAvgLocalRespTime());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getAvgLocalRespTime());
                }
            } else if (SSTStatType.DOWNSTREAM_TIME.equals(statType)) {
                // Unlike the other types, this one reads the downstream (client-side) bucket.
                if (stats.latest.downstream != null) {
                    currentValue.update(stats.latest.downstream, stats.latest.downstream.itsRespTime, 1.0);
                }
                if (stats.longTerm.downstream != null) {
                    longTermValue.update(stats.longTerm.downstream, stats.longTerm.downstream.itsRespTime, 1.0);
                }
            } else if (SSTStatType.RESPONSE_TIME.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue.update(stats.latest.upstream, stats.latest.upstream.itsRespTime, 1.0);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue.update(stats.longTerm.upstream, stats.longTerm.upstream.itsRespTime, 1.0);
                }
            } else if (SSTStatType.DEV_RESP_TIME.equals(statType)) {
                // The response time is also checked here because it is passed to _getDev.
                if ((stats.latest.upstream != null) && (stats.latest.upstream.itsRespTime != null)) {
                    currentValue._setValue(stats.latest.upstream._getDev(stats.latest.upstream.itsRespTime));
                }
                if ((stats.longTerm.upstream != null) && (stats.longTerm.upstream.itsRespTime != null)) {
                    longTermValue._setValue(stats.longTerm.upstream._getDev(stats.longTerm.upstream.itsRespTime));
                }
            } else if (SSTStatType.SECURITY_FAULTS.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest.upstream.itsTotalSecurityFaults);
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm.upstream.itsTotalSecurityFaults);
                }
            } else if (SSTStatType.SECURITY_FAULTS_PERCENT.equals(statType)) {
                if (stats.latest.upstream != null) {
                    currentValue._setValue(stats.latest._getSecurityFaultPercentage());
                }
                if (stats.longTerm.upstream != null) {
                    longTermValue._setValue(stats.longTerm._getSecurityFaultPercentage());
                }
            }
            // Labels are set after the values, and a value never set stays as the StatValue was
            // constructed.
            sv.setType(statType);
            sv.setSvcGroup(svcGroup);
            sv.setAccessPoint(accessPoint);
            sv.setOpName(opName);
            sv.setOpKey(opKey);
            statValues.add(sv);
        }
    }

    /**
     * The global object is reset rather than replaced because it is also the lock. Cleared
     * operations are recreated by addOpstats on the next gather. The global history queue is left
     * as is.
     */
    public void resetAllStats() {
        synchronized (itsGlobalStats) {
            itsGlobalStats.reset();
        }
        synchronized (itsAllOpStats) {
            itsAllOpStats.clear();
        }
    }

    /**
     * The interrupt wakes the sleep, and run breaks out on InterruptedException; the flag covers a
     * stop requested while the thread is not sleeping.
     */
    public void stop() {
        itShouldStop = true;
        itsThread.interrupt();
    }

    /**
     * With no analyzer configured, the thread ends at once and no stats are ever gathered.
     */
    public void run() {

        if (AgentConfig.getAnalyzer() == null) {
            return;

        }
        Log.debug(MonitoringMessages.CATALOG, new Object[] { "StatMgr started." });

        long lastReportMs = 0, delay;
        while (!itShouldStop) {
            try {
                // Config is reread every pass, so agent interval changes take effect within one
                // sleep; a failure keeps the previous intervals.
                updateReportInterval();
            } catch (Exception e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
            // Aim for half an agent interval past each report interval boundary.
            long interval = itsAgentInterval / 2;

            // Example: with a 300000 ms report interval and a 60000 ms agent interval, the target
            // offset is 30000. At offset 10000 the delay is 20000; at offset 40000 it is -10000,
            // which wraps to 290000.
            long curOffset = System.currentTimeMillis() % itsReportInterval;
            delay = interval - curOffset;

            if (delay < 0) {
                delay += itsReportInterval;
            }

            // The sleep is clamped to 1000–5000 ms. A delay of 20000 therefore sleeps 5000 and
            // loops again, while a delay of 2000 sleeps 2000.
            long waitInterval = Math.max(delay, DEFAULT_WAIT);
            waitInterval = Math.min(DEFAULT_MAX_WAIT, waitInterval);
            try {
                Thread.sleep(waitInterval);
            } catch (InterruptedException e) {
                break; // Terminate
            }
            try {
                // The gather only runs when the computed delay was under 5000 ms. After one gather
                // the next pass often still qualifies (for example delay 0, sleeping 1000), and
                // the half-agent-interval gap check blocks a second gather there.
                long curTimeMs = System.currentTimeMillis();
                // Gather once when close to the target, but not twice within half an agent interval
                if ((delay < DEFAULT_MAX_WAIT) && ((curTimeMs - lastReportMs) > (itsAgentInterval / 2))) {
                    // Operation stats are gathered before global stats, and lastReportMs only
                    // advances if both complete without throwing.
                    gatherOpStats();
                    gatherGlobalStats();
                    lastReportMs = curTimeMs;
                }

            } catch (Exception e) {
                Log.log(ApplicationMessages.EXCEPTION, e);
            }
        }

        Log.debug(MonitoringMessages.CATALOG, new Object[] { "StatMgr stopped." });
    }

    /**
     * The report interval is the monitor interval times the interval count; for example, 60000 × 5
     * gives 300000. Both stored values are floored at 1000 ms, which also keeps the modulo in run
     * from dividing by zero.
     */
    private void updateReportInterval() throws APIException {
        AgentConfig ac = AgentConfig.getAnalyzer().getConfig();
        long monitorInterval = BaseData.longValue(ac.getMonitorInterval());
        long newReportInterval = monitorInterval * BaseData.intValue(ac.getIntervalCount());
        if (monitorInterval != itsAgentInterval || newReportInterval != itsReportInterval) {
            itsAgentInterval = Math.max(monitorInterval, DEFAULT_WAIT);
            itsReportInterval = Math.max(newReportInterval, DEFAULT_WAIT);
            if (Log.debugOn()) {
                Log.debug(
                        MonitoringMessages.CATALOG,
                        new Object[] { "The report interval is set to " + itsReportInterval / 1000
                                + " seconds. The agent interval is set to " + itsAgentInterval / 1000 + " seconds" });
            }
        }
    }

    /**
     * The short-term period is in minutes; for example, 30 becomes 1800000 ms. An access point
     * replaces its stub so later deletion sees its current names.
     */
    private void update(Object obj) throws APIException {
        if (obj instanceof MonitoringSettings) {
            MonitoringSettings gds = (MonitoringSettings) obj;
            itsHistoryInterval = BaseData.intValue(gds.getShortTermPeriod()) * 60 * 1000;
        } else if (obj instanceof AccessPointNode) {
            AccessPointNode apn = (AccessPointNode) obj;
            itsUniqueKeys.put(apn.getKeyID(), new AccessPointNodeStub(apn));
        }
    }

    /**
     * Expects at most two buckets from the type-7 query: a server (upstream) one and a client
     * (downstream) one.
     */
    private void gatherGlobalStats() throws Exception {

        CallDataStruct[] opTypes = null;
        CallDataStruct upstream, downstream = null;
        IAnalyzer.HistoricalDataTO histData = retrieveStats(7, itsLastGlobalGatherEndTime);
        // With no result, the window length and end time stay as in the previous gather.
        if (histData != null) {
            itsLastGlobalGatherStartTime = histData.getStartTime();
            itsLastGlobalGatherEndTime = histData.getEndTime();
            itsLastGlobalGatherWindowMs = itsLastGlobalGatherEndTime.getTime() - itsLastGlobalGatherStartTime.getTime();
            opTypes = histData.getStatistics();
        }

        if (BaseUtil.length(opTypes) > 0) {
            if (opTypes.length > 2) {
                Log.log(ApplicationMessages.INTERNAL_ERROR,
                        new Object[] { "Found too many global stat buckets, count = " + opTypes.length });
            }
            upstream = opTypes[0];
            if (opTypes.length > 1) {
                downstream = opTypes[1];
            }
            // If the first bucket is the client one, the two are swapped; with a single client
            // bucket this leaves upstream null and that bucket as downstream.
            if (upstream.isClient) {
                CallDataStruct cds = downstream;
                downstream = upstream;
                upstream = cds;
            }
            // A second bucket that is not client-side is logged and dropped rather than shown as
            // downstream.
            if ((downstream != null) && !downstream.isClient) {
                Log.log(ApplicationMessages.INTERNAL_ERROR, new Object[] { "Expected a downstream global stat bucket:\n"
                        + downstream.dump() });
                downstream = null;
            }
        } else {
            // With no buckets, an empty server-side struct is recorded so the window is still
            // added to the history and long-term totals.
            upstream = new CallDataStruct();
            upstream.isClient = false;
        }
        // Keep enough reports to cover the history interval, but at least MIN_HISTORY.
        long histSize = Math.max((itsHistoryInterval / itsReportInterval), MIN_HISTORY);
        // The history size is the history interval divided by the report interval, with a minimum
        // of 6. For example, 3600000 / 300000 gives 12, and 600000 / 300000 gives 2, which is
        // raised to 6. Only the oldest report is removed per gather.
        synchronized (itsGlobalStats) {
            itsGlobalStats.update(upstream, downstream, itsLastGlobalGatherWindowMs, itsLastGlobalGatherEndTime);
            Stats stats = new Stats(itsGlobalStats.latest);
            itsGlobalStatHistory.add(stats);// Add new report to history.
            if (itsGlobalStatHistory.size() > histSize)
                itsGlobalStatHistory.remove(0);// Remove report beyond the max history size.
        }
    }

    /**
     * Asks the analyzer for the given data type starting after lastData; a null lastData is passed
     * on as is for the first gather.
     */
    private IAnalyzer.HistoricalDataTO retrieveStats(int type, Date lastData) throws APIException {
        IAnalyzer.HistoricalDataQuery query = new IAnalyzer.HistoricalDataQuery(type, lastData);
        return AgentConfig.getAnalyzer().getHistoricalData(query);
    }

    public long _getReportInterval() {
        return itsReportInterval;
    }

    public long _getHistoryInterval() {
        return itsHistoryInterval;
    }

    /**
     * Both queries start from the same end time, but only the type-4 result sets the window and
     * end time. Existing operations absent from this gather are still updated with null data, so
     * their latest values clear while the long-term span still grows.
     */
    private void gatherOpStats() throws APIException {

        IAnalyzer.HistoricalDataTO histData = retrieveStats(4, itsLastOpGatherEndTime);
        IAnalyzer.HistoricalDataTO histData2 = retrieveStats(3, itsLastOpGatherEndTime);
        if (histData != null) {
            itsLastOpGatherStartTime = histData.getStartTime();
            itsLastOpGatherEndTime = histData.getEndTime();
            itsLastOpGatherWindowMs = itsLastOpGatherEndTime.getTime() - itsLastOpGatherStartTime.getTime();
        }

        Map<String, CallDataStruct> upstreams = prepareStats(histData, false);
        Map<String, CallDataStruct> downstreams = prepareStats(histData2, true);

        synchronized (itsAllOpStats) {
            for (AllStats opStats : itsAllOpStats.values()) {
                String opID = opStats.getOperationID();
                // Matched entries are removed from both maps, so the next loop only sees
                // operations not tracked yet.
                CallDataStruct upData = upstreams.remove(opID);
                CallDataStruct downData = downstreams.remove(opID);
                opStats.update(upData, downData, itsLastOpGatherWindowMs, itsLastOpGatherEndTime);
            }
            // Operations not seen before get new instances of AllStats in our map. A single
            // gather may contain op stats for several different operations in the same access point.
            for (CallDataStruct opStat : upstreams.values()) {
                // A downstream entry is attached to a new operation only when its map key equals
                // the operation ID.
                CallDataStruct downStat = downstreams.remove(opStat.itsOpID);
                addOpstats(opStat, downStat, itsLastOpGatherWindowMs, itsLastOpGatherEndTime);
            }
            // Downstream stats that matched no operation. Print for debug.
            for (CallDataStruct downStat : downstreams.values()) {
                System.out.println("Extra Downstream: " + downStat.dumpSmall());
            }
        }
    }

    /**
     * Returns an empty map when there is no data. Otherwise it keeps only entries whose client
     * flag matches wantClient and merges entries that share a key into one new struct via
     * addRollup. Identifying fields are copied from the first entry; for example, two server
     * entries for one operation ID become a single struct holding both.
     */
    private Map<String, CallDataStruct> prepareStats(IAnalyzer.HistoricalDataTO histData, boolean wantClient)
            throws APIException {
        if (histData == null) {
            return new HashMap<String, CallDataStruct>();
        }

        CallDataStruct[] stats = histData.getStatistics();
        int len = BaseUtil.length(stats);
        Map<String, CallDataStruct> results = new HashMap<String, CallDataStruct>(len / 2);
        for (int i = 0; i < len; i++) {
            CallDataStruct stat = stats[i];
            if (stat.isClient == wantClient) {
                String key;
                // Client (downstream) stats are rolled up per locus.
                if (stat.isClient) {
                    key = stat.itsLocus;

                } else {
                    // Server (upstream) stats are rolled up per operation.
                    key = stat.itsOpID;
                }
                CallDataStruct upStats = results.get(key);
                if (upStats == null) {
                    upStats = new CallDataStruct();
                    upStats.itsURL = stat.itsURL;
                    upStats.itsGroupName = stat.itsGroupName;
                    upStats.itsOpName = stat.itsOpName;
                    upStats.itsOpID = stat.itsOpID;
                    results.put(key, upStats);
                }
                upStats.addRollup(stat);
            }
        }
        return results;
    }

    /**
     * Only upstream data that resolves to a known operation is kept. The operation is found
     * through the access point that owns the URL and then by its real ID, and unresolved data is
     * dropped. This runs inside gatherOpStats' itsAllOpStats lock.
     */
    private void addOpstats(CallDataStruct upData, CallDataStruct downData, long windowMs, Date lastEndTime)
            throws APIException {
        if (upData == null) {
            return;
        }
        AccessPointNode access = MonitoringAgent.retrieveAccessPoint(upData.itsURL);
        SvcOperation operation = null;
        if (access != null) {
            if (upData.itsOpID != null) {
                // Look the operation up by its real ID rather than its name.
                operation = access.findOperationUsingRealName(upData.itsOpID, true);
            }
        }
        // These filters only decide whether the drop is logged: all unresolved data is discarded
        // either way.
        if (operation == null) {
            // Don't report the get metadata operation.
            if ("GetMetadata".equals(upData.itsOpName)) {
                return;
            }
            // Don't report internal watchdog ops.
            if ("Watchdogs".equals(upData.itsGroupName)) {
                return;
            }
            // Ignore aggregates.
            if (upData.itsSvcType == DisplayTypeConstants.AGGREGATE.intValue()) {
                return;
            }
            // Operations not in a known access point are only logged at debug level.
            if (Log.debugOn()) {
                Log.debug(MonitoringMessages.CATALOG, new Object[] { "Failed to locate operation. Name = ",
                        upData.itsOpName, ", URL = ", upData.itsURL });
            }
            return;
        }
        String operationKeyID = OpStatConfig._getKeyID(operation, access);
        AllStats opStats = itsAllOpStats.get(operationKeyID);
        if (opStats == null) {
            // The AllStats keeps the analyzer operation ID, which gatherOpStats later uses to
            // match upstream entries.
            opStats = new AllStats(upData.itsOpID);
            itsAllOpStats.put(operationKeyID, opStats);
            // Operation names are recorded per unique key so isDeleted can later rebuild this key
            // ID.
            String uniqueKey = access.getUniqueKey();
            List<String> ops = itsOpMap.get(uniqueKey);
            if (ops == null) {
                ops = new ArrayList<String>();
                itsOpMap.put(uniqueKey, ops);
            }
            if (!ops.contains(upData.itsOpName)) {
                ops.add(upData.itsOpName);
            }
        }
        opStats.update(upData, downData, windowMs, lastEndTime);
    }

    /**
     * A running total of every window added since the last reset, plus the extreme per-window
     * rates.
     */
    private static class CombinedStats extends Stats {
        public double minThroughput;
        public double maxThroughput;
        public double minCallRate;
        public double maxCallRate;
        public double minFaultRate;
        public double maxFaultRate;

        public CombinedStats() {
            reset();
        }

        @Override
        public void reset() {
            // Min/max start at ±Long.MAX_VALUE so the first add sets both to that window's value.
            minThroughput = Long.MAX_VALUE;
            maxThroughput = -Long.MAX_VALUE;
            minCallRate = Long.MAX_VALUE;
            maxCallRate = -Long.MAX_VALUE;
            minFaultRate = Long.MAX_VALUE;
            maxFaultRate = -Long.MAX_VALUE;
            // Null buckets make _getDisplayedStatValues show no long-term values until the first
            // add.
            downstream = upstream = null;
            setIntervalMs(0);
        }

        /**
         * Buckets are created on the first add even when the window carried no data, so long-term
         * values appear after one gather. Interval lengths are summed so rates of the total cover
         * the whole span; for example, two 300000 ms windows give 600000. The end time follows the
         * latest window.
         */
        public void add(Stats latest) {
            double throughput = latest._getThroughput();
            minThroughput = Math.min(minThroughput, throughput);
            maxThroughput = Math.max(maxThroughput, throughput);

            double callRate = latest._getCallRate();
            minCallRate = Math.min(minCallRate, callRate);
            maxCallRate = Math.max(maxCallRate, callRate);

            double faultRate = latest._getFaultRate();
            minFaultRate = Math.min(minFaultRate, faultRate);
            maxFaultRate = Math.max(maxFaultRate, faultRate);

            if (upstream == null) {
                upstream = new CallDataStruct();
            }
            if (latest.upstream != null) {
                upstream.addRollup(latest.upstream);
            }
            if (downstream == null) {
                downstream = new CallDataStruct();
            }
            if (latest.downstream != null) {
                downstream.addRollup(latest.downstream);
            }
            setIntervalMs(getIntervalMs() + latest.getIntervalMs());
            setIntervalEnd(latest.getIntervalEnd());
        }
    }

    /**
     * The operation ID is null for the global instance, which is built with the no-argument
     * constructor.
     */
    private static class AllStats {
        private String itsOperationID;
        public Stats latest;
        public CombinedStats longTerm;

        public AllStats() {
            latest = new Stats();
            longTerm = new CombinedStats();
        }

        public AllStats(String operationID) {
            itsOperationID = operationID;
            latest = new Stats();
            longTerm = new CombinedStats();
        }

        public String getOperationID() {
            return itsOperationID;
        }

        public void reset() {
            latest.reset();
            longTerm.reset();
        }

        /**
         * Overwrites the latest window, where either bucket may be null, and then folds it into
         * the long-term totals; the assert keeps client-side data out of the upstream slot.
         */
        public void update(CallDataStruct upData, CallDataStruct downData, long windowMs, Date lastEndTime) {
            latest.setIntervalMs(windowMs);
            latest.setIntervalEnd(lastEndTime);
            assert ((upData == null) || !upData.isClient);
            latest.upstream = upData;
            latest.downstream = downData;
            longTerm.add(latest);
        }
    }

    /**
     * Used only for its pass over every AccessPointNode instance, recording a stub for each into
     * the shared map; it reports no matches.
     */
    private static class UniqueKeyMatcher extends BaseMatcher {
        private final Map<String, AccessPointNodeStub> itsUniqueKeys;

        private UniqueKeyMatcher(Map<String, AccessPointNodeStub> uniqueKeys) {
            itsUniqueKeys = uniqueKeys;
        }

        public List<? extends BaseData> findMatches(BaseData data, IBaseDataMatcher.MatcherContext context)
                throws APIException {
            Iterator<?> apns = getInstancesIterator(AccessPointNode.class, context);
            AccessPointNode apn;
            // A null iterator leaves the map unchanged.
            if (apns != null) {
                while (apns.hasNext()) {
                    apn = (AccessPointNode) apns.next();
                    itsUniqueKeys.put(apn.getKeyID(), new AccessPointNodeStub(apn));
                }
            }
            return null;
        }
    }

    // Useful when we want key info about a deleted object.
    private static class AccessPointNodeStub {
        /**
         * Captured when the node is added or changed, so isDeleted can use them after the node
         * itself is gone.
         */
        private final String itsKeyName, itsUniqueKey;

        private AccessPointNodeStub(AccessPointNode apn) throws APIException {
            itsKeyName = apn.getKeyName();
            itsUniqueKey = apn.getUniqueKey();
        }
    }
}
