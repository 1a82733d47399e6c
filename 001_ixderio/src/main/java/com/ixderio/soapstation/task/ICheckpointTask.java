/*
 * Declares remote checkpoint operations, each able to throw RemoteException: list all Checkpoint
 * objects, add one returning a String, update one, delete by DN string.
 */
package com.ixderio.soapstation.task;

public interface ICheckpointTask extends java.rmi.Remote {

    public com.ixderio.lg.db.Checkpoint[] getAllCheckpoint() throws java.rmi.RemoteException;
    public java.lang.String addCheckpoint(com.ixderio.lg.db.Checkpoint checkpoint) throws java.rmi.RemoteException;
    public void updateCheckpoint(com.ixderio.lg.db.Checkpoint checkpoint) throws java.rmi.RemoteException;
    public void deleteCheckpoint(java.lang.String checkpointDN) throws java.rmi.RemoteException;

}
