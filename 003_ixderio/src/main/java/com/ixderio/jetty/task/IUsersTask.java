package com.ixderio.jetty.task;

import com.ixderio.jetty.db.ExternalUserDatabase;
import com.ixderio.jetty.db.User;

/**
 * Remote operations of the server's IUsersTask service on users and the external user database (IUsersTaskStub
 * calls them over SOAP).
 */
public interface IUsersTask extends java.rmi.Remote {
    /**
     * Each method may throw RemoteException, which covers transport failures and faults returned
     * by the server, as every java.rmi.Remote method must declare.
     */
    public String createUser(User user) throws java.rmi.RemoteException;
    public User retrieveUser(String keyID) throws java.rmi.RemoteException;
    public void deleteUser(String keyID) throws java.rmi.RemoteException;
    public void updateUser(User user) throws java.rmi.RemoteException;
    public User[] getAllUsers(boolean isExternal) throws java.rmi.RemoteException;
    public ExternalUserDatabase getExternalUserDatabase() throws java.rmi.RemoteException;
    public User retrieveUserByName(String keyName) throws java.rmi.RemoteException;
    public void setExternalUserDatabase(ExternalUserDatabase eudb) throws java.rmi.RemoteException;
}
