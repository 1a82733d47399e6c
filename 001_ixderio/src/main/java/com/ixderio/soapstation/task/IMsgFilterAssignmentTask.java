/*
 * Remote contract for filter assignments, which are created and updated through
 * MsgFilterAssignmentDetailsTO objects and deleted by string id. Every call can fail with
 * RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IMsgFilterAssignmentTask extends java.rmi.Remote {
    /**
     * Takes a database-level MsgFilterAssignment rather than the details object used by the other
     * methods, and returns a string.
     */
    public java.lang.String retrieveSettings(com.ixderio.lg.db.MsgFilterAssignment assignment) throws java.rmi.RemoteException;
    public java.lang.String createMsgFilterAssignment(com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO details) throws java.rmi.RemoteException;
    public void updateMsgFilterAssignment(com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO details) throws java.rmi.RemoteException;
    public void deleteMsgFilterAssignment(java.lang.String id) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO[] enumMsgFilterAssignments() throws java.rmi.RemoteException;
    /**
     * Unlike enumMsgFilterAssignments, which takes no argument, this takes a string id yet still
     * returns an array, so it can yield several results.
     */
    public com.ixderio.lg.server.task.MsgFilterAssignmentDetailsTO[] findMsgFilterAssignments(java.lang.String id) throws java.rmi.RemoteException;
}
