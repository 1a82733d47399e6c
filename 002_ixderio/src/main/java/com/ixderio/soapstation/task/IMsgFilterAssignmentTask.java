package com.ixderio.soapstation.task;

import com.ixderio.APIException;
import com.ixderio.ITask;
import com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO;

/**
 * Remote task for the assignments of message filter rules to the objects of the monitored
 * hierarchy.
 */
public interface IMsgFilterAssignmentTask extends ITask {

    /** Assigns the rule of the details to their location; returns the assignment's key. */
    public String createMsgFilterAssignment(MsgFilterAssignmentDetailsTO details) throws APIException;

    /** Moves the assignment of the details' key to their location (or rule), when given. */
    public void updateMsgFilterAssignment(MsgFilterAssignmentDetailsTO details) throws APIException;

    /**
     * Takes the key that createMsgFilterAssignment returned.
     */
    public void deleteMsgFilterAssignment(String id) throws APIException;
}
