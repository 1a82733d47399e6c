/*
 * Declares remote calls to add, update, delete and list portals and portal users and to read and
 * set the default portal by id. It also declares two parameterless queries that return a role name
 * string and an access flag.
 */
package com.ixderio.soapstation.task;

import java.rmi.RemoteException;

public interface IPortalTask extends java.rmi.Remote {
    public java.lang.String userRoleName() throws java.rmi.RemoteException;
    
    public java.lang.String addPortal(com.ixderio.lg.server.db.Portal portal) throws java.rmi.RemoteException;
    
    public void updatePortal(com.ixderio.lg.server.db.Portal portal) throws java.rmi.RemoteException;
    
    /**
     * The deleteRepositories flag travels in the same call as the portal id.
     */
    public void deletePortal(java.lang.String portalId, boolean deleteRepositories) throws java.rmi.RemoteException;
    
    public com.ixderio.lg.server.db.Portal[] getPortals() throws java.rmi.RemoteException;
    
    public java.lang.String getDefaultPortal() throws java.rmi.RemoteException;
    
    /**
     * This takes an id string, which matches the String returned by getDefaultPortal.
     */
    public void setDefaultPortal(java.lang.String portalId) throws java.rmi.RemoteException;
        
    public java.lang.String addPortalUser(com.ixderio.lg.server.db.PortalUser portalUser) throws java.rmi.RemoteException;
    
    public void updatePortalUser(com.ixderio.lg.server.db.PortalUser portalUser) throws java.rmi.RemoteException;
    
    public void deletePortalUser(java.lang.String portalUserId) throws java.rmi.RemoteException;
    
    public com.ixderio.lg.server.db.PortalUser[] getPortalUsers() throws java.rmi.RemoteException;
    
    public boolean canAccessPortal() throws RemoteException;
}
