package com.ixderio.jetty.task;

/**
 * Remote operations of the server's IRolesTask service on roles (IRolesTaskStub
 * calls them over SOAP).
 */
public interface IRolesTask extends java.rmi.Remote {
    /**
     * createRole returns a String, while updateRole returns nothing; retrieveRole and deleteRole
     * take a String key ID.
     */
    public void deleteRole(String keyID) throws java.rmi.RemoteException;
    public com.ixderio.jetty.db.Role[] getAllRoles() throws java.rmi.RemoteException;
    public void updateRole(com.ixderio.jetty.db.Role role) throws java.rmi.RemoteException;
    public com.ixderio.jetty.db.Role retrieveRole(String keyID) throws java.rmi.RemoteException;
    public String createRole(com.ixderio.jetty.db.Role role) throws java.rmi.RemoteException;
}
