package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.rf.server.RFConfig;

/**
 * Remote task for the reconnecting flows of the monitored hierarchy: add returns the key that
 * delete takes.
 */
public interface IRFTask extends ITask {

    /**
     * Stores the flow and returns the key that deleteRFConfig takes.
     */
    public String addRFConfig(RFConfig config) throws APIException;

    /**
     * Takes the key that addRFConfig returned.
     */
    public void deleteRFConfig(String keyID) throws APIException;
}
