package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.soapstation.db.SoapStationSettings;

/**
 * Public interface for SOAPstation global settings stuff.
 */
public interface ISOAPstationTask extends ITask {
    /**
     * Get SOAPstation global settings.
     */
    public SoapStationSettings getSettings() throws APIException;
    /**
     * Apply SOAPstation global settings.
     * <p>
     * <b>WARNING:</b> Be <i>extremely</i> careful to use this only to update
     * existing global settings.  The capability to create a global settings
     * record exists only for internal use.  If you create a global settings
     * record when one already exists, SOAPstation will not know what to do with
     * it and it will be ignored.
     */
    public void setSettings( SoapStationSettings newSettings ) throws APIException;

    /**
     * Get the default inter-node call timeout in seconds.
     */
    public int globalCallTimeoutSec() throws APIException;
}
