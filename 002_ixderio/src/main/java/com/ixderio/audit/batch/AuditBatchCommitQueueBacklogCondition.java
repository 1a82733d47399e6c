package com.ixderio.audit.batch;

import com.ixderio.APIException;
import com.ixderio.BaseUtil;
import com.ixderio.Log;
import com.ixderio.audit.AuditServiceMgr;
import com.ixderio.audit.IAuditService;
import com.ixderio.catalog.AnalyzerMessages;
import com.ixderio.catalog.PluginMessages;
import com.ixderio.soapstation.plugin.inproc.ICondition;
import com.ixderio.soapstation.plugin.inproc.PluginBase;

/**
 * ICondition implementation that evaluates to true if the commit queue backlog is above a certain threshold.
 */
public class AuditBatchCommitQueueBacklogCondition extends PluginBase implements ICondition {

    /*** The maximum threshold, as a percentage of the commit queue, at or above which the condition
     * becomes exceeded.
     */
    protected static final String THRESHOLD_MAX = "ThresholdMaxPercent";

    /*** The minimum threshold, as a percentage of the commit queue; once the max was exceeded,
     * the condition stays exceeded until the usage drops below this value.
     */
    protected static final String THRESHOLD_MIN = "ThresholdMinPercent";

    /*** The interval of time (if specified) used to recompute the commit queue usage
     * (setting 0 => checks every time the condition is invoked).
     */
    protected static final String CHECK_EVERY_MS = "CheckEveryMs";

    /***
     * Should this plugin be logging debug messages
     */
    protected static final String DEBUG = "Debug";

    protected double itsMaxThresholdPercent;
    protected double itsMinThresholdPercent;

    protected int itsCheckInterval;      // in milliseconds.
    protected boolean itIsInDebug;       // should we be logging (debug level) messages.

    protected transient long itsLastCheckTime;         // last time we checked
    protected transient boolean itsMaxWasExceeded;     // was the max exceeded the last time we checked
    protected transient long itsNumFailedInvocations;  // number of invocations while the max was exceeded
    protected transient double itsLastLevel;           // last measured level.

    public AuditBatchCommitQueueBacklogCondition() {
    }

    protected void loadSettings(String theSettings) throws Exception {
        super.loadSettings(theSettings);

        // The id is required because it names this plugin in the debug message.
        if (null == itsKeyId)
            throw new APIException(PluginMessages.QUEUE_BACKLOG_MISSING_SETTING, new Object[]{"id"});

        String value = getStringValue(itsSettingRoot, THRESHOLD_MAX);
        if (isBlank(value)) {
            throw new APIException(PluginMessages.QUEUE_BACKLOG_MISSING_SETTING, new Object[]{THRESHOLD_MAX});
        } else {
            itsMaxThresholdPercent = parseDoubleSetting(value, THRESHOLD_MAX);
            // Both thresholds are percentages, so max must lie in 0..100.
            if (itsMaxThresholdPercent < 0.0 || itsMaxThresholdPercent > 100.0)
                throw new APIException(PluginMessages.QUEUE_BACKLOG_INVALID_THRESHOLD_PERCENTAGE,
                                       new Object[]{THRESHOLD_MAX, new Double(itsMaxThresholdPercent)});
        }

        value = getStringValue(itsSettingRoot, THRESHOLD_MIN);
        if (isBlank(value)) {
            throw new APIException(PluginMessages.QUEUE_BACKLOG_MISSING_SETTING, new Object[]{THRESHOLD_MIN});
        } else {
            itsMinThresholdPercent = parseDoubleSetting(value, THRESHOLD_MIN);
            // Min must lie between 0 and max, otherwise the condition could never be restored
            // after tripping.
            if (itsMinThresholdPercent < 0.0 || itsMinThresholdPercent > itsMaxThresholdPercent)
                throw new APIException(PluginMessages.QUEUE_BACKLOG_INVALID_THRESHOLD_PERCENTAGE,
                        new Object[]{THRESHOLD_MIN, new Double(itsMinThresholdPercent)});
        }

        value = getStringValue(itsSettingRoot, CHECK_EVERY_MS);
        if (isBlank(value)) {
            // A blank interval defaults to 1000 ms; an explicit 0 is accepted and means check on
            // every call.
            itsCheckInterval = 1000;  // 1 second DEFAULT
        } else {
            itsCheckInterval = parseIntSetting(value, CHECK_EVERY_MS);
            // Negative intervals are rejected; a negative value would make every call re-evaluate.
            if (itsCheckInterval < 0)
                throw new APIException(PluginMessages.QUEUE_BACKLOG_INVALID_CHECK_INTERVAL,
                                       new Object[]{CHECK_EVERY_MS, new Integer(itsCheckInterval)});
        }

        // Debug is optional; a missing value is passed to BaseUtil.booleanValue as is.
        itIsInDebug = BaseUtil.booleanValue(getStringValue(itsSettingRoot, DEBUG));
    }

    /**
     * Return TRUE if the threshold is currently exceeded (typically that the world cannot accept any more data).
     * <p/>
     * The usage level is re-evaluated at most every itsCheckInterval milliseconds; in between, the result of the
     * last evaluation is reused. Once the max threshold has been exceeded, the min threshold decides when the
     * condition is restored.
     *
     * @return true if unable to accept the logging data, else false
     */
    protected boolean isThresholdExceeded() {
        boolean myFlagChanged = false;

        long myNow = System.currentTimeMillis();
        boolean myThresholdExceeded = false;
        double percent = -1;

        long numFailedEvals;
        synchronized (this) {
            // Within the interval the cached state is reused; Math.abs also forces a re-evaluation
            // if the clock moves backwards by at least the interval. An interval of 0 re-evaluates
            // on every call.
            if (Math.abs(myNow - itsLastCheckTime) < itsCheckInterval) {
                // just use last state
                myThresholdExceeded = itsMaxWasExceeded;
            } else {
                // re-evaluate
                itsLastCheckTime = myNow;
                // Percent stays -1 when the cached state is reused; it is only printed when the
                // state changed, which needs a fresh evaluation.
                percent = currentUsagePercent();
                // Hysteresis: with max 80 and min 60, usage of 85 trips the condition, and it only
                // clears once usage falls below 60, so 70 stays exceeded.
                if (itsMaxWasExceeded) {
                    // was previously over the max, go through the min THRESHOLD MIN
                    myThresholdExceeded = (percent >= itsMinThresholdPercent);
                } else {
                    // was previously within the MAX level, use the MAX THRESHOLD
                    myThresholdExceeded = (percent >= itsMaxThresholdPercent);
                }

                // Remembered so the debug message is logged only on a transition, outside the
                // lock.
                myFlagChanged = (myThresholdExceeded != itsMaxWasExceeded);
                itsMaxWasExceeded = myThresholdExceeded;
            }

            // The count is read before it is reset, so the RESTORED message still reports how many
            // invocations happened while exceeded.
            numFailedEvals = itsNumFailedInvocations;
            if (!itsMaxWasExceeded) {
                itsNumFailedInvocations = 0;    // reset the counter for the next time we have exceeded max
            } else {
                // Counts every call while exceeded, including calls that reused the cached state.
                itsNumFailedInvocations++;
            }

        }

        // debug is left for after the synch (small reduction of blocking)
        if (itIsInDebug && myFlagChanged) {
            String state;
            if (myThresholdExceeded) {
                state = "EXCEEDED";
            } else {
                state = "RESTORED";
            }
            String msgStr = "Thresholds defined in '" + itsKeyId + "' plugin caused a state change to: " + state +
                            "\nCurrent value: " + percent + "" +
                            "\nNumber of invocations while threshold was exceeded: " + numFailedEvals + "";

            Log.forceDebug(AnalyzerMessages.CATALOG, new Object[]{msgStr});
        }

        return myThresholdExceeded;
    }

    public void eval(IEvalContext theCtx) {
        // The result is true when the backlog threshold is exceeded, not when the message may
        // proceed.
        theCtx.setResult(isThresholdExceeded());
    }

    /**
     * Get the current usage percent.  This is where we actually get level (there is nothing here that would stop you from basing this on
     * other metrics (E.g. number of collector etc.) e.g. assuming that there is some alteration to AuditBatchService.
     *
     * @return value of the current level with respect to the maximimum size (percentage)
     */
    protected double currentUsagePercent() {
        IAuditService serv = AuditServiceMgr.getInstance();
        // Any other audit service reports 0 percent, so the condition can never trip unless max is
        // 0.
        if (serv instanceof AuditBatchService) {
            return ((AuditBatchService)serv).computeCommitQueuePercent();
        } else {
            return 0;
        }
    }

}
