package com.ixderio.dbmaintenance;

import com.ixderio.APIException;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;
import com.ixderio.soapstation.task.BaseTask;

/**
 * Stores the database maintenance configuration, which the maintenance task reads at each run,
 * and starts a run on demand.
 */
public class DBMaintenanceTask extends BaseTask implements IDBMaintenanceTask
{
    public DBMaintenanceTask() throws APIException
    {
        super(true);
    }

    /** Stores the rules, records of their own, and then the configuration that holds them. */
    public void updateDBMaintenanceConfig(DBMaintenanceConfig config) throws APIException
    {
        // update runs only when validateUpdateParam returns without throwing, so a configuration
        // it rejects is never stored.
        validateUpdateParam(config, "config");
        update(config, "config");
    }

    public void runDBMaintenanceNow()
    {
        // Returns before the scripts run to completion; callers learn that they have completed
        // from the event log.
        DBMaintenancePeriodicTask.runNow();
    }

    protected String getAuditType()
    {
        return "DBMaintenanceConfig";
    }
}
