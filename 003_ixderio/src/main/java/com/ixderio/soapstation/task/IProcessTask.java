/*
 * Remote interface that finds processes as ProcessTO arrays, by id, by launcher profile type or
 * all at once. It also acts on batches of process ids: it resets configuration, evicts, requests
 * updates (optionally evicting first) and forces updates.
 */
package com.ixderio.soapstation.task;

import com.ixderio.launcher.task.LauncherProfileType;
import com.ixderio.launcher.task.ProcessTO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IProcessTask extends Remote {
    public void resetConfiguration(String[] ids) throws RemoteException;
    public ProcessTO[] findProcessesByIDs(String[] ids) throws RemoteException;
    public ProcessTO[] findProcessesByType(LauncherProfileType[] profileTypes, boolean includeAnonymous) throws RemoteException;
    public void evictProcesses(String[] processIDs) throws RemoteException;
    public void requestUpdate(String[] processIDs, boolean evictFirst) throws RemoteException;
    public ProcessTO[] getAllProcesses() throws RemoteException;
    public void forceUpdate(String[] processIDs) throws RemoteException;
}
