/*
 * Remote interface for managing portals and portal users: listing, adding, updating and deleting
 * each, and reading or setting the default portal by name. Users are deleted by user name and
 * portals by name. deletePortal also takes a boolean clean flag, and both add methods return a
 * String.
 */
package com.ixderio.soapstation.task;

import com.ixderio.lg.server.db.Portal;
import com.ixderio.lg.server.db.PortalUser;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPortalTask extends Remote {
    public String userRoleName() throws RemoteException;
    public String getDefaultPortal() throws RemoteException;
    public boolean canAccessPortal() throws RemoteException;
    public Portal[] getPortals() throws RemoteException;
    public void deletePortalUser(String userName) throws RemoteException;
    public PortalUser[] getPortalUsers() throws RemoteException;
    public String addPortalUser(PortalUser user) throws RemoteException;
    public void setDefaultPortal(String portalName) throws RemoteException;
    public void deletePortal(String name, boolean clean) throws RemoteException;
    public void updatePortalUser(PortalUser user) throws RemoteException;
    public void updatePortal(Portal portal) throws RemoteException;
    public String addPortal(Portal portal) throws RemoteException;
}
