/*
 * Declares the remote operations on user directories: the built-in one returned by
 * getSOAPstationUserDirectory, external ones described by AuthenticatorLC, and the users, groups
 * and roles read from them. Every method declares RemoteException, as a java.rmi.Remote interface
 * requires, so server errors and transport failures reach the caller that way.
 */
package com.ixderio.jetty.task;

/**
 * Remote operations of the server's IDirectoryServiceTask service on user directories and their users (IDirectoryServiceTaskStub
 * calls them over SOAP).
 */
public interface IDirectoryServiceTask extends java.rmi.Remote {
    public String createUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UserEntity retrieveUser(String keyID) throws java.rmi.RemoteException;
    public void deleteUser(String keyID) throws java.rmi.RemoteException;
    public void updateUser(com.ixderio.soapstation.db.UserEntity user) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectoryWithNoContactSettings() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.task.ExternalDirectoryDef[] getSupportedExternalUserDirectories() throws java.rmi.RemoteException;
    /**
     * Users are listed per directory ID and narrowed by a filter string whose kind is chosen by
     * the DirectoryFilterType argument; getGroups takes a filter but no type.
     */
    public com.ixderio.soapstation.db.UserEntity[] getUserEntities(String userDirectoryID, String filter, com.ixderio.soapstation.task.DirectoryFilterType filterType) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.UserEntity[] getGroups(String userDirectoryID, String filter) throws java.rmi.RemoteException;
    /**
     * This method and validateUserDirectory return nothing, so a rejected entity or directory can
     * only reach the caller as a RemoteException.
     */
    public void validateEntity(com.ixderio.soapstation.db.UserEntity entity) throws java.rmi.RemoteException;
    public String createExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC prov) throws java.rmi.RemoteException;
    public void validateUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC pluginLC) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC retrieveUserDirectory(String keyID) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllExternalUserDirectory() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC getSOAPstationUserDirectory() throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.AuthenticatorLC[] getAllUserDirectory() throws java.rmi.RemoteException;
    public void removeExternalUserDirectory(String keyID) throws java.rmi.RemoteException;
    public void updateExternalUserDirectory(com.ixderio.soapstation.db.AuthenticatorLC prov) throws java.rmi.RemoteException;
    public com.ixderio.soapstation.db.SSTRole[] retrieveUserRoles(String keyID) throws java.rmi.RemoteException;
}
