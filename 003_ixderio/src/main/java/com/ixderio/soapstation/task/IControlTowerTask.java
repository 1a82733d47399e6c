/*
 * Declares remote calls that send a ControlTowerConfigTO to the server or receive one back, export
 * a DashboardComponentTO, return a String derived from a given config, and return a boolean. Each
 * call may throw RemoteException.
 */
package com.ixderio.soapstation.task;

public interface IControlTowerTask extends java.rmi.Remote {
    public void updateConfig(com.ixderio.lg.server.controltower.ControlTowerConfigTO in0) throws java.rmi.RemoteException;
    public void exportComponent(com.ixderio.lg.server.controltower.DashboardComponentTO in0) throws java.rmi.RemoteException;
    public com.ixderio.lg.server.controltower.ControlTowerConfigTO fetchConfig() throws java.rmi.RemoteException;
    public java.lang.String fetchPctVersion(com.ixderio.lg.server.controltower.ControlTowerConfigTO in0) throws java.rmi.RemoteException;
    public boolean fetchConfigEnabled() throws java.rmi.RemoteException;
}
