/*
 * Declares the remote watchdog operations reached through the stub that
 * IWatchdogTaskServiceLocator returns, each declaring RemoteException. addWatchdog takes a
 * WatchdogBehavior plus a string and returns a String, and getWatchdogs filters by a string while
 * getAllWatchdogs takes none.
 */
package com.ixderio.soapstation.task;

public interface IWatchdogTask extends java.rmi.Remote {
    public com.ixderio.lg.db.AgentConfig findWatchdogAgent(java.lang.String in0) throws java.rmi.RemoteException;
    public java.lang.String addWatchdog(com.ixderio.soapstation.db.WatchdogBehavior in0,java.lang.String in1) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.WatchdogBehavior[] getWatchdogs(java.lang.String in0) throws java.rmi.RemoteException;
    public void updateWatchdog(com.ixderio.soapstation.db.WatchdogBehavior in0) throws java.rmi.RemoteException;
    public void deleteWatchdog(java.lang.String in0) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.WatchdogBehavior[] getAllWatchdogs() throws java.rmi.RemoteException;
}
