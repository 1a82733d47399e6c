/*
 * Declares the remote message and sequence operations whose stub IWsrmTaskServiceLocator returns;
 * each declares RemoteException, and the two deletes take one string each.
 */
package com.ixderio.soapstation.task;

public interface IWsrmTask extends java.rmi.Remote {
    public com.ixderio.wsrm.MessageTO[] getPendingMessages() throws java.rmi.RemoteException;
    public void deleteSequence(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.wsrm.SequenceTO[] getSequences() throws java.rmi.RemoteException;
    public void deleteMessage(java.lang.String in0) throws java.rmi.RemoteException;
}
