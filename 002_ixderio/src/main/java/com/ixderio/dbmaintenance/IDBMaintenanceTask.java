package com.ixderio.dbmaintenance;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.dbmaintenance.db.DBMaintenanceConfig;

/**
 * The database maintenance: its configuration, and a run of its scripts on demand.
 */
public interface IDBMaintenanceTask extends ITask
{
    /** Stores the configuration and its rules. */
    void updateDBMaintenanceConfig(DBMaintenanceConfig config) throws APIException;

    /**
     * Runs the scripts of the stored configuration now, in the background; the event log tells
     * when they have all completed.
     */
    void runDBMaintenanceNow() throws APIException;
}
