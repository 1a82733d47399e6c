/*
 * Declares the remote contract for MsgFieldIDObjectAssignment records. Create returns a string,
 * update takes the whole record and delete takes a mapping ID. enumMsgFieldIDObjectAssignments
 * takes no argument, whereas the find method takes a request string, and retrieveSettings returns
 * a string for a given record.
 */
package com.ixderio.soapstation.task;

public interface IMsgFieldIDObjectAssignmentTask extends java.rmi.Remote {
    public java.lang.String createMsgFieldIDObjectAssignment(
        com.ixderio.lg.db.MsgFieldIDObjectAssignment map) throws java.rmi.RemoteException;
    public void updateMsgFieldIDObjectAssignment(
        com.ixderio.lg.db.MsgFieldIDObjectAssignment map) throws java.rmi.RemoteException;
    public void deleteMsgFieldIDObjectAssignment(
        java.lang.String mappingID) throws java.rmi.RemoteException;
    public com.ixderio.lg.db.MsgFieldIDObjectAssignment[] enumMsgFieldIDObjectAssignments() throws java.rmi.RemoteException;
    public com.ixderio.lg.db.MsgFieldIDObjectAssignment[] findMsgFieldIDObjectAssignments(
        java.lang.String request) throws java.rmi.RemoteException;
    public java.lang.String retrieveSettings(
        com.ixderio.lg.db.MsgFieldIDObjectAssignment map) throws java.rmi.RemoteException;
}
