package com.ixderio.soapstation.task;

/**
 * Remote governance settings; the server holds one set, so delete and get take no key.
 */
public interface IGovernanceTask extends java.rmi.Remote {
    public java.lang.String addGovernanceSettings(com.ixderio.governance.GovernanceSettings in0) throws java.rmi.RemoteException;
    /**
     * Returns nothing, so a failed update shows only as a RemoteException.
     */
    public void updateGovernanceSettings(com.ixderio.governance.GovernanceSettings in0) throws java.rmi.RemoteException;
    public com.ixderio.governance.GovernanceSettings getGovernanceSettings() throws java.rmi.RemoteException;
    public void deleteGovernanceSettings() throws java.rmi.RemoteException;
    /**
     * Takes no arguments and returns nothing; only a RemoteException reports failure.
     */
    public void triggerRefresh() throws java.rmi.RemoteException;
}
