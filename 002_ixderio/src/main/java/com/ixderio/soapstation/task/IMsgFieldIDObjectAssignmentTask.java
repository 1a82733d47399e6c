package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.db.MsgFieldIDObjectAssignment;

/**
 * Remote task for the assignments of message fields to the objects of the monitored hierarchy.
 */
public interface IMsgFieldIDObjectAssignmentTask extends ITask {

    /** Stores the assignment and returns its key, which delete takes. */
    public String createMsgFieldIDObjectAssignment(MsgFieldIDObjectAssignment map) throws APIException;

    /**
     * Takes the key that createMsgFieldIDObjectAssignment returned.
     */
    public void deleteMsgFieldIDObjectAssignment(String mappingID) throws APIException;
}
