package com.ixderio.dbmaintenance;

import com.ixderio.APIException;
import com.ixderio.Log;
import com.ixderio.catalog.DbmaintenanceMessages;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.util.PeriodicTask;
import com.ixderio.util.Shared;
import com.ixderio.util.Task;

import java.util.Calendar;

/**
 * Runs the database maintenance scripts once a day, at the time of day the maintenance
 * configuration names (2 AM by default), or at once when asked, when one of its rules is
 * enabled. The task looks at the clock every minute; a run missed while the server was down is
 * not made up at start.
 */
public class DBMaintenancePeriodicTask extends Task
{
    /** How often the time of the next run is checked, in ms. */
    static final long CHECK_PERIOD = 60 * 1000L;

    private static DBMaintenancePeriodicTask itsTask;

    /** When the scripts last ran, or when the task was scheduled, in ms. */
    private long itsLastRun;

    DBMaintenancePeriodicTask(long now)
    {
        // Starting from now means a run that fell due before scheduling is not made up.
        itsLastRun = now;
    }

    /** Schedules the task, in place of the one scheduled before, if any. */
    public static synchronized void scheduleTask()
    {
        // Cancelling the old task leaves one task checking the clock after rescheduling.
        if (itsTask != null)
            itsTask.cancel();
        itsTask = new DBMaintenancePeriodicTask(System.currentTimeMillis());
        PeriodicTask.maintenance.schedule(itsTask, CHECK_PERIOD, false);
    }

    /** Runs the scripts once, in the background, now. */
    public static void runNow()
    {
        Task once = new Task() {
            protected void doRun()
            {
                try {
                    runScripts((DBMaintenanceConfig) Shared.runtimeConfigMgr().findByKey(DBMaintenanceConfig.KEY_ID));
                } catch (APIException e) {
                    Log.log(DbmaintenanceMessages.RUN_SCRIPTS_EXCEPTION, e);
                }
            }
        };
        // This leaves itsLastRun alone, so the daily run still happens.
        PeriodicTask.maintenance.scheduleOnce(once, 0);
    }

    protected void doRun()
    {
        try {
            DBMaintenanceConfig config = (DBMaintenanceConfig) Shared.runtimeConfigMgr().findByKey(DBMaintenanceConfig.KEY_ID);
            long now = System.currentTimeMillis();
            if (config == null || !isDue(now, config._getRunClockTime()))
                return;
            // Recorded before running, so a run that fails is not retried every minute.
            itsLastRun = now;
            runScripts(config);
        } catch (APIException e) {
            Log.log(DbmaintenanceMessages.RUN_SCRIPTS_EXCEPTION, e);
        }
    }

    /** Runs the scripts of the configuration when one of its rules is enabled. */
    private static void runScripts(DBMaintenanceConfig config) throws APIException
    {
        if (config != null && config._getIsEnabled()) {
            DBMaintenanceStore.runScripts(config);
            Log.log(DbmaintenanceMessages.SCRIPTS_COMPLETED);
        }
    }

    /**
     * True when the last run, or the schedule, came before the latest occurrence of the time of
     * day (ms after local midnight) and that occurrence has passed.
     */
    boolean isDue(long now, long runClockTime)
    {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        // On a day the clock shifts, midnight plus the offset is off by the shift.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // For example, with clock time 7,200,000 (02:00), at 01:30 today's 02:00 is still ahead,
        // so the occurrence one PERIOD earlier is used.
        long occurrence = c.getTimeInMillis() + runClockTime;
        if (occurrence > now)
            occurrence -= DBMaintenanceConfig.PERIOD;
        return itsLastRun < occurrence;
    }
}
